package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play billing's IabHelper: no store is reached and nothing is paid here. Its
 * store holds the purchases this helper made that are not consumed; a purchase flow answers at
 * once with the response set by setPurchaseResponse, a failure unless a test sets another.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static int sPurchaseResponse = BILLING_RESPONSE_RESULT_ERROR;

    private final Map<String, Purchase> mOwned = new HashMap<String, Purchase>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * Only tests call this: the response the next purchase flows answer with; 0 pays, -1005 is the
     * buyer cancelling.
     */
    public static void setPurchaseResponse(int response) {
        sPurchaseResponse = response;
    }

    public void enableDebugLogging(boolean enable, String tag) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful"));
    }

    /**
     * Answers at once here, while the real helper opens the store's screen and answers later
     * through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (sPurchaseResponse != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(sPurchaseResponse, "Purchase not made"), null);
            return;
        }
        Purchase purchase = new Purchase("order." + UUID.randomUUID(), sku, UUID.randomUUID().toString(),
                UUID.randomUUID().toString());
        mOwned.put(sku, purchase);
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase made"), purchase);
    }

    /**
     * No flow leaves the app here, so no activity result belongs to the helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        return new Inventory(new HashMap<String, Purchase>(mOwned));
    }

    /**
     * Calls back at once here, while the real helper consumes on a background thread.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (mOwned.remove(purchase.getSku()) != null)
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed"));
        else
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Not owned"));
    }

    public void dispose() {
        mOwned.clear();
    }
}
