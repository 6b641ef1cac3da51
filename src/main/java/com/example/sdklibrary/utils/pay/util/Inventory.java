package com.example.sdklibrary.utils.pay.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * What a query found: the owned purchases and the product details, both by sku.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<>();
    private final Map<String, String> mSkuDetails = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    /** The product details JSON of a sku, or null when they were not asked for. */
    public String getSkuDetails(String sku) {
        return mSkuDetails.get(sku);
    }

    Collection<String> ownedSkus() {
        return mPurchases.keySet();
    }

    void addPurchase(Purchase p) {
        mPurchases.put(p.getSku(), p);
    }

    void addSkuDetails(String sku, String json) {
        mSkuDetails.put(sku, json);
    }
}
