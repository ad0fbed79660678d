package com.android.billingclient.util;

/**
 * Stand-in for the Charkhoneh carrier billing SDK's purchase (the SDK is not served): its item
 * type, the purchase as the store sent it (JSON) and the store's signature. The stand-in's purchase
 * flow never makes one.
 */
public class Purchase {

    private final String itemType;
    private final String originalJson;
    private final String signature;

    public Purchase(String itemType, String originalJson, String signature) {
        this.itemType = itemType;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
