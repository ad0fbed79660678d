/*
 * Runs a carrier-billing payment dialog and acts as the view for a BillingPresenterImpl that it
 * builds in onCreate from injected use cases. onCreate binds the dialog and loading views, hides
 * the dialog, shows the loading overlay and attaches the listeners. It then gets or requests
 * RECEIVE_SMS permission to register the SMS receiver, and only then calls presenter.onInitialize.
 * The presenter drives the screen through the view methods here, and most of them wrap their view
 * changes in runOnUiThread, so they can be called from any thread. Incoming SMS bodies are scanned
 * for a four-digit code, and a TimerLibrary countdown reports expiry; both are passed back to the
 * presenter. Purchase parameters come from Intent extras, and startPurchase hands the actual
 * purchase to IabHelper, whose result returns through onActivityResult.
 */
package ir.zenvadex.carrierBilling.module.billing;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.IabResult;
import com.android.billingclient.util.MarketIntentFactorySDK;

import ir.zenvadex.base.basemodule.activity.BaseActivity;
import ir.zenvadex.carrierBilling.R;
import ir.zenvadex.helper.AnimationHelper;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.KeyboardHelper;
import ir.zenvadex.helper.StringHelper;
import ir.zenvadex.library.DeviceInfoLibrary;
import ir.zenvadex.library.FontChangeCrawler;
import ir.zenvadex.library.TimerLibrary;
import ir.zenvadex.module.warning.module.dialog.ConfirmDialog;
import ir.zenvadex.payment.Config;
import ir.zenvadex.payment.Injection;
import ir.zenvadex.payment.domain.PaymentVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarrierBillingActivity extends BaseActivity implements CarrierBillingView {

    /**
     * Log tag for every DebugHelper call in this class except the permission logs in onCreate,
     * which pass the literal "TAG".
     */
    static final String TAG = CarrierBillingActivity.class.getSimpleName();
    /**
     * Fade length in milliseconds for show animations, and also for the hide fades of the resend
     * button, the loading layout and the input hint.
     */
    static int showDuration = 500;
    /**
     * Fade length in milliseconds for most hide animations and for the dimming or undimming of
     * both accept labels.
     */
    private static int hideDuration = 100;
    /**
     * Read from Config once, when the class loads, and passed to every IabHelper that
     * startPurchase creates.
     */
    private static String publicKey = Config.getInstance().getCharKhoonePublic();
    /**
     * Must be a BillingPresenterImpl, because the SMS receiver and the timer's stop callback cast
     * it to that type to reach onSmsCodeReceived and onTimerFinished.
     */
    BillingPresenter presenter;
    ImageView acceptLoadingView, retryButton, loadingView, iconImage, acceptLoadingIcon;
    TextView productText, appText, typeText, priceText, numberText, acceptText, resendButton, timerText,
            loadingErrorText, acceptLoadingText, errorText, inputHintText;
    LinearLayout priceLayout, infoLayout, loadingLayout, containerLayout;
    RotateAnimation loadingRotation, acceptRotation;
    int attemptCount = 0;
    int errorCount = 0;
    /**
     * Replaced on each startTimer call and set to null by stopTimer, so a null value means no
     * countdown is running.
     */
    TimerLibrary timer;
    EditText inputEdit;
    /**
     * Stays null until the first startPurchase call; onActivityResult checks it before delegating.
     */
    IabHelper billingHelper;
    RelativeLayout blinkLayout, acceptButton, acceptLoadingButton;
    /**
     * Countdown length in seconds; startTimer overwrites it, and the timer callbacks read it on
     * every tick to compute the remaining time.
     */
    private int timeoutSeconds = 300;
    /**
     * Loaded in onCreate from an animation resource and replayed on blinkLayout by
     * blinkInputLayout.
     */
    private Animation otpAnimation;
    View dialogView;
    //On Incoming SMS
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        // Each PDU is decoded and scanned on its own, so a message split over several PDUs can
        // report a code from each part.
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugHelper.d(TAG, "SMS_RECEIVED onReceive");
            Bundle bundle = intent.getExtras();           //---get the SMS message passed in---
            SmsMessage[] msgs;
            String msgFrom, msgBody;
            if (bundle != null) {
                //---retrieve the SMS message received---
                try {
                    // "pdus" holds the raw PDU byte arrays; if it is missing, the length access
                    // throws and the catch below logs it.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    msgs = new SmsMessage[pdus.length];
                    List<String> msgArray = new ArrayList<>();
                    for (int i = 0; i < msgs.length; i++) {
                        // On API 23 and above the "format" extra selects 3GPP or 3GPP2 decoding;
                        // older releases only have the single-argument overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String format = bundle.getString("format");
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
                        } else {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        }
                        msgFrom = msgs[i].getOriginatingAddress();
                        msgBody = msgs[i].getMessageBody();
                        DebugHelper.d(TAG, String.format("msg_from:%s ", msgFrom));
                        // Extract a 4-digit code from the message body
                        String otp = null;
                        // Takes the first run of four digits anywhere in the body. For "code
                        // 123456" the match is "1234", because the pattern does not require the
                        // digits to stand alone.
                        Matcher matcher = Pattern.compile("(\\d{4})").matcher(msgBody);
                        if (matcher.find())
                            otp = matcher.group(1);
                        if (otp != null && otp.length() > 0)
                            ((BillingPresenterImpl) presenter).onSmsCodeReceived(otp);
                    }
                } catch (Exception e) {
                    // Any decoding or cast failure is logged and dropped, so one malformed
                    // broadcast cannot crash the activity.
                    DebugHelper.e(TAG, e);
                }
            }
        }
    };

    /**
     * Fades the input highlight to full opacity over 500 ms, then plays otpAnimation after the
     * same 500 ms. The Handler is created inside the UI-thread runnable, so the delayed step also
     * runs on the main looper.
     */
    @Override
    public void blinkInputLayout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling first stops an earlier blink's fade or animation from overriding this
                // one.
                blinkLayout.animate().cancel();
                blinkLayout.clearAnimation();
                blinkLayout.animate().alpha(1).setDuration(500).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        blinkLayout.animate().cancel();
                        blinkLayout.clearAnimation();
                        blinkLayout.startAnimation(otpAnimation);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void clearError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorText.setText("");
            }
        });
    }

    /**
     * Any running countdown is stopped before the new one replaces it, so only one timer drives
     * timerText.
     */
    @Override
    public void startTimer(int seconds) {
        timeoutSeconds = seconds;
        if (timer != null)
            timer.stop();
        // Ticks every 1000 ms. The callbacks treat currentTime as elapsed milliseconds, so with
        // seconds = 120 and currentTime = 45000 the display reads 75 s, shown as "01:15".
        timer = new TimerLibrary(1000, new TimerLibrary.TimerListener() {
            @Override
            public void onTimerChange(long currentTime) {
                // The comparison is strict, so at exactly timeoutSeconds * 1000 the tick still
                // shows 00:00 instead of stopping.
                if (currentTime > timeoutSeconds * 1000)
                    timer.stop();
                else
                    updateTimerText((int) (timeoutSeconds - (currentTime / 1000)));
            }

            @Override
            public void onTimerStop(long lastTime) {
                // Shows the final remaining time, switches the timer display off through
                // TimerStateRunnable, then tells the presenter the countdown ended.
                updateTimerText((int) (timeoutSeconds - (lastTime / 1000)));
                runOnUiThread(new TimerStateRunnable(CarrierBillingActivity.this, false));
                ((BillingPresenterImpl) presenter).onTimerFinished();
            }

            @Override
            public void onTimerStart() {
                // The display starts at 00:00 and the resend button is hidden until the countdown
                // ends.
                updateTimerText(0);
                setResendEnabled(false);
                runOnUiThread(new TimerStateRunnable(CarrierBillingActivity.this, true));
            }
        });
        timer.start();
    }

    /**
     * Clickability changes at once, while the fade takes showDuration both ways, so a fading-out
     * button is already unclickable.
     */
    @Override
    public void setResendEnabled(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resendButton.animate().cancel();
                if (value) {
                    resendButton.setClickable(true);
                    resendButton.animate()
                            .alpha(1)
                            .setDuration(showDuration)
                            .start();

                } else {
                    resendButton.setClickable(false);
                    resendButton.animate()
                            .alpha(0)
                            .setDuration(showDuration)
                            .start();
                }
            }
        });
    }

    /**
     * ResetAcceptRunnable runs before the branch; because runOnUiThread executes at once when
     * already on the UI thread, it completes before the new state is applied.
     */
    @Override
    public void enableAccept(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptText.animate().cancel();
                runOnUiThread(new ResetAcceptRunnable(CarrierBillingActivity.this));
                if (value) {
                    // Enabled uses the selector background and a fully opaque label; disabled uses
                    // the plain background and a half-transparent label.
                    acceptButton.setClickable(true);
                    acceptButton.setBackgroundResource(R.drawable.zenvadex_dialog_button_accent_selector);
                    acceptText.animate()
                            .alpha(1)
                            .setDuration(hideDuration)
                            .start();
                } else {
                    acceptButton.setClickable(false);
                    acceptButton.setBackgroundResource(R.drawable.zenvadex_dialog_button_accent_background);
                    acceptText.animate()
                            .alpha(0.5f)
                            .setDuration(hideDuration)
                            .start();
                }
            }
        });
    }

    /**
     * Hiding also turns off clicks on the retry button, which doubles as the status icon shown by
     * showSuccessIcon, showOwnerIcon and showErrorIcon.
     */
    @Override
    public void setRetryVisible(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                retryButton.animate().cancel();
                if (value) {
                    retryButton.setClickable(true);
                    retryButton.animate()
                            .alpha(1)
                            .setDuration(showDuration)
                            .start();
                } else {
                    retryButton.setClickable(false);
                    retryButton.animate()
                            .alpha(0)
                            .setDuration(hideDuration)
                            .start();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Changes only alpha; the price layout stays in the layout at either setting.
     */
    @Override
    public void setPriceVisible(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                priceLayout.animate().cancel();
                if (value)
                    priceLayout.animate()
                            .alpha(1)
                            .setDuration(showDuration)
                            .start();
                else
                    priceLayout.animate()
                            .alpha(0)
                            .setDuration(hideDuration)
                            .start();
            }
        });
    }

    /**
     * Returns null when the activity was started without this extra; the other extra getters below
     * follow the same rule.
     */
    @Override
    public String getDeveloperPayload() {
        if (getIntent() != null && getIntent().hasExtra("DeveloperPayload"))
            return getIntent().getStringExtra("DeveloperPayload");

        return null;
    }

    /**
     * This overrides Context.getPackageName, so any call on this activity returns the caller's
     * "PackageName" extra, or null, and not the installed package name.
     */
    @Override
    public String getPackageName() {
        if (getIntent() != null && getIntent().hasExtra("PackageName"))
            return getIntent().getStringExtra("PackageName");

        return null;
    }

    @Override
    public String getSku() {
        if (getIntent() != null && getIntent().hasExtra("SKU"))
            return getIntent().getStringExtra("SKU");

        return null;
    }

    /**
     * Maps the "SKUType" string through SKUTypeEnum.get; a missing extra gives null without
     * calling get.
     */
    @Override
    public PaymentVariable.SKUTypeEnum getType() {
        if (getIntent() != null && getIntent().hasExtra("SKUType"))
            return PaymentVariable.SKUTypeEnum.get(getIntent().getStringExtra("SKUType"));

        return null;
    }

    /**
     * Fades the whole dialog by alpha only; it stays laid out while transparent.
     */
    @Override
    public void setDialogVisible(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogView.animate().cancel();
                if (value) {
                    dialogView.animate()
                            .alpha(1)
                            .setDuration(showDuration)
                            .start();
                } else {
                    dialogView.animate()
                            .alpha(0)
                            .setDuration(hideDuration)
                            .start();
                }
            }
        });
    }

    /**
     * Uses the retry button's image as the status icon for success.
     */
    @Override
    public void showSuccessIcon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                retryButton.setImageResource(R.drawable.zenvadex_ic_tick_large);
            }
        });
    }

    /**
     * Called from onCreate when permission is already held, or from onRequestPermissionsResult
     * once it is granted.
     */
    void registerSmsReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // The highest priority puts this receiver ahead of other receivers of the ordered SMS
            // broadcast.
            intentFilter.setPriority(Integer.MAX_VALUE);
            // With BROADCAST_SMS as the broadcaster permission, only senders holding that
            // permission can deliver to this receiver.
            registerReceiver(smsReceiver, intentFilter, Manifest.permission.BROADCAST_SMS, null);
            DebugHelper.d(TAG, "SMS_RECEIVED register");
        } catch (Exception e) {
            DebugHelper.e(TAG, e);
        }
    }

    /**
     * Results of the purchase flow, started with request code 10024, reach IabHelper here. Results
     * it does not claim, and all results before a helper exists, go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (billingHelper == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The presenter returns true when it has consumed the back press; only otherwise does the
     * activity's default back handling run.
     */
    @Override
    public void onBackPressed() {
        if (!presenter.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setName("CarrierBillingActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zenvadex_activity_mobile_billing);
        AnimationHelper.animateActivitySlideBottomStart(this);
        //Init presenter
        presenter = new BillingPresenterImpl(this, Injection.provideUseCaseHandler(),
                Injection.provideCheckLogin(CarrierBillingActivity.this),
                ir.zenvadex.carrierBilling.Injection.provideCreateOrder(CarrierBillingActivity.this),
                ir.zenvadex.carrierBilling.Injection.provideConfirmOrderCharkhoone(CarrierBillingActivity.this),
                ir.zenvadex.carrierBilling.Injection.providePurchaseConfirmCharkhoone(CarrierBillingActivity.this),
                Injection.provideConfirmOrder(CarrierBillingActivity.this),
                Injection.provideRegisterResume(CarrierBillingActivity.this),
                Injection.provideVerifyResume(CarrierBillingActivity.this),
                Injection.provideCheckHasPurchase(CarrierBillingActivity.this),
                Injection.provideUpdateUserInfo(CarrierBillingActivity.this),
                Injection.provideFactorEmail(CarrierBillingActivity.this), Injection.provideGetPurchasesBySKU(CarrierBillingActivity.this),
                Injection.provideGetUserInfo(CarrierBillingActivity.this),
                ir.zenvadex.carrierBilling.Injection.provideHasValidOtpModel(CarrierBillingActivity.this),
                ir.zenvadex.carrierBilling.Injection.provideCreateValidOtp(CarrierBillingActivity.this),
                Injection.provideUserGetValidOtp(CarrierBillingActivity.this),
                Injection.provideUserCreateValidOtp(CarrierBillingActivity.this));

        //Init components
        containerLayout = findViewById(R.id.container_layout);
        // The same view is looked up twice: the local is used for child lookups and the field is
        // used by setDialogVisible.
        View dialogLayout = findViewById(R.id.dialog_view_layout);
        dialogView = findViewById(R.id.dialog_view_layout);
        priceLayout = dialogLayout.findViewById(R.id.price_layout);
        priceText = dialogLayout.findViewById(R.id.price_text);
        LinearLayout detailLayout = dialogLayout.findViewById(R.id.detail_layout);
        productText = dialogLayout.findViewById(R.id.product_text);
        appText = dialogLayout.findViewById(R.id.app_text);
        typeText = dialogLayout.findViewById(R.id.type_text);
        iconImage = dialogLayout.findViewById(R.id.icon_image);
        infoLayout = dialogLayout.findViewById(R.id.info_layout);
        numberText = dialogLayout.findViewById(R.id.number_text);
        errorText = dialogLayout.findViewById(R.id.error_text);
        RelativeLayout inputLayout = dialogLayout.findViewById(R.id.input_layout);
        inputEdit = dialogLayout.findViewById(R.id.input_edit);
        resendButton = dialogLayout.findViewById(R.id.resend_button);
        RelativeLayout footerLayout = dialogLayout.findViewById(R.id.footer_layout);
        timerText = dialogLayout.findViewById(R.id.timer_text);
        acceptButton = dialogLayout.findViewById(R.id.accept_button);
        acceptText = dialogLayout.findViewById(R.id.accept_text);
        acceptLoadingIcon = dialogLayout.findViewById(R.id.accept_loading);
        inputHintText = dialogLayout.findViewById(R.id.inputHint_text);
        blinkLayout = dialogLayout.findViewById(R.id.blink_layout);

        // This local hides the loadingView field, so the spinner below has to be stored through
        // this.loadingView.
        View loadingView = findViewById(R.id.loading_view_layout);
        loadingLayout = findViewById(R.id.loading_view_layout);
        this.loadingView = loadingView.findViewById(R.id.loading_view);
        this.retryButton = loadingView.findViewById(R.id.retry_button);
        loadingErrorText = loadingView.findViewById(R.id.loadingError_text);
        acceptLoadingButton = loadingView.findViewById(R.id.acceptLoading_button);
        acceptLoadingText = loadingView.findViewById(R.id.acceptLoading_text);
        acceptLoadingView = loadingView.findViewById(R.id.acceptLoading_view);

        // One full turn per second around the view's centre, repeated forever, with a linear
        // interpolator so the speed stays constant.
        loadingRotation = new RotateAnimation(0f, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        loadingRotation.setDuration(1000);
        loadingRotation.setRepeatCount(Animation.INFINITE);
        loadingRotation.setInterpolator(this, android.R.interpolator.linear);
        otpAnimation = AnimationUtils.loadAnimation(this, R.anim.zenvadex_animation_otp);

        // Same spin settings as loadingRotation, kept as a separate instance for the accept
        // button's loading icon.
        acceptRotation = new RotateAnimation(0f, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        acceptRotation.setDuration(1000);
        acceptRotation.setRepeatCount(Animation.INFINITE);
        acceptRotation.setInterpolator(this, android.R.interpolator.linear);

        // Applies the configured font to every text view under the root container.
        new FontChangeCrawler(getAssets(), ir.zenvadex.Config.getInstance().getFont()).replaceFonts((ViewGroup) this.findViewById(R.id.container_layout));

        DeviceInfoLibrary.getApplicationIcon(CarrierBillingActivity.this, ir.zenvadex.Config.getInstance().getApplicationPackageName());
        // Shows the icon of the package named in Config in the dialog header.
        iconImage.setImageDrawable(DeviceInfoLibrary.getApplicationIcon(CarrierBillingActivity.this, ir.zenvadex.Config.getInstance().getApplicationPackageName()));
        // Starting state: dialog transparent, loading overlay and spinner visible until the
        // presenter changes them.
        setDialogVisible(false);
        showLoading(true);
        setLoadingVisible(true);

        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this));
        //Adding events
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        resendButton.setOnClickListener(new ResendClickListener(this));
        acceptButton.setOnClickListener(new AcceptClickListener(this));
        acceptLoadingButton.setOnClickListener(new AcceptLoadingClickListener(this));
        numberText.setOnClickListener(new NumberClickListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));
        containerLayout.setOnClickListener(new ContainerClickListener(this));
        inputEdit.setOnEditorActionListener(new InputEditorActionListener(this));


        // On API 23 and above the permission is checked at runtime; request code 2 must match the
        // case in onRequestPermissionsResult.
        boolean permissionGranted = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                DebugHelper.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 2);
            } else {
                DebugHelper.v("TAG", "Permission is granted");
                permissionGranted = true;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            DebugHelper.v("TAG", "Permission is granted");
            permissionGranted = true;
        }

        // When the request is still pending, the receiver is registered later from
        // onRequestPermissionsResult. presenter.onInitialize runs after this block, once every
        // view and listener is in place.
        if (permissionGranted) {
            registerSmsReceiver();
        }

        //Start the process
        presenter.onInitialize();
    }

    /**
     * Tears down the SMS receiver, the countdown and the loading visuals before the superclass
     * destroys the activity.
     */
    @Override
    protected void onDestroy() {
        //Unregister sms observer
        try {
            // Throws if the receiver was never registered, for example when permission was denied;
            // the catch logs it so teardown continues.
            unregisterReceiver(smsReceiver);
            DebugHelper.d(TAG, "SMS_RECEIVED unregister");
        } catch (Exception e) {
            DebugHelper.e(TAG, e);
        }
        //Stop and remove timer
        stopTimer();

        try {
            //Clear icon image
            iconImage.setImageResource(0);
            runOnUiThread(new LoadingHideRunnable(this));
            runOnUiThread(new AcceptLoadingHideRunnable(this));
            runOnUiThread(new OnDestroyRunnable(this));
        } catch (Exception e) {
            DebugHelper.e(TAG, e);
        }
        super.onDestroy();
    }

    /**
     * Registers the SMS receiver only if the first result of request 2 is granted; a denial leaves
     * codes to be typed in by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerSmsReceiver();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's onStart runs after the activity's own onStart.
        presenter.onStart();
    }

    /**
     * The overlay is clickable only while it is being shown, so it takes taps in that state and
     * lets them through when hidden.
     */
    @Override
    public void showLoading(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.animate().cancel();
                if (value) {
                    loadingLayout.setClickable(true);
                    loadingLayout.animate()
                            .alpha(1)
                            .setDuration(showDuration)
                            .start();
                } else {
                    loadingLayout.setClickable(false);
                    loadingLayout.animate()
                            .alpha(0)
                            .setDuration(showDuration)
                            .start();
                }
            }
        });
    }

    /**
     * Creates a new IabHelper on each call and sets it up asynchronously; the purchase is launched
     * only after setup succeeds.
     */
    @Override
    public void startPurchase(final String SKU, final String itemType, final String phone, final String developerPayload, final IabHelper.OnIabPurchaseFinishedListener finishedListener) {
        billingHelper = new IabHelper(this, publicKey, new MarketIntentFactorySDK(true));
        billingHelper.enableDebugLogging(ir.zenvadex.Config.isDebugMode());
        billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    try {
                        Intent data = new Intent();
                        // The fill-in intent passes the normalised phone number and marks it as
                        // not editable in the purchase flow.
                        data.putExtra("msisdn", StringHelper.getValidMobileNumber(phone, true));
                        data.putExtra("editAble", false);
                        billingHelper.setFillInIntent(data);
                        // Request code 10024 marks this flow's result, which returns through
                        // onActivityResult to billingHelper.handleActivityResult.
                        billingHelper.launchPurchaseFlow(
                                CarrierBillingActivity.this,
                                SKU,
                                itemType,
                                10024,
                                finishedListener,
                                developerPayload);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        // If another flow is already running, the exception is logged and
                        // finishedListener is not called.
                        DebugHelper.d(TAG, e);
                    }
                } else {
                    // On setup failure the listener gets the failing result with a null purchase,
                    // so the presenter still receives a callback.
                    DebugHelper.d(TAG, "Problem setting up in-app billing: " + result);
                    if (finishedListener != null)
                        finishedListener.onIabPurchaseFinished(result, null);
                }
            }
        });
    }

    /**
     * When Config enables OTP confirmation, asks through a ConfirmDialog that reports to the
     * listener; otherwise accepts at once without showing anything.
     */
    @Override
    public void confirmCancel(final ConfirmDialog.OnResaultListener listener) {
        if (Config.getInstance().isActiveConfirmOTP() == true)
            new ConfirmDialog(this).setMessage("\u0627\u0632 \u0627\u062f\u0627\u0645\u0647 \u0639\u0636\u0648\u06cc\u062a \u0645\u0646\u0635\u0631\u0641 \u0634\u062f\u06cc\u062f\u061f").setListener(listener).show();
        else listener.onAccept();
    }

    /**
     * Shows or hides the spinner. LoadingShowRunnable runs before the fade-in, and
     * LoadingHideRunnable runs right after the fade-out starts, not when it ends, because nested
     * runOnUiThread runs immediately on the UI thread.
     */
    @Override
    public void setLoadingVisible(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.animate().cancel();
                if (value) {
                    runOnUiThread(new LoadingShowRunnable(CarrierBillingActivity.this));
                    loadingView.animate()
                            .alpha(1)
                            .setDuration(showDuration)
                            .start();
                } else {
                    loadingView.animate()
                            .alpha(0)
                            .setDuration(hideDuration)
                            .start();
                    runOnUiThread(new LoadingHideRunnable(CarrierBillingActivity.this));
                }
            }
        });
    }

    /**
     * Formats remaining seconds as mm:ss; 305 becomes "05:05" and 0 becomes "00:00".
     */
    void updateTimerText(final int seconds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int selectedMinutes = 0;
                int selectedSeconds = 0;

                if (seconds != 0) {
                    selectedMinutes = seconds / 60;
                    selectedSeconds = seconds % 60;
                }

                timerText.setText(String.format(Locale.getDefault(),"%02d:%02d", selectedMinutes, selectedSeconds));
            }
        });
    }

    /**
     * The error label is written by ErrorTextSetter on the UI thread.
     */
    @Override
    public void showErrorMessage(final String text) {
        runOnUiThread(new ErrorTextSetter(this, text));
    }

    /**
     * A null message fades the label out and clears it; any other value fades it in and sets the
     * text.
     */
    @Override
    public void showLoadingError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingErrorText.animate().cancel();
                if (message != null) {
                    loadingErrorText.animate().alpha(1).setDuration(showDuration).start();
                    loadingErrorText.setText(message);
                } else {
                    loadingErrorText.animate().alpha(0).setDuration(hideDuration).start();
                    loadingErrorText.setText(null);
                }
            }
        });
    }

    @Override
    public void showOwnerIcon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                retryButton.setImageResource(R.drawable.zenvadex_ic_owner_large);
            }
        });
    }

    /**
     * Resolves the string resource on the calling thread and then goes through showLoadingError.
     */
    @Override
    public void showLoadingErrorRes(int value) {
        showLoadingError(getString(value));
    }

    /**
     * Setting the field to null lets a later startTimer or onDestroy skip the stop call.
     */
    @Override
    public void stopTimer() {
        if (timer != null)
            timer.stop();

        timer = null;
    }

    @Override
    public String getPhone() {
        if (getIntent() != null && getIntent().hasExtra("phone"))
            return getIntent().getStringExtra("phone");

        return null;
    }

    @Override
    public void showErrorIcon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                retryButton.setImageResource(R.drawable.zenvadex_ic_error_large);
            }
        });
    }

    /**
     * Changes only the hint, not any text already entered.
     */
    @Override
    public void setInputPlaceholder(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inputEdit.setHint(text);
            }
        });
    }

    /**
     * Same gating as confirmCancel, with a different confirmation message.
     */
    @Override
    public void confirmWithNumber(final ConfirmDialog.OnResaultListener listener) {
        if (Config.getInstance().isActiveConfirmOTP() == true)
            new ConfirmDialog(this).setMessage("\u0627\u0632 \u0627\u062f\u0627\u0645\u0647 \u0639\u0636\u0648\u06cc\u062a \u0628\u0627 \u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u0645\u0646\u0635\u0631\u0641 \u0634\u062f\u06cc\u062f\u061f").setListener(listener).show();
        else
            listener.onAccept();
    }

    @Override
    public void showKeyboard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showSoftKeyboard(CarrierBillingActivity.this, inputEdit);
            }
        });
    }

    @Override
    public void setInputText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inputEdit.setText(text);
            }
        });
    }

    /**
     * Swaps the accept label for the spinner icon: true fades the icon in and the label out; false
     * fades the icon out and runs AcceptLoadingHideRunnable without restoring the label's alpha
     * here.
     */
    @Override
    public void setAcceptLoading(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptLoadingIcon.animate().cancel();
                acceptText.animate().cancel();
                runOnUiThread(new ResetAcceptRunnable(CarrierBillingActivity.this));
                if (value) {
                    runOnUiThread(new AcceptLoadingShowRunnable(CarrierBillingActivity.this));
                    acceptLoadingIcon.animate()
                            .alpha(1)
                            .setDuration(showDuration)
                            .start();
                    acceptText.animate()
                            .alpha(0)
                            .setDuration(hideDuration)
                            .start();
                } else {
                    acceptLoadingIcon.animate()
                            .alpha(0)
                            .setDuration(hideDuration)
                            .start();
                    runOnUiThread(new AcceptLoadingHideRunnable(CarrierBillingActivity.this));
                }
            }
        });
    }

    @Override
    public void setAcceptText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptText.setText(text);
            }
        });
    }

    /**
     * The type label is the in-app text for inApp SKUs; every other type gets the subscription
     * text, with the auto-renew suffix only when autoRenew is TRUE, so null counts as false.
     */
    @Override
    public void setProductInfo(final String productName, final String appName, final PaymentVariable.SKUTypeEnum skuType, final Boolean autoRenew, final String orderPrice, final String priceCurrency) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                productText.setText(productName);
                appText.setText(appName);
                String typeStr = "\u0627\u0634\u062a\u0631\u0627\u06a9\u06cc";
                if (skuType == PaymentVariable.SKUTypeEnum.inApp)
                    typeStr = "\u062f\u0631\u0648\u0646 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0627\u06cc";
                else if (autoRenew != null && autoRenew)
                    typeStr += " \u0628\u0627 \u062a\u0645\u062f\u06cc\u062f \u062e\u0648\u062f\u06a9\u0627\u0631";

                typeText.setText(typeStr);
                // With a currency the price reads currency, a space, then amount, e.g. "IRR" and
                // "50000" give "IRR 50000"; without one only the amount is shown.
                if (priceCurrency != null)
                    priceText.setText(priceCurrency + " " + orderPrice);
                else
                    priceText.setText(orderPrice);
            }
        });
    }

    /**
     * Replaces every existing input filter with a single length limit, so filters set earlier are
     * dropped.
     */
    @Override
    public void setInputMaxLength(final int value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inputEdit.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(value)
                });
            }
        });
    }

    /**
     * null fades the hint out but keeps its old text; a value sets the text before fading it in.
     */
    @Override
    public void setInputHintText(final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inputHintText.animate().cancel();
                if (value == null)
                    inputHintText.animate().alpha(0).setDuration(showDuration).start();
                else {
                    inputHintText.setText(value);
                    inputHintText.animate().alpha(1).setDuration(hideDuration).start();
                }
            }
        });
    }

    @Override
    public void setInputEnabled(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (value)
                    inputEdit.setEnabled(true);
                else
                    inputEdit.setEnabled(false);
            }
        });
    }

    /**
     * The resource is resolved on the calling thread; only the label write is posted to the UI
     * thread.
     */
    @Override
    public void showErrorMessage(final int resourceId) {
        final String text = getString(resourceId);
        runOnUiThread(new ErrorTextSetter(this, text));
    }

    /**
     * A non-null value is underlined over its whole length; null keeps the current text. The
     * clickable flag also fades the whole info layout in or out.
     */
    @Override
    public void setNumberLink(final boolean clickable, final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (value != null) {
                    SpannableString content = new SpannableString(value);
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    numberText.setText(content);
                }
                if (clickable) {
                    numberText.setClickable(true);
                    infoLayout.animate()
                            .alpha(1)
                            .setDuration(showDuration)
                            .start();
                } else {
                    numberText.setClickable(false);
                    infoLayout.animate()
                            .alpha(0)
                            .setDuration(hideDuration)
                            .start();
                }
            }
        });
    }

    /**
     * Closes only when presenter.finish() allows it, calling the superclass finish directly and
     * then applying the slide-down exit animation.
     */
    @Override
    public void finishWithAnimation() {
        if (presenter.finish()) {
            super.finish();
            AnimationHelper.animateActivitySlideBottomExit(this);
        }
    }

    @Override
    public void setAcceptLoadingText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptLoadingText.setText(text);
            }
        });
    }

    /**
     * Mirrors enableAccept for the accept-loading button: selector background and opaque label
     * when enabled, plain background and half-transparent label when disabled.
     */
    @Override
    public void setAcceptLoadingEnabled(final boolean value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptLoadingText.animate().cancel();
                if (value) {
                    acceptLoadingButton.setClickable(true);
                    acceptLoadingButton.setBackgroundResource(R.drawable.zenvadex_dialog_button_accent_selector);
                    acceptLoadingText.animate()
                            .alpha(1)
                            .setDuration(hideDuration)
                            .start();
                } else {
                    acceptLoadingButton.setClickable(false);
                    acceptLoadingButton.setBackgroundResource(R.drawable.zenvadex_dialog_button_accent_background);
                    acceptLoadingText.animate()
                            .alpha(0.5f)
                            .setDuration(hideDuration)
                            .start();
                }
            }
        });
    }

    /**
     * Defaults to true when the "phoneEditable" extra is absent.
     */
    @Override
    public boolean isPhoneEditable() {
        if (getIntent() != null && getIntent().hasExtra("phoneEditable"))
            return getIntent().getBooleanExtra("phoneEditable", true);
        else
            return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
