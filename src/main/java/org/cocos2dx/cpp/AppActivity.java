/*
 * Connects the cocos2d-x activity to the game's native side and to in-app billing. onCreate
 * registers the activity with JniHelper and creates the Purchased object, which the later methods
 * share. processingNative and processingBooleanNative each take an int command with its JSON.
 * Purchases and consumes go to Purchased, and the internet check returns its answer directly. A
 * purchase outcome goes back through a callback that calls JniHelper.requestCMessage. Activity
 * results and destruction are handed to Purchased as well.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import lorsaro.baccarat.Constants;
import lorsaro.baccarat.IPurchaseResult;
import lorsaro.baccarat.JUtils;
import lorsaro.baccarat.JniHelper;
import lorsaro.baccarat.Purchased;

/**
 * The game's activity: binds JniHelper to itself and serves the commands native sends; commands
 * without Java code here are ignored.
 */
public class AppActivity extends Cocos2dxActivity {

    private Purchased mPurchased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JniHelper.init(this);
        // mPurchased is assigned only here, and processingNative, onActivityResult and onDestroy
        // all dereference it, so they depend on onCreate having run.
        mPurchased = new Purchased(this);
    }

    /**
     * A purchase answers native under its own key: status 1 with the purchase, 0 on failure.
     */
    public void processingNative(int cmd, JSONObject object) throws JSONException {
        switch (cmd) {
            case Constants.KEY_PURCHASE_PRODUCT:
                // A JSON without "sku" makes getString throw JSONException ("No value for sku"),
                // which leaves this method before any purchase starts.
                mPurchased.onPurchaseRequested(object.getString("sku"), new IPurchaseResult() {
                    @Override
                    public void onPurchaseError() {
                        JniHelper.requestCMessage(Constants.KEY_PURCHASE_PRODUCT, "{\"status\":0}");
                    }

                    @Override
                    public void onPurchaseFinished(String orderId, String sku, String purchaseToken, String signature) {
                        try {
                            // "iapToken" carries the purchase token and "purchasedToken" carries
                            // the signature. If building the reply throws, only the stack trace is
                            // printed and native gets no reply.
                            JSONObject result = new JSONObject().put("status", 1).put("orderId", orderId)
                                    .put("sku", sku).put("iapToken", purchaseToken).put("purchasedToken", signature);
                            JniHelper.requestCMessage(Constants.KEY_PURCHASE_PRODUCT, result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case Constants.KEY_INAPP_CONSUME:
                mPurchased.consumePurchase(object.getString("sku"));
                break;
        }
    }

    public boolean processingBooleanNative(int cmd, JSONObject object) {
        // Only KEY_CHECK_WIFI is answered; any other command gives false, and object is not read.
        if (cmd == Constants.KEY_CHECK_WIFI)
            return JUtils.isConnectedInternet(this);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchased gets the result first; the Cocos2dxActivity handling runs only when Purchased
        // returns false.
        if (!mPurchased.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Billing is released before the superclass tears the activity down.
        mPurchased.onDestroy();
        super.onDestroy();
    }
}
