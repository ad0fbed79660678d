/*
 * Gson-mapped settings for one payment gateway: a phone pattern, an otp_pattern, an otp_length and
 * a default flag, each read from the JSON key named in its annotation. PurchaseGetwayResponseModel
 * holds one of these in its metadata field.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class PurchaseGetwayMetaResponseModel {
    @SerializedName("phone_pattern")
    String phone_pattern;

    @SerializedName("otp_pattern")
    String otp_pattern;

    @SerializedName("otp_length")
    Integer otp_length;

    /**
     * The JSON key default is a Java keyword, so it maps onto isDefault. As a primitive, it reads
     * false when the key is absent. It has a getter but no setter.
     */
    @SerializedName("default")
    private boolean isDefault;

    public Integer getOtp_length() {
        return otp_length;
    }

    public String getOtp_pattern() {
        return otp_pattern;
    }

    public String getPhone_pattern() {
        return phone_pattern;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setOtp_length(Integer otp_length) {
        this.otp_length = otp_length;
    }

    public void setOtp_pattern(String otp_pattern) {
        this.otp_pattern = otp_pattern;
    }

    public void setPhone_pattern(String phone_pattern) {
        this.phone_pattern = phone_pattern;
    }

    @Override
    public String toString() {
        return "PurchaseGetwayMetaResponseModel{" +
                "otp_pattern='" + otp_pattern + '\'' +
                '}';
    }
}
