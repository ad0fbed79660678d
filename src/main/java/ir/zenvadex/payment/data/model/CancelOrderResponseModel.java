package ir.zenvadex.payment.data.model;

/**
 * Answer of the cancel-order call; nothing of its body is read.
 */
public final class CancelOrderResponseModel {
}
