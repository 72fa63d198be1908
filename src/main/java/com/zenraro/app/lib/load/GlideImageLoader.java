/*
 * Lets the banner widget load each page's image through Glide: the banner hands in its path
 * object, which must be a String URL, and Glide loads it into the given ImageView.
 */
package com.zenraro.app.lib.load;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner page loader: the path is a full image URL, loaded with Glide.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A path that is not a String makes this cast throw.
        Glide.with(context).load((String) path).into(imageView);
    }
}
