package ir.zenvadex.user.data.source.remote;

import android.content.Context;

import com.google.gson.JsonObject;

import ir.zenvadex.Config;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.base.baseprovider.remote.WebServiceProvider;
import ir.zenvadex.user.data.model.UserInfoResponseModel;
import ir.zenvadex.user.data.source.LoginWithGoogleDataSource;
import ir.zenvadex.user.data.source.UserDataSource;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The sign-in API, under hermes/v1/applications/{package_name}/users. The user token travels in
 * X-Zenvadex-User-Token, as in the payment API.
 */
public class UserRemoteDataSource implements UserDataSource.Remote {

    private static UserRemoteDataSource instance;
    private final IUserApi api;

    private UserRemoteDataSource(Context context) {
        api = WebServiceProvider.createService(IUserApi.class, context);
    }

    public static UserRemoteDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new UserRemoteDataSource(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void register(String phoneNumber, String hash, final UserDataSource.RegisterCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("phone_number", phoneNumber);
        body.addProperty("app_signature", hash);
        api.register(packageName(), body).enqueue(new WebServiceProvider.CallbackBuilder<JsonObject>()
                .setCallback(new WebServiceProvider.Callback<JsonObject>() {
                    @Override
                    public void onFailure(ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(JsonObject body) {
                        callback.callBack(body.get("transaction_id").getAsString());
                    }
                }).create());
    }

    @Override
    public void confirm(String transactionId, String code, String phoneNumber, final UserDataSource.VerifyCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("transaction_id", transactionId);
        body.addProperty("otp_code", code);
        body.addProperty("phone_number", phoneNumber);
        api.confirm(packageName(), body).enqueue(new WebServiceProvider.CallbackBuilder<JsonObject>()
                .setCallback(new WebServiceProvider.Callback<JsonObject>() {
                    @Override
                    public void onFailure(ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(JsonObject body) {
                        callback.callBack(body.get("token").getAsString());
                    }
                }).create());
    }

    @Override
    public SyncResult<UserInfoResponseModel> getUserInfo(String userToken) {
        return new WebServiceProvider.SyncBuilder<>(api.getUserInfo(packageName(), userToken)).execute();
    }

    @Override
    public void getUserInfo(String userToken, final UserDataSource.GetUserInfoCallback callback) {
        api.getUserInfo(packageName(), userToken).enqueue(new WebServiceProvider.CallbackBuilder<UserInfoResponseModel>()
                .setCallback(new WebServiceProvider.Callback<UserInfoResponseModel>() {
                    @Override
                    public void onFailure(ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(UserInfoResponseModel body) {
                        callback.callBack(body);
                    }
                }).create());
    }

    @Override
    public void updateUser(String email, String userToken, final UserDataSource.UpdateUserCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        api.updateUser(packageName(), userToken, body).enqueue(new WebServiceProvider.CallbackBuilder<UserInfoResponseModel>()
                .setCallback(new WebServiceProvider.Callback<UserInfoResponseModel>() {
                    @Override
                    public void onFailure(ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(UserInfoResponseModel body) {
                        callback.callBack();
                    }
                }).create());
    }

    @Override
    public void loginWithGoogle(String googleToken, final LoginWithGoogleDataSource callback) {
        JsonObject body = new JsonObject();
        body.addProperty("id_token", googleToken);
        api.loginWithGoogle(packageName(), body).enqueue(new WebServiceProvider.CallbackBuilder<JsonObject>()
                .setCallback(new WebServiceProvider.Callback<JsonObject>() {
                    @Override
                    public void onFailure(ErrorModel error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onResponse(JsonObject body) {
                        callback.onSuccess(body.get("token").getAsString());
                    }
                }).create());
    }

    private static String packageName() {
        return Config.getInstance().getApplicationPackageName();
    }

    public interface IUserApi {
        @POST("hermes/v1/applications/{package_name}/users/register")
        Call<JsonObject> register(@Path("package_name") String packageName, @Body JsonObject body);

        @POST("hermes/v1/applications/{package_name}/users/confirm")
        Call<JsonObject> confirm(@Path("package_name") String packageName, @Body JsonObject body);

        @GET("hermes/v1/applications/{package_name}/users/me")
        Call<UserInfoResponseModel> getUserInfo(@Path("package_name") String packageName, @Header("X-Zenvadex-User-Token") String userToken);

        @PUT("hermes/v1/applications/{package_name}/users/me")
        Call<UserInfoResponseModel> updateUser(@Path("package_name") String packageName, @Header("X-Zenvadex-User-Token") String userToken, @Body JsonObject body);

        @POST("hermes/v1/applications/{package_name}/users/google")
        Call<JsonObject> loginWithGoogle(@Path("package_name") String packageName, @Body JsonObject body);
    }
}
