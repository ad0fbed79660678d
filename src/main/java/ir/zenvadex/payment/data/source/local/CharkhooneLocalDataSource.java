package ir.zenvadex.payment.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import ir.zenvadex.payment.data.source.CharkhooneDataSource;

/**
 * The Charkhoone sign-in store: preferences "zenvadex_charkhoone" with the user name and token.
 */
public class CharkhooneLocalDataSource implements CharkhooneDataSource.Local {

    private static final String USER_NAME = "user_name";
    private static final String USER_TOKEN = "user_token";

    private static CharkhooneLocalDataSource instance;
    private final SharedPreferences preferences;

    private CharkhooneLocalDataSource(Context context) {
        preferences = context.getSharedPreferences("zenvadex_charkhoone", Context.MODE_PRIVATE);
    }

    public static CharkhooneLocalDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new CharkhooneLocalDataSource(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void clearLogin() {
        preferences.edit().remove(USER_NAME).remove(USER_TOKEN).apply();
    }

    @Override
    public String getUserName() {
        return preferences.getString(USER_NAME, null);
    }

    @Override
    public String getUserToken() {
        return preferences.getString(USER_TOKEN, null);
    }
}
