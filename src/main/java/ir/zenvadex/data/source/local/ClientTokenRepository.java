package ir.zenvadex.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored client token ("Bearer ..."), which every request to the API carries, and its expiry
 * in seconds since the epoch.
 */
public class ClientTokenRepository {

    private static final String CLIENT_TOKEN = "client_token";
    private static final String CLIENT_TOKEN_EXPIRE = "client_token_expire";

    private final SharedPreferences preferences;

    private ClientTokenRepository(Context context) {
        preferences = context.getSharedPreferences("zenvadex_client", Context.MODE_PRIVATE);
    }

    public static ClientTokenRepository get(Context context) {
        return new ClientTokenRepository(context);
    }

    public String getClientToken() {
        return preferences.getString(CLIENT_TOKEN, null);
    }

    public void setClientToken(String clientToken) {
        preferences.edit().putString(CLIENT_TOKEN, clientToken).apply();
    }

    public long getClientTokenExpire() {
        return preferences.getLong(CLIENT_TOKEN_EXPIRE, 0L);
    }

    public void setClientTokenExpire(long expire) {
        preferences.edit().putLong(CLIENT_TOKEN_EXPIRE, expire).apply();
    }
}
