/*
 * Dialog showing a message with a continue button, in one of two modes given as strings. In
 * WaitingMode the message is shown when non-empty, and the button runs the optional callback
 * before dismissing. ErrorMode and any other value only inflate the layout, wiring no text or
 * click.
 */
package ir.nordetro.civilservices.fragments.taminEstelamBime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.nordetro.civilservices.R;

public class WarningDialog extends DialogFragment {
    private String message = "";
    private Runnable _CallBack;
    private TextView ContinueToresultBtn;
    private TextView messagetxt;
    /**
     * The initial value is always overwritten by the constructor's argument.
     */
    private String dialogType = WarningDialog.WaitingMode;

    public static String WaitingMode = "WaitingMode";
    public static String ErrorMode = "ErrorMode";

    /**
     * dialogtype must be non-null, since onCreateView calls equals on it.
     */
    public WarningDialog(String message, Runnable _CallBack, String dialogtype) {
        this.message = message;
        this._CallBack = _CallBack;
        this.dialogType = dialogtype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.warning_dialog_fragment, container, false);
        ContinueToresultBtn = view.findViewById(R.id.ContinueToresultBtn);
        messagetxt = view.findViewById(R.id.messagetxt);
        if (dialogType.equals(WarningDialog.WaitingMode)) {

            // An empty message leaves the layout's own text in place.
            if (!message.isEmpty()) {

                messagetxt.setText(message);
            }

            ContinueToresultBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, so it sees the dialog still attached.
                    if (_CallBack != null) {

                        _CallBack.run();


                    }
                    dismiss();
                }
            });


        } else if (dialogType.equals(WarningDialog.ErrorMode)) {

        }


        return view;
    }
}
