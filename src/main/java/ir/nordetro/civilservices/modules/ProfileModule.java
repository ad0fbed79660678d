/*
 * Renders the profile entry in the drawer with the plain menu row layout, an icon from module
 * data, and a tap that closes the drawer and opens the fragment named by on_click. The row's fixed
 * label is set only when Purchase.isPayment reports 4 or 6, both at render time and again whenever
 * a subscription change is reported.
 */
package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.Stylish;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileModule extends BaseModule {
    private int icon = 0;
    private Context context;
    private String onClick = "";

    @Override
    public View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        this.context = context;
        // Only icon is required; a missing on_click leaves an empty string.
        if(!getData(module_data)) return null;

        View view = layoutInflater.inflate (R.layout.module_menu, viewGroup);
        setData(view);
        return view;
    }

    private boolean getData(JSONObject module_data){
        try {
            icon = module_data.getInt ("icon");
        } catch (JSONException e) {
            e.printStackTrace ();
            return false;
        }
        try{
            onClick = module_data.getString ("on_click");
        }catch (JSONException e){
            e.printStackTrace ();
        }
        return true;
    }

    private void setData(View view){
        final TextView textView = view.findViewById (R.id.textView);
        LinearLayout parent = view.findViewById (R.id.parent);
        // When neither payment state holds, the label keeps whatever the layout defines.
        if(Purchase.isPayment (4) || Purchase.isPayment (6)) {
            textView.setText ("پروفایل");
        }
        AppCompatImageView imageView = view.findViewById (R.id.imageView);
        imageView.setImageDrawable (Stylish.drawerIcon (context, icon, false));
        parent.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemFragment();
            }
        });
        // The listener holds textView and checks the payment state again on each change, so the
        // label can appear after render; nothing here ever clears it.
        Purchase.getInstance ().addOnSubscriptionChangeListener (new Purchase.OnSubscriptionChangeListener () {
            @Override
            public void onChange(boolean isSubscribed) {
                Log.d ("OnSubscriptionChange", "onChange: "+isSubscribed);
                if(Purchase.isPayment (4) || Purchase.isPayment (6)) {
                    textView.setText ("پروفایل");
                }
            }
        });
        // Uses the same font as plain menu rows.
        Utility.setFont (1, textView);
    }

    private void showItemFragment(){
        MainActivity.instance.closeDrawer ();
        Fragments.show (onClick);
    }
}
