package ir.nordetro.civilservices.services;

import ir.nordetro.civilservices.model.Category;
import ir.nordetro.civilservices.model.Menu;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded menus by id. Filled after CategoryService, so each menu is added to its category.
 */
public class MenuService {
    private static final Map<String, Menu> MENUS = new LinkedHashMap<>();

    /**
     * Replaces every loaded menu with the given ones and adds each to its category's menus.
     */
    public static synchronized void fillOut(List<Menu> menus) {
        MENUS.clear();
        for (Menu menu : menus) {
            MENUS.put(menu.getId(), menu);
            Category category = menu.getCategory();
            if (category != null) {
                category.addMenu(menu);
            }
        }
    }

    /**
     * Null when no menu has this id.
     */
    public static synchronized Menu get(String id) {
        return id == null ? null : MENUS.get(id);
    }
}
