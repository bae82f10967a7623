/*
 * Receives the install referrer broadcast and saves its "referrer" extra into the Cocos2d-x
 * key-value store under a fixed key.
 */
package lorsaro.baccarat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public InstallReferrerReceiver() {
    }
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");

        Log.d("REFER", "REFER" + referrer);

        if (referrer != null) {
            try {
                // Empty strings are skipped so nothing blank is stored, and any error from the
                // store is only logged.
                if (referrer.length() > 0)
                    Cocos2dxHelper.setStringForKey("lojysensj_124_swwio", referrer);
            } catch (Exception e) {
                Log.d("REFER", "REFER ERROR: " + e.getMessage());
            }
        }
    }
}
