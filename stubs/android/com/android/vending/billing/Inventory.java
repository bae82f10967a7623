package com.android.vending.billing;

import java.util.Map;

/**
 * Stand-in for Google Play billing's Inventory: the owned purchases by product id.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchases;

    public Inventory(Map<String, Purchase> purchases) {
        mPurchases = purchases;
    }

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }
}
