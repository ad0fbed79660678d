/*
 * Turns a JSON array of module entries into one scrollable screen. BaseModule.getModule resolves
 * each entry's module name. The module then gets the item and this Component, renders its
 * properties object, and its view is appended to one vertical LinearLayout. Modules that render
 * without error are kept in order so that onResume reaches each of them, and the list is wrapped
 * in a ScrollView and returned.
 */
package ir.nordetro.civilservices.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.modules.BaseModule;
import ir.nordetro.civilservices.modules.BaseModuleInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Component {

    private List<BaseModuleInterface> modules;
    private Context context;
    private LinearLayout _parent;

    public Component(Context context){
        modules = new ArrayList<>();
        this.context = context;
    }

    public View render(LayoutInflater inflater, ViewGroup container, JSONArray view) throws JSONException {
        Item item = new Item();
        item.setView(view);
        return render(inflater, container, item);
    }

    public View render(LayoutInflater inflater, ViewGroup container, Item item) throws JSONException {

        // A null item or view yields an empty scroll view. A failing module is printed and
        // skipped. A missing module key or a non-object entry, however, throws JSONException out
        // of render, because those reads sit outside the try.
        if (item != null && item.getView() != null) {
            for (int i = 0; i < item.getView().length(); i++) {
                BaseModule module = BaseModule.getModule(item.getView().getJSONObject(i).getString("module"));
                if (module != null) {
                    try {
                        module.setItem(item);
                        module.setComponent(this);
                        getParentList().addView(module.render(context, inflater, null, item.getView().getJSONObject(i).getJSONObject("properties")));
                        // Kept only after its view was added, so a module whose render threw never
                        // gets onResume.
                        this.modules.add(module);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ScrollView v = new ScrollView(context);
        v.setLayoutParams(mParams);
        // fillViewport stretches the list to at least the scroll view's height when the content is
        // shorter.
        v.setFillViewport(true);

        v.addView(getParentList(), fparams);

        return v;
    }

    private LinearLayout getParentList(){
        if (_parent == null){
            _parent = new LinearLayout(context);
            _parent.setOrientation(LinearLayout.VERTICAL);
        }

        return _parent;
    }

    public void onResume(){
        for (BaseModuleInterface bmi : modules) {
            bmi.onResume();
        }
    }
}
