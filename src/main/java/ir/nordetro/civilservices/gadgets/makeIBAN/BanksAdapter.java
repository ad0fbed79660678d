package ir.nordetro.civilservices.gadgets.makeIBAN;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.util.TypeFaceUtil;
import ir.nordetro.civilservices.util.ViewUtil;

import java.util.List;

/**
 * Spinner rows of banks: the logo (a drawable named in banks.json) beside the bank's name. Both
 * lists are in the same order.
 */
public class BanksAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> names;
    private List<String> images;

    public BanksAdapter(Activity activity, List<String> names, List<String> images) {
        this.activity = activity;
        this.names = names;
        this.images = images;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.bank_spinner_item, parent, false);
            TypeFaceUtil.setTypeFace(convertView, activity);
        }
        ((TextView) convertView.findViewById(R.id.bank_name)).setText(names.get(position));
        ((ImageView) convertView.findViewById(R.id.bank_logo)).setImageResource(ViewUtil.getImageId(activity, images.get(position)));
        return convertView;
    }
}
