package ir.nordetro.civilservices.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the used-phone price server's answers. A missing or broken body gives an empty result.
 */
public class JSONParser {

    /**
     * The makes, after a first "choose" entry: the brand spinner's position 0 counts as no choice.
     */
    public static ArrayList<String> parseMakes(String body) {
        ArrayList<String> makes = parseList(body, "makes");
        makes.add(0, "انتخاب برند");
        return makes;
    }

    public static ArrayList<String> parseModels(String body) {
        return parseList(body, "models");
    }

    /**
     * The price in toman, or -1 when the server knows no price for the model.
     */
    public static long parsePrice(String body) {
        try {
            return new JSONObject(body).optLong("price", -1);
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
    }

    private static ArrayList<String> parseList(String body, String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(body).getJSONArray(key);
            for (int i = 0; i < array.length(); i++)
                list.add(array.getString(i));
        } catch (JSONException | NullPointerException e) {
        }
        return list;
    }
}
