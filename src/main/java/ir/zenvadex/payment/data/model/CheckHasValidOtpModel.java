/*
 * Carries an OTP record made of an order id, an OTP code, a creation time, a phone number and a
 * gateway number. The JSON keys are camelCase and match the field names. Unlike the other models
 * here, its toString prints string fields without quotes.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class CheckHasValidOtpModel {

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("otpCode")
    private String otpCode;

    /**
     * Primitive long, so a missing createdAt key leaves 0 rather than null; this class does not
     * fix the unit of the timestamp.
     */
    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * Primitive int, so a missing gateWay key leaves 0, whereas the other models carry the gateway
     * as a nullable Integer named payment_gateway.
     */
    @SerializedName("gateWay")
    private int gateWay;

    public long getCreatedAt() {
        return createdAt;
    }

    public int getGateWay() {
        return gateWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setGateWay(int gateWay) {
        this.gateWay = gateWay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "CheckHasValidOtpModel{" +
                "orderId=" + orderId +
                ", otpCode=" + otpCode +
                ", createdAt=" + createdAt +
                ", phoneNumber=" + phoneNumber +
                ", gateWay=" + gateWay +
                '}';
    }
}
