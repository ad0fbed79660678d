package ir.nordetro.civilservices.services;

import ir.nordetro.civilservices.model.Category;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded categories by id, in the order they came from the content server or Room.
 */
public class CategoryService {
    private static final Map<String, Category> CATEGORIES = new LinkedHashMap<>();

    /**
     * Replaces every loaded category with the given ones.
     */
    public static synchronized void fillOut(List<Category> categories) {
        CATEGORIES.clear();
        for (Category category : categories) {
            CATEGORIES.put(category.getId(), category);
        }
    }

    /**
     * Null when no category has this id.
     */
    public static synchronized Category get(String id) {
        return id == null ? null : CATEGORIES.get(id);
    }

    public static synchronized List<Category> getAll() {
        return new ArrayList<>(CATEGORIES.values());
    }
}
