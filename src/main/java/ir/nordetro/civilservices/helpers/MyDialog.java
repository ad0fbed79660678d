/*
 * A LinearLayout used as dialog content, with a centered right-to-left message on top and a row of
 * buttons below. The one-argument constructor gives a single 17 dip message; the two-argument one
 * gives a 15 dip message plus a smaller second message. addButton builds each button from the
 * current size, color and orientation settings, so setters must run before the buttons they should
 * affect are added. In the horizontal layout, each addition recomputes the side margins of every
 * button in the row.
 */
package ir.nordetro.civilservices.helpers;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;

public class MyDialog extends LinearLayout {

    private TextView message;   // This TextView is popup's message.
    private TextView message2;   // This TextView is small.
    private LinearLayout btnParent;  // This is button part!
    private int buttonTextSize = 16;
    private int buttonTextColor = -1;
    private int buttonsOrientation = HORIZONTAL;

    public MyDialog(Context context){
        super(context);

        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Padding is 20 dp on the left, top and right and 14 dp at the bottom, leaving less space
        // under the buttons.
        setPadding(com.eldedex.android.utildroid.Utility.dp(20), com.eldedex.android.utildroid.Utility.dp(20),
                com.eldedex.android.utildroid.Utility.dp(20), com.eldedex.android.utildroid.Utility.dp(14));

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(lparams);
        setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.windowBackground));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        message = new TextView(getContext());
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // setTextDirection and setTextAlignment exist only from API 17, so older devices keep the
        // default direction and alignment.
        if (Build.VERSION.SDK_INT >= 17) {
            message.setTextDirection(View.TEXT_DIRECTION_RTL);
            message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        message.setTextColor(ContextCompat.getColor(this.getContext(), R.color.dialog_textColor));
        message.setLineSpacing(0, 1.2f);
        addView(message, params);

        LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An 18 dp gap separates the message from the button row, whose buttons are centered.
        lparams2.topMargin = com.eldedex.android.utildroid.Utility.dp(18);
        lparams2.gravity = Gravity.CENTER_HORIZONTAL;

        btnParent = new LinearLayout(getContext());
        btnParent.setOrientation(LinearLayout.HORIZONTAL);
        btnParent.setGravity(Gravity.CENTER);
        addView(btnParent, lparams2);

        Utility.setFont(1, message);
    }

    /**
     * Same layout as the one-argument constructor, but with a 15 dip message and a 14 dip message2
     * below it; message2 reuses the message's full-width, centered layout params.
     */
    public MyDialog(Context context, boolean isItem){
        super(context);

        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setPadding(com.eldedex.android.utildroid.Utility.dp(20), com.eldedex.android.utildroid.Utility.dp(20),
                com.eldedex.android.utildroid.Utility.dp(20), com.eldedex.android.utildroid.Utility.dp(14));

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(lparams);
        setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.windowBackground));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        message = new TextView(getContext());
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        if (Build.VERSION.SDK_INT >= 17) {
            message.setTextDirection(View.TEXT_DIRECTION_RTL);
            message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        message.setTextColor(ContextCompat.getColor(this.getContext(), R.color.dialog_textColor));
        message.setLineSpacing(0, 1.2f);
        addView(message, params);

        LinearLayout.LayoutParams paramsMsg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsMsg.gravity = Gravity.CENTER_HORIZONTAL;
        message2 = new TextView(getContext());
        message2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (Build.VERSION.SDK_INT >= 17) {
            message2.setTextDirection(View.TEXT_DIRECTION_RTL);
            message2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        message2.setTextColor(ContextCompat.getColor(this.getContext(), R.color.dialog_textColor));
        message2.setLineSpacing(0, 1.1f);
        addView(message2, params);

        LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams2.topMargin = com.eldedex.android.utildroid.Utility.dp(18);
        lparams2.gravity = Gravity.CENTER_HORIZONTAL;

        btnParent = new LinearLayout(getContext());
        btnParent.setOrientation(LinearLayout.HORIZONTAL);
        btnParent.setGravity(Gravity.CENTER);
        addView(btnParent, lparams2);

        Utility.setFont(1, message, message2);
    }

    public void setMessage(String msg){
        message.setText(msg);
    }

    /**
     * Works only on dialogs made with the two-argument constructor; otherwise message2 is null and
     * this throws NullPointerException.
     */
    public void setMessage2(String msg){
        message2.setText(msg);
    }

    public void addButton(int text, int bgColor, final OnClickListener listener){
        addButton(getContext().getString(text), bgColor, listener);
    }

    /**
     * Each button is 48 dp tall with a 6 dp bottom margin. A vertical row makes it full width. A
     * horizontal row sets weightSum 1 and gives each button weight 0.5, so two buttons share the
     * leftover width equally.
     */
    public void addButton(String text, int bgColor, final OnClickListener listener){
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.eldedex.android.utildroid.Utility.dp(48));

        btnLayoutParams.bottomMargin = com.eldedex.android.utildroid.Utility.dp(6);
        if (getButtonsOrientation() == VERTICAL)
            btnLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        else {
            btnParent.setWeightSum(1);
            btnLayoutParams.weight = 0.5f;
        }
        Button button = new Button(getContext());
        // Text color and size are read now, so later setter calls do not restyle this button.
        button.setTextColor(getButtonTextColor());
        button.setBackgroundColor(bgColor);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getButtonTextSize());
        button.setPadding(com.eldedex.android.utildroid.Utility.dp(12), 0, com.eldedex.android.utildroid.Utility.dp(12), 0);

        // Button text is right-to-left on API 17 and later, matching the messages.
        if (Build.VERSION.SDK_INT >= 17)
            button.setTextDirection(View.TEXT_DIRECTION_RTL);

        Utility.setFont(1, button);
        btnParent.addView(button, btnLayoutParams);

        if (getButtonsOrientation() == HORIZONTAL) {
            // Margins are reassigned on every addition: the first button gets 6 dp on the right,
            // the last gets 6 dp on the left, and middle ones get both. With three buttons, each
            // neighboring pair ends up 12 dp apart.
            int cnt = btnParent.getChildCount();

            if (cnt > 1) {

                for (int i = 0; i < cnt; i++) {

                    if (i == 0)
                        ((LinearLayout.LayoutParams) btnParent.getChildAt(i).getLayoutParams()).rightMargin = com.eldedex.android.utildroid.Utility.dp(6);
                    else if (i == (cnt - 1))
                        ((LinearLayout.LayoutParams) btnParent.getChildAt(i).getLayoutParams()).leftMargin = com.eldedex.android.utildroid.Utility.dp(6);
                    else {
                        ((LinearLayout.LayoutParams) btnParent.getChildAt(i).getLayoutParams()).rightMargin = com.eldedex.android.utildroid.Utility.dp(6);
                        ((LinearLayout.LayoutParams) btnParent.getChildAt(i).getLayoutParams()).leftMargin = com.eldedex.android.utildroid.Utility.dp(6);
                    }
                }
            }
        }
    }

    /**
     * Adds a send button with a fixed background color, then gives the row's first child weight 1
     * and appends a logo image with a 6 dp left margin. The weight change lands on the send button
     * only when the row was empty before this call.
     */
    public void addSendButton(OnClickListener listener){
        addButton(R.string.dialog_btn_send, 0xff33a2da, listener);

        // Set weight
        ((LinearLayout.LayoutParams) btnParent.getChildAt(0).getLayoutParams()).weight = 1;

        // Add icon
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgParams.leftMargin = com.eldedex.android.utildroid.Utility.dp(6);

        ImageView iconImage = new ImageView(getContext());
        iconImage.setImageResource(R.drawable.t_logo);
        btnParent.addView(iconImage, imgParams);
    }

    public int getButtonTextSize() {
        return buttonTextSize;
    }

    public void setButtonTextSize(int buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public int getButtonsOrientation() {
        return buttonsOrientation;
    }

    /**
     * Applies to the row at once, but buttons already added keep the width and weight chosen when
     * they were added.
     */
    public void setButtonsOrientation(int btnOrientation){
        buttonsOrientation = btnOrientation;
        btnParent.setOrientation(getButtonsOrientation());
    }
}
