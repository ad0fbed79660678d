package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Dialogs;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.Purchase;

import org.json.JSONObject;

/**
 * A button for the subscription: subscribers see their subscription's state, the others the buy
 * dialog.
 */
public class SubscriptionModule extends BaseModule {

    @Override
    public View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        Button button = new Button(context);
        button.setText(Purchase.getInstance().isSubscribed() ? R.string.subscription_status : R.string.subscription_buy);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Purchase.getInstance().isSubscribed()) {
                    Dialogs.checkSubscription();
                } else {
                    Dialogs.buy();
                }
            }
        });
        Utility.setFont(1, button);
        return button;
    }
}
