/*
 * Static helpers for the activity: a connectivity check, plus a yes/no dialog and a toast that are
 * both posted to the UI thread, so callers may invoke them from any thread.
 */
package lorsaro.baccarat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.lorsaro.baccaratpremium.R;

public class JUtils {

    /**
     * Checks Wi-Fi first, then mobile data, then whatever network is active, returning true at the
     * first connected one; it returns false only when none of the three is connected.
     */
    public static boolean isConnectedInternet(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            if (info.isConnected())
                return true;
        }
        info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            if (info.isConnected())
                return true;
        }
        // This last lookup covers an active network of any type, not only the Wi-Fi and mobile
        // ones asked for above.
        info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Shows a non-cancelable dialog: the positive button runs ok, if one is given, and then closes
     * the dialog, while the negative button only closes it. Back presses and outside taps do not
     * dismiss it.
     */
    public static void showDialogYesAndNo(final Activity activity, final String pTitle, final String pMessage, final String pYes, final String pNo,
                                          final Runnable ok) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogInterface.OnClickListener onclicklistener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // ok runs on the UI thread, so long work inside it will stall the
                                // interface.
                                if (ok != null) {
                                    ok.run();
                                }
                                dialog.cancel();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.cancel();

                                break;
                        }
                    }
                };
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                        .setTitle(pTitle)
                        .setMessage(pMessage)
                        .setPositiveButton(pYes, onclicklistener)
                        .setNegativeButton(pNo, onclicklistener)
                        .setCancelable(false)
                        .setIcon(R.mipmap.ic_launcher);
                dialog.show();
            }
        });
    }

    /**
     * The text is shown briefly. The activity must still be usable when the posted runnable runs.
     */
    public static void showToastMessage(final Activity activity, final String message){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
