/*
 * Carries a boxed error code and a detail text. Both are null until set, and
 * ErrorHandler.mapSuccess sets code 0 with "success".
 */
package ir.zenvadex.payment.domain.model;

import java.io.Serializable;

public class SonSuccess implements Serializable {

    private Integer errorCode;
    private String errorDetail;


    public Integer getErrorCode() {return errorCode;}

    public String getErrorDetail() {return errorDetail;}

    public void setErrorCode(Integer errorCode) { this.errorCode = errorCode; }

    public void setErrorDetail(String errorDetail) { this.errorDetail = errorDetail; }

}
