/*
 * Robolectric tests of the frame screen's whole path: slot tap, gallery pick, crop, filling the
 * slot, saving into the album and the album listing the new file. A second test checks that a
 * cancelled pick and a save with empty slots change nothing.
 */
package dual.direction.iloveyoudualphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import dual.direction.iloveyoudualphotoframe.LVPB_ui.LVPB_CreationActivity;
import dual.direction.iloveyoudualphotoframe.LVPB_ui.LVPB_ImageCutActivity;
import dual.direction.iloveyoudualphotoframe.LVPB_ui.LVPB_ImageThemeActivity;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageThemeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPickedAndCroppedPhotoFillsItsSlotAndSaveAddsTheFrameToTheAlbum() throws Exception {
        LVPB_ImageThemeActivity theme = Robolectric.buildActivity(LVPB_ImageThemeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(theme);

        theme.findViewById(R.id.slotLeft).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File photo = TestPictures.write(folder.newFile(), 400, 300);
        // Answering the pick with a file URI for a 400x300 photo makes the screen resolve its path
        // and start the crop screen.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent cut = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LVPB_ImageCutActivity.class.getName(), cut.getComponent().getClassName());
        // The crop screen runs for real from the started intent; its Done leaves the 300x300
        // square in the shared holder, which the theme screen reads next.
        LVPB_ImageCutActivity cutScreen = Robolectric.buildActivity(LVPB_ImageCutActivity.class, cut).setup().get();
        cutScreen.findViewById(R.id.button1_1).performClick();
        cutScreen.findViewById(R.id.buttonDone).performClick();
        // Only the result code matters here, because the theme screen takes the bitmap from the
        // holder rather than the intent, so data may be null.
        shadow.receiveResult(cut, Activity.RESULT_OK, null);
        ImageView left = theme.findViewById(R.id.slotLeft);
        assertEquals(300, left.getDrawable().getIntrinsicWidth());
        assertNull(((ImageView) theme.findViewById(R.id.slotRight)).getDrawable());

        // Clearing earlier starts makes the next started activity after saving the album.
        shadowOf(theme).clearNextStartedActivities();
        theme.findViewById(R.id.save).performClick();
        File[] saved = TestPictures.albumFolder().listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(head);
        }
        // The file must begin with the JPEG start-of-image marker, and its width must equal its
        // height, matching the square frame.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
        assertEquals(size.outWidth, size.outHeight);

        Intent album = shadow.getNextStartedActivity();
        assertEquals(LVPB_CreationActivity.class.getName(), album.getComponent().getClassName());
        // The media store is installed again so the album finds the file just saved.
        TestPictures.installMediaStore();
        // The album is built from the intent that the save started.
        LVPB_CreationActivity creation = Robolectric.buildActivity(LVPB_CreationActivity.class, album).setup().get();
        assertEquals(1, ((RecyclerView) creation.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aCancelledPickLeavesTheSlotAndSavingEmptySlotsWritesNothing() throws Exception {
        LVPB_ImageThemeActivity theme = Robolectric.buildActivity(LVPB_ImageThemeActivity.class).setup().get();
        theme.findViewById(R.id.slotRight).performClick();
        // A cancelled pick starts no crop screen and leaves the slot empty.
        shadowOf(theme).receiveResult(shadowOf(theme).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(theme).getNextStartedActivityForResult());
        assertNull(((ImageView) theme.findViewById(R.id.slotRight)).getDrawable());

        shadowOf(theme).clearNextStartedActivities();
        theme.findViewById(R.id.save).performClick();
        // With both slots empty, save stops before creating the album folder, shows the toast and
        // opens nothing.
        assertFalse(TestPictures.albumFolder().exists());
        assertEquals("Add a photo first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(theme).getNextStartedActivity());
    }
}
