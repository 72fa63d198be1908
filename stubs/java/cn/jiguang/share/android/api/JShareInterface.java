// Stand-in for the JShare SDK (not rebuilt here): no share client is installed here, so every share
// fails through onError (code 40009, client not installed) on a background thread, as the real
// one answers off the UI thread. The last params are kept. Written from this app's callers.
package cn.jiguang.share.android.api;

public class JShareInterface {
    private static ShareParams lastParams;

    public static void share(final String platformName, ShareParams params,
                             final PlatActionListener listener) {
        lastParams = params;
        // Always fails; the JShare SDK shares when the target's client is installed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Platform(platformName), Platform.ACTION_SHARE, 40009,
                        new Throwable("no " + platformName + " client is installed"));
            }
        }).start();
    }
}
