/*
 * Builds the user module's use cases by wiring a UserRepository into each one, together with the
 * client-access check, the use case handler or the Baas helpers where a use case needs them. The
 * repository gets its local and remote data sources from the given Context. Every Context-taking
 * method rejects a null Context before it builds anything. The composite resume use cases are put
 * together by calling the simpler provider methods, so each nested use case is a separate new
 * instance.
 */
package ir.zenvadex.user;

import android.content.Context;

import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.user.data.source.UserRepository;
import ir.zenvadex.user.data.source.local.UserLocalDataSource;
import ir.zenvadex.user.data.source.remote.UserRemoteDataSource;
import ir.zenvadex.user.domain.usecase.CheckLogin;
import ir.zenvadex.user.domain.usecase.Confirm;
import ir.zenvadex.user.domain.usecase.ConfirmResume;
import ir.zenvadex.user.domain.usecase.GetUserInfo;
import ir.zenvadex.user.domain.usecase.GetUserToken;
import ir.zenvadex.user.domain.usecase.LoginWithGoogle;
import ir.zenvadex.user.domain.usecase.Logout;
import ir.zenvadex.user.domain.usecase.Register;
import ir.zenvadex.user.domain.usecase.RegisterResume;
import ir.zenvadex.user.domain.usecase.UpdateUserInfo;
import ir.zenvadex.user.domain.usecase.UserCreateValidOtp;
import ir.zenvadex.user.domain.usecase.UserGetValidOtp;
import ir.zenvadex.user.domain.usecase.UserInValidOtp;
import ir.zenvadex.user.domain.usecase.UserRemoveValidOtp;
import ir.zenvadex.user.domain.usecase.baas.BaasLogin;
import ir.zenvadex.user.domain.usecase.baas.BaasLogout;

/**
 * Factory methods for the user module. Each call builds new use case objects, while the repository
 * and its data sources come from their getInstance methods. provideCheckClientAccess and
 * provideUseCaseHandler are inherited from ir.zenvadex.Injection.
 */
public class Injection extends ir.zenvadex.Injection {


    /**
     * Both data sources take the Context; the repository is assembled from whatever their
     * getInstance methods return, so every provider below shares this one path to the repository.
     */
    public static UserRepository provideUserRepository(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return UserRepository.getInstance(UserLocalDataSource.getInstance(context), UserRemoteDataSource.getInstance(context));
    }

    public static LoginWithGoogle provideLoginWithGoogle(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new LoginWithGoogle(provideUserRepository(context), provideCheckClientAccess(context));
    }

    /**
     * Only wraps the Google ID token for LoginWithGoogle; nothing here checks it for null or
     * emptiness.
     */
    public static LoginWithGoogle.RequestValues provideRequestLoginWithGoogle(String googleToken) {
        return new LoginWithGoogle.RequestValues(googleToken);
    }

    /**
     * Besides the repository and access check, this use case also receives a new BaasLogin, so a
     * user info lookup can involve that login step as well.
     */
    public static GetUserInfo provideGetUserInfo(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new GetUserInfo(provideUserRepository(context), provideCheckClientAccess(context), provideBaasLogin());
    }

    public static GetUserToken provideGetUserToken(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new GetUserToken(provideUserRepository(context));
    }

    public static Register provideRegister(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new Register(provideUserRepository(context), provideCheckClientAccess(context));
    }

    /**
     * Despite the provider name, this builds the Confirm use case that UserManager runs to check
     * an OTP code against a session token.
     */
    public static Confirm provideVerify(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new Confirm(provideUserRepository(context), provideCheckClientAccess(context));
    }

    public static UpdateUserInfo provideUpdateUserInfo(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new UpdateUserInfo(provideUserRepository(context), provideCheckClientAccess(context));
    }

    /**
     * Composes a fresh Register plus the create and remove OTP use cases, each with its own
     * provider call, so each piece re-runs the null check and repository lookup.
     */
    public static RegisterResume provideRegisterResume(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new RegisterResume(provideUserRepository(context), provideRegister(context),
                provideUserCreateValidOtp(context),
                provideUserRemoveValidOtp(context));
    }

    /**
     * Mirrors provideRegisterResume for the confirm step: a new Confirm plus the remove and
     * invalidate OTP use cases.
     */
    public static ConfirmResume provideVerifyResume(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new ConfirmResume(provideUserRepository(context), provideVerify(context),
                provideUserRemoveValidOtp(context),
                provideUserInValidOtp(context));
    }

    public static Logout provideLogout(Context context) {
        PreconditionsHelper.checkNotNull(context);
        // Logout is the only use case here given a UseCaseHandler, which lets it run further use
        // cases itself, and it also gets a BaasLogout.
        return new Logout(provideUserRepository(context), provideUseCaseHandler(), provideBaasLogout());
    }

    public static CheckLogin provideCheckLogin(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new CheckLogin(provideUserRepository(context));
    }

    public static UserGetValidOtp provideUserGetValidOtp(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new UserGetValidOtp(provideUserRepository(context));
    }

    public static UserCreateValidOtp provideUserCreateValidOtp(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new UserCreateValidOtp(provideUserRepository(context));
    }

    public static UserInValidOtp provideUserInValidOtp(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new UserInValidOtp(provideUserRepository(context));
    }

    public static UserRemoveValidOtp provideUserRemoveValidOtp(Context context) {
        PreconditionsHelper.checkNotNull(context);
        return new UserRemoveValidOtp(provideUserRepository(context));
    }

    /**
     * Takes no Context, so it can be called from providers that have already checked theirs.
     */
    public static BaasLogin provideBaasLogin() {
        return new BaasLogin();
    }

    public static BaasLogout provideBaasLogout() {
        return new BaasLogout();
    }

}
