package ir.zenvadex.helper;

import com.google.gson.Gson;

/**
 * JSON through Gson.
 */
public class JsonHelper {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
