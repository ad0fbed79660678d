package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.nordetro.civilservices.helpers.Component;
import ir.nordetro.civilservices.model.Item;

import org.json.JSONObject;

/**
 * A part of an item page or of the drawer: Component gives it the item and itself, then renders it
 * with the entry's "properties" and passes onResume on to it.
 */
public interface BaseModuleInterface {

    View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data);

    BaseModuleInterface setItem(Item item);

    void setComponent(Component component);

    void onResume();
}
