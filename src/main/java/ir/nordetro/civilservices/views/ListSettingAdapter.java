/*
 * Shows each name as a checkbox row and keeps the static karmandHomeFragment.selectedList in step
 * with the ticks. A row starts checked when its name is in the list, ticking appends the name and
 * unticking removes it. That shared list is the only place the choice is kept.
 */
package ir.nordetro.civilservices.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;

public class ListSettingAdapter extends ArrayAdapter<String> {


    private CheckBox itemcheckbox;
    private Activity context;
    private String[] gadgetnamelist;

    public ListSettingAdapter(Activity context, int resource) {
        super(context, resource);
        this.context = context;
    }

    public ListSettingAdapter(Activity context, String[] gadgetnamelist) {
        super(context, R.layout.settinglistitem, gadgetnamelist);

        this.gadgetnamelist = gadgetnamelist;
        this.context = context;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        // A new row is inflated on every call and convertView is ignored, so each call also sets a
        // fresh listener.
        View listViewModel = inflater.inflate(R.layout.settinglistitem, null, true);

        itemcheckbox = listViewModel.findViewById(R.id.checkitem);
        itemcheckbox.setText(gadgetnamelist[position]);
        // The box is checked before the listener is attached, so restoring the tick doesn't add
        // the name a second time.
        if (karmandHomeFragment.selectedList.indexOf(gadgetnamelist[position]) >= 0) {
            itemcheckbox.setChecked(true);

        }
        itemcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    karmandHomeFragment.selectedList.add((String) compoundButton.getText());

                } else {
                    // Removes by position: indexOf finds the first entry equal to the box's text.
                    karmandHomeFragment.selectedList.remove
                            (karmandHomeFragment.selectedList.indexOf((String) compoundButton.getText()));
                }
            }
        });


        return listViewModel;
    }
}
