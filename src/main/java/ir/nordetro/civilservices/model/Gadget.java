package ir.nordetro.civilservices.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home tile as the content server describes it: its name (what the home screen routes on), title,
 * home category (1 to 4), status, ordering and a data object of its own. Stored in Room table
 * Gadget, the data object as JSON text.
 */
@Entity
public class Gadget {
    @PrimaryKey
    @NonNull
    private String name = "";
    private String title;
    private int category;
    private int status = 1;
    private int ordering;
    private int color;
    private String icon = "";
    private String instant = "";
    private boolean isNew;
    private String data = "{}";

    /**
     * Higher ordering first, the same direction as Category.compare.
     */
    public int compare(Gadget other) {
        return Integer.compare(other.ordering, ordering);
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The address of a remote icon, or "" to use the gadget's bundled one.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon == null ? "" : icon;
    }

    /**
     * "[LINK:url]" or "[ITEM:id]" for an instant gadget, else "".
     */
    public String getInstant() {
        return instant;
    }

    public void setInstant(String instant) {
        this.instant = instant == null ? "" : instant;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data == null ? "{}" : data;
    }

    /**
     * The data object parsed afresh on each call; an unparsable one gives an empty object.
     */
    public JSONObject getDataObject() {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
