/*
 * Builds the payment layer's repositories and use cases. Repositories are assembled from their
 * data sources through getInstance calls, and each use case gets a repository plus the user-token
 * and access-check use cases inherited from the user Injection. Some use cases nest others:
 * ConfirmOrder receives RemoveValidOtp and InValidOtp, CancelOrder receives only RemoveValidOtp,
 * and both price lookups wrap GetSKUDetails with a use case handler. Some providers skip their own
 * context null check. They still reach providePaymentsRepository, either directly or through
 * provideGetSKUDetails, where the check runs before any use case is built.
 */
package ir.zenvadex.payment;

import android.content.Context;

import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.payment.data.source.CharkhooneRepository;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.payment.data.source.local.CharkhooneLocalDataSource;
import ir.zenvadex.payment.data.source.local.PaymentLocalDataSource;
import ir.zenvadex.payment.data.source.remote.PaymentRemoteDataSource;
import ir.zenvadex.payment.domain.usecase.CancelOrder;
import ir.zenvadex.payment.domain.usecase.CancelSubscribe;
import ir.zenvadex.payment.domain.usecase.CheckHasPurchase;
import ir.zenvadex.payment.domain.usecase.ConfirmOrder;
import ir.zenvadex.payment.domain.usecase.ConsumePurchase;
import ir.zenvadex.payment.domain.usecase.CreatePendingConsume;
import ir.zenvadex.payment.domain.usecase.FactorEmail;
import ir.zenvadex.payment.domain.usecase.GetPriceByOperator;
import ir.zenvadex.payment.domain.usecase.GetPriceByPhoneNumber;
import ir.zenvadex.payment.domain.usecase.GetPurchases;
import ir.zenvadex.payment.domain.usecase.GetPurchasesByPurchaseToken;
import ir.zenvadex.payment.domain.usecase.GetPurchasesBySKU;
import ir.zenvadex.payment.domain.usecase.GetSKUDetails;
import ir.zenvadex.payment.domain.usecase.HasPendingConsume;
import ir.zenvadex.payment.domain.usecase.InValidOtp;
import ir.zenvadex.payment.domain.usecase.RemovePendingConsume;
import ir.zenvadex.payment.domain.usecase.RemoveValidOtp;

/**
 * Extends ir.zenvadex.user.Injection, which supplies the unqualified provideGetUserToken,
 * provideCheckClientAccess and provideUseCaseHandler used here. Every use case provider builds a
 * new instance on each call.
 */
public class Injection extends ir.zenvadex.user.Injection {

    /*
    Repository
     */

    public static CharkhooneRepository provideCharkhooneRepository(Context c) {
        PreconditionsHelper.checkNotNull(c);
        // CharkhooneRepository is built from a local data source only; it has no remote source.
        return CharkhooneRepository.getInstance(CharkhooneLocalDataSource.getInstance(c));
    }

    public static PaymentRepository providePaymentsRepository(Context c) {
        PreconditionsHelper.checkNotNull(c);
        // The remote and local sources are both obtained from the same context and passed to one
        // repository.
        return PaymentRepository.getInstance(PaymentRemoteDataSource.getInstance(c), PaymentLocalDataSource.getInstance(c));
    }

    /*
    UseCase
     */

    public static GetSKUDetails provideGetSKUDetails(Context c) {
        PreconditionsHelper.checkNotNull(c);
        // GetSKUDetails needs the access check but not a user token. Both price lookups below
        // depend on it.
        return new GetSKUDetails(providePaymentsRepository(c), provideCheckClientAccess(c));
    }

    public static GetPriceByPhoneNumber provideGetPriceByPhoneNumber(Context c) {
        // There is no null check here. provideGetSKUDetails checks the context, and its argument
        // is evaluated before the constructor runs.
        return new GetPriceByPhoneNumber(provideUseCaseHandler(),
                provideGetSKUDetails(c));
    }

    public static ConfirmOrder provideConfirmOrder(Context c) {
        PreconditionsHelper.checkNotNull(c);
        // The two OTP use cases are built by their own providers, and each provider asks
        // providePaymentsRepository for its repository again.
        return new ConfirmOrder(providePaymentsRepository(c),
                provideGetUserToken(c), provideCheckClientAccess(c), provideRemoveValidOtp(c), providerInValidOtp(c));
    }

    public static RemoveValidOtp provideRemoveValidOtp(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new RemoveValidOtp(providePaymentsRepository(c));
    }

    public static CancelOrder provideCancelOrder(Context c) {
        PreconditionsHelper.checkNotNull(c);
        // Unlike ConfirmOrder, CancelOrder gets RemoveValidOtp but not InValidOtp.
        return new CancelOrder(providePaymentsRepository(c),
                provideGetUserToken(c), provideCheckClientAccess(c), provideRemoveValidOtp(c));
    }

    public static InValidOtp providerInValidOtp(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new InValidOtp(providePaymentsRepository(c));
    }

    public static CheckHasPurchase provideCheckHasPurchase(Context c) {
        PreconditionsHelper.checkNotNull(c);
        // Like GetSKUDetails, CheckHasPurchase gets the access check but no user token.
        return new CheckHasPurchase(
                providePaymentsRepository(c),
                provideCheckClientAccess(c));
    }

    public static GetPurchasesBySKU provideGetPurchasesBySKU(Context c) {
        PreconditionsHelper.checkNotNull(c);
        // This and the following purchase-related providers share the pattern repository, user
        // token, access check, in that constructor order.
        return new GetPurchasesBySKU(
                providePaymentsRepository(c),
                provideGetUserToken(c),
                provideCheckClientAccess(c));
    }

    public static CancelSubscribe provideCancelSubscribe(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new CancelSubscribe(
                providePaymentsRepository(c),
                provideGetUserToken(c),
                provideCheckClientAccess(c));
    }

    public static GetPurchases provideGetPurchases(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new GetPurchases(
                providePaymentsRepository(c),
                provideGetUserToken(c),
                provideCheckClientAccess(c));
    }

    public static GetPriceByOperator provideGetPriceByOperator(Context c) {
        // This mirrors provideGetPriceByPhoneNumber: a use case handler plus GetSKUDetails, with
        // the null check left to provideGetSKUDetails.
        return new GetPriceByOperator(provideUseCaseHandler(),
                provideGetSKUDetails(c));
    }

    public static RemovePendingConsume provideRemovePendingConsume(Context c) {
        // Pending-consume use cases get only the repository; the context check happens inside
        // providePaymentsRepository.
        return new RemovePendingConsume(providePaymentsRepository(c));
    }

    public static FactorEmail provideFactorEmail(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new FactorEmail(providePaymentsRepository(c),
                provideGetUserToken(c),
                provideCheckClientAccess(c));
    }

    public static ConsumePurchase provideConsumePurchase(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new ConsumePurchase(providePaymentsRepository(c),
                provideGetUserToken(c),
                provideCheckClientAccess(c));
    }

    public static GetPurchasesByPurchaseToken provideGetPurchasesByPurchaseToken(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new GetPurchasesByPurchaseToken(providePaymentsRepository(c),
                provideGetUserToken(c),
                provideCheckClientAccess(c));
    }

    public static HasPendingConsume provideHasPendingConsume(Context c) {
        // Built from the repository alone, like RemovePendingConsume and CreatePendingConsume.
        return new HasPendingConsume(providePaymentsRepository(c));
    }

    public static CreatePendingConsume provideCreatePendingConsume(Context c) {
        return new CreatePendingConsume(providePaymentsRepository(c));
    }
}
