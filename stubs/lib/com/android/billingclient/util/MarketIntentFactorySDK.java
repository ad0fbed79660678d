package com.android.billingclient.util;

/**
 * Stand-in for the Charkhoneh carrier billing SDK's market intent factory (the SDK is not served):
 * the stand-in opens no market.
 */
public class MarketIntentFactorySDK {

    public MarketIntentFactorySDK(boolean sdk) {
    }
}
