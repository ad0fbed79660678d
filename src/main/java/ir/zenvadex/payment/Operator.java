package ir.zenvadex.payment;

/**
 * Mobile operators that price lookups tell apart: MTN (Irancell); any other is priced on MCI's
 * gateway.
 */
public enum Operator {
    MTN
}
