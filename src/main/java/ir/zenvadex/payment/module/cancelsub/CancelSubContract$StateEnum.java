/*
 * Enumerates two named states, init_info and cancel_sub.
 */
package ir.zenvadex.payment.module.cancelsub;

public enum CancelSubContract$StateEnum {
        init_info,
        cancel_sub,
    }
