/*
 * Declares a button that adds nothing to AppCompatButton: its three constructors pass their
 * arguments straight to the parent, so layouts can use it wherever such a button fits.
 */
package ir.nordetro.civilservices.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class IranSansButton extends AppCompatButton {
    public IranSansButton(Context context) {
        super(context);
    }

    public IranSansButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IranSansButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
