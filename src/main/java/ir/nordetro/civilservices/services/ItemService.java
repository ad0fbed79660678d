package ir.nordetro.civilservices.services;

import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.model.Menu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded items by id. Filled after MenuService, so each item is added to its menu's items.
 */
public class ItemService {
    private static final Map<String, Item> ITEMS = new LinkedHashMap<>();

    /**
     * Replaces every loaded item with the given ones and adds each to its menu's items.
     */
    public static synchronized void fillOut(List<Item> items) {
        ITEMS.clear();
        for (Item item : items) {
            ITEMS.put(item.getId(), item);
            Menu menu = MenuService.get(item.getMenuId());
            if (menu != null) {
                menu.addItem(item);
            }
        }
    }

    /**
     * Null when no item has this id.
     */
    public static synchronized Item get(String id) {
        return id == null ? null : ITEMS.get(id);
    }

    public static synchronized List<Item> getAll() {
        return new ArrayList<>(ITEMS.values());
    }
}
