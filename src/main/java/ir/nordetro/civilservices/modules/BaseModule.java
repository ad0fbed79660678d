/*
 * Base for the view modules: it holds the Item and Component a module renders for, and maps module
 * names from content data to classes so getModule can create a fresh instance for each name. The
 * map is filled once when the class loads, and the profile entry is added only if
 * Purchase.isPayment reports 4 or 6 at that moment.
 */
package ir.nordetro.civilservices.modules;

import ir.nordetro.civilservices.helpers.Component;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.Item;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModule implements BaseModuleInterface {
    private static final Map<String, Class<? extends BaseModule>> MODULES_LIST = new HashMap<>();
    protected Item item;
    protected Component component;

    static {
        MODULES_LIST.put("cover", CoverModule.class);
        MODULES_LIST.put("description", DescriptionModule.class);
        MODULES_LIST.put("gallery", GalleryModule.class);
        MODULES_LIST.put("menu", MenuModule.class);
        MODULES_LIST.put("sms", SmsModule.class);
        if(Purchase.isPayment (4) || Purchase.isPayment (6)){
            MODULES_LIST.put("profile", ProfileModule.class);
        }
        MODULES_LIST.put("subscription", SubscriptionModule.class);
        MODULES_LIST.put("themeToggle", ThemeToggleModule.class);
        MODULES_LIST.put("titlebar", TitlebarModule.class);
        MODULES_LIST.put("title", TitleModule.class);
        MODULES_LIST.put("toolbar", ToolbarModule.class);
        MODULES_LIST.put("ussd", UssdModule.class);
        MODULES_LIST.put("versionViewer", VersionViewerModule.class);
        MODULES_LIST.put("video", VideoModule.class);
    }

    @Override
    public BaseModuleInterface setItem(Item item) {
        this.item = item;
        return this;
    }

    @Override
    public void onResume(){}

    /**
     * Any failure along item, menu or category, including a null link, gives style 0.
     */
    protected int getStyle(){
        try{
            return item.getMenu ().getCategory ().getStyle ();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Load module by name from Map list
     * @param moduleName Module name to return
     * @return Module instance
     */
    public static BaseModule getModule(String moduleName){
        try {
            return MODULES_LIST.get (moduleName).newInstance ();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans in order and returns the first object whose name field equals name, or null when none
     * match. An element that lacks name throws JSONException.
     */
    protected JSONObject getProperty(String name, JSONArray items) throws JSONException {
        for(Integer i=0; i< items.length (); i ++) {
            if(items.getJSONObject (i).getString ("name").equals (name)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    @Override
    public void setComponent(Component component) {
        this.component = component;
    }
}
