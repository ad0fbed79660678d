package ir.nordetro.civilservices.fragments.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.Component;
import ir.nordetro.civilservices.model.Item;

import org.json.JSONException;

/**
 * An item's content page: the item's modules rendered by Component, under a bar in the colour of
 * the item's category.
 */
public class ComponentFragment extends BaseFragment {
    public static final String TAG = "COMPONENT";

    private Item item;
    private Component component;

    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActionBarVisible(true);
        setActionBarTitle(item.getTitle());
        try {
            setActionBarColor(item.getMenu().getCategory().getColor());
        } catch (Exception ignored) {
        }
        setScreenName("Item: " + item.getTitle());

        component = new Component(getContext());
        try {
            return component.render(inflater, container, item);
        } catch (JSONException e) {
            e.printStackTrace();
            return new FrameLayout(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (component != null) {
            component.onResume();
        }
    }
}
