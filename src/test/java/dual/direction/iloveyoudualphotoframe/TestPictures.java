package dual.direction.iloveyoudualphotoframe;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Writes the pictures that the tests feed to the app, and lists the album's through MediaStore. */
final class TestPictures {
    private TestPictures() {
    }

    static File write(File file, int width, int height) throws IOException {
        // The result of mkdirs is not checked; if the folder is still missing, the
        // FileOutputStream below throws FileNotFoundException.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File albumFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** Robolectric has no MediaStore: this one names the files of a bucket's folder. */
    static void installMediaStore() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every row fills exactly four columns, in the order id (the file's hashCode), folder
            // name, file name, path. MatrixCursor.addRow throws IllegalArgumentException when the
            // projection has another count. args must hold the folder name at index 0.
            MatrixCursor cursor = new MatrixCursor(projection);
            File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    args[0]).listFiles();
            // listFiles gives null for a folder that does not exist, which yields an empty cursor.
            if (files != null) {
                // listFiles promises no order, so sorting by path keeps the row order stable
                // between runs.
                Arrays.sort(files);
                for (File file : files) {
                    cursor.addRow(new Object[] {file.hashCode(), args[0], file.getName(), file.getPath()});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
