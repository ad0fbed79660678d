/*
 * Shows the phone-entry screen and gives animated feedback while a mobile number is typed into a
 * pin-style field. onCreateView inflates the layout, then initViews binds the widgets, then
 * configViews starts the animation and attaches the entry listener. configViews must run after
 * initViews, because it reads the fields that initViews fills. The validity check is left to
 * StringHelper.getValidMobileNumber, and its result only chooses which animation plays.
 */
package ir.nordetro.civilservices.fragments.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alimuzaffar.lib.pin.PinEntryEditText;

import ir.zenvadex.helper.StringHelper;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;

public class EnterNumFragment extends BaseFragment {

    private ImageView back;
    private TextView field;
    private LottieAnimationView anim;
    private TextView timer;
    private PinEntryEditText phoneEdit;
    private PinEntryEditText otpEdit;
    private TextView enterLabel;
    private ImageView phone;
    private Button enter;
    private TextView ignore;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is kept in a field because initViews looks every widget up through it.
        view = inflater.inflate(R.layout.fragment_enter_phone_asanpardakht, container, false);
        initViews();
        configViews();

        return view;
    }

    private void configViews() {
        anim.playAnimation();
        // The listener fires when the pin field reports a completed entry, and it drives every
        // animation change after the first.
        phoneEdit.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {

                // A partial entry of 1 to 10 characters only restarts whatever animation is loaded
                // and returns before any validation. For example, 9 digits replays the current
                // animation. A length of 0, or 11 and more, falls through to the number check.
                if (str.length() < 11 && str.length() > 0) {
                    // Pausing first stops a running playback before the view is made visible and
                    // restarted.
                    if (anim.isAnimating())
                        anim.pauseAnimation();
                    anim.setVisibility(View.VISIBLE);
                    anim.playAnimation();
                    return;
                }

                // A null result from the helper means the text failed the check, so not_valid.json
                // is loaded. A non-null result loads valid.json instead.
                if (StringHelper.getValidMobileNumber(String.valueOf(str), true) == null) {
                    if (anim.isAnimating())
                        anim.pauseAnimation();
                    anim.setAnimation("not_valid.json");
                    // With loop(false) the result animation plays a single time.
                    anim.loop(false);
                    anim.playAnimation();
                } else if (StringHelper.getValidMobileNumber(String.valueOf(str), true) != null) {
                    if (anim.isAnimating())
                        anim.pauseAnimation();
                    anim.setAnimation("valid.json");
                    anim.loop(false);
                    anim.playAnimation();
                }
            }
        });

    }

    private void initViews() {

        back = view.findViewById(R.id.ic_back);
        field = view.findViewById(R.id.txt_field);
        anim = view.findViewById(R.id.anim);
        timer = view.findViewById(R.id.txt_timer);
        phoneEdit = view.findViewById(R.id.edt_number);
        otpEdit = view.findViewById(R.id.edt_otp);
        enterLabel = view.findViewById(R.id.txt_enter_label);
        phone = view.findViewById(R.id.img_phone);
        enter = view.findViewById(R.id.btn_enter);
        ignore = view.findViewById(R.id.txt_ignore);
    }
}
