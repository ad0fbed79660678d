/*
 * Drives the screen for cancelling a subscription: it shows product details, an accept button and
 * a loading layout, and it is the view half of a presenter pair. onCreate builds a
 * CancelSubPresenterImpl with injected use cases, including the cancel-subscribe one, and binds
 * the views. It then fades the dialog out and the loading layout in, and finally hands control to
 * presenter.onInitialize. After that the presenter drives the screen through the CancelSubView
 * methods, and most of the view-updating ones post their change with runOnUiThread so they can be
 * called from any thread. Showing and hiding are alpha fades that first cancel any running fade,
 * with timings shared with the package's Runnable tasks. Back presses and closing go through the
 * presenter, which can refuse them.
 */
package ir.zenvadex.payment.module.cancelsub;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.zenvadex.Config;
import ir.zenvadex.base.BasePresenter;
import ir.zenvadex.base.basemodule.activity.BaseActivity;
import ir.zenvadex.helper.AnimationHelper;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.library.DeviceInfoLibrary;
import ir.zenvadex.library.FontChangeCrawler;
import ir.zenvadex.payment.R;
import ir.zenvadex.payment.domain.PaymentVariable;
import ir.zenvadex.user.Injection;

public class CancelSubActivity extends BaseActivity implements CancelSubView {

    static final String TAG = CancelSubActivity.class.getSimpleName();
    /**
     * Extra keys written by newIntent and read back by getPurchaseToken and isPostPaid; changing
     * one side without the other loses the value.
     */
    static final String INTENT_PURCHASE_TOKEN = "INTENT_PURCHASE_TOKEN";
    static final String INTENT_IS_POST_PAID = "INTENT_IS_POST_PAID";
    /**
     * Fade lengths in milliseconds, shared with the package's Runnable tasks; they are static and
     * not final, so changing one affects every instance of this screen.
     */
    static int showDuration = 500;
    static int hideDuration = 100;

    /**
     * Assigned only through setPresenter; onCreate, onBackPressed and closeScreen dereference it
     * without a null check, so it must be set while the presenter is being constructed in
     * onCreate.
     */
    CancelSubPresenter presenter;

    LinearLayout containerLayout;
    LinearLayout dialogViewLayout;
    TextView appText;
    TextView productText;
    TextView typeText;
    ImageView iconImage;
    TextView errorText;
    RelativeLayout acceptButton;
    TextView acceptText;
    LinearLayout loadingViewLayout;
    ImageView loadingImage;
    TextView loadingErrorText;
    RelativeLayout acceptLoadingButton;
    TextView acceptLoadingText;
    ImageView acceptLoadingView;
    ImageView retryButtonImage;
    RotateAnimation acceptRotateAnimation;
    RotateAnimation loadingRotateAnimation;
    RelativeLayout returnButton;
    ImageView acceptLoadingIcon;
    int dialogWidth = 0;
    int dialogHeight = 0;

    /* Initialize View ================================================================================================================================ */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugHelper.d(TAG, "onCreate");
        setName("CancelSubscribeActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zenvadex_activity_cancel_sub);

        // Portrait is forced only below Android O; on O and later the orientation declared for the
        // activity is left as is.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Enter transition, paired with the slide-to-bottom exit applied in closeScreen.
        AnimationHelper.animateActivitySlideBottomStart(this);

        //Create Presenter
        new CancelSubPresenterImpl(
                this,
                Injection.provideUseCaseHandler(),
                Injection.provideCheckLogin(this),
                ir.zenvadex.payment.Injection.provideGetPurchasesByPurchaseToken(this),
                ir.zenvadex.payment.Injection.provideCancelSubscribe(this)
        );

        /* Initial Views ------------------------------------------------------------------------------------------------------------------------- */
        containerLayout = (LinearLayout) findViewById(R.id.container_layout);

        // The same id is looked up twice: once as a plain View whose children are searched below,
        // and once cast to LinearLayout for the field.
        final View dialogView = findViewById(R.id.dialog_view_layout);
        dialogViewLayout = (LinearLayout) findViewById(R.id.dialog_view_layout);
        productText = (TextView) dialogView.findViewById(R.id.product_text);
        appText = (TextView) dialogView.findViewById(R.id.app_text);
        typeText = (TextView) dialogView.findViewById(R.id.type_text);
        iconImage = (ImageView) dialogView.findViewById(R.id.icon_image);
        errorText = (TextView) dialogView.findViewById(R.id.error_text);
        acceptButton = (RelativeLayout) dialogView.findViewById(R.id.accept_button);
        acceptText = (TextView) dialogView.findViewById(R.id.accept_text);
        acceptLoadingIcon = (ImageView) dialogView.findViewById(R.id.accept_loading);
        returnButton = (RelativeLayout) dialogView.findViewById(R.id.return_button);

        // Same double lookup as for the dialog: children such as the retry image and the
        // accept-loading button are searched only inside the loading layout.
        final View loadingView = findViewById(R.id.loading_view_layout);
        loadingViewLayout = (LinearLayout) findViewById(R.id.loading_view_layout);
        loadingImage = (ImageView) loadingView.findViewById(R.id.loading_image);
        retryButtonImage = (ImageView) loadingView.findViewById(R.id.retry_button);
        loadingErrorText = (TextView) loadingView.findViewById(R.id.loadingError_text);
        acceptLoadingButton = (RelativeLayout) loadingView.findViewById(R.id.acceptLoading_button);
        acceptLoadingText = (TextView) loadingView.findViewById(R.id.acceptLoading_text);
        acceptLoadingView = (ImageView) loadingView.findViewById(R.id.acceptLoading_view);

        /* Rotate Animations ------------------------------------------------------------------------------------------------------------------------- */
        acceptRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Both spinners pivot on their own centre (0.5 relative to self) and turn 360 degrees
        // every 1000 ms, repeating forever; the linear interpolator keeps the speed constant
        // instead of easing at each turn.
        acceptRotateAnimation.setDuration(1000);
        acceptRotateAnimation.setRepeatCount(Animation.INFINITE);
        acceptRotateAnimation.setInterpolator(this, android.R.interpolator.linear);

        // Same settings as the accept spinner, but a separate instance, so starting or cancelling
        // one never touches the other.
        loadingRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingRotateAnimation.setDuration(1000);
        loadingRotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingRotateAnimation.setInterpolator(this, android.R.interpolator.linear);

        /* Initial Values ---------------------------------------------------------------------------------------------------------------------------- */
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), Config.getInstance().getFont());
        // Applies the font configured in Config to the views under container_layout, then shows
        // the icon of the configured application package.
        fontChanger.replaceFonts((ViewGroup) findViewById(R.id.container_layout));
        iconImage.setImageDrawable(DeviceInfoLibrary.getApplicationIcon(this, Config.getInstance().getApplicationPackageName()));


        /* Button Listener --------------------------------------------------------------------------------------------------------------------------- */
        acceptButton.setOnClickListener(new AcceptClickListener(this));
        acceptLoadingButton.setOnClickListener(new AcceptLoadingClickListener(this));
        returnButton.setOnClickListener(new ReturnClickListener(this));
        containerLayout.setOnClickListener(new ContainerClickListener(this));

        /* Show Layouts -------------------------------------------------------------------------------------------------------------------------------- */
        runOnUiThread(new DialogVisibilityTask(this, false));
        // onCreate runs on the UI thread, so runOnUiThread executes these tasks immediately: the
        // dialog starts fading to alpha 0 and the loading layout becomes clickable and fades to
        // alpha 1 before the presenter is initialised.
        runOnUiThread(new LoadingVisibilityTask(this, true));
        // Additionally fades the loading image itself in and runs LoadingShowTask; this is
        // separate from the layout-level fade above.
        setLoadingVisible(true);

        /* Prepare Need Parameter ---------------------------------------------------------------------------------------------------------------------- */
        dialogViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this));

        /* Initiate Presenter -------------------------------------------------------------------------------------------------------------------------- */
        presenter.onInitialize();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        // Cleanup is wrapped so that any exception is only logged and super.onDestroy still runs.
        try {
            // Resource id 0 clears the icon's drawable.
            iconImage.setImageResource(0);

            runOnUiThread(new LoadingResetTask(this));
            runOnUiThread(new AcceptHideTask(this));

            runOnUiThread(new LoadingHideTask(this));

        } catch (Exception exception) {
            DebugHelper.e(TAG, exception);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it has handled the press itself; only false falls
        // through to the default back behaviour.
        if (!presenter.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void closeScreen() {
        // The presenter can refuse to close; when it allows it, the activity finishes through
        // super.finish and then applies the slide-to-bottom exit transition.
        if (presenter.finish()) {
            super.finish();
            AnimationHelper.animateActivitySlideBottomExit(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /* View Properties Group1 ========================================================================================================================= */
    @Override
    public void setLoadingVisible(final boolean visible) {
        // This Runnable already runs on the UI thread, so the nested runOnUiThread calls execute
        // inline, in the order written.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling first lets the newest request win; otherwise a fade still running
                // could finish later and overwrite the new alpha target.
                loadingImage.animate().cancel();

                // Showing runs LoadingShowTask before a 500 ms fade-in; hiding starts a 100 ms
                // fade-out and runs LoadingResetTask right away, without waiting for the fade to
                // end.
                if (visible) {
                    CancelSubActivity.this.runOnUiThread(new LoadingShowTask(CancelSubActivity.this));
                    loadingImage.animate().alpha(1).setDuration(showDuration).start();

                } else {
                    loadingImage.animate().alpha(0).setDuration(hideDuration).start();
                    CancelSubActivity.this.runOnUiThread(new LoadingResetTask(CancelSubActivity.this));
                }
            }
        });

    }

    @Override
    public void setDialogVisible(boolean visible) {
        // Fades the whole dialog layout rather than single controls; see DialogVisibilityTask.
        runOnUiThread(new DialogVisibilityTask(this, visible));
    }

    @Override
    public void enableAccept(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptText.animate().cancel();

                // Enabled means clickable, the selector background and a fully opaque label;
                // disabled means not clickable, a static background and the label dimmed to half
                // opacity. Both directions use the 100 ms fade.
                if (enabled) {
                    acceptButton.setClickable(true);
                    acceptButton.setBackgroundResource(R.drawable.zenvadex_selector_red);
                    acceptText.animate().alpha(1).setDuration(hideDuration).start();

                } else {
                    acceptButton.setClickable(false);
                    acceptButton.setBackgroundResource(R.drawable.zenvadex_background_red);
                    acceptText.animate().alpha(0.5f).setDuration(hideDuration).start();
                }
            }
        });
    }

    @Override
    public void disableAcceptButton() {
        // Unlike enableAccept, this runs on the calling thread with no fade, so it must be called
        // from the UI thread; the gray background sets it apart from the dimmed red disabled
        // state.
        acceptButton.setClickable(false);
        acceptButton.setBackgroundResource(R.drawable.zenvadex_background_gray);
    }
    /* View Enabler =================================================================================================================================== */

    @Override
    public void setRetryButtonVisible(boolean visible) {
        final boolean final_visible = visible;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                retryButtonImage.animate().cancel();

                if (final_visible) {
                    // Clickability follows visibility, so the retry image cannot be tapped while
                    // it is faded to alpha 0.
                    retryButtonImage.setClickable(true);
                    retryButtonImage.animate().alpha(1).setDuration(showDuration).start();
                } else {
                    retryButtonImage.setClickable(false);
                    retryButtonImage.animate().alpha(0).setDuration(hideDuration).start();
                }
            }
        });
    }

    @Override
    public void setLoadingErrorText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingErrorText.animate().cancel();

                // Non-null text fades in over 500 ms; null fades out over 100 ms and also empties
                // the view, since setText(null) shows an empty string.
                if (text != null) {
                    loadingErrorText.animate().alpha(1).setDuration(showDuration).start();
                    loadingErrorText.setText(text);
                } else {
                    loadingErrorText.animate().alpha(0).setDuration(hideDuration).start();
                    loadingErrorText.setText(text);
                }
            }
        });
    }

    @Override
    public void setAcceptLoadingEnabled(final boolean enabled) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptLoadingText.animate().cancel();
                // Same pattern as enableAccept, but for the loading layout's accept button with
                // the accent drawables.
                if (enabled) {
                    acceptLoadingButton.setClickable(true);
                    acceptLoadingButton.setBackgroundResource(R.drawable.zenvadex_dialog_button_accent_selector);
                    acceptLoadingText.animate().alpha(1).setDuration(hideDuration).start();

                } else {
                    acceptLoadingButton.setClickable(false);
                    acceptLoadingButton.setBackgroundResource(R.drawable.zenvadex_dialog_button_accent_background);
                    acceptLoadingText.animate().alpha(0.5f).setDuration(hideDuration).start();
                }
            }
        });
    }

    @Override
    public void showLoadingError() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only swaps the retry image for the large error icon; visibility and clickability
                // stay as setRetryButtonVisible left them.
                retryButtonImage.setImageResource(R.drawable.zenvadex_ic_error_large);

            }
        });
    }

    @Override
    public void setLoadingErrorResource(int resource) {
        // Resolves the string resource on the caller's thread and then reuses setLoadingErrorText,
        // so a valid resource always fades the text in.
        setLoadingErrorText(getString(resource));
    }

    @Override
    public void setAcceptLoadingText(final String text) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptLoadingText.setText(text);
            }
        });
    }

    @Override
    public void showLoading(boolean visible) {
        // Fades the whole loading layout, whereas setLoadingVisible fades only the loading image.
        runOnUiThread(new LoadingVisibilityTask(this, visible));
    }

    @Override
    public void showAcceptLoading(final boolean visible) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Both fades are cancelled because this method animates the spinner and the label
                // together.
                acceptLoadingIcon.animate().cancel();
                acceptText.animate().cancel();

                // Showing swaps the label for the spinner: the spinner fades in over 500 ms while
                // the label fades out over 100 ms. Hiding fades only the spinner and runs
                // AcceptHideTask; the label's alpha is not restored here.
                if (visible) {
                    runOnUiThread(new AcceptShowTask(CancelSubActivity.this));
                    acceptLoadingIcon.animate().alpha(1).setDuration(showDuration).start();
                    acceptText.animate().alpha(0).setDuration(hideDuration).start();

                } else {
                    acceptLoadingIcon.animate().alpha(0).setDuration(hideDuration).start();
                    runOnUiThread(new AcceptHideTask(CancelSubActivity.this));
                }
            }
        });

    }

    /* Properties Group1 ================================================================================================================================== */

    @Override
    public void setAcceptTextResource(int resource) {
        String text = getString(resource);
        runOnUiThread(new ErrorTextTask(this, text));
    }

    @Override
    public void setAcceptText(final String text) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acceptText.setText(text);
            }
        });
    }

    @Override
    public void showError(String message) {
        final String final_message = message;
        // Written through ErrorTextTask on the UI thread; clearError empties the same errorText
        // view.
        runOnUiThread(new ErrorTextTask(this, final_message));
    }

    @Override
    public void clearError() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorText.setText("");
            }
        });
    }

    @Override
    public void showProductInfo(final String product, final String app, final PaymentVariable.SKUTypeEnum skuType, final Boolean isPostPaid, String price, String resid) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                productText.setText(product);
                appText.setText(app);

                // The type label starts as a fixed default string. An inApp SKU replaces it
                // outright; for any other type, isPostPaid being true appends a suffix. Example:
                // inApp with isPostPaid true gets only the in-app label, and a null isPostPaid
                // counts as false.
                String type = "\u0627\u0634\u062a\u0631\u0627\u06a9\u06cc";
                if (skuType == PaymentVariable.SKUTypeEnum.inApp) {
                    type = "\u062f\u0631\u0648\u0646 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0627\u06cc";
                } else if (isPostPaid != null && isPostPaid)
                    type = type + " \u0628\u0627 \u062a\u0645\u062f\u06cc\u062f \u062e\u0648\u062f\u06a9\u0627\u0631";
                typeText.setText(type);
            }
        });
    }

    @Override
    public Boolean isPostPaid() {
        // Returns false when the Intent or the extra is missing, so the Boolean result is never
        // null.
        if (getIntent() != null && getIntent().hasExtra(INTENT_IS_POST_PAID))
            return getIntent().getBooleanExtra(INTENT_IS_POST_PAID, false);

        return false;
    }

    /* Call Method ==================================================================================================================================== */
    @Override
    public void setPresenter(BasePresenter presenter) {
        // Unchecked cast: a BasePresenter that is not a CancelSubPresenter throws
        // ClassCastException here.
        this.presenter = (CancelSubPresenter) presenter;
    }

    @Override
    public String getPurchaseToken() {
        String sku = null;
        // Stays null when the extra was not supplied, so callers must handle a null token.
        if (getIntent() != null && getIntent().hasExtra(INTENT_PURCHASE_TOKEN))
            sku = getIntent().getStringExtra(INTENT_PURCHASE_TOKEN);
        return sku;
    }

    /**
     * Builds the launch Intent that getPurchaseToken and isPostPaid read back. isPostPaid is
     * unboxed for putBoolean, so it must be non-null or a NullPointerException is thrown.
     */
    public static Intent newIntent(Context packageContext, String purchaseToken, Boolean isPostPaid) {

        Intent intent = new Intent(packageContext, CancelSubActivity.class);
        Bundle data = new Bundle();
        data.putString(INTENT_PURCHASE_TOKEN, purchaseToken);
        data.putBoolean(INTENT_IS_POST_PAID, isPostPaid);
        intent.putExtras(data);

        DebugHelper.d(TAG, "getInstance");

        return intent;
    }

}
