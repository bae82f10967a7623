package com.android.vending.billing;

/**
 * Stand-in for Google Play billing's Purchase: one product bought, with its order id, token and
 * signature.
 */
public class Purchase {
    private final String mOrderId;
    private final String mSku;
    private final String mToken;
    private final String mSignature;

    public Purchase(String orderId, String sku, String token, String signature) {
        mOrderId = orderId;
        mSku = sku;
        mToken = token;
        mSignature = signature;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getSignature() {
        return mSignature;
    }
}
