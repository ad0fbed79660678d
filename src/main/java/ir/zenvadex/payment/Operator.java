package ir.zenvadex.payment;

/**
 * Mobile operators with carrier billing: MTN (Irancell) and MCI (Hamrah-e Aval).
 */
public enum Operator {
    MTN,
    MCI
}
