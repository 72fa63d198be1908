// Stand-in for the Baidu Map SDK (not rebuilt here): a marker image. It is made before any Context
// is at hand (in an activity field initializer), so the resource is decoded when first put on a
// map. Written from this app's callers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    void load(Context context) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
    }
}
