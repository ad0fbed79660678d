package ir.zenvadex.payment.data.model;

/**
 * Answer of the consume (and subscription cancel) call; nothing of its body is read.
 */
public final class ConsumeResponseModel {
}
