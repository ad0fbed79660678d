package ir.zenvadex.carrierBilling;

import android.content.Context;

import ir.zenvadex.carrierBilling.domain.usecase.CreateValidOtp;
import ir.zenvadex.carrierBilling.domain.usecase.GetValidOtp;
import ir.zenvadex.carrierBilling.domain.usecase.PurchaseConfirmCharkhoone;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.payment.domain.usecase.ConfirmOrder;
import ir.zenvadex.payment.domain.usecase.CreateOrder;

/**
 * Factory methods of the carrier billing screen; the payment, user and core ones are inherited
 * from ir.zenvadex.payment.Injection. Every call builds new use cases.
 */
public class Injection extends ir.zenvadex.payment.Injection {

    public static CreateOrder provideCreateOrder(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new CreateOrder(providePaymentsRepository(c), provideGetUserToken(c), provideCheckClientAccess(c),
                provideCreateValidOtp(c), provideCancelOrder(c));
    }

    /**
     * Confirms the code of an order paid through Irancell.
     */
    public static ConfirmOrder provideConfirmOrderCharkhoone(Context c) {
        return provideConfirmOrder(c);
    }

    public static PurchaseConfirmCharkhoone providePurchaseConfirmCharkhoone(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new PurchaseConfirmCharkhoone(providePaymentsRepository(c), provideCheckClientAccess(c));
    }

    public static GetValidOtp provideHasValidOtpModel(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new GetValidOtp(providePaymentsRepository(c));
    }

    public static CreateValidOtp provideCreateValidOtp(Context c) {
        PreconditionsHelper.checkNotNull(c);
        return new CreateValidOtp(providePaymentsRepository(c));
    }
}
