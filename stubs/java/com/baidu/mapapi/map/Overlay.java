// Stand-in for the Baidu Map SDK (not rebuilt here): something drawn on the map; written from this
// app's callers.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
