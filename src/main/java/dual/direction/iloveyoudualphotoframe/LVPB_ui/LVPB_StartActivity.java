/*
 * Runs the launch screen: three image buttons, a Unity Ads banner with a StartApp Mrec fallback,
 * and navigation gated by ads. A tap on start or share records adMode, then checkStoragePermission
 * either requests storage access or goes straight to onStorageAllowed; a later grant arrives
 * through onRequestPermissionsResult. showAdAndNavigate reads adMode: mode 0 shows a Unity
 * interstitial, or a StartApp ad when none is ready, and the ad callbacks open
 * LVPB_ImageThemeActivity; mode 1 needs a network, shows a Unity rewarded ad and opens
 * LVPB_CreationActivity only after a completed view. Unity Ads listeners are global, so the
 * activity replaces, adds and removes them as it goes.
 */
package dual.direction.iloveyoudualphotoframe.LVPB_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import dual.direction.iloveyoudualphotoframe.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ImageHolder;
import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;
import unnamed.RateAppHelper;

public class LVPB_StartActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Alias of this activity, used as the Context or Activity for ad calls and intents inside the
     * anonymous listener classes.
     */
    public Activity activity = this;

    /**
     * 0 after the start tap, 1 after the share tap. It is set in onClick before the permission
     * check and read later in showAdAndNavigate, possibly after the asynchronous permission
     * result, so the tap's choice must survive until then; any other value makes showAdAndNavigate
     * do nothing.
     */
    public int adMode;




    public ImageView startButton;
    public ImageView shareButton;
    public ImageView rateButton;

    public boolean adShown = false;



    /**
     * Called after a denied request. When shouldShowRequestPermissionRationale is true the user
     * can still be prompted, so Yes re-requests directly; when it is false a new request would not
     * show a prompt, so the dialog sends the user to this app's system settings page instead.
     */
    public void showPermissionDialog() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(LVPB_StartActivity.this,
                ImageHolder.storagePermission)) {

            AlertDialog.Builder builder = new AlertDialog.Builder
                    (LVPB_StartActivity.this);
            builder.setTitle(getString(R.string.permission_denied));
            builder.setMessage(getString(R.string.permission_storage_save));
            builder.setPositiveButton(getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the same request code 102 as checkStoragePermission; the result
                            // comes back to onRequestPermissionsResult, which does not inspect the
                            // code.
                            ActivityCompat.requestPermissions(LVPB_StartActivity.this,
                                    ImageHolder.storagePermissions, 102);
                        }
                    }
            );

            builder.setNegativeButton(getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.show();

        } else {
            // Open Setting screen to ask for permission
            AlertDialog.Builder builder = new AlertDialog.Builder
                    (LVPB_StartActivity.this);
            builder.setTitle(getString(R.string.permission_denied));
            builder.setMessage(getString(R.string.permission_storage_save_settings));
            builder.setPositiveButton
                    (getString(R.string.goToSettings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings
                                    .ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package URI naming this app makes the settings intent open this
                            // app's details page.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 102);
                        }
                    });
            builder.setNegativeButton
                    (getString(R.string.cancel), null);
            builder.show();
        }


    }

    /**
     * Must run after setContentView. This activity is the single click listener for all three
     * buttons, and onClick tells them apart by view id.
     */
    public final void bindViews() {
        startButton = findViewById(R.id.layStart);
        shareButton = findViewById(R.id.layShare);
        rateButton = findViewById(R.id.layRate);


        startButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
    }

    /**
     * Runs after each start or share tap. If storage access is already granted the flow continues
     * synchronously; otherwise the system prompt is shown and the flow resumes in
     * onRequestPermissionsResult.
     */
    public void checkStoragePermission() {
        if (PermissionChecker.checkSelfPermission
                (LVPB_StartActivity.this, ImageHolder.storagePermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LVPB_StartActivity.this,
                    ImageHolder.storagePermissions, 102);
        } else {
            onStorageAllowed();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network; a connection still
        // being set up also counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Depends on bannerContainer and startAppMrec having been looked up first, because the failure
     * callback uses both.
     */
    public final void loadBanner() {
        // instantiate Banner View, set listener, and load ad
        bannerView = new BannerView(this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
        bottomBannerLayout = findViewById(R.id.bottomBanner);
        bottomBannerLayout.addView(bannerView);
        bannerView.load();

        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {

            }

            @Override
            public void onBannerClick(BannerView bannerView) {

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {

                startAppMrec.setVisibility(View.VISIBLE);
                Mrec startAppMrecbanner = new Mrec(LVPB_StartActivity.this);

                // LinearLayout's WRAP_CONTENT is the inherited ViewGroup.LayoutParams constant, so
                // it is valid here; the RelativeLayout params type is what allows the addRule
                // calls below.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                bannerContainer.addView(startAppMrecbanner,
                        params
                );
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }


        });

    }

    /**
     * Unity placement for the rewarded ad, read from resources in onCreate. The reward listener
     * compares finish events against it.
     */
    public String rewardPlacementId;

    /**
     * The listener most recently added for mode 1, kept so that it can be removed later.
     */
    public IUnityAdsListener rewardListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lv_pb_activity_start);

        // Initialization must come before the load call below; testMode is false here.
        UnityAds.initialize(activity, getString(R.string.unity_id), testMode);
        // This first listener only logs errors. showAdAndNavigate later replaces it with a
        // listener that navigates.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Log.e("#maimnerr", s);

            }


        });

        StartAppAd.disableSplash();

        rewardPlacementId = getString(R.string.reward_id);

        // Looked up before loadBanner, whose failure callback reads these fields.
        startAppMrec = findViewById(R.id.startAppMrec);
        bannerContainer = findViewById(R.id.baannnerbottom);

        // Without a network no banner request is made and the whole banner area is hidden.
        if (isNetworkAvailable())
        {
            loadBanner();
            bannerContainer.setVisibility(View.VISIBLE);

        }
        else
        {
            bannerContainer.setVisibility(View.GONE);

        }

        // Preloads the interstitial so that UnityAds.isReady can be true by the time start is
        // tapped.
        UnityAds.load(getString(R.string.interstitial));


        bindViews();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the request was interrupted, so the flow stops without
        // showing a dialog.
        if (grantResults.length <= 0) {

            return;
        }
        // Only the first entry is checked, so it must correspond to the storage permission. A
        // denial goes to showPermissionDialog.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onStorageAllowed();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * In mode 0 navigation is driven by ad callbacks, not by this method returning: either the
     * Unity listener set below or the StartApp display listener opens LVPB_ImageThemeActivity.
     */
    public final void showAdAndNavigate() {
        if (adMode == 0) {


            // When the interstitial placement is ready it is shown, and its finish event is
            // handled by the listener set further down.
            if(UnityAds.isReady(getString(R.string.interstitial))) {
                Log.e("#ready", "readt");

                UnityAds.show(activity,getString(R.string.interstitial) );
            }
            else
            {
                // Fallback when no Unity interstitial is ready. Whether the StartApp ad is hidden
                // after showing or fails to display, the user still reaches
                // LVPB_ImageThemeActivity.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        startActivity(new Intent(activity, LVPB_ImageThemeActivity.class));

                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        startActivity(new Intent(activity, LVPB_ImageThemeActivity.class));

                    }
                });


            }

            // setListener replaces the listener set in onCreate. Any finish state of the
            // interstitial, including skipped or error, opens LVPB_ImageThemeActivity.
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {
                    Log.e("#onUnityAdsReady", "placementId");

                }

                @Override
                public void onUnityAdsStart(String s) {
                    Log.e("#start", s);

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    Log.e("#finish", s);

                    // Finish events for other placements, such as the rewarded one, do not
                    // navigate from here.
                    if (s.equals(getString(R.string.interstitial))) {
                        startActivity(new Intent(activity, LVPB_ImageThemeActivity.class));
                    }


                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    Log.e("#errror", s);

                }
            });






        } else if (adMode == 1) {



            // Mode 1 requires a network. Without one only a toast is shown and no listener is
            // registered.
            if(isNetworkAvailable())
               {

                   // If the rewarded placement is not ready, nothing is shown on this tap, but the
                   // listener below is still registered.
                   if(UnityAds.isReady(rewardPlacementId)) {
                       UnityAds.show(activity,rewardPlacementId);

                   }

                   // addListener keeps earlier listeners, so the one an earlier tap added is
                   // removed first; onDestroy removes the last.
                   UnityAds.removeListener(rewardListener);
                   UnityAds.addListener(rewardListener = new IUnityAdsListener() {
                       @Override
                       public void onUnityAdsStart(String s) {

                       }

                       @Override
                       public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                           // Navigation needs both the reward placement and COMPLETED. For
                           // example, a SKIPPED finish on the reward placement only logs.
                           if (s.equals(rewardPlacementId) && finishState.equals(UnityAds.FinishState.COMPLETED)) {
                               Log.e("#COMPLETED", "COMPLETED");


                   startActivity(new Intent(activity, LVPB_CreationActivity.class));


                           } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                               // Do not reward the user for skipping the ad.
                               Log.e("#SKIPPED", "SKIPPED");
                           } else if (finishState.equals(UnityAds.FinishState.ERROR)) {
                               Log.e("#ERROR", "ERROR");
                           }
                       }

                       @Override
                       public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                       }

                       @Override
                       public void onUnityAdsReady(String s) {

                       }
                   });


               }
               else
               {
                   Toast.makeText(getApplicationContext(),"No Internet Connection..Try Again",Toast.LENGTH_SHORT).show();
               }


        }
    }



    /**
     * The continuation point once storage access is confirmed, reached from checkStoragePermission
     * or onRequestPermissionsResult.
     */
    public final void onStorageAllowed() {
        showAdAndNavigate();
    }

    @Override
    public void onClick(View view) {
        // Rate needs no storage access, so it bypasses both adMode and the permission check.
        switch (view.getId()) {
            case R.id.layStart:
                adMode = 0;
                checkStoragePermission();
                break;
            case R.id.layShare:
                adMode = 1;
                checkStoragePermission();
                break;

            case R.id.layRate:
                RateAppHelper.rateApp(activity);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The StartApp ad is told of the back press before the default handling finishes the
        // activity.
        startAppAd.onBackPressed();

        super.onBackPressed();
    }

    public RelativeLayout bannerContainer;
    public Mrec startAppMrec;


    public LinearLayout bottomBannerLayout;

    /**
     * Created at construction with this activity. onResume, onPause and onBackPressed forward
     * lifecycle events to it.
     */
    public StartAppAd startAppAd = new StartAppAd(this);


    public Boolean testMode = false;

    public BannerView bannerView;

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onDestroy() {
        UnityAds.removeListener(rewardListener);
        super.onDestroy();
    }


}
