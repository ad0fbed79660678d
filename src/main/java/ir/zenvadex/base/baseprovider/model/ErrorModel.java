package ir.zenvadex.base.baseprovider.model;

import com.google.gson.annotations.SerializedName;

/**
 * An error of a remote call: the server's error body ({"code", "status", "message", "detail"}) as
 * Gson reads it, or one that ErrorHandler builds for a transport failure. ErrorHandler replaces the
 * detail with the localized text for the code.
 */
public class ErrorModel {

    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    @SerializedName("detail")
    private String detail;

    public ErrorModel(int code, String message, String status) {
        this.code = code;
        this.message = message;
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "ErrorModel{code=" + code + ", message=" + message + ", status=" + status + ", detail=" + detail + '}';
    }
}
