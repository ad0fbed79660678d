package ir.zenvadex.user.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The stored record of the last sign-in code request: its transaction, code, time (seconds),
 * phone number and the key of the screen that made it. The user-module sibling of
 * CheckHasValidOtpModel.
 */
public final class UserCheckHasValidOtpModel {

    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("otpCode")
    private String otpCode;

    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("key")
    private String key;

    public String getTransactionId() {
        return transactionId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getKey() {
        return key;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
