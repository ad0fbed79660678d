/*
 * A Room entity for a category row, keyed by a non-null string id. It holds a title, icon, color,
 * style, ordering and a status, where status 1 means published. Its menu list lives only in memory
 * because Room ignores it, and it grows through addMenu, which skips menus already present.
 */
package ir.nordetro.civilservices.model;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

@Entity
public class Category extends BaseModel {
    @PrimaryKey
    @NonNull
    private String id;
    private String title, icon;
    private int color;
    private int style;
    private int ordering;
    /**
     * New categories default to status 1, so they count as published until a different status is
     * set.
     */
    private int status = 1;
    @Ignore
    private List<Menu> menus;

    public Category() {
        menus = new ArrayList<>();
    }

    public int compare(Category y) {
        // Returns 1 when this ordering is less than or equal to y's and -1 otherwise, never 0. For
        // example, 2 against 5 gives 1, 5 against 2 gives -1, and 3 against 3 gives 1.
        return ordering <= y.ordering ? 1 : -1;
    }

    public boolean isPublished() {
        return status == 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColor(String string) {
        // Any string that Color.parseColor rejects makes the color transparent instead of letting
        // the exception escape.
        try {
            setColor(Color.parseColor(string));
        } catch (Exception e) {
            setColor(Color.TRANSPARENT);
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public int getOrdering() {
        return ordering;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        // A null icon is stored as an empty string, so after this setter getIcon does not return
        // null.
        if (icon == null) {
            icon = "";
        }
        this.icon = icon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void addMenu(Menu item) {
        // The duplicate check uses contains, so what counts as the same menu follows Menu's
        // equals.
        if (!menus.contains(item)) {
            menus.add(item);
        }
    }

    public List<Menu> getMenus() {
        return menus;
    }
}
