/*
 * Holds the owned purchases a billing query found, keyed by sku.
 */
package com.example.sdklibrary.utils.pay.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What a query found: the owned purchases by sku.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    /**
     * A later purchase with the same sku replaces the earlier one; only this package can add.
     */
    void addPurchase(Purchase p) {
        mPurchases.put(p.getSku(), p);
    }
}
