package lorsaro.baccarat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start, playing the native game's part: launches AppActivity on Robolectric and sends it each
 * line of the file named by the system property "commands": {...} through requestCommandNative,
 * "bool {...}" through requestBoolCommandNative, "referrer VALUE" as the install referrer broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGame {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
            System.out.println("> " + line);
            if (line.startsWith("bool ")) {
                System.out.println("= " + JniHelper.requestBoolCommandNative(line.substring(5)));
            } else if (line.startsWith("referrer")) {
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                if (line.length() > 8)
                    intent.putExtra("referrer", line.substring(9));
                controller.get().sendBroadcast(intent);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("= " + Cocos2dxHelper.getStringForKey("lojysensj_124_swwio", ""));
            } else {
                JniHelper.requestCommandNative(line);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null)
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        controller.pause().stop().destroy();
    }
}
