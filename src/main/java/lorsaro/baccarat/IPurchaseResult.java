/*
 * Callback Purchased uses to report one purchase's success or failure.
 */
package lorsaro.baccarat;

public interface IPurchaseResult {

    public void onPurchaseError();

    public void onPurchaseFinished(String orderId, String sku, String purchaseToken, String signature);
}
