// Stand-in for the KLog logging library: the static overloads this app calls, logging through
// android.util.Log; written from this app's callers. Never throws; json() accepts any text.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KLog {

    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Arguments are joined with spaces and logged bare; KLog itself adds the caller's class,
     * method and line and prints each argument on its own Param line.
     */
    public static void e(String tag, Object... msg) {
        Log.e(tagOf(tag), join(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tagOf(tag), join(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void json(String json) {
        json(TAG, json);
    }

    /** Pretty-prints JSON objects and arrays; any other text (or null) is logged as it is. */
    public static void json(String tag, String json) {
        String text = String.valueOf(json);
        try {
            String t = text.trim();
            if (t.startsWith("{")) {
                text = new JSONObject(t).toString(4);
            } else if (t.startsWith("[")) {
                text = new JSONArray(t).toString(4);
            }
        } catch (Throwable ignored) {
            // not JSON: log the raw text
        }
        Log.d(tagOf(tag), text);
    }

    private static String tagOf(String tag) {
        return tag == null || tag.length() == 0 ? TAG : tag;
    }

    private static String join(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.valueOf(msg[i]));
        }
        return sb.toString();
    }
}
