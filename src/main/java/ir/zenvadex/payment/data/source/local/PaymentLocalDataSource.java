package ir.zenvadex.payment.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import ir.zenvadex.helper.JsonHelper;
import ir.zenvadex.payment.data.model.CheckHasValidOtpModel;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.domain.model.ConsumeModel;

/**
 * The payment store: preferences "zenvadex_payment" with the OTP record of each SKU ("otp_" + SKU)
 * and the pending consume of each user ("consume_" + user name), as JSON.
 */
public class PaymentLocalDataSource implements PaymentDataSource.Local {

    private static final String VALID_OTP = "otp_";
    private static final String PENDING_CONSUME = "consume_";

    private static PaymentLocalDataSource instance;
    private final SharedPreferences preferences;

    private PaymentLocalDataSource(Context context) {
        preferences = context.getSharedPreferences("zenvadex_payment", Context.MODE_PRIVATE);
    }

    public static PaymentLocalDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentLocalDataSource(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public CheckHasValidOtpModel getHasValidOtp(String storeId) {
        String json = preferences.getString(VALID_OTP + storeId, null);
        return json == null ? null : JsonHelper.fromJson(json, CheckHasValidOtpModel.class);
    }

    @Override
    public void setHasValidOtp(String storeId, CheckHasValidOtpModel checkHasValidOtpModel) {
        preferences.edit().putString(VALID_OTP + storeId, JsonHelper.toJson(checkHasValidOtpModel)).apply();
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }

    @Override
    public void setHasPendingConsume(String userName, String jsonObject) {
        preferences.edit().putString(PENDING_CONSUME + userName, jsonObject).apply();
    }

    @Override
    public ConsumeModel getPendingConsume(String userName) {
        String json = preferences.getString(PENDING_CONSUME + userName, null);
        return json == null ? null : JsonHelper.fromJson(json, ConsumeModel.class);
    }

    @Override
    public void removePendingConsume(String userName) {
        preferences.edit().remove(PENDING_CONSUME + userName).apply();
    }

    /**
     * True when the SKU had an OTP record to remove.
     */
    @Override
    public boolean removeSku(String sku) {
        boolean had = preferences.contains(VALID_OTP + sku);
        preferences.edit().remove(VALID_OTP + sku).apply();
        return had;
    }
}
