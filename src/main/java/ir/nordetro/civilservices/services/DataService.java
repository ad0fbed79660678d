package ir.nordetro.civilservices.services;

import android.graphics.Color;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.model.Category;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Gadget;
import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.model.Menu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the content (categories, menus, items, gadgets) from the content server in one request,
 * fills the services with it and saves it to Room through DataLoader.insertData.
 */
public class DataService {
    public static final String SERVER = "http://app-server.example/";
    private static final String URL_CONTENT = SERVER + "api/content";

    public interface OnUpdateListener {
        void onUpdate();

        void onError(VolleyError error);
    }

    /**
     * The answer is {"categories":[..],"menus":[..],"items":[..],"gadgets":[..]}. A body that does
     * not parse reaches onError as a ParseError and leaves the services as they were.
     */
    public static void update(final OnUpdateListener listener) {
        StringRequest request = new StringRequest(Request.Method.GET, URL_CONTENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<Category> categories = new ArrayList<>();
                List<Menu> menus = new ArrayList<>();
                List<Item> items = new ArrayList<>();
                List<Gadget> gadgets = new ArrayList<>();
                try {
                    JSONObject content = new JSONObject(response);
                    JSONArray array = content.getJSONArray("categories");
                    for (int i = 0; i < array.length(); i++) {
                        categories.add(toCategory(array.getJSONObject(i)));
                    }
                    array = content.getJSONArray("menus");
                    for (int i = 0; i < array.length(); i++) {
                        menus.add(toMenu(array.getJSONObject(i)));
                    }
                    array = content.getJSONArray("items");
                    for (int i = 0; i < array.length(); i++) {
                        items.add(toItem(array.getJSONObject(i)));
                    }
                    array = content.getJSONArray("gadgets");
                    for (int i = 0; i < array.length(); i++) {
                        gadgets.add(toGadget(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    listener.onError(new ParseError(e));
                    return;
                }
                // Menus link to categories and items to menus, so the order matters.
                CategoryService.fillOut(categories);
                MenuService.fillOut(menus);
                ItemService.fillOut(items);
                GadgetService.fillOut(gadgets);
                DataLoader.getInstance().insertData(categories, menus, items, gadgets);
                listener.onUpdate();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        Volley.newRequestQueue(App.getInstance()).add(request);
    }

    private static Category toCategory(JSONObject json) throws JSONException {
        Category category = new Category();
        category.setId(json.getString("id"));
        category.setTitle(json.optString("title"));
        category.setIcon(json.optString("icon"));
        category.setColor(json.optString("color"));
        category.setStyle(json.optInt("style"));
        category.setOrdering(json.optInt("ordering"));
        category.setStatus(json.optInt("status", 1));
        return category;
    }

    private static Menu toMenu(JSONObject json) throws JSONException {
        Menu menu = new Menu();
        menu.setId(json.getString("id"));
        menu.setTitle(json.optString("title"));
        menu.setIcon(json.optString("icon"));
        menu.setCategoryId(json.optString("category"));
        menu.setOrdering(json.optInt("ordering"));
        menu.setStatus(json.optInt("status", 1));
        return menu;
    }

    private static Item toItem(JSONObject json) throws JSONException {
        Item item = new Item();
        item.setId(json.getString("id"));
        item.setTitle(json.optString("title"));
        item.setMenuId(json.optString("menu"));
        item.setType(json.optInt("type"));
        item.setOrdering(json.optInt("ordering"));
        item.setCover(json.optString("cover"));
        item.setThumbnail(json.optString("thumbnail"));
        item.setNew(json.optBoolean("is_new"));
        item.setFree(json.optBoolean("is_free"));
        item.setFeatured(json.optBoolean("featured"));
        item.setStatus(json.optInt("status", 1));
        JSONArray view = json.optJSONArray("view");
        item.setView(view == null ? new JSONArray() : view);
        return item;
    }

    private static Gadget toGadget(JSONObject json) throws JSONException {
        Gadget gadget = new Gadget();
        gadget.setName(json.getString("name"));
        gadget.setTitle(json.optString("title"));
        gadget.setCategory(json.optInt("category"));
        gadget.setStatus(json.optInt("status", 1));
        gadget.setOrdering(json.optInt("ordering"));
        try {
            gadget.setColor(Color.parseColor(json.optString("color")));
        } catch (Exception e) {
            gadget.setColor(Color.TRANSPARENT);
        }
        gadget.setIcon(json.optString("icon"));
        gadget.setInstant(json.optString("instant"));
        gadget.setNew(json.optBoolean("is_new"));
        JSONObject data = json.optJSONObject("data");
        gadget.setData(data == null ? "{}" : data.toString());
        return gadget;
    }
}
