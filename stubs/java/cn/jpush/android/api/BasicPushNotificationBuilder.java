// Stand-in for the JPush SDK (not rebuilt here): the style of push notifications; written from this
// app's callers.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
