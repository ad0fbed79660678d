/*
 * Lists ten named billing states; the constants carry only their names and declaration order.
 */
package ir.zenvadex.carrierBilling.module.billing;

public enum BillingContract$StateEnum {
        init_info,
        number,
        pay_otp,
        login_otp,
        get_info,
        pay_success,
        fail,
        charkhoone,
        charkhooneVerify,
        charkhooneConfirm
    }
