package ir.zenvadex.user.module.smsRetriever;

/**
 * Result of reading the sign-in code from an SMS automatically.
 */
public interface OTPReceivedCallbackListener {
    void onReceived(String otp);

    void onError(int errorCode, String errorMessage);
}
