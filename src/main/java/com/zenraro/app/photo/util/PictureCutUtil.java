/*
 * Writes a bitmap as a compressed image file under external storage and returns the absolute path
 * of that file.
 */
package com.zenraro.app.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a cropped picture for upload.
 */
public class PictureCutUtil {

    /**
     * The context is not kept, and the constructor does nothing.
     */
    public PictureCutUtil(Context context) {
    }

    /**
     * Compresses the bitmap (quality 80) into external storage/dirName/fileName and returns the
     * file's absolute path. A name without an extension gets ".jpg"; a ".png" name is saved as PNG.
     */
    public String cutPictureQuality(Bitmap bitmap, String dirName, String fileName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Only a name with no dot gets ".jpg" added; a name like "a.b" stays as it is and is saved
        // as JPEG, because only a ".png" ending, in any case, selects PNG.
        if (fileName.indexOf('.') < 0) {
            fileName = fileName + ".jpg";
        }
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 80 matters only for JPEG, since PNG is lossless and ignores it; an existing
            // file with the same name is overwritten.
            bitmap.compress(format, 80, out);
            out.flush();
        } finally {
            // finally closes the stream even when compress or flush throws, and that exception
            // still reaches the caller.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
