/*
 * Robolectric tests for the helpers the game calls: install-referrer storage, the yes/no dialog,
 * toasts and JniHelper.runUIThread. A fresh AppActivity is built before each test. Posted work
 * runs only when a test idles the main looper, so each step that posts is followed by idle before
 * anything is checked.
 */
package lorsaro.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private AppActivity activity;
    /**
     * Counts how often count has run; the tests compare it to the number of runnables expected to
     * execute.
     */
    private final AtomicInteger runs = new AtomicInteger();
    private final Runnable count = new Runnable() {
        public void run() {
            runs.incrementAndGet();
        }
    };

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void referrer(String value) {
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", value));
        // Delivers the broadcast to its receiver before the caller reads what was stored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerIsStoredAndAnEmptyOneKeepsIt() {
        referrer("utm_source=ad");
        // An empty referrer comes second, so the assertion shows it did not overwrite the stored
        // value.
        referrer("");
        // The default is null, so a missing key fails the assertion instead of matching.
        assertEquals("utm_source=ad", Cocos2dxHelper.getStringForKey("lojysensj_124_swwio", null));
    }

    private AlertDialog dialog(Runnable ok) {
        JUtils.showDialogYesAndNo(activity, "Leave", "Leave the table?", "Yes", "No", ok);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the dialog just shown so the caller can press its buttons.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void dialogRunsOkOnlyOnYesAndCannotBeCancelled() {
        AlertDialog no = dialog(count);
        // The dialog must not be cancellable, so closing it has to go through one of its two
        // buttons.
        assertFalse(shadowOf(no).isCancelable());
        no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog yes = dialog(count);
        yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog was answered No and the second Yes, so exactly one run of ok is
        // expected.
        assertEquals(1, runs.get());
        assertFalse(no.isShowing() || yes.isShowing());
    }

    @Test
    public void toastIsShownFromAnotherThread() throws Exception {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                JUtils.showToastMessage(activity, "Welcome");
            }
        });
        thread.start();
        // join guarantees showToastMessage has returned before the looper idles. The toast is
        // expected only after idling, that is, once it is shown on the main thread.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Welcome", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void runUIThreadRunsUntilTheActivityIsFinishing() {
        JniHelper.runUIThread(count);
        activity.finish();
        JniHelper.runUIThread(count);
        // Both calls are made before the looper idles. An expected count of 1 therefore means the
        // call made after finish must not run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs.get());
    }
}
