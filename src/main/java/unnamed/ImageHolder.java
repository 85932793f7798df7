/*
 * Static fields that live for the whole process, so one screen sets a value and the next screen
 * reads it; tests reset them before use.
 */
package unnamed;

import android.Manifest;
import android.graphics.Bitmap;

/**
 * State the screens hand to each other.
 */
public final class ImageHolder {
    /** The picture to crop; after a save, the saved picture. Never null: the album parses it. */
    public static String imagePath = "";
    /** Set by the crop screen before it returns RESULT_OK. */
    public static Bitmap croppedBitmap;
    public static final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String[] storagePermissions = {storagePermission,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private ImageHolder() {
    }
}
