package lorsaro.baccarat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native game's side of JniHelper: requestCMessage has no native library here, so
 * this Robolectric shadow prints what native receives and keeps it, as "KEY MES", for tests.
 */
@Implements(JniHelper.class)
public class ShadowJniHelper {
    public static final List<String> messages = new ArrayList<String>();

    @Implementation
    protected static void requestCMessage(int key, String mes) {
        System.out.println("native got " + key + " " + mes);
        messages.add(key + " " + mes);
    }
}
