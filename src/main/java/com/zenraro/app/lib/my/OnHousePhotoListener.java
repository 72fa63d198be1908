/*
 * Callback that receives the position of the photo whose delete was tapped.
 */
package com.zenraro.app.lib.my;

/**
 * Called by HousePhotoAdapter when the delete icon of a photo is tapped.
 */
public interface OnHousePhotoListener {
    void onHousePhotoDelete(int position);
}
