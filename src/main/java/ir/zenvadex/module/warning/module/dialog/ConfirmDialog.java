/*
 * Shows a message with accept and cancel buttons and reports the user's choice through
 * OnResaultListener. Callers can chain setMessage and setListener before the dialog is shown.
 * onCreate inflates the layout, applies the font from Config to it, and wires each button to
 * record a result and then call dismiss. The overridden dismiss turns the recorded result into one
 * listener call: onAccept for OK, and onCancel for anything else.
 */
package ir.zenvadex.module.warning.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.zenvadex.Config;
import ir.zenvadex.R;
import ir.zenvadex.library.FontChangeCrawler;

public class ConfirmDialog extends Dialog {
    TextView message_text;
    Button cancel_button;
    Button accept_button;
    Context mContext;
    OnResaultListener mListener;
    String mMessage;
    /**
     * Stays NONE unless a button is pressed, so closing the dialog any other way reaches dismiss
     * as a cancel.
     */
    DialogResault mDialogResault = DialogResault.NONE;

    public ConfirmDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void dismiss() {
        // Only the accept button sets OK, so closing by touching outside also ends up calling
        // onCancel.
        if (mDialogResault == DialogResault.OK) {
            if (mListener != null) {
                mListener.onAccept();
            }
        } else {
            if (mListener != null) {
                mListener.onCancel();
            }
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Touching outside goes through Dialog's cancel path into the overridden dismiss, which
        // reports a cancel.
        this.setCanceledOnTouchOutside(true);

        this.setContentView(R.layout.zenvadex_dialog_confirm);

        this.cancel_button = findViewById(R.id.cancel_button);
        this.accept_button = findViewById(R.id.accept_button);

        this.message_text = findViewById(R.id.message_text);
        // setMessage may run before this point, when message_text is still null, so the stored
        // mMessage is applied here once the view exists.
        this.message_text.setText(mMessage);

        // The font comes from ir.zenvadex.Config, not the payment Config, and is applied to every
        // view under container_layout.
        FontChangeCrawler fontChanger = new FontChangeCrawler(mContext.getAssets(), Config.getInstance().getFont());
        fontChanger.replaceFonts((ViewGroup) this.findViewById(R.id.container_layout));

        this.cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before dismiss, because dismiss reads it to choose the
                // listener method.
                mDialogResault = DialogResault.CANCEL;
                dismiss();
            }
        });
        this.accept_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogResault = DialogResault.OK;
                dismiss();
            }
        });
    }

    public ConfirmDialog setListener(OnResaultListener lis) {
        mListener = lis;
        return this;
    }


    public ConfirmDialog setMessage(String message) {
        mMessage = message;
        // Before onCreate the view is not inflated, so only mMessage is kept and onCreate applies
        // it later.
        if (this.message_text != null)
            this.message_text.setText(message);
        return this;
    }

    enum DialogResault {OK, CANCEL, NONE}

    public interface OnResaultListener {

        void onCancel();

        void onAccept();
    }
}
