package ir.zenvadex.payment.data.model;

/**
 * The "metadata" object of a created order, handed on to the IPG order callback; none of its keys
 * is read here.
 */
public final class CreateOrderMetadataResponseModel {
}
