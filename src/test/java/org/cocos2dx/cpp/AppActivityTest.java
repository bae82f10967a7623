/*
 * Robolectric tests of the activity's command handling. Every test starts with an empty
 * ShadowJniHelper.messages and an activity launched from the package's launcher intent. The
 * purchase response that IabHelper keeps in a static field is set back to an error after each
 * test, so a paid setting cannot leak into later tests. buy is the shared purchase step: it sends
 * command 11 with a product id and parses the single "KEY JSON" reply that is expected.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.vending.billing.IabHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import lorsaro.baccarat.JniHelper;
import lorsaro.baccarat.Purchased;
import lorsaro.baccarat.ShadowJniHelper;

/**
 * Drives the activity the way the native game does, through JniHelper; ShadowJniHelper keeps what
 * native receives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private Intent launcher;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        // messages is static and would otherwise keep the previous test's replies.
        ShadowJniHelper.messages.clear();
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the package's launcher entry, so the first test also checks that the launcher
        // opens AppActivity.
        launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(AppActivity.class, launcher).setup();
        activity = controller.get();
    }

    @After
    public void unpaid() {
        // Resets the static response to error so each test starts unpaid unless it sets a paid
        // response itself.
        IabHelper.setPurchaseResponse(IabHelper.BILLING_RESPONSE_RESULT_ERROR);
    }

    private JSONObject buy(String sku) throws Exception {
        ShadowJniHelper.messages.clear();
        JniHelper.requestCommandNative("{\"cmd\":11,\"sku\":\"" + sku + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowJniHelper.messages.size());
        // The reply key is two digits plus a space. For example, "11 {\"status\":0}" after
        // substring(3) parses to {"status":0}.
        assertTrue(ShadowJniHelper.messages.get(0).startsWith("11 "));
        return new JSONObject(ShadowJniHelper.messages.get(0).substring(3));
    }

    @Test
    public void launcherStartsTheActivityBoundToJniHelperWithBillingSetUp() throws Exception {
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        // The response is still the error default, so status 0 is expected. No toast shows billing
        // did not report a setup problem, unlike the destroyed-activity case at the end.
        assertEquals(0, buy("gold").getInt("status"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeIgnoresJsonWithoutCmdAndSendsErrorsToNative() {
        JniHelper.requestCommandNative("{\"sku\":\"gold\"}");
        // A JSON without cmd produces no reply at all, not even an error.
        assertEquals(Collections.emptyList(), ShadowJniHelper.messages);
        // Malformed JSON and a purchase without sku each produce one reply under key 0. The second
        // reply carries the JSONException text from getString in processingNative.
        JniHelper.requestCommandNative("{cmd");
        JniHelper.requestCommandNative("{\"cmd\":11}");
        assertEquals(2, ShadowJniHelper.messages.size());
        assertTrue(ShadowJniHelper.messages.get(0).startsWith("0 "));
        assertEquals("0 No value for sku", ShadowJniHelper.messages.get(1));
    }

    @Test
    public void internetCheckTriesWifiAndIsFalseWithoutNetworkOrCmd() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        // With no networks and no active network, the check must be false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(JniHelper.requestBoolCommandNative("{\"cmd\":24}"));
        // Only a connected Wi-Fi entry is added, and the active network stays null. The true
        // result shows the check looks at Wi-Fi specifically.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(JniHelper.requestBoolCommandNative("{\"cmd\":24}"));
        // Without cmd the boolean bridge answers false.
        assertFalse(JniHelper.requestBoolCommandNative("{\"check\":24}"));
    }

    @Test
    public void paidPurchaseIsReportedAndReportedAgainWhileOwned() throws Exception {
        IabHelper.setPurchaseResponse(IabHelper.BILLING_RESPONSE_RESULT_OK);
        JSONObject paid = buy("gold");
        assertEquals(1, paid.getInt("status"));
        assertEquals("gold", paid.getString("sku"));
        assertFalse(paid.getString("iapToken").isEmpty());
        assertFalse(paid.getString("purchasedToken").isEmpty());
        // The second request for the same owned product is expected to report the same orderId,
        // not a newly made purchase.
        assertEquals(paid.getString("orderId"), buy("gold").getString("orderId"));
    }

    @Test
    public void cancelIsReportedAsStatus2() throws Exception {
        // -1005 is the cancel response set up for IabHelper. The whole reply must be exactly
        // {"status":2}, with no purchase fields.
        IabHelper.setPurchaseResponse(-1005);
        assertEquals("{\"status\":2}", buy("gold").toString());
    }

    @Test
    public void consumedProductIsBoughtInANewFlow() throws Exception {
        IabHelper.setPurchaseResponse(IabHelper.BILLING_RESPONSE_RESULT_OK);
        String orderId = buy("gold").getString("orderId");
        // Command 15 consumes the product. The first BACCARAT log line confirms it, and the next
        // buy must then produce a different orderId.
        JniHelper.requestCommandNative("{\"cmd\":15,\"sku\":\"gold\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("resume success", ShadowLog.getLogsForTag("BACCARAT").get(0).msg);
        assertNotEquals(orderId, buy("gold").getString("orderId"));
    }

    @Test
    public void consumingAProductNotOwnedDoesNothing() {
        JniHelper.requestCommandNative("{\"cmd\":15,\"sku\":\"gold\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Consuming an unowned product must neither log under BACCARAT nor send anything to
        // native.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("BACCARAT"));
        assertEquals(Collections.emptyList(), ShadowJniHelper.messages);
    }

    @Test
    public void activityResultGoesToPurchasedFirst() throws Exception {
        final int[] handed = {0};
        // mPurchased is private and only set in onCreate, so reflection swaps in a subclass that
        // records the request code and claims the result.
        Field field = AppActivity.class.getDeclaredField("mPurchased");
        field.setAccessible(true);
        field.set(activity, new Purchased(activity) {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                handed[0] = requestCode;
                return true;
            }
        });
        // onActivityResult is protected, so the test can call it directly because it is in the
        // same package as AppActivity.
        activity.onActivityResult(10001, Activity.RESULT_OK, null);
        assertEquals(10001, handed[0]);
    }

    @Test
    public void purchaseAfterCloseIsNotSupported() {
        // The activity is destroyed before the command, so no reply must reach native and the "not
        // supported" toast is shown instead.
        controller.pause().stop().destroy();
        JniHelper.requestCommandNative("{\"cmd\":11,\"sku\":\"gold\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), ShadowJniHelper.messages);
        assertEquals("In app purchase is not supported or there was a problem when initializing",
                ShadowToast.getTextOfLatestToast());
    }
}
