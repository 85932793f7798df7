/*
 * Robolectric tests of the album screen over two 40x30 pictures, a.jpg and b.jpg, written into the
 * album folder before the media store is installed. They cover the grid, the single-picture view
 * with back navigation, the empty album, the share buttons' intents and toasts, and deleting from
 * the open picture and from the grid. Each test opens the activity and idles the main looper so
 * that posted work has run before it checks views.
 */
package dual.direction.iloveyoudualphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dual.direction.iloveyoudualphotoframe.LVPB_ui.LVPB_CreationActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    private File first;
    private File second;

    @Before
    public void twoPicturesInTheAlbum() throws Exception {
        first = TestPictures.write(new File(TestPictures.albumFolder(), "a.jpg"), 40, 30);
        second = TestPictures.write(new File(TestPictures.albumFolder(), "b.jpg"), 40, 30);
        TestPictures.installMediaStore();
    }

    private LVPB_CreationActivity open() {
        LVPB_CreationActivity activity = Robolectric.buildActivity(LVPB_CreationActivity.class).setup().get();
        // Idling runs the work the activity posted during setup, so the grid is filled and laid
        // out before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView grid(LVPB_CreationActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private String title(LVPB_CreationActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString();
    }

    private void answerYes() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the confirm button of the newest dialog and idles, so the deletion has run by the
        // time this returns.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheAlbumInSquareCellsAndATapOpensOneUntilBack() {
        LVPB_CreationActivity activity = open();
        assertEquals(2, grid(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noImage).getVisibility());
        // The second cell is expected to be b.jpg, which is why that title is checked below; a
        // laid-out cell must be square and non-empty.
        View cell = grid(activity).getChildAt(1);
        assertEquals(cell.getWidth(), cell.getHeight());
        assertTrue(cell.getWidth() > 0);

        cell.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layBottom).getVisibility());
        assertEquals("b.jpg", title(activity));
        // The first back only leaves the single-picture view and restores the album title; only
        // the second back finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.layBottom).getVisibility());
        assertEquals("Album", title(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyAlbumSaysSoAndHidesDelete() {
        // Both files are removed before the screen opens, so it starts with an empty album.
        first.delete();
        second.delete();
        LVPB_CreationActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layDelete).getVisibility());
    }

    @Test
    public void eachShareButtonSendsItsIntentOrSaysTheAppIsMissing() {
        // With activity checks on and no target app installed, each share button must show its own
        // not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LVPB_CreationActivity activity = open();
        grid(activity).getChildAt(0).performClick();

        activity.findViewById(R.id.instagram_btn).performClick();
        assertEquals("Instagram is not installed in device.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.fb_btn).performClick();
        assertEquals("Facebook is not installed in device.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.whatsapp_btn).performClick();
        assertEquals("WhatsApp is not installed in device.", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Installing a package under the name the button targets makes its share go out as an
        // intent addressed to that package.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.pb_instagram.android";
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        activity.findViewById(R.id.instagram_btn).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pb_instagram.android", sent.getPackage());
        // The shared text is the app name line plus this package's store page line, and the stream
        // is the open picture, which is a.jpg from the first cell.
        assertEquals("Created by :- " + activity.getString(R.string.app_name)
                + "\nhttp://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.jpg"));

        activity.findViewById(R.id.sharebtn).performClick();
        // The general share wraps an ACTION_SEND in a chooser that carries the same text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(sent.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteRemovesTheOpenPictureThenEveryPicture() {
        LVPB_CreationActivity activity = open();
        grid(activity).getChildAt(0).performClick();
        // Delete from the open picture removes only that file and returns to the grid, which still
        // offers delete for the one picture left.
        activity.findViewById(R.id.layDelete).performClick();
        answerYes();
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, grid(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layBottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layDelete).getVisibility());

        // From the grid the same button removes what is left; once the album is empty, the empty
        // message shows and delete is hidden.
        activity.findViewById(R.id.layDelete).performClick();
        answerYes();
        assertFalse(second.exists());
        assertEquals(0, grid(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layDelete).getVisibility());
    }
}
