// Stand-in for the CheckVersionLib update library (v2 API): shows the update dialog and, on
// confirm, downloads the URL over HTTP on a background thread into the app's cache directory
// under the URL's file name. Written from this app's callers.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {

    private static final String TAG = "VersionChecker";

    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public void excuteMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context.getApplicationContext());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Unlike the library, which downloads with a progress notification and then opens the system
     * installer, this stub only writes the file into the cache directory and logs success or
     * failure; nothing is installed.
     */
    private void download(final Context context) {
        final String url = uiData.getDownloadUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = Uri.parse(url).getLastPathSegment();
                File file = new File(context.getCacheDir(), name == null ? "download.apk" : name);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    Log.i(TAG, "downloaded " + url + " to " + file);
                } catch (Exception e) {
                    Log.e(TAG, "download failed: " + url, e);
                }
            }
        }).start();
    }
}
