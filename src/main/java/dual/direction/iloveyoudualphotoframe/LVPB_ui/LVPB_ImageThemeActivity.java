/*
 * Fills two photo slots and saves them as one picture. A slot tap stores that slot in targetSlot
 * and opens the gallery picker. The picked item's path goes into ImageHolder.imagePath, and the
 * crop screen is started. When the crop screen returns RESULT_OK, the slot shows
 * ImageHolder.croppedBitmap. Saving renders the frame view into a bitmap, writes it as a JPEG, has
 * it scanned, stores its path in ImageHolder.imagePath and starts LVPB_CreationActivity. Pick and
 * crop must finish in that order for targetSlot to still name the right slot.
 */
package dual.direction.iloveyoudualphotoframe.LVPB_ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import dual.direction.iloveyoudualphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ImageHolder;

/**
 * The dual frame: each of its two slots takes a photo from the gallery, cropped in
 * LVPB_ImageCutActivity, and save writes the whole frame into Pictures/<app_name>, the album's
 * folder, then opens the album.
 */
public class LVPB_ImageThemeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The two request codes tell onActivityResult which screen is answering, so they only need to
     * differ from each other.
     */
    public static final int PICK_IMAGE = 201;
    public static final int CUT_IMAGE = 202;

    public Activity activity = this;
    public View frameLayout;
    public ImageView leftSlot, rightSlot;
    /** The slot that the running pick and crop will fill. */
    public ImageView targetSlot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_pb_activity_image_theme);
        frameLayout = findViewById(R.id.frame);
        leftSlot = findViewById(R.id.slotLeft);
        rightSlot = findViewById(R.id.slotRight);
        leftSlot.setOnClickListener(this);
        rightSlot.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save) {
            saveFrame();
        } else {
            // Every view registered in onCreate other than save is one of the two slots, so this
            // cast holds.
            targetSlot = (ImageView) view;
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop leaves the slot as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
            // The crop screen reads its input from the shared ImageHolder field, not from the
            // intent, so the path must be stored before that screen starts.
            ImageHolder.imagePath = getRealPathFromUri(data.getData());
            startActivityForResult(new Intent(activity, LVPB_ImageCutActivity.class), CUT_IMAGE);
        } else if (requestCode == CUT_IMAGE) {
            // targetSlot is still the slot tapped before the pick, so a crop started from the left
            // slot never lands in the right one.
            targetSlot.setImageBitmap(ImageHolder.croppedBitmap);
        }
    }

    /**
     * Reads the DATA column for the URI. When the resolver returns no cursor or no row, it falls
     * back to the URI's own path.
     */
    public final String getRealPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        String path = cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        cursor.close();
        return path;
    }

    /**
     * Writes the frame as a JPEG under a new name, has the media scanner index it and opens the
     * album. With no photo in either slot nothing is written.
     */
    public void saveFrame() {
        if (leftSlot.getDrawable() == null && rightSlot.getDrawable() == null) {
            Toast.makeText(activity, "Add a photo first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bitmap takes the frame view's current size, so the view must already be laid out; a
        // zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        dir.mkdirs();
        // The millisecond timestamp gives each save a new name, so earlier frames in the folder
        // are kept.
        File file = new File(dir, "frame_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 95 is the JPEG quality on the 0 to 100 scale. If the folder could not be made,
            // opening the stream fails, and the IOException branch returns before the scan and the
            // album.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[] { file.toString() }, null, null);
        ImageHolder.imagePath = file.getAbsolutePath();
        startActivity(new Intent(activity, LVPB_CreationActivity.class));
    }
}
