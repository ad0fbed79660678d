package ir.zenvadex.data.source;

import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.data.model.InstallationRequestModel;

/**
 * The client's remote calls and the callbacks they report through.
 */
public interface ClientDataSource {

    /**
     * Asks for a client token. auth is "Basic " + base64(clientId:clientSecret), apkHash the hash
     * of the application's signing certificate.
     */
    void getToken(String auth, String apkHash, GetTokenCallback callback);

    /**
     * Registers this installation; the server answers with its UUID.
     */
    void newInstallation(InstallationRequestModel requestModel, NewInstallationCallback callback);

    interface GetTokenCallback {
        /**
         * expiredIn is the token's lifetime in seconds.
         */
        void callback(String accessToken, String expiredIn, String text, String scope);

        void onFailure(ErrorModel errorModel);
    }

    interface NewInstallationCallback {
        void callBack(String uuid);

        void onFailure(ErrorModel errorModel);
    }
}
