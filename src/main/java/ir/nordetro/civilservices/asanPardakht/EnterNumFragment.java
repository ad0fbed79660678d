/*
 * Runs a phone-number sign-in screen with a one-time password. onAttach stores the activity,
 * onCreate reports a "login" screen view, and onCreateView builds and wires the views. Submitting
 * a valid number saves it, switches the layout to code entry and asks UserManager to send the
 * code. The send callback rebinds the enter button to code confirmation and runs a resend
 * countdown. On a confirmed code the callback waits three seconds and then chooses the next screen
 * from the subscription state and the payment mode.
 */
package ir.nordetro.civilservices.asanPardakht;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import ir.zenvadex.helper.StringHelper;
import ir.zenvadex.user.UserManager;
import ir.zenvadex.user.domain.model.UserInfo;
import ir.zenvadex.user.module.smsRetriever.OTPReceivedCallbackListener;
import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;

public class EnterNumFragment extends BaseFragment {

    /**
     * Created by initProgress only when a valid number is submitted; every callback that dismisses
     * it relies on clickFirst having run first.
     */
    ProgressDialog progressDialog;
    /**
     * Set in onAttach only when the context is an Activity, and used as the context for toasts,
     * dialogs, keyboard calls and asset loading.
     */
    Activity mActivity;
    private View view;
    private View background;
    private ImageView back;
    private TextView field;
    private LottieAnimationView anim1, anim2;
    private TextView timer;
    private EditText phoneEdit;
    private EditText otpEdit;
    private TextView enterLabel;
    private ImageView phone;
    Button enter;
    private TextView ignore;
    private TextView lawBtn;
    private ConstraintLayout lawlbox;
    private TextView lawaccept;
    private LinearLayout havecode;
    private ImageView tickcode;
    /**
     * Tracks the "have code" tick box and is mirrored into the "hascode" preference as 1 or 0; it
     * always starts false, whatever that preference already holds.
     */
    private boolean codeflg = false;
    /**
     * Handles the result of sending the OTP and drives the resend countdown timer.
     */
    UserManager.SendOTPCallbackListener sendOTPCallbackListener = new UserManager.SendOTPCallbackListener() {
        // Rebinds the enter button so later taps confirm the code instead of sending the number
        // again.
        @Override public void onSuccess() {
            progressDialog.dismiss();
            showKeyboard(otpEdit, mActivity);
            enter.setOnClickListener(view -> clickConfirm());
        }

        @Override public void onError(int errorCode, String message) {
            if (userManager.isTimerRunning()) {
                // OTP has already been sent, just wait for the timer to end
                sendOTPCallbackListener.onSuccess();
            } else {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }

        // timerValue is split into minutes and seconds, so 125 shows "2:5"; seconds get no leading
        // zero, and minutes wrap at 60.
        @Override public void onTimerTick(int timerValue) {
            int second = timerValue % 60;
            int minute = (timerValue / 60) % 60;
            timer.setVisibility(View.VISIBLE);
            timer.setText(minute + ":" + second);
        }

        // Turns the timer label into a resend link that sends a new code to the stored number, but
        // without the listener that fills in the code automatically.
        @Override public void onTimerEnd() {
            timer.setText("ارسال مجدد");
            timer.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    progressDialog.show();
                    userManager.sendOTP(DataLoader.getPreferences("phoneNumber", ""));
                }
            });
        }
    };
    /**
     * Both callbacks post their work through runOnUiThread, so the toasts and views are only
     * touched on the main thread.
     */
    UserManager.ConfirmOTPCallbackListener confirmOTPCallbackListener = new UserManager.ConfirmOTPCallbackListener() {

        @Override public void onSuccess(UserInfo userInfo, String token) {
            mActivity.runOnUiThread(() -> {
                Toast.makeText(mActivity, "با موفقیت عضو شدید", Toast.LENGTH_LONG).show();

                Purchase.init(mActivity, null);
                MainActivity.instance.preparingView();
                // Marks through the shared static flag that the user has left the number-entry
                // screen.
                isOnEnterNum = false;
                mTracker.send(
                    new HitBuilders.EventBuilder().setCategory("login").setAction("عضویت انجام شد")
                        .build());
                // After a 3000 ms delay, an unsubscribed user is routed by payment mode: mode 4
                // registers for push, mode 6 registers for push and opens the shop, mode 5 only
                // opens the shop, and any other mode just dismisses the dialog.
                new android.os.Handler().postDelayed(() -> {
                    if (!Purchase.getInstance().isSubscribed()) {
                        if (Purchase.isPayment(4)) {

                            initParsNotification();
                            new android.os.Handler().postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 2000);
                            progressDialog.dismiss();
                        } else if (Purchase.isPayment(6) || Purchase.isPayment(5)) {
                            if (Purchase.isPayment(6)) {
                                initParsNotification();
                            }

                            // The shop opens 2000 ms later, and any exception it throws is printed
                            // rather than crashing the callback.
                            new android.os.Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        Fragments.showCafebazaarShop();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 2000);

                            progressDialog.dismiss();
                        } else {
                            new android.os.Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1500);
                            MainActivity.instance.preparingView();
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                        MainActivity.instance.preparingView();
                    }
                }, 3000);
            });
        }

        @Override public void onError(int errorCode, String message) {
            mActivity.runOnUiThread(() -> {
                progressDialog.dismiss();
                // Clicks were blocked in clickConfirm, so they are enabled again here to let the
                // user retry.
                enter.setClickable(true);
                Toast.makeText(mActivity, "مشکلی رخ داده دوباره تلاش کنید", Toast.LENGTH_LONG)
                    .show();
            });
        }
    };
    private TextView txt_enter;
    private UserManager userManager;
    Tracker mTracker;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on mActivity, which onAttach sets before onCreate in the fragment lifecycle.
        App application = ((App) mActivity.getApplication());
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("login");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_enter_phone_asanpardakht, container, false);
        // initViews must run before configViews, because configViews uses the fields that
        // initViews assigns.
        initViews();
        configViews();
        return view;
    }

    private void configViews() {
        setTypeFace((ViewGroup) view);
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                MainActivity.instance.preparingView();
                mTracker.send(new HitBuilders.EventBuilder().setCategory("login")
                    .setAction(ignore.getText().toString()).build());
                isOnEnterNum = false;
            }
        });
        // Prefills the last number that clickFirst saved, or an empty field the first time.
        phoneEdit.setText(DataLoader.getPreferences("phoneNumber", ""));
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // The keyboard's Done action on the number field does the same as tapping enter,
                // and Send on the code field confirms the code.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clickFirst();
                    return true;
                }
                return false;
            }
        });
        otpEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    clickConfirm();
                    return true;
                }
                return false;
            }
        });

        showKeyboard(phoneEdit, mActivity);
        // The first binding of enter sends the number; the send-success callback replaces it with
        // clickConfirm.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                clickFirst();
            }
        });
    }

    private void initProgress() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("لطفا صبر کنید");
        // Not cancelable, so only the callbacks can close it and the back key cannot.
        progressDialog.setCancelable(false);
    }

    /**
     * Switches the shared layout from number entry to code entry; the back icon reopens the
     * number-entry screen instead of restoring these views.
     */
    private void changeUI() {
        background.setVisibility(View.INVISIBLE);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Fragments.showAsanPardakhtEnterNum();
            }
        });
        field.setText("رمز یک بار مصرف");
        phoneEdit.setVisibility(View.INVISIBLE);
        otpEdit.setVisibility(View.VISIBLE);
        enter.setText("ورود");
        enterLabel.setText("لطفا کد ارسالی برای گوشی خود را وارد کنید");
        phone.setVisibility(View.VISIBLE);
        showKeyboard(otpEdit, mActivity);
        anim1.setVisibility(View.INVISIBLE);
        anim2.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        background = view.findViewById(R.id.background);
        back = view.findViewById(R.id.ic_back);
        field = view.findViewById(R.id.txt_field);
        anim1 = view.findViewById(R.id.anim1);
        anim2 = view.findViewById(R.id.anim2);
        timer = view.findViewById(R.id.txt_timer);
        phoneEdit = view.findViewById(R.id.edt_number);
        otpEdit = view.findViewById(R.id.edt_otp);
        enterLabel = view.findViewById(R.id.txt_enter_label);
        phone = view.findViewById(R.id.img_phone);
        enter = view.findViewById(R.id.btn_enter);
        ignore = view.findViewById(R.id.txt_ignore);
        lawBtn = (TextView) view.findViewById(R.id.lawBtn);
        lawlbox = (ConstraintLayout) view.findViewById(R.id.lawlbox);
        lawaccept = (TextView) view.findViewById(R.id.lawaccept);
        txt_enter = (TextView) view.findViewById(R.id.txt_enter);

        havecode = (LinearLayout) view.findViewById(R.id.havecode);
        tickcode = (ImageView) view.findViewById(R.id.codetick);

        // The terms box starts hidden and is shown only from lawBtn.
        lawlbox.setVisibility(View.GONE);

        havecode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (!codeflg) {
                    tickcode.setImageResource(R.drawable.ic_tick_code);
                    codeflg = true;
                    DataLoader.setPreferences("hascode", 1);
                } else {
                    tickcode.setImageResource(R.drawable.ic_untick_code);
                    codeflg = false;
                    DataLoader.setPreferences("hascode", 0);
                }
            }
        });

        // The terms button and its box are only available in payment modes 4, 5 and 6; in every
        // other mode both stay hidden.
        if (Purchase.isPayment(4) || Purchase.isPayment(6) || Purchase.isPayment(5)) {
            lawBtn.setVisibility(View.VISIBLE);
            lawBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    lawlbox.setVisibility(View.VISIBLE);
                }
            });
            lawaccept.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    lawlbox.setVisibility(View.GONE);
                }
            });
        } else {
            lawBtn.setVisibility(View.GONE);
            lawlbox.setVisibility(View.GONE);
        }

        if (Purchase.isPayment(5)) {
            txt_enter.setText("ورود به کارپرداز");
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view, and does nothing if the
     * input service is unavailable.
     */
    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm =
            (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //add push notification to user in parse.com
    final void initParsNotification() {
        // Fetches the Firebase instance token asynchronously and returns silently if that fails.
        // Otherwise it stores the token and the current Parse user on this installation, and
        // saveEventually queues the save until it can reach the server.
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    String token = task.getResult().getToken();
                    ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
                    parseInstallation.setDeviceToken(token);
                    parseInstallation.put("user", ParseUser.getCurrentUser());
                    parseInstallation.saveEventually();
                }
            });
    }

    /**
     * Focuses the field first so the toggled keyboard targets it; SHOW_IMPLICIT toggles the
     * keyboard rather than forcing it open.
     */
    public void showKeyboard(EditText input, Context context) {
        input.requestFocus();
        InputMethodManager imm =
            (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    @Override
    public void setTypeFace(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(
                    Typeface.createFromAsset(mActivity.getAssets(), "fonts/IRANSansMobile.ttf"));
            } else if (v instanceof ViewGroup) {
                setTypeFace((ViewGroup) v);
            }
        }
    }

    /**
     * Static, so it is shared by all instances; it starts true and is set false when the user
     * skips or confirms successfully.
     */
    public static boolean isOnEnterNum = true;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }

    private void clickFirst() {
        // A non-null result counts as a valid number; the raw field text, not the returned value,
        // is what gets saved.
        if (StringHelper.getValidMobileNumber(phoneEdit.getText().toString(), true) != null) {
            DataLoader.setPreferences("phoneNumber", phoneEdit.getText().toString());
            changeUI();
            initProgress();
            progressDialog.show();
            // userManager is assigned only here, so clickConfirm depends on this method having
            // run.
            userManager = UserManager.getInstance(mActivity);
            userManager.setSendOTPCallbackListener(sendOTPCallbackListener);
            userManager.sendOTP(DataLoader.getPreferences("phoneNumber", ""), mActivity,
                new OTPReceivedCallbackListener() {
                    @Override public void onReceived(String OTP) {
                        mActivity.runOnUiThread(() -> otpEdit.setText(OTP));
                    }

                    @Override public void onError(int statusCode, String errorDescription) {
                        Log.e("sdasa", errorDescription);
                    }
                });
            mTracker.send(
                new HitBuilders.EventBuilder().setCategory("login").setAction("ورود شماره")
                    .build());
        } else {
            Toast.makeText(mActivity, "شماره تلفن وارد شده صحیح نمی باشد", Toast.LENGTH_LONG).show();
        }
    }

    private void clickConfirm() {
        // Only exactly four characters pass, so "123" or "12345" shows the format toast; the
        // characters are not checked to be digits.
        if (otpEdit.getText().toString().equals("") || otpEdit.getText().toString().length() != 4) {
            Toast.makeText(mActivity, "فرمت کد ورودی صحیح نمی باشد", Toast.LENGTH_LONG).show();
        } else {
            // Blocks repeated submits until the error callback makes the button clickable again.
            enter.setClickable(false);
            hideKeyboardFrom(mActivity, view);
            userManager.setConfirmOTPCallbackListener(confirmOTPCallbackListener);
            userManager.confirmOTP(otpEdit.getText().toString());
            progressDialog.show();
            mTracker.send(
                new HitBuilders.EventBuilder().setCategory("login").setAction("ورود otp").build());
        }
    }
}
