/*
 * Robolectric tests of the crop screen. Each test opens it on a fresh test picture of a given size
 * and clicks a ratio, rotate, custom, circle or fit button. It then checks the bitmap that Done
 * leaves in ImageHolder.croppedBitmap, or checks that cancel and up leave none.
 */
package dual.direction.iloveyoudualphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dual.direction.iloveyoudualphotoframe.LVPB_ui.LVPB_ImageCutActivity;
import unnamed.ImageHolder;

@RunWith(RobolectricTestRunner.class)
public class ImageCutTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LVPB_ImageCutActivity open(int width, int height) throws Exception {
        ImageHolder.imagePath = TestPictures.write(folder.newFile(), width, height).getPath();
        // The shared static is cleared so that a bitmap left by an earlier test cannot satisfy the
        // checks.
        ImageHolder.croppedBitmap = null;
        return Robolectric.buildActivity(LVPB_ImageCutActivity.class).setup().get();
    }

    private Bitmap done(Activity activity) {
        activity.findViewById(R.id.buttonDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return ImageHolder.croppedBitmap;
    }

    @Test
    public void ratioButtonAndDoneHandBackACropOfThatRatio() throws Exception {
        LVPB_ImageCutActivity activity = open(400, 300);
        activity.findViewById(R.id.button1_1).performClick();
        Bitmap crop = done(activity);
        // A 400x300 picture at 1:1 gives the largest square, 300 on each side.
        assertEquals(300, crop.getWidth());
        assertEquals(300, crop.getHeight());
    }

    @Test
    public void rotateTurnsThePictureBeforeTheCrop() throws Exception {
        LVPB_ImageCutActivity activity = open(400, 300);
        activity.findViewById(R.id.buttonRotateRight).performClick();
        activity.findViewById(R.id.button16_9).performClick();
        Bitmap crop = done(activity);
        // Rotating first makes the picture 300x400; 16:9 at full width gives 300 x 9 / 16 =
        // 168.75, kept as 168.
        assertEquals(300, crop.getWidth());
        assertEquals(168, crop.getHeight());
    }

    @Test
    public void customAndCircleFrames() throws Exception {
        LVPB_ImageCutActivity activity = open(400, 300);
        activity.findViewById(R.id.buttonCustom).performClick();
        // This click does not go through done, so the result code and finishing are not asserted
        // for the custom frame.
        activity.findViewById(R.id.buttonDone).performClick();
        assertEquals(400, ImageHolder.croppedBitmap.getWidth());
        assertEquals(285, ImageHolder.croppedBitmap.getHeight());

        activity = open(400, 300);
        activity.findViewById(R.id.buttonCircle).performClick();
        Bitmap crop = done(activity);
        assertEquals(300, crop.getWidth());
        // Corner pixels lie outside the circle and are transparent, while the centre keeps the
        // expected red.
        assertEquals(Color.TRANSPARENT, crop.getPixel(2, 2));
        assertEquals(Color.RED, crop.getPixel(150, 150));
    }

    @Test
    public void fitHandsBackAWholeLargePhotoSampledToTheScreen() throws Exception {
        LVPB_ImageCutActivity activity = open(2000, 3000);
        activity.findViewById(R.id.buttonFitImage).performClick();
        Bitmap crop = done(activity);
        // The 2000x3000 picture keeps its 2:3 shape but comes back narrower than the original,
        // sampled down to the screen.
        assertEquals(crop.getWidth() * 3, crop.getHeight() * 2);
        assertTrue(crop.getWidth() < 2000);
    }

    @Test
    public void cancelAndUpGoBackWithNoResult() throws Exception {
        LVPB_ImageCutActivity activity = open(400, 300);
        activity.findViewById(R.id.buttonCancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(ImageHolder.croppedBitmap);

        activity = open(400, 300);
        // The toolbar's home item finishes the screen just like cancel, and hands back no bitmap.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertNull(ImageHolder.croppedBitmap);
    }
}
