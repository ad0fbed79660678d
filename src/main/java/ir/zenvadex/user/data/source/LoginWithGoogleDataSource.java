package ir.zenvadex.user.data.source;

import ir.zenvadex.base.baseprovider.model.ErrorModel;

/**
 * Result of trading a Google id token for a user token.
 */
public interface LoginWithGoogleDataSource {
    void onSuccess(String token);

    void onFailure(ErrorModel errorModel);
}
