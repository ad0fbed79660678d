/*
 * Holds one content entry stored by Room, with a parent menu looked up on demand, a bit-flag
 * content type and a "new" badge that clears through DataLoader once the entry is visited. The
 * has* methods each test one TYPE_* bit of type, so one item can carry several kinds of content.
 */
package ir.nordetro.civilservices.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ir.nordetro.civilservices.services.MenuService;

import org.json.JSONArray;

@Entity
public class Item extends BaseModel
{
    @PrimaryKey
    @NonNull
    private String id;
    private String title;
    private boolean isNew;
    /**
     * Room does not store this field; getMenu fills it from menuId, or setMenu sets it directly.
     */
    @Ignore
    private Menu menu;
    private JSONArray view;
    /**
     * Bit set of the TYPE_* flags; for example 5 means description plus SMS, and 18 means USSD
     * plus video.
     */
    private int type;
    private int ordering;
    private String cover;
    private String thumbnail;
    private boolean isFree;
    private boolean featured;
    /**
     * Defaults to 1, the only value isPublished treats as published.
     */
    private int status = 1;
    private String menuId;

    private static final int TYPE_DESCRIPTION = 1;
    private static final int TYPE_USSD = 2;
    private static final int TYPE_SMS = 4;
    private static final int TYPE_GALLERY = 8;
    private static final int TYPE_VIDEO = 16;

    /**
     * Reports a visit only while isNew is true, so an unflagged or already visited item makes no
     * call.
     */
    public void visited(){
        if(isNew()){
            DataLoader.getInstance ().itemVisited (id);
        }
    }

    public boolean isPublished(){
        return status == 1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Looks the menu up once and caches it; a null result is not cached, so the lookup repeats on
     * the next call.
     */
    public Menu getMenu() {
        if(menu == null){
            menu = MenuService.get (getMenuId ());
        }
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * True only when the stored flag is set and DataLoader has no visit on record for this id.
     */
    public boolean isNew() {
        if(!isNew) return false;
        return !DataLoader.getInstance ().isVisitedItem (id);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public JSONArray getView() {
        return view;
    }

    public void setView(JSONArray view) {
        this.view = view;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Null becomes an empty string, and setThumbnail does the same.
     */
    public void setCover(String cover) {
        this.cover = cover == null ? "" : cover;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail == null ? "" : thumbnail;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * With type 18 (16 | 2), hasVideo and hasUSSD are true and the other three checks are false.
     */
    public boolean hasVideo() {
        return (type & TYPE_VIDEO) > 0;
    }

    public boolean hasGallery() {
        return (type & TYPE_GALLERY) > 0;
    }

    public boolean hasSMS() {
        return (type & TYPE_SMS) > 0;
    }

    public boolean hasUSSD() {
        return (type & TYPE_USSD) > 0;
    }

    public boolean hasDescription() {
        return (type & TYPE_DESCRIPTION) > 0;
    }
}
