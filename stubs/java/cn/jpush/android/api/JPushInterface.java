// Stand-in for the JPush SDK (not rebuilt here): no push service runs here, so the device is never
// registered; the tags and the notification builder it is given are kept. Written from this
// app's callers.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static Set<String> tags;
    private static BasicPushNotificationBuilder defaultBuilder;

    /**
     * "" until registered, which never happens here (init is not called); never null.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * The callback is never called here; the JPush SDK reports the result through it.
     */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.tags = new HashSet<>(tags);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }
}
