/*
 * Crops the picture at ImageHolder.imagePath. onCreate decodes the file with ImageDecoder into a
 * CropImageView. Every button routes through onClick to handleClick, which sets the crop shape or
 * ratio or rotates the image. Done stores the crop in ImageHolder.croppedBitmap for the caller and
 * finishes. The static ImageHolder is the only way data comes in and goes out; a banner ad loads
 * as in the album screen.
 */
package dual.direction.iloveyoudualphotoframe.LVPB_ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.isseiaoki.simplecropview.CropImageView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import dual.direction.iloveyoudualphotoframe.R;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ImageDecoder;
import unnamed.ImageHolder;

public class LVPB_ImageCutActivity extends AppCompatActivity implements View.OnClickListener{

    public CropImageView cropView;
    public Activity activity = this;
    public Bitmap bitmap;
	public StartAppAd startAppAd;
	public RelativeLayout bannerBottomLayout;
	public LinearLayout bottomBannerLayout;
	public BannerView bannerView;
	public RelativeLayout startAppLayout;

	/**
	 * The ad object is built with the instance, before onCreate.
	 */
	public LVPB_ImageCutActivity(){this.startAppAd = new StartAppAd(this);}

 	/**
 	 * Must follow setContentView, since the toolbar is looked up in that layout. Once it is set,
 	 * getSupportActionBar returns it, and the home arrow it enables is handled in
 	 * onOptionsItemSelected.
 	 */
 	public final void setupToolbar() {
    	Toolbar toolbar = findViewById(R.id.toolbar);
    	setSupportActionBar(toolbar);
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	getSupportActionBar().setDisplayShowHomeEnabled(true);
    	getSupportActionBar().setTitle(getString(R.string.ImageCutActivity));
    }
    
    /**
     * The activity itself listens to every button, so each id here needs a matching case in
     * handleClick; an unmatched id does nothing.
     */
    public final void bindViews() {
    	cropView = findViewById(R.id.cropImageView);
    	findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);
        findViewById(R.id.buttonFitImage).setOnClickListener(this);
        findViewById(R.id.button1_1).setOnClickListener(this);
        findViewById(R.id.button3_4).setOnClickListener(this);
        findViewById(R.id.button4_3).setOnClickListener(this);
        findViewById(R.id.button9_16).setOnClickListener(this);
        findViewById(R.id.button16_9).setOnClickListener(this);
        findViewById(R.id.buttonFree).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonCustom).setOnClickListener(this);
        findViewById(R.id.buttonCircle).setOnClickListener(this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_pb_activity_image_cut);
        startAppLayout = findViewById(R.id.startApp);
		bannerBottomLayout = findViewById(R.id.baannnerbottom);
		if (isNetworkAvailable()){
			loadBannerAd();
			bannerBottomLayout.setVisibility(View.VISIBLE);
		}else {
			bannerBottomLayout.setVisibility(View.GONE);
		}
        setupToolbar();
        bindViews();
        // If decoding fails, the trace is printed and the crop view stays empty while the screen
        // stays open.
        try {
			bitmap = new ImageDecoder(activity).decodeFile(new File(ImageHolder.imagePath));
			cropView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Chooses the action by the clicked view's id. The ratio buttons set a fixed crop shape, the
     * rotate buttons turn the image by 90 degrees each way, and Done and Cancel end the screen.
     */
    public final void handleClick(View v){
    	switch ( v.getId() ) {
        case R.id.buttonFitImage: 
            cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
            break;
        case R.id.button1_1:
            cropView.setCropMode(CropImageView.CropMode.SQUARE);
            break;
        case R.id.button3_4:
            cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            break;
        case R.id.button4_3:
        	  cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
        	  break;
        case R.id.button9_16:
        	  cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
        	  break;
        case R.id.button16_9: 
        	  cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        	  break;
        case R.id.buttonCustom: 
        	  // Sets a 7 wide by 5 high frame, a shape none of the preset modes offer.
        	  cropView.setCustomRatio(7, 5);
        	  break;
        case R.id.buttonFree: 
        	  cropView.setCropMode(CropImageView.CropMode.FREE);
        	  break;
        case R.id.buttonCircle: 
      	  cropView.setCropMode(CropImageView.CropMode.CIRCLE);
      	  break;
        case R.id.buttonRotateLeft: 
        	  // Minus 90 degrees, the opposite turn to the right-rotate button.
        	  cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
        	  break;
        case R.id.buttonRotateRight: 
        	  cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
        	  break;
        case R.id.buttonDone:
        	// The caller reads the crop from ImageHolder after getting RESULT_OK; nothing is put
        	// in the result intent. With no picture to crop, the result stays cancelled.
        	ImageHolder.croppedBitmap = cropView.getCroppedBitmap();
        	if (ImageHolder.croppedBitmap != null) {
        		setResult(RESULT_OK);
        	}
        	finish();
        	break;
        case R.id.buttonCancel:
        	// Going through onBackPressed finishes without calling setResult, so the caller sees a
        	// cancelled result.
        	onBackPressed();
        }
    }

	@Override
    public void onClick(View v) {
    	handleClick(v);
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's home arrow behaves like the back button.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * A network that is still connecting counts as available.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Adds a 320x50 Unity banner to bottomBanner and loads it. On failure, the StartApp layout is
	 * shown and a StartApp banner is added to it, centred at the bottom.
	 */
	public final void loadBannerAd() {
		bannerView = new BannerView(this,getString(R.string.banner_id), new UnityBannerSize(320, 50));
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
				startAppLayout.setVisibility(View.VISIBLE);
				Banner startAppBanner = new Banner(LVPB_ImageCutActivity.this);
				RelativeLayout.LayoutParams bannerParameters =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				startAppLayout.addView(startAppBanner,bannerParameters);
			}

			@Override
			public void onBannerLeftApplication(BannerView bannerView) {
			}
		});
	}

}
