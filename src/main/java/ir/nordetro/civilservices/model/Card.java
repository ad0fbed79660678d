package ir.nordetro.civilservices.model;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * A home card as CardHelper shows it: title, subtitle, an SVG icon on a coloured background, a
 * content object ({"type":"text"|"image","data":{..}}) and up to two buttons ({"name","link"}).
 */
public class Card {
    private String id;
    private String title;
    private String subtitle;
    private boolean closable;
    private String icon;
    private int iconColor;
    private JSONObject leftButton;
    private JSONObject rightButton;
    private JSONObject content;

    /**
     * Missing texts and the icon stay null, which CardHelper reads as "hide it".
     */
    public Card(JSONObject json) {
        id = json.optString("id");
        title = json.isNull("title") ? null : json.optString("title");
        subtitle = json.isNull("subtitle") ? null : json.optString("subtitle");
        closable = json.optBoolean("closable", true);
        icon = json.isNull("icon") ? null : json.optString("icon");
        try {
            iconColor = Color.parseColor(json.optString("icon_color"));
        } catch (Exception e) {
            iconColor = Color.TRANSPARENT;
        }
        leftButton = json.optJSONObject("left_button");
        rightButton = json.optJSONObject("right_button");
        content = json.optJSONObject("content");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isClosable() {
        return closable;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconColor() {
        return iconColor;
    }

    public JSONObject getLeftButton() {
        return leftButton;
    }

    public JSONObject getRightButton() {
        return rightButton;
    }

    public JSONObject getContent() {
        return content;
    }
}
