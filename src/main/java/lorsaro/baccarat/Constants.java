/*
 * Holds the numeric command keys that identify requests and replies between the Java layer and
 * native game code, plus a log tag and two message codes. JniHelper hands the "cmd" value read
 * from incoming JSON to the activity, and keys such as KEY_PURCHASE_PRODUCT and ERROR are passed
 * back through requestCMessage, so both sides must agree on each number.
 */
package lorsaro.baccarat;

public class Constants {

    /**
     * Log tag used by Purchased when logging the result of consuming an item.
     */
    public static final String TAG = "BACCARAT";

    /**
     * Keys up to 9 are declared as short and the later ones as int; both widen to int when
     * compared with a parsed "cmd" value or passed to requestCMessage.
     */
    public static final short KEY_REQUEST_START_GAME = 2;
    public static final short KEY_DEVICE_INFO = 3;
    public static final short KEY_CHECK_EXIST_APP = 4;
    public static final short KEY_LOGIN_FB = 5;
    public static final short KEY_FRIEND_FB_TO_INVITE = 6;
    public static final short KEY_FB_INVITE_FRIEND = 7;
    public static final short KEY_ALERT = 8;
    public static final short KEY_IS_LOGINED_FB = 9;
    public static final int KEY_INSTALL_REFERRER = 10;
    public static final int KEY_PURCHASE_PRODUCT = 11;
    public static final int KEY_TRACKING = 12;
    public static final int KEY_FB_LOGOUT = 13;
    public static final int KEY_DEVICE_TOKEN = 14;
    public static final int KEY_INAPP_CONSUME = 15;
    public static final int KEY_SHARE_PHOTO = 16;
    public static final int KEY_SHARE_LINK = 17;
    public static final int KEY_PASTE_CLIPBOARD = 18;
    public static final int KEY_GAME_ID_CENTER = 19;
    public static final int KEY_NOTIFICATION_LOCAL = 20;
    public static final int KEY_SHARE_FB_PHOTO_CALLBACK = 21;
    public static final int KEY_COPY_CLIPBOARD = 22;
    public static final int KEY_DEVICE_TOTAL_RAM = 23;
    public static final int KEY_CHECK_WIFI = 24;
    public static final int KEY_REQUEST_LIST_INAPP_PRODUCT = 25;
    public static final int KEY_SEND_SIGNAL_LOGIN_SUCCESS = 26;
    public static final int KEY_SEND_PLAYFAB_ID = 27;
    public static final int KEY_REQUEST_URL_AVT = 28;
    public static final int KEY_SHARE_LINK_TO_LINE = 29;
    public static final int KEY_SERVER_MAINTENANCE = 30;
    public static final int KEY_GET_VERSION_RELEASE = 31;
    public static final int KEY_REQUEST_PERMISSION_READ_PHONE = 32;
    public static final int KEY_SEND_ANDROID_ID = 33;
    public static final int KEY_SEND_GAME_DESTROY = 33;
    public static final int KEY_TIME_RESET_ROOM_UPDATE = 34;
    public static final int KEY_SHOW_ADS_BANNER = 35;
    public static final int KEY_SHOW_ADS_VIDEO = 36;

    public static final short SHOW_TOAST_MESSAGE = 1;
    /**
     * ERROR is the key JniHelper sends, together with the exception message, when a JSON command
     * cannot be parsed or handled.
     */
    public static final short ERROR = 0;

}
