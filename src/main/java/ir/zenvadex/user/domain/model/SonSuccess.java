package ir.zenvadex.user.domain.model;

import java.io.Serializable;

/**
 * Base result of the user module: an error code (0 for success) and its detail, both null until
 * set. A copy of payment's SonSuccess.
 */
public class SonSuccess implements Serializable {

    private Integer errorCode;
    private String errorDetail;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
