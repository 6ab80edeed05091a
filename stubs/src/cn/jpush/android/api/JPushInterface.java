// Stand-in for the JPush SDK's JPushInterface (push service; not served here). No network: it only
// records what it is told and answers alias requests as set.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** Records the alias and, when a callback is given, answers it at once with code 0 and no tags. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }
}
