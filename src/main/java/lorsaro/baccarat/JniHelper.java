/*
 * Bridges native game code to the Android activity. Native code sends JSON strings carrying a
 * "cmd" key, which are parsed and dispatched to AppActivity, and errors go back through the native
 * requestCMessage. init must be called with the activity before any command arrives.
 */
package lorsaro.baccarat;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;

public class JniHelper {
    /**
     * Shared by all the static methods; runUIThread skips work when it is null or the activity is
     * finishing.
     */
    private static AppActivity appActivity;

    public JniHelper() {
    }

    public static void init(AppActivity context) {
        appActivity = context;
    }

    public static void runUIThread(Runnable runnable) {
        if(appActivity != null && !appActivity.isFinishing()) {
            appActivity.runOnUiThread(runnable);
        }
    }

    public static void requestCommandNative(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // JSON without a "cmd" key is ignored without any reply.
            if(object != null && object.has("cmd")) {
                int cmd = object.getInt("cmd");
                appActivity.processingNative(cmd, object);
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
            requestCMessage(Constants.ERROR, e.getMessage());
        }
    }

    public static boolean requestBoolCommandNative(String data) {
        try {
            JSONObject object = new JSONObject(data);
            if(object != null && object.has("cmd")) {
                int cmd = object.getInt("cmd");
                return appActivity.processingBooleanNative(cmd, object);
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
            requestCMessage(Constants.ERROR, e.getMessage());
        }
        // Returns false for a missing "cmd" and after any exception.
        return false;
    }

    public static native void requestCMessage(int key, String mes);
}
