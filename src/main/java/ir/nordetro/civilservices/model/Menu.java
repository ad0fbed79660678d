package ir.nordetro.civilservices.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ir.nordetro.civilservices.services.CategoryService;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of a category, holding the items whose menuId is its id. Stored in Room table Menu.
 */
@Entity
public class Menu {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String title;
    private String icon = "";
    private String categoryId;
    private int ordering;
    private int status = 1;
    @Ignore
    private List<Item> items = new ArrayList<>();

    public boolean isPublished() {
        return status == 1;
    }

    /**
     * Resolved from categoryId through CategoryService; null while no such category is loaded.
     */
    public Category getCategory() {
        return CategoryService.get(categoryId);
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon == null ? "" : icon;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Ignores items already present and keeps first-insertion order.
     */
    public void addItem(Item item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * Menus are equal when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Menu && id.equals(((Menu) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
