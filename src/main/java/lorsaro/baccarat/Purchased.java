/*
 * Wraps Google Play in-app billing through IabHelper for the game activity. The constructor starts
 * setup asynchronously, and mIapSupported records whether it succeeded; purchase and consume
 * requests are refused with a toast until then. A purchase request first checks the inventory for
 * an owned item of that SKU and reports it directly; otherwise it launches the buy flow, whose
 * result arrives through onActivityResult. The one pending listener is told the outcome and then
 * cleared by purchaseFinished or purchaseFailed. onDestroy disposes the helper, and the null
 * checks make later callbacks return early.
 */
package lorsaro.baccarat;

import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.IabException;
import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class Purchased {

    /**
     * Listener for the purchase in progress. A new request replaces it, and it is cleared after
     * one outcome is delivered, so later callbacks for the same flow are dropped.
     */
    private IPurchaseResult mPurchaseResult;

    private final boolean DEBUG_PURCHASE_ENABLE = false;
    private final boolean CHEAT_INSTALLED_CHECK = false;
    private final String IAP_TAG_NAME_PURCHASE = "Baccarat";
    private final String FREEDOM_INSTALLED_CAN_NOT_PURCHASE = "Cannot process to purchase!";

    private final String IAP_PUBLIC_KEY = "YOUR_PLAY_LICENSE_PUBLIC_KEY";
    private final String IAP_PURCHASE_COMPLETE_FAILED = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";
    private final String IAP_PURCHASE_FAILED = "Purchase failed";
    private final String IAP_PURCHASE_QUERY_PROBLEM = "There was a problem when contacting with Google Play service";
    private final String IAP_PURCHASE_NOT_SUPPORTED = "In app purchase is not supported or there was a problem when initializing";

    private AppActivity mActivity;
    private List<String> listMoreSku = new ArrayList<String>();
    private IabHelper mHelper = null;
    /**
     * Written by the setup callback; it stays false while setup is running, and also if setup
     * failed or threw.
     */
    private boolean mIapSupported = false;
    /**
     * Request code passed to launchPurchaseFlow; the helper matches it when onActivityResult
     * forwards the activity result.
     */
    private final int RC_REQUEST = 10001;

    public Purchased(AppActivity activity) {
        mActivity = activity;
        setUpIAP();
    }

    /**
     * Exceptions from creating or starting the helper are swallowed, which leaves mIapSupported
     * false so later requests show the not-supported toast.
     */
    protected void setUpIAP() {
        try {
            mHelper = new IabHelper(mActivity, IAP_PUBLIC_KEY);
            mHelper.enableDebugLogging(DEBUG_PURCHASE_ENABLE, IAP_TAG_NAME_PURCHASE);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (mHelper == null)
                        return;
                    mIapSupported = result.isSuccess();
                }
            });
        } catch (Exception e) {
        }
    }

    public void onPurchaseRequested(final String sku, final IPurchaseResult listener) {
        if (!mIapSupported) {
            JUtils.showToastMessage(mActivity, IAP_PURCHASE_NOT_SUPPORTED);
            return;
        }

        if (mHelper == null) {
            JUtils.showToastMessage(mActivity, IAP_PURCHASE_NOT_SUPPORTED);
            return;
        }

        mPurchaseResult = listener;

        try {
            // Blocking query of owned items without product details. An owned item of this SKU is
            // reported as finished without buying again, and it stays owned until consumePurchase
            // consumes it.
            Purchase ownedPurchase = mHelper.queryInventory(false, null).getPurchase(sku);
            if (ownedPurchase != null) {
                purchaseFinished(ownedPurchase.getOrderId(), ownedPurchase.getSku(), ownedPurchase.getToken(), ownedPurchase.getSignature());
            } else {
                mHelper.launchPurchaseFlow(mActivity, sku, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                        if (mHelper == null)
                            return;
                        // A cancel is sent straight to native code as status 2 under
                        // KEY_PURCHASE_PRODUCT without touching the listener, so the listener
                        // stays set. Any other failure calls onPurchaseError.
                        if (result.isFailure()) {
                            Log.d("iap", "purchase finished result: " + result.getMessage());
                            // -1005: the user cancelled the purchase
                            if (result.getResponse() != -1005)
                                purchaseFailed();
                            else
                                JniHelper.requestCMessage(Constants.KEY_PURCHASE_PRODUCT,"{\"status\":2}");
                            return;
                        }
                        purchaseFinished(purchase.getOrderId(), purchase.getSku(), purchase.getToken(), purchase.getSignature());
                    }
                }, "");
            }
        } catch (IabException e) {
            e.printStackTrace();
            // A failed inventory query also ends in onPurchaseError.
            purchaseFailed();
        }
    }

    /**
     * Consumes the purchase on the UI thread and reports it to the listener only if consuming
     * succeeded; on failure the player is told to retry without paying again.
     */
    protected void onPurchaseSuccess(final Purchase pPurchase) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mHelper.consumeAsync(pPurchase, new IabHelper.OnConsumeFinishedListener() {
                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                        if (mHelper == null)
                            return;
                        if (result.isSuccess()) {
                            purchaseFinished(purchase.getOrderId(), purchase.getSku(), purchase.getToken(), purchase.getSignature());
                        } else {
                            JUtils.showToastMessage(mActivity, IAP_PURCHASE_COMPLETE_FAILED);
                        }
                    }
                });
            }
        });
    }

    /**
     * Consumes an owned item of the given SKU if the inventory has one, and does nothing if it is
     * not owned. No listener is involved; the result is only logged, and exceptions are only
     * printed.
     */
    public void consumePurchase(String sku) {
        if (!mIapSupported) {
            JUtils.showToastMessage(mActivity, IAP_PURCHASE_NOT_SUPPORTED);
            return;
        }

        if (mHelper == null) {
            JUtils.showToastMessage(mActivity, IAP_PURCHASE_NOT_SUPPORTED);
            return;
        }
        try {
            Purchase ownedPurchase = mHelper.queryInventory(false, null).getPurchase(sku);
            if (ownedPurchase != null) {
                resumeProduct(ownedPurchase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeProduct(final Purchase pPurchase) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mHelper.consumeAsync(pPurchase, new IabHelper.OnConsumeFinishedListener() {
                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                        if (mHelper == null)
                            return;
                        if (result.isSuccess()) {
                            Log.d(Constants.TAG,"resume success");
                        } else {
                            Log.d(Constants.TAG,"resume fail");
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true when the result belonged to the billing flow, in which case the caller should
     * not handle it further.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Errors from dispose are ignored; setting mHelper to null is what makes pending callbacks
     * return early.
     */
    public void onDestroy() {
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (Exception e) {
            }
            mHelper = null;
        }
    }

    /**
     * Delivers at most once per listener: the field is cleared after the call, so a second result
     * for the same request is ignored.
     */
    protected void purchaseFinished(final String pOrderId, final String pSku, final String pPurchaseToken,
                                    final String pSignature) {
        if (mPurchaseResult != null) {
            mPurchaseResult.onPurchaseFinished(pOrderId, pSku, pPurchaseToken, pSignature);
            mPurchaseResult = null;
        }
    }

    protected void purchaseFailed() {
        if (mPurchaseResult != null) {
            mPurchaseResult.onPurchaseError();
            mPurchaseResult = null;
        }
    }
}
