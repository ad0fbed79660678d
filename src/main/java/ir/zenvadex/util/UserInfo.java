package ir.zenvadex.util;

import ir.zenvadex.user.data.model.UserInfoResponseModel;

/**
 * The signed-in user as a purchase hands them to the application.
 */
public class UserInfo extends ir.zenvadex.user.domain.model.UserInfo {

    UserInfo(UserInfoResponseModel model) {
        super(model);
    }
}
