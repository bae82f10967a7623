package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the cocos2d-x engine's helper: keeps the values the game stores by key in the
 * SharedPreferences of the engine's activity, so the native side can read them back.
 */
public class Cocos2dxHelper {
    private static SharedPreferences sPreferences;

    public static void init(Activity activity) {
        sPreferences = activity.getSharedPreferences("Cocos2dxHelper", Context.MODE_PRIVATE);
    }

    public static void setStringForKey(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return sPreferences.getString(key, defaultValue);
    }
}
