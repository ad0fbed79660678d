package ir.zenvadex.data.source;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.zenvadex.Config;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.base.baseprovider.remote.WebServiceProvider;
import ir.zenvadex.data.model.InstallationRequestModel;
import ir.zenvadex.data.source.local.ClientTokenRepository;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.StringHelper;
import ir.zenvadex.library.TelephonyInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * This client's access to the API: the client token (POST hermes/v1/clients/token) and the
 * installation (POST hermes/v1/applications/{package_name}/installations), and what is stored of
 * them (preferences "zenvadex_client": the token through ClientTokenRepository, the installation's
 * UUID, the application version it was made for, the tags).
 */
public class ClientRepository implements ClientDataSource {

    private static final String TAG = ClientRepository.class.getSimpleName();
    private static final String UUID = "uuid";
    private static final String LAST_VERSION = "last_version";
    private static final String TAGS = "tags";

    private final Context context;
    private final SharedPreferences preferences;
    private final ClientTokenRepository tokenRepository;
    private final IClientApi api;

    public ClientRepository(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("zenvadex_client", Context.MODE_PRIVATE);
        tokenRepository = ClientTokenRepository.get(context);
        api = WebServiceProvider.createService(IClientApi.class, context);
    }

    @Override
    public void getToken(String auth, String apkHash, final GetTokenCallback callback) {
        api.getToken(auth, "client_credentials", apkHash).enqueue(new WebServiceProvider.CallbackBuilder<JsonObject>()
                .setCallback(new WebServiceProvider.Callback<JsonObject>() {
                    @Override
                    public void onFailure(ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(JsonObject body) {
                        callback.callback(body.get("access_token").getAsString(), body.get("expires_in").getAsString(),
                                body.get("token_type").getAsString(), body.get("scope").getAsString());
                    }
                }).create());
    }

    @Override
    public void newInstallation(InstallationRequestModel requestModel, final NewInstallationCallback callback) {
        api.newInstallation(Config.getInstance().getApplicationPackageName(), requestModel).enqueue(new WebServiceProvider.CallbackBuilder<JsonObject>()
                .setCallback(new WebServiceProvider.Callback<JsonObject>() {
                    @Override
                    public void onFailure(ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(JsonObject body) {
                        callback.callBack(body.get("uuid").getAsString());
                    }
                }).create());
    }

    /**
     * What the installation call tells the server of this device and application.
     */
    public InstallationRequestModel getInstallationInfo() {
        InstallationRequestModel model = new InstallationRequestModel();
        model.setPseudo_unique_id(StringHelper.md5(Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT));
        model.setAndroid_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        model.setApi_level(String.valueOf(Build.VERSION.SDK_INT));
        model.setBrand(Build.BRAND);
        model.setModel(Build.MODEL);
        model.setFingerprint(Build.FINGERPRINT);
        model.setCpu_arch(Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        model.setDpi(metrics.densityDpi);
        model.setDisplay_density(metrics.density);
        model.setDisplay_xdpi(metrics.xdpi);
        model.setDisplay_ydpi(metrics.ydpi);
        TelephonyInfo telephonyInfo = new TelephonyInfo(context);
        model.setImei(telephonyInfo.getImsiSIM1());
        model.setNetworkOperatorNameSIM1(telephonyInfo.getNetworkOperatorNameSIM1());
        model.setNetworkOperatorNameSIM2(telephonyInfo.getNetworkOperatorNameSIM2());
        if (getLastVersion() != 0) {
            model.setPrevVersion((long) getLastVersion());
        }
        return model;
    }

    /**
     * SHA-1 of the application's signing certificate, or "" when the system gives none.
     */
    public String getApkHashCode() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                return StringHelper.sha1(signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugHelper.e(TAG, e);
        }
        return "";
    }

    public String getClientToken() {
        return tokenRepository.getClientToken();
    }

    public void setClientToken(String clientToken) {
        tokenRepository.setClientToken(clientToken);
    }

    public long getClientTokenExpire() {
        return tokenRepository.getClientTokenExpire();
    }

    public void setClientTokenExpire(long expire) {
        tokenRepository.setClientTokenExpire(expire);
    }

    public int getLastVersion() {
        return preferences.getInt(LAST_VERSION, 0);
    }

    public void setLastVersion(int version) {
        preferences.edit().putInt(LAST_VERSION, version).apply();
    }

    public String getUUID() {
        return preferences.getString(UUID, null);
    }

    public void setUUID(String uuid) {
        preferences.edit().putString(UUID, uuid).apply();
    }

    public JsonObject getTAG() {
        String tags = preferences.getString(TAGS, null);
        return tags == null ? null : new JsonParser().parse(tags).getAsJsonObject();
    }

    /**
     * The tags that come with the installed application: the asset zenvadex_tag.json, or null
     * without it.
     */
    public JsonObject readTAGFile() throws IOException {
        try (InputStream in = context.getAssets().open("zenvadex_tag.json")) {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public void saveTAG(JsonObject tags) {
        preferences.edit().putString(TAGS, tags.toString()).apply();
    }

    /**
     * Forgets the client token and the installation, so the next access check makes new ones.
     */
    public void clearLogin() {
        tokenRepository.setClientToken(null);
        tokenRepository.setClientTokenExpire(0L);
        preferences.edit().remove(UUID).remove(LAST_VERSION).apply();
    }

    interface IClientApi {
        @FormUrlEncoded
        @POST("hermes/v1/clients/token")
        Call<JsonObject> getToken(@Header("Authorization") String authorization, @Field("grant_type") String grantType, @Field("apk_hash") String apkHash);

        @POST("hermes/v1/applications/{package_name}/installations")
        Call<JsonObject> newInstallation(@Path("package_name") String packageName, @Body InstallationRequestModel body);
    }
}
