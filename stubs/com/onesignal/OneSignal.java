package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push service SDK, which no registry serves. It only keeps what the
 * app hands it: the two log levels, the context it was initialised with and the app id.
 */
public class OneSignal {

    public enum LOG_LEVEL { NONE, VERBOSE }

    public static LOG_LEVEL logCatLevel;
    public static LOG_LEVEL visualLevel;
    public static Context context;
    public static String appId;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        OneSignal.logCatLevel = logCatLevel;
        OneSignal.visualLevel = visualLevel;
    }

    /** Initialises the service with the given context. */
    public static void A0(Context context) {
        OneSignal.context = context;
    }

    /** Sets the app id. */
    public static void m1(String appId) {
        OneSignal.appId = appId;
    }
}
