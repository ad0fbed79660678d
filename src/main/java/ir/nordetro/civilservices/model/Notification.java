package ir.nordetro.civilservices.model;

import org.json.JSONObject;

/**
 * A notice from the content server: a title, an HTML description and a data object (for an update
 * notice the keys force, package and url that UpdaterFragment reads).
 */
public class Notification {
    private String title;
    private String description;
    private JSONObject data;

    public Notification(JSONObject json) {
        title = json.optString("title");
        description = json.optString("description");
        data = json.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public JSONObject getData() {
        return data;
    }
}
