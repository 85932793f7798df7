/*
 * Robolectric tests that drive the start screen the launcher opens: its buttons, the
 * storage-permission flow, the ad shown before each next screen, and the offline cases. Helpers
 * build the screen, drop the network in the connectivity shadow, and click a button. The click
 * helper then runs the main looper, so the ad stubs' posted shown-and-finished callbacks fire
 * before the next started activity is read. Those stubs always have an ad and report it finished,
 * so every tap that passes the screen's checks should start exactly one activity.
 */
package dual.direction.iloveyoudualphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dual.direction.iloveyoudualphotoframe.LVPB_ui.LVPB_CreationActivity;
import dual.direction.iloveyoudualphotoframe.LVPB_ui.LVPB_ImageThemeActivity;
import dual.direction.iloveyoudualphotoframe.LVPB_ui.LVPB_StartActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The start command: opens the launcher activity and prints what it shows. */
    @Test
    public void launcherOpensStartScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launch intent instead of being assumed; the
        // assertion below then pins it to LVPB_StartActivity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Idling runs posted work, such as a stubbed banner reporting its load, before the tree is
        // printed and checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The printout only goes to standard output; the assertions below do the checking.
        print(activity.getWindow().getDecorView(), "");
        assertEquals(LVPB_StartActivity.class, type);
        for (int id : new int[] {R.id.layStart, R.id.layShare, R.id.layRate, R.id.baannnerbottom}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.bottomBanner)).getChildCount());
    }

    /**
     * Prints the view tree depth first, two more spaces per level. A view that is not VISIBLE is
     * skipped together with its whole subtree, so GONE and INVISIBLE parts never appear.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id has View.NO_ID, which is -1, and no resource entry name, so only
        // positive ids are looked up.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * With no active network info, the connectivity manager reports no connection to code that
     * asks it.
     */
    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private LVPB_StartActivity open() {
        return Robolectric.buildActivity(LVPB_StartActivity.class).setup().get();
    }

    /**
     * Clicks, idles the main looper so posted ad callbacks run, then returns the class of the next
     * started activity, or null if none was started. getNextStartedActivity consumes what it
     * returns, so a later call sees only newer starts.
     */
    private Class<?> tapAndFollowAd(Activity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void offlineHidesTheBanner() {
        // goOffline must come before open(), because the banner's visibility is asserted right
        // after setup.
        goOffline();
        assertEquals(View.GONE, open().findViewById(R.id.baannnerbottom).getVisibility());
    }

    @Test
    public void startWithPermissionShowsTheAdThenTheFrameScreen() throws Exception {
        // With the permission granted before the click, the tap goes straight to the ad instead of
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(LVPB_ImageThemeActivity.class, tapAndFollowAd(open(), R.id.layStart));
    }

    @Test
    public void startWithoutPermissionAsksAndADenialShowsADialog() throws Exception {
        LVPB_StartActivity activity = open();
        activity.findViewById(R.id.layStart).performClick();
        // Clears whatever the click started, so that later reads see only what the dialogs and
        // results start.
        shadowOf(activity).clearNextStartedActivities();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The results below are delivered with this same code, 102; a different code would not be
        // matched by the screen.
        assertEquals(102, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // No rationale allowed: the dialog leads to the app's settings page.
        activity.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_storage_save_settings),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());

        // With a rationale, yes asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_storage_save), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes on the rationale dialog makes a fresh request with the same code.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();

        // A grant goes on to the ad and the frame screen.
        activity.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LVPB_ImageThemeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOnlineShowsTheRewardedAdThenTheAlbum() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(LVPB_CreationActivity.class, tapAndFollowAd(open(), R.id.layShare));
    }

    @Test
    public void eachAdOpensItsOwnScreenOnceAndOnlyFromALiveStartScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LVPB_StartActivity> first = Robolectric.buildActivity(LVPB_StartActivity.class).setup();
        LVPB_StartActivity activity = first.get();
        // Each ad is tapped twice, alternating. A listener left over from an earlier tap must not
        // start a second screen on a later one; the null check after each tap proves that.
        int[] taps = {R.id.layStart, R.id.layShare, R.id.layShare, R.id.layStart};
        Class<?>[] screens = {LVPB_ImageThemeActivity.class, LVPB_CreationActivity.class,
                LVPB_CreationActivity.class, LVPB_ImageThemeActivity.class};
        for (int i = 0; i < taps.length; i++) {
            assertEquals(screens[i], tapAndFollowAd(activity, taps[i]));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // A start screen that is gone opens nothing when a later one's rewarded ad finishes.
        first.pause().stop().destroy();
        assertEquals(LVPB_CreationActivity.class, tapAndFollowAd(open(), R.id.layShare));
        // The destroyed first screen's shadow must have no start queued after the new screen's ad
        // finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOfflineSaysSoAndOpensNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LVPB_StartActivity activity = open();
        // Going offline only after open() leaves the screen built as online, so only the check
        // made on the tap is tested.
        goOffline();
        assertNull(tapAndFollowAd(activity, R.id.layShare));
        // The toast text is compared literally, so rewording it breaks this test.
        assertEquals("No Internet Connection..Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        LVPB_StartActivity activity = open();
        activity.findViewById(R.id.layRate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getData().toString());
    }
}
