/*
 * Runs phone-number login with an SMS one-time code, Google sign-in, login checks, logout and user
 * info lookups by executing domain use cases through a UseCaseHandler and posting results to
 * listeners through a Handler. The OTP flow is stateful: requestOtp stores the normalized number
 * and, on success, the server's session token, then starts a countdown. confirmOTP sends that
 * token with the code and the stored number, and clears the token on success. While the countdown
 * runs, new OTP requests are refused with error 611. Google sign-in needs loginWithGoogle first,
 * with the activity result then passed to handleGoogleSignInResult using the same request code.
 */
package ir.zenvadex.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.StringResourceValueReader;
import com.google.android.gms.tasks.Task;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.remote.ErrorHandler;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.helper.StringHelper;
import ir.zenvadex.library.TimerLibrary;
import ir.zenvadex.user.domain.model.SonUserInfo;
import ir.zenvadex.user.domain.model.UserInfo;
import ir.zenvadex.user.domain.usecase.CheckLogin;
import ir.zenvadex.user.domain.usecase.Confirm;
import ir.zenvadex.user.domain.usecase.GetUserInfo;
import ir.zenvadex.user.domain.usecase.LoginWithGoogle;
import ir.zenvadex.user.domain.usecase.Logout;
import ir.zenvadex.user.domain.usecase.Register;
import ir.zenvadex.user.module.smsRetriever.OTPReceivedCallbackListener;
import ir.zenvadex.user.module.smsRetriever.presenter.GoogleSmsReceiver;
import ir.zenvadex.user.signature.AppSignatureHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Manager class for user module to expose functionality to developer
 */
public class UserManager {
    /**
     * interface for notify activity of send OTP request api response
     */
    public interface SendOTPCallbackListener {
        /**
         * method for notify success of api
         */
        void onSuccess();

        /**
         * method for notify error of api
         *
         * @param errorCode    code of error
         * @param errorMessage error message
         */
        void onError(int errorCode, String errorMessage);

        /**
         * method for notify java timer per second to activity
         *
         * @param secondUntilFinished timer
         */
        void onTimerTick(int secondUntilFinished);

        /**
         * Called from the timer's stop callback, right after the final onTimerTick.
         */
        void onTimerEnd();
    }

    /**
     * interface for notify activity of verify OTP response
     */
    public interface ConfirmOTPCallbackListener {
        /**
         * method for notify success of api
         *
         * @param userInfo  user information
         * @param userToken user token
         */
        void onSuccess(UserInfo userInfo, String userToken);

        /**
         * method for notify error of api
         *
         * @param errorCode    code of error
         * @param errorMessage error message
         */
        void onError(int errorCode, String errorMessage);
    }

    /**
     * interface for notify activity of login with token
     */
    public interface LoginWithTokenCallbackListener {
        /**
         * method for notify success of api
         *
         * @param userInfo  user information
         * @param userToken user token
         */
        void onSuccess(UserInfo userInfo, String userToken);

        /**
         * method for notify error of api
         *
         * @param errorCode    code of error
         * @param errorMessage error message
         */
        void onError(int errorCode, String errorMessage);
    }

    /**
     * Result listener for getUserInfo, also used inside confirmOTP when there is no session token
     * but the user is already logged in.
     */
    public interface UserInfoCallbackListener {
        void onSuccess(UserInfo userInfo, String userToken);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * onSuccess carries no user data; it is fired after the Google login use case and the
     * follow-up user info lookup.
     */
    public interface LoginWithGoogleCallbackListener {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }


    /**
     * singleton instance
     */
    private static SoftReference<UserManager> instanceRef = null;

    /**
     * Normalized number from the last requestOtp call that passed validation; it is sent again
     * with the confirm request and stays null until then.
     */
    private String phoneNumber = null;
    /**
     * session token required for confirm request
     */
    private String sessionToken = null;

    /**
     * Set true by the timer's start callback and false by its stop callback; while true,
     * requestOtp rejects new requests with error 611.
     */
    private boolean timerRunning = false;

    /**
     * listener instance used for notifying developer of result
     */
    private SendOTPCallbackListener sendOtpCallbackListener;

    /**
     * listener instance used for notifying developer of result
     */
    private ConfirmOTPCallbackListener confirmOtpCallbackListener;

    /**
     * One timer per manager instance, reset and restarted after each successful register request.
     */
    private TimerLibrary timer;

    private UseCaseHandler useCaseHandler;

    /**
     * Application context rather than the caller's, so the long-lived singleton holds no activity
     * through this field.
     */
    private Context appContext;

    /**
     * Receiver registered by the auto-read sendOTP; set back to null whenever it is unregistered,
     * so each registration is unregistered at most once.
     */
    private GoogleSmsReceiver smsReceiver;

    private UserManager(Context context) {
        PreconditionsHelper.checkNotNull(context);
        // Every use case, the string lookups and the app signature helper use this application
        // context.
        appContext = context.getApplicationContext();
        useCaseHandler = ir.zenvadex.Injection.provideUseCaseHandler();

        // The timer callbacks turn the timer value into a seconds count for the listener, capped
        // by the 120-second window checked below.
        timer = new TimerLibrary(1000, new TimerLibrary.TimerListener() {
            @Override
            public void onTimerStart() {
                timerRunning = true;
                if (sendOtpCallbackListener != null)
                    sendOtpCallbackListener.onTimerTick(0);
            }

            @Override
            public void onTimerChange(long millisUntilFinished) {
                // Beyond 120000 ms the timer is stopped instead of ticking; otherwise the tick is
                // 120 minus whole seconds, so 45000 ms reports 75. A failure to stop is only
                // logged.
                if (millisUntilFinished > 120 * 1000) {
                    try {
                        timer.stop();
                    } catch (Exception ex) {
                        DebugHelper.e("UserManager", ex);
                    }
                } else {
                    if (sendOtpCallbackListener != null)
                        sendOtpCallbackListener.onTimerTick((int) (120 - (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onTimerStop(long millisUntilStop) {
                // Clearing the flag here is what lets requestOtp accept a new number again.
                timerRunning = false;
                if (sendOtpCallbackListener != null) {
                    sendOtpCallbackListener.onTimerTick((int) (120 - (millisUntilStop / 1000)));
                    sendOtpCallbackListener.onTimerEnd();
                }
            }
        });
    }

    /**
     * method to get instance of singleton class
     *
     * @param context current application context
     * @return singleton class instance
     */
    public static UserManager getInstance(Context context) {
        // The null check runs outside the lock, so two threads can each build an instance and the
        // later assignment wins. A SoftReference cleared by the garbage collector also leads to a
        // new instance, losing listeners, session token and timer state.
        if (instanceRef == null || instanceRef.get() == null)
            synchronized (UserManager.class) {
                instanceRef = new SoftReference<>(new UserManager(context));
            }
        // The no-argument Handler binds to the calling thread's Looper and is replaced on every
        // call, so posted results go to the thread of the latest getInstance call; a thread
        // without a Looper makes this throw.
        instanceRef.get().handler = new Handler();
        return instanceRef.get();
    }

    /**
     * method to setup listener on class singleton
     *
     * @param callbackListener activity instance for notify to user of result send OTP api
     */
    public void setSendOTPCallbackListener(SendOTPCallbackListener callbackListener) {
        sendOtpCallbackListener = callbackListener;
    }

    /**
     * method to setup listener on class singleton
     *
     * @param callbackListener activity instance for notify to user of result confirm otp api
     */
    public void setConfirmOTPCallbackListener(ConfirmOTPCallbackListener callbackListener) {
        this.confirmOtpCallbackListener = callbackListener;
    }

    /**
     * method to request sms code from server
     *
     * @param number the phone number which sms otp code must send.
     */
    public void sendOTP(String number) {
        requestOtp(number, false);
    }

    /**
     * method to check user login status
     *
     * @return true if user logged in or false in otherwise
     */
    public boolean isLogin() {
        // Runs CheckLogin through executeSync and reads the result directly, so the caller waits
        // for the check.
        CheckLogin.ResponseValue responseValue = useCaseHandler.executeSync(Injection.provideCheckLogin(appContext), new CheckLogin.RequestValues());
        return responseValue.isLogin();
    }

    /**
     * method to clear user data an log out of application
     *
     * @return true if logout was successful
     */
    public boolean logout() {
        try {
            // The Google sign-out is attempted with the same client_id resource as
            // loginWithGoogle; any exception, such as a missing resource, is ignored so the local
            // logout below still runs.
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(new StringResourceValueReader(appContext).getString("client_id")).build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(appContext, signInOptions);
            mGoogleSignInClient.signOut();
        } catch (Exception e) {
        }
        // The return value comes from the Logout use case alone, not from the Google sign-out.
        ir.zenvadex.user.domain.usecase.Logout.ResponseValue responseValue = useCaseHandler.executeSync(Injection.provideLogout(appContext), new ir.zenvadex.user.domain.usecase.Logout.RequestValues());
        return responseValue.isClear();
    }

    /**
     * method to call verify api
     *
     * @param verifyCode code sent by user, required for verify
     */
    public void confirmOTP(String verifyCode) {
        // A null code is reported as error 1003 through the handler, and no request is sent.
        if (verifyCode == null) {
            if (confirmOtpCallbackListener != null)
                handler.post(this::notifyConfirmError1003);
            return;
        }
        // With no pending session token but an existing login, no code is checked; the current
        // user info is fetched and reported as a confirm success.
        if (sessionToken == null && isLogin()) {
            getUserInfo(new UserInfoCallbackListener() {
                @Override
                public void onSuccess(UserInfo userInfo, String userToken) {
                    if (confirmOtpCallbackListener != null)
                        handler.post(() -> notifySuccess(userInfo, userToken));
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (confirmOtpCallbackListener != null)
                        handler.post(() -> notifyError(errorCode, errorMessage));
                }

                private void notifySuccess(UserInfo userInfo, String userToken) {
                    confirmOtpCallbackListener.onSuccess(userInfo, userToken);
                }

                private void notifyError(int errorCode, String errorMessage) {
                    confirmOtpCallbackListener.onError(errorCode, errorMessage);
                }
            });
        } else {
            // Copied to a local so the value sent cannot change if sessionToken is reassigned
            // while the request is being built.
            String sToken = sessionToken;
            if (sToken == null) {
                if (confirmOtpCallbackListener != null)
                    handler.post(this::notifyConfirmError1002);
                return;
            }
            // Confirm needs the session token from the register step, the user's code and the
            // number stored by requestOtp.
            useCaseHandler.execute(Injection.provideVerify(appContext), new Confirm.RequestValues(sToken, verifyCode, getNumber()),
                    new ConfirmUseCaseCallback(new MiddleInjection$ConfirmCallBack() {
                        @Override
                        public void oSuccess(String userToken) {
                            // Clearing the token stops a second confirm from reusing it, and
                            // stopping the timer fires the countdown's stop path.
                            sessionToken = null;
                            timer.stop();
                            // The token from Confirm is passed explicitly to GetUserInfo, so the
                            // lookup uses it directly.
                            useCaseHandler.execute(Injection.provideGetUserInfo(appContext), new GetUserInfo.RequestValues(userToken), new GetUserInfoWithTokenUseCaseCallback(new MiddleInjection$GetUserInfoCallBack() {
                                @Override
                                public void oSuccess(SonUserInfo response) {
                                    if (confirmOtpCallbackListener != null)
                                        handler.post(() -> notifySuccess(response));
                                }

                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    if (confirmOtpCallbackListener != null)
                                        handler.post(() -> notifyError(errorCode, errorMessage));
                                }

                                private void notifySuccess(SonUserInfo sonUserInfo) {
                                    confirmOtpCallbackListener.onSuccess(sonUserInfo.getUserInfo(), sonUserInfo.getUserToken());
                                }

                                private void notifyError(int errorCode, String errorMessage) {
                                    confirmOtpCallbackListener.onError(errorCode, errorMessage);
                                }
                            }));

                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            if (confirmOtpCallbackListener != null)
                                handler.post(() -> notifyError(errorCode, errorMessage));
                        }

                        private void notifyError(int errorCode, String errorMessage) {
                            confirmOtpCallbackListener.onError(errorCode, errorMessage);
                        }
                    }));
        }
    }

    /**
     * method to send read sms request and listen for response
     *
     * @param number                   the phone number which sms otp code must send.
     * @param context                  activity context for register sms retriever api request
     * @param otpReceivedCallbackListener listener to notify the user about the retrieved otp
     */
    public void sendOTP(String number, Activity context, OTPReceivedCallbackListener otpReceivedCallbackListener) {
        // Both checks run before requestOtp, so null arguments fail before any network request is
        // made.
        PreconditionsHelper.checkNotNull(context, "You can't pass null value for activity variable!");
        PreconditionsHelper.checkNotNull(otpReceivedCallbackListener, "You can't pass null value for otpReceivedCallbackListener variable!");
        // The SMS receiver below is registered even if requestOtp has just reported error 610 or
        // 611.
        requestOtp(number, true);
        try {
            // An existing receiver is reused and only gets a new listener, which replaces the
            // previous one.
            if (smsReceiver == null)
                smsReceiver = new GoogleSmsReceiver();
            smsReceiver.setOTPListener(new OTPReceivedCallbackListener() {
                @Override
                public void onReceived(String otp) {
                    // The OTP is delivered through the handler, and the receiver is then
                    // unregistered from the same activity that registered it.
                    handler.post(() -> notifyReceived(otpReceivedCallbackListener, otp));
                    if (smsReceiver != null) {
                        context.unregisterReceiver(smsReceiver);
                        smsReceiver = null;
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    handler.post(() -> notifyError(otpReceivedCallbackListener, errorCode, errorMessage));
                    if (smsReceiver != null) {
                        context.unregisterReceiver(smsReceiver);
                        smsReceiver = null;
                    }
                }

                private void notifyReceived(OTPReceivedCallbackListener callbackListener, String otp) {
                    callbackListener.onReceived(otp);
                }

                private void notifyError(OTPReceivedCallbackListener callbackListener, int errorCode, String errorMessage) {
                    callbackListener.onError(errorCode, errorMessage);
                }
            });

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            // Requiring the SEND permission means only broadcasters holding it can deliver to this
            // receiver.
            context.registerReceiver(smsReceiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null);

            // The outcome of starting the retriever is only logged; the caller learns of results
            // only through the OTP listener.
            Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
            task.addOnSuccessListener(UserManager::onSmsRetrieverSuccess);
            task.addOnFailureListener(UserManager::onSmsRetrieverError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestOtp(String number, boolean readSms) {
        // Refusals here call the listener directly on the caller's thread, not through the
        // handler.
        if (isTimerRunning()) {
            if (sendOtpCallbackListener != null)
                sendOtpCallbackListener.onError(611, getErrorMessage(611));
            return;
        }
        // The number is normalized first; a null result means it failed validation and gives error
        // 610.
        number = StringHelper.getValidMobileNumber(number, true);
        if (number == null) {
            if (sendOtpCallbackListener != null)
                sendOtpCallbackListener.onError(610, getErrorMessage(610));
            return;
        }
        String appSignature = null;
        // An old session token is dropped before the new request, so confirmOTP cannot use one
        // from a previous number.
        sessionToken = null;
        phoneNumber = number;
        // the first app signature is sent only when the sms is read automatically
        if (readSms) {
            // The first app signature is sent only for automatic SMS reading; if there is none,
            // null is sent, as in the manual flow.
            ArrayList<String> appSignatures = new AppSignatureHelper(appContext).getAppSignatures();
            if (appSignatures.size() > 0)
                appSignature = appSignatures.get(0);
        }
        useCaseHandler.execute(Injection.provideRegister(appContext), new Register.RequestValues(getNumber(), appSignature),
                new RegisterUseCaseCallback(new MiddleInjection$RegisterCallBack() {
                    @Override
                    public void oSuccess(String resSessionToken) {
                        // The session token is stored before the listener is notified, so a
                        // confirmOTP call made from onSuccess already sees it.
                        sessionToken = resSessionToken;
                        if (sendOtpCallbackListener != null)
                            handler.post(this::notifySuccess);
                        // Resetting before starting makes each successful request begin a full new
                        // countdown.
                        timer.reset();
                        timer.start();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (sendOtpCallbackListener != null)
                            handler.post(() -> notifyError(errorCode, errorMessage));
                    }

                    private void notifySuccess() {
                        sendOtpCallbackListener.onSuccess();
                    }

                    private void notifyError(int errorCode, String errorMessage) {
                        sendOtpCallbackListener.onError(errorCode, errorMessage);
                    }
                }));
    }

    /**
     * Codes 610 and 611 have fixed local messages; every other code is mapped through ErrorHandler
     * to a string resource.
     */
    private String getErrorMessage(int errorCode) {
        if (errorCode == 610)
            return "\u0634\u0645\u0627\u0631\u0647 \u0635\u062d\u06cc\u062d \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.";
        else if (errorCode == 611)
            return "\u062a\u0627\u06cc\u0645\u0631 \u062f\u0631 \u062d\u0627\u0644 \u0627\u062c\u0631\u0627\u0633\u062a.";
        return appContext.getString(ErrorHandler.getStringResource(errorCode));
    }

    public void getUserInfo(UserInfoCallbackListener callback) {
        // When not logged in, 403 is reported synchronously on the caller's thread; otherwise the
        // result arrives through the handler.
        if (!isLogin())
            callback.onError(403, getErrorMessage(403));
        else
            useCaseHandler.execute(Injection.provideGetUserInfo(appContext), new GetUserInfo.RequestValues(),
                    new GetUserInfoUseCaseCallback(new MiddleInjection$GetUserInfoCallBack() {
                        @Override
                        public void oSuccess(SonUserInfo sonUserInfo) {
                            if (callback != null)
                                handler.post(() -> notifySuccess(callback, sonUserInfo));
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            if (callback != null)
                                handler.post(() -> notifyError(callback, errorCode, errorMessage));
                        }

                        private void notifySuccess(UserInfoCallbackListener callbackListener, SonUserInfo sonUserInfo) {
                            callbackListener.onSuccess(sonUserInfo.getUserInfo(), sonUserInfo.getUserToken());
                        }

                        private void notifyError(UserInfoCallbackListener callbackListener, int errorCode, String errorMessage) {
                            callbackListener.onError(errorCode, errorMessage);
                        }
                    }));
    }

    LoginWithGoogleCallbackListener loginWithGoogleCallbackListener;
    /**
     * Holds the code given to loginWithGoogle; it stays 0 until then, so results for other request
     * codes are ignored.
     */
    private int loginRequestCode;

    public void setLoginWithGoogleCallbackListener(LoginWithGoogleCallbackListener callbackListener) {
        loginWithGoogleCallbackListener = callbackListener;
    }

    /**
     * Package-visible handler through which results are posted; it is set by getInstance before
     * any method can use it.
     */
    Handler handler;
    Activity activity;

    public void handleGoogleSignInResult(int requestCode, int resultCode, Intent data) {
        // Fails early if no listener is set, since each outcome below reports to it.
        PreconditionsHelper.checkNotNull(loginWithGoogleCallbackListener, "You must call setLoginWithGoogleCallbackListener before call this method");
        if (requestCode == loginRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the sign-in failed or was cancelled, which
                // leads to the catch below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                useCaseHandler.execute(Injection.provideLoginWithGoogle(appContext), Injection.provideRequestLoginWithGoogle(account.getIdToken()), new UseCase.UseCaseCallback<LoginWithGoogle.ResponseValue, LoginWithGoogle.ResponseError>() {
                    @Override
                    public void onSuccess(LoginWithGoogle.ResponseValue response) {
                        // On a successful Google login, the returned token is used to fetch the
                        // user's info, whose result is handled by LoginWithGoogleUserInfoCallBack.
                        useCaseHandler.execute(Injection.provideGetUserInfo(appContext), new GetUserInfo.RequestValues(response.getToken()),
                                new GetUserInfoWithTokenUseCaseCallback(new LoginWithGoogleUserInfoCallBack(UserManager.this)));

                    }

                    @Override
                    public void onError(LoginWithGoogle.ResponseError errorResponse) {
                        handler.post(() -> notifyError(errorResponse));
                    }

                    private void notifyError(LoginWithGoogle.ResponseError errorResponse) {
                        loginWithGoogleCallbackListener.onError(errorResponse.getCode(), errorResponse.getMessage());
                    }
                });
            } catch (ApiException e) {
                e.printStackTrace();
                // Google API failures are reported with code -1 and the exception message.
                handler.post(() -> notifyGoogleSignInError(e));
            }
        }
    }

    public void loginWithGoogle(Activity context, int requestCode) {
        PreconditionsHelper.checkNotNull(context);
        activity = context;
        // Stored so handleGoogleSignInResult can match the activity result to this request.
        loginRequestCode = requestCode;

        // The ID token is requested for the web client id read from the "client_id" string
        // resource; the same value must exist for logout's sign-out.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(new StringResourceValueReader(context).getString("client_id"))
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back in the activity's onActivityResult, which must pass it to
        // handleGoogleSignInResult.
        context.startActivityForResult(signInIntent, requestCode);
    }

    private void notifyGoogleSignInError(ApiException e) {
        loginWithGoogleCallbackListener.onError(-1, "Error happens from google api: " + e.getMessage());
    }

    public String getNumber() {
        return phoneNumber;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    /**
     * Both retriever callbacks only log, so start failures never reach the caller's listeners.
     */
    private static void onSmsRetrieverSuccess(Void result) {
        Log.i("Start sms retriever", "success.");
    }

    private static void onSmsRetrieverError(Exception e) {
        Log.e("Start sms retriever", "error message: " + e.getMessage());
    }

    /**
     * Reported when confirmOTP has no session token and the user is not logged in; the message
     * comes from the resource lookup in getErrorMessage.
     */
    private void notifyConfirmError1002() {
        confirmOtpCallbackListener.onError(1002, getErrorMessage(1002));
    }

    private void notifyConfirmError1003() {
        confirmOtpCallbackListener.onError(1003, getErrorMessage(1003));
    }

    /**
     * Unregisters a receiver still waiting for an SMS; the activity must be the one passed to the
     * auto-read sendOTP, since it was registered there.
     */
    public void finishAutoReadSms(Activity context) {
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }
}
