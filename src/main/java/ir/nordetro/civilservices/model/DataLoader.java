/*
 * A process-wide singleton that loads the app's catalogue and keeps the user's lists. init fetches
 * notifications, builds the Room database and then calls updateData. updateData fills the
 * in-memory services from stored rows when any categories exist, and always asks DataService for a
 * remote update; either path sets isDataPrepared. Favorites, visited items and search history are
 * read lazily from MainActivity's preferences and written back as joined strings on every change,
 * so MainActivity.instance must be live before they are used. onDestroy drops the singleton so the
 * next getInstance builds a new one.
 */
package ir.nordetro.civilservices.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.room.Room;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.services.CategoryService;
import ir.nordetro.civilservices.services.DataService;
import ir.nordetro.civilservices.services.GadgetService;
import ir.nordetro.civilservices.services.ItemService;
import ir.nordetro.civilservices.services.MenuService;
import ir.nordetro.civilservices.services.NotificationService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DataLoader {
    private static final String TAG = DataLoader.class.getSimpleName();
    /**
     * Preference key under which the whole search history is saved as one joined string.
     */
    private static String KEY_SEARCHED_QUERIES = "KEY_SEARCHED_QUERIES";
    private static DataLoader instance;

    private AppDatabase db;
    /**
     * Cached parse of the drawer asset; it stays null until getDrawer parses it successfully.
     */
    private JSONArray drawer;
    /**
     * Loaded lazily from preferences; null means not read yet, which differs from an empty list.
     */
    private List<String> FAVORITES;
    private List<String> VISITED_ITEMS;
    /**
     * Loaded only by getSearchedQueries; addSearchedQuery and removeSearchedQuery use it directly.
     */
    private List<String> searchHistory;
    /**
     * Set from NotificationService.getAll's return value and replaced when that call's listener
     * fires.
     */
    private List<Notification> notifications;
    private boolean isDataPrepared;

    /**
     * Created on first call and reused until onDestroy clears it; there is no locking around the
     * check.
     */
    public static DataLoader getInstance() {
        if (instance == null) {
            instance = new DataLoader();
        }
        return instance;
    }

    public boolean isInitialized() {
        // Counts as initialized once ItemService holds at least one item, independent of
        // isDataPrepared.
        return !ItemService.getAll().isEmpty();
    }

    public void init(Activity act) {
        // The returned list is used right away, and the listener later overwrites it with the list
        // it receives.
        notifications = NotificationService.getAll(new Response.Listener<List<Notification>>() {
            @Override
            public void onResponse(List<Notification> _notifications) {
                notifications = _notifications;
            }
        });
        // Room must be built before updateData, which reads every table through getDB().
        initializeRoom(act.getApplicationContext());
        updateData(act.getApplicationContext());
        Log.d(TAG, "init: unzip: ");
    }

    /**
     * A schema version change drops and recreates the tables instead of migrating them. updateData
     * reads the tables on the caller's (main) thread, so Room is told to allow that.
     */
    public void initializeRoom(Context context) {
        db = Room.databaseBuilder(context, AppDatabase.class, "civil-data")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .addCallback(AppDatabase.PREPOPULATE)
                .build();
    }

    public AppDatabase getDB() {
        return db;
    }

    private void updateData(final Context context) {
        // Stored categories decide whether a cached copy exists. When the table is empty, the
        // other three tables are not read, and readiness waits on the remote update.
        List<Category> categories = getDB().categoryDao().getAll();
        if (!categories.isEmpty()) {
            List<Menu> menus = getDB().menuDao().getAll();
            List<Item> items = getDB().itemDao().getAll();
            List<Gadget> gadgets = getDB().gadgetDao().getAll();

            CategoryService.fillOut(categories);
            MenuService.fillOut(menus);
            ItemService.fillOut(items);
            GadgetService.fillOut(gadgets);
            Log.d(TAG, "updateData: Data Loaded from DB");
            isDataPrepared = true;
        }
        // Runs whether or not local rows were loaded, so stored data can be used first and then
        // refreshed. On error, isDataPrepared keeps whatever value it already had.
        DataService.update(new DataService.OnUpdateListener() {
            @Override
            public void onUpdate() {
                Log.d(TAG, "updateData: Data Updated");
                isDataPrepared = true;
            }

            @Override
            public void onError(VolleyError error) {
                Log.d(TAG, "updateData: Error on Updating data: " + error.getMessage());
            }
        });
    }

    private boolean unpackZip(Context context) {
        return true;
    }

    /**
     * Reads a raw resource line by line and joins the lines with no separator, so line breaks are
     * dropped; lines "a" and "b" give "ab". An IOException stops reading and returns what was read
     * so far, possibly an empty string.
     */
    public static String getDataFromFile(Context context, int id) {
        String result = "";
        BufferedReader reader = null;

        try{
            reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id)));

            String line;
            while ((line = reader.readLine()) != null){
                result += line;
            }

        } catch (IOException ignored){

        } finally {
            try {
                if (reader != null){
                    reader.close();
                }
            } catch (IOException ex) {}
        }

        return result;
    }

    /**
     * Same as the raw-resource version but reads a file. A file that cannot be opened throws an
     * IOException inside the try, so the result is an empty string.
     */
    public static String getDataFromFile(Context context, File file) {
        String result = "";
        BufferedReader reader = null;

        try{
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            String line;
            while ((line = reader.readLine()) != null){
                result += line;
            }
        } catch (IOException ignored){

        } finally {
            try {
                if (reader != null){
                    reader.close();
                }
            } catch (IOException ex) {}
        }

        return result;
    }

    /**
     * Writes a full data set on an AsyncTask worker thread so the calling thread is not blocked.
     */
    public synchronized void insertData(final List<Category> categories, final List<Menu> menus, final List<Item> items, final List<Gadget> gadgets) {
        // run on background thread
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... voids) {
                AppDatabase _db = getDB();
                // Nothing is written if initializeRoom has not built the database yet.
                if (_db == null)
                    return null;

                // All five DAO calls share one transaction. If any of them throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the whole batch
                // back.
                _db.beginTransaction();
                try {
                    _db.categoryDao().insert(categories);
                    _db.menuDao().insert(menus);
                    _db.itemDao().insert(items);
                    // The gadget table is emptied first, so it ends up holding only the passed
                    // gadgets. The other three tables are inserted into without being cleared.
                    _db.gadgetDao().truncate();
                    _db.gadgetDao().insert(gadgets);

                    _db.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    _db.endTransaction();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Integer id) {
                super.onPostExecute(id);
            }

        }.execute();
    }

    public JSONArray getDrawer() {
        // Returns the cached array after the first successful parse. A parse failure returns null
        // and is tried again on the next call.
        if (drawer != null) {
            return drawer;
        }
        try {
            drawer = new JSONArray(Utility.getJsonFromAssets("drawer"));
            return drawer;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<String> getFavoriteItemsKeys() {
        if (FAVORITES == null) {
            // Favorites are saved as one comma-joined string, so "a,b,c" becomes [a, b, c]. The
            // empty-string check gives an empty list instead of a list holding one empty key.
            String saved = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).getString(MainActivity.instance.getString(R.string.key_saved_favorites), "");
            if (!saved.isEmpty()) {
                // Wrapped in an ArrayList because Arrays.asList is fixed-size, and toggleFavorite
                // adds to and removes from this list.
                FAVORITES = new ArrayList<>(Arrays.asList(saved.split(",")));
            } else {
                FAVORITES = new ArrayList<>();
            }
        }
        return FAVORITES;
    }

    /**
     * Maps saved keys to items through ItemService, skipping keys with no matching item and
     * keeping the saved order, newest first.
     */
    public List<Item> getFavoriteItems() {
        List<String> keys = getFavoriteItemsKeys();
        List<Item> items = new ArrayList<>();
        if (keys == null) {
            return items;
        }
        Item item;
        for (String key : keys) {
            item = ItemService.get(key);
            if (item == null)
                continue;
            items.add(item);
        }
        return items;
    }

    /**
     * Returns the new state: true when the key was added, false when it was removed or is null.
     * New favorites go to the front, so [b, c] toggled with a becomes [a, b, c].
     */
    public boolean toggleFavorite(String key) {
        if (key == null) {
            return false;
        }
        List<String> keys = getFavoriteItemsKeys();
        if (isFavoriteItem(key)) {
            keys.remove(key);
            updateFavoriteList(keys);
            return false;
        } else {
            keys.add(0, key);
            updateFavoriteList(keys);
            return true;
        }
    }

    /**
     * Replaces the cache and saves the keys joined by commas with no trailing comma, so [a, b] is
     * saved as "a,b". apply writes to disk asynchronously.
     */
    private void updateFavoriteList(List<String> keys) {
        FAVORITES = keys;
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            data.append(keys.get(i));
            if (i != keys.size() - 1) {
                data.append(",");
            }
        }
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putString(MainActivity.instance.getString(R.string.key_saved_favorites), data.toString());
        editor.apply();
    }

    public boolean isFavoriteItem(String key) {
        return getFavoriteItemsKeys().contains(key);
    }

    /**
     * Requires getSearchedQueries to have loaded searchHistory. The query is trimmed, and empty or
     * already present queries are ignored. New ones go to the front, so the history is most recent
     * first with no duplicates.
     */
    public void addSearchedQuery(String key) {
        key = key.trim();
        if (key.isEmpty() || searchHistory.contains(key))
            return;
        searchHistory.add(0, key);
        updateSearchedQueries();
    }

    public void removeSearchedQuery(String key) {
        // Saves even when the key was not in the list.
        searchHistory.remove(key);
        updateSearchedQueries();
    }

    private void updateSearchedQueries() {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < searchHistory.size(); i++) {
            data.append(searchHistory.get(i));
            if (i != searchHistory.size() - 1) {
                // History uses a single-character separator rather than a comma, and
                // getSearchedQueries splits on the same character.
                data.append("\u019c");
            }
        }
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putString(KEY_SEARCHED_QUERIES, data.toString());
        editor.apply();
    }

    public List<String> getSearchedQueries() {
        if (searchHistory == null) {
            String _searchedQueries = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).getString(KEY_SEARCHED_QUERIES, "");
            if (!_searchedQueries.isEmpty()) {
                // Copied into an ArrayList so that adding and removing queries work on a resizable
                // list.
                searchHistory = new ArrayList<>(Arrays.asList(_searchedQueries.split("\u019c")));
            } else {
                searchHistory = new ArrayList<>();
            }
        }
        return searchHistory;
    }

    public List<String> getVisitedItemsKeys() {
        if (VISITED_ITEMS == null) {
            // Visited keys use the same comma-joined format as favorites, with an empty string
            // giving an empty list.
            String saved = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).getString(MainActivity.instance.getString(R.string.key_saved_visited_items), "");
            if (!saved.isEmpty()) {
                VISITED_ITEMS = new ArrayList<>(Arrays.asList(saved.split(",")));
            } else {
                VISITED_ITEMS = new ArrayList<>();
            }
        }
        return VISITED_ITEMS;
    }

    public void itemVisited(String key) {
        // Already-visited keys are ignored, and this isVisitedItem call also loads VISITED_ITEMS
        // from preferences. New keys are appended at the end, so this list is oldest first, unlike
        // favorites.
        if (isVisitedItem(key))
            return;
        if (VISITED_ITEMS == null) {
            VISITED_ITEMS = new ArrayList<>();
        }
        VISITED_ITEMS.add(key);
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < VISITED_ITEMS.size(); i++) {
            data.append(VISITED_ITEMS.get(i));
            if (i != VISITED_ITEMS.size() - 1) {
                data.append(",");
            }
        }
        // Saves the whole list again on each new visit, comma-joined, for example "x,y".
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putString(MainActivity.instance.getString(R.string.key_saved_visited_items), data.toString());
        editor.apply();
    }

    public boolean isVisitedItem(String key) {
        return getVisitedItemsKeys().contains(key);
    }

    /**
     * These static helpers write typed values to MainActivity's private preferences. apply updates
     * the in-memory values at once and writes to disk in the background.
     */
    public static void setPreferences(String key, int value) {
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setPreferences(String key, Long value) {
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void setPreferences(String key, String value) {
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setPreferencesList(String name, List<String> list) {
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Context.MODE_PRIVATE).edit();
        // The list is stored as a JSON array through Gson, so [a, b] becomes ["a","b"].
        editor.putString(name, new Gson().toJson(list));
        editor.apply();
    }

    /**
     * Returns the fallback only when the key is absent. A stored value is parsed back using a
     * TypeToken, which gives Gson the List<String> element type.
     */
    public static List<String> getPreferencesList(String name, List<String> fallback) {
        SharedPreferences prefs = MainActivity.instance.getPreferences(Context.MODE_PRIVATE);
        Gson gson = new Gson();
        List<String> storedHashMapString = new ArrayList();
        String object = prefs.getString(name, null);
        if (object != null) {
            java.lang.reflect.Type type = new TypeToken<List<String>>() {
            }.getType();
            storedHashMapString = gson.fromJson(object, type);
        } else {
            return fallback;
        }
        return storedHashMapString;
    }

    public static int getPreferences(String key, int def) {
        return MainActivity.instance.getPreferences(Context.MODE_PRIVATE).getInt(key, def);
    }

    public static long getPreferences(String key, long def) {
        return MainActivity.instance.getPreferences(Context.MODE_PRIVATE).getLong(key, def);
    }

    public static String getPreferences(String key, String def) {
        return MainActivity.instance.getPreferences(Context.MODE_PRIVATE).getString(key, def);
    }

    public boolean isDataPrepared() {
        return isDataPrepared;
    }

    public static void onDestroy() {
        // The next getInstance creates a fresh loader with no cached lists and a null database
        // until init runs again.
        DataLoader.instance = null;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }
}
