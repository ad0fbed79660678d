/*
 * Lists eleven named actions of the billing module; the constants carry no data, so only their
 * names and declaration order tell them apart.
 */
package ir.zenvadex.carrierBilling.module.billing;

public enum BillingContract$ActionEnum {
        changeNumber,
        checkValidateOtp,
        confirmOrder,
        createOrder,
        getSkuInfo,
        successLunchPurchaseIrancell,
        cancelLunchPurchaseIrancell,
        registerSuccess,
        checkHasSkuSuccessConfirm,
        checkHasSkuSuccessCreate,
        verifyUserSuccess
    }
