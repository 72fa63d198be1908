// Stand-in for the Baidu Map SDK (not rebuilt here): the description of an overlay to add; written
// from this app's callers.
package com.baidu.mapapi.map;

import android.content.Context;

public abstract class OverlayOptions {
    abstract Overlay newOverlay(Context context);
}
