/*
 * Reads only the image bounds first, picks a power-of-two sample size from them, and then decodes
 * the picture again using that size.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Decodes a picture sampled down to about the screen's size, so a large photo fits in memory.
 */
public class ImageDecoder {
    private final DisplayMetrics metrics;

    public ImageDecoder(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample while halving once more still leaves both sides at least the screen's
        // size. For example, a 4000x6000 photo on a 1080x1920 screen stops at 2 and decodes as
        // 2000x3000.
        while (options.outWidth / (sample * 2) >= metrics.widthPixels
                && options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
