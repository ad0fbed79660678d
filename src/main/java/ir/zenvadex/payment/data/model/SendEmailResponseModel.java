package ir.zenvadex.payment.data.model;

/**
 * Answer of the send-email call; nothing of its body is read.
 */
public final class SendEmailResponseModel {
}
