package ir.zenvadex.user.module.smsRetriever.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import ir.zenvadex.user.module.smsRetriever.OTPReceivedCallbackListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever's broadcast: the sign-in SMS (its first four digits are the code), or
 * the retriever's timeout.
 */
public class GoogleSmsReceiver extends BroadcastReceiver {

    private OTPReceivedCallbackListener otpListener;

    public void setOTPListener(OTPReceivedCallbackListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (otpListener == null || extras == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, "");
            Matcher code = Pattern.compile("\\d{4}").matcher(message);
            if (code.find()) {
                otpListener.onReceived(code.group());
            } else {
                otpListener.onError(CommonStatusCodes.ERROR, "no code in the message");
            }
        } else {
            otpListener.onError(status != null ? status.getStatusCode() : CommonStatusCodes.ERROR, "sms retriever: no message");
        }
    }
}
