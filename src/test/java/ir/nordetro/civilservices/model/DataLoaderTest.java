package ir.nordetro.civilservices.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.services.CategoryService;
import ir.nordetro.civilservices.services.DataService;
import ir.nordetro.civilservices.services.GadgetService;
import ir.nordetro.civilservices.services.ItemService;
import ir.nordetro.civilservices.services.MenuService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    @Test
    public void contentComesFromTheServerAndOnTheNextStartFromRoom() throws Exception {
        Robo.startToHome();
        assertEquals("دلار آمریکا", GadgetService.get("currency").getDataObject().getJSONObject("keys")
                .getJSONObject("currency").getString("price_dollar_rl"));
        int gadgets = GadgetService.getAll().size();
        AppDatabase db = DataLoader.getInstance().getDB();
        Robo.await(() -> db.gadgetDao().getAll().size() == gadgets, 10_000);
        String content = loadedContent();

        // The next start is a new process; the content server does not answer it.
        DataLoader.onDestroy();
        CategoryService.fillOut(Collections.emptyList());
        MenuService.fillOut(Collections.emptyList());
        ItemService.fillOut(Collections.emptyList());
        GadgetService.fillOut(Collections.emptyList());
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            Robo.startToHome();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(content, loadedContent());
        Item item = ItemService.get("car_fines");
        assertTrue(item.getMenu().getItems().contains(item));
        assertTrue(item.getMenu().getCategory().getMenus().contains(item.getMenu()));
    }

    @Test
    public void theServersGadgetsReplaceTheStoredOnes() throws Exception {
        // An item flagged new reads the visited items of the running activity when it is stored.
        Robo.startToHome();
        AppDatabase db = DataLoader.getInstance().getDB();
        Gadget dropped = new Gadget();
        dropped.setName("dropped");
        db.gadgetDao().insert(Collections.singletonList(dropped));
        boolean[] updated = {false};
        DataService.update(new DataService.OnUpdateListener() {
            @Override
            public void onUpdate() {
                updated[0] = true;
            }

            @Override
            public void onError(VolleyError error) {
                throw new AssertionError(error);
            }
        });
        Robo.await(() -> updated[0], 20_000);
        assertNull(GadgetService.get("dropped"));
        Robo.await(() -> {
            List<String> stored = new ArrayList<>();
            for (Gadget gadget : db.gadgetDao().getAll()) {
                stored.add(gadget.getName());
            }
            List<String> loaded = new ArrayList<>();
            for (Gadget gadget : GadgetService.getAll()) {
                loaded.add(gadget.getName());
            }
            return stored.equals(loaded);
        }, 10_000);
    }

    @Test
    public void favouritesVisitsAndSearchesOutlastTheStart() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Item item = new Item();
        item.setId("car_fines");
        ItemService.fillOut(Collections.singletonList(item));
        DataLoader loader = DataLoader.getInstance();
        assertTrue(loader.toggleFavorite("car_fines"));
        assertTrue(loader.toggleFavorite("gone"));
        assertTrue(loader.toggleFavorite("x"));
        assertFalse(loader.toggleFavorite("x"));
        loader.itemVisited("car_fines");
        loader.itemVisited("car_fines");
        loader.getSearchedQueries();
        loader.addSearchedQuery(" نرخ ارز ");
        loader.addSearchedQuery("old");
        loader.addSearchedQuery("نرخ ارز");
        loader.addSearchedQuery("a, b");
        loader.addSearchedQuery("  ");
        loader.removeSearchedQuery("old");

        DataLoader.onDestroy();
        loader = DataLoader.getInstance();
        assertEquals(Arrays.asList("gone", "car_fines"), loader.getFavoriteItemsKeys());
        assertEquals(Collections.singletonList(item), loader.getFavoriteItems());
        assertEquals(Collections.singletonList("car_fines"), loader.getVisitedItemsKeys());
        assertEquals(Arrays.asList("a, b", "نرخ ارز"), loader.getSearchedQueries());
    }

    /**
     * Every loaded category, menu, item and gadget with its fields, in a fixed order; the links
     * between them are left out.
     */
    private static String loadedContent() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(JSONArray.class, (JsonSerializer<JSONArray>) (view, type, context) -> new JsonPrimitive(view.toString()))
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        return field.getDeclaredClass() == Menu.class || field.getDeclaredClass() == List.class;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> type) {
                        return false;
                    }
                }).create();
        List<Object> content = new ArrayList<>(CategoryService.getAll());
        for (Category category : CategoryService.getAll()) {
            content.addAll(category.getMenus());
        }
        content.addAll(ItemService.getAll());
        content.addAll(GadgetService.getAll());
        TreeSet<String> rows = new TreeSet<>();
        for (Object row : content) {
            rows.add(gson.toJson(row));
        }
        return rows.toString();
    }
}
