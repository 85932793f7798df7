/*
 * Shows the app's saved pictures in a two-column grid, lets the user open one full-size, share it
 * to a fixed app or through the system chooser, and delete one picture or all of them. onCreate
 * binds the views, then setupGrid fills imagePaths from MediaStore rows whose bucket name equals
 * the app name and gives them to ImageGridAdapter. showImage records the open picture's URI and
 * position, which the share buttons and single delete then use. The bottom bar's visibility and
 * the title text act as the mode: bar visible or title other than the Album string means one
 * picture is open, so delete and back act on it; otherwise they act on the whole album. imageUri
 * starts from ImageHolder.imagePath and may be replaced later by the result of a media scan.
 */
package dual.direction.iloveyoudualphotoframe.LVPB_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import dual.direction.iloveyoudualphotoframe.R;
import dual.direction.iloveyoudualphotoframe.LVPB_util.LVPB_TouchImageView;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ImageGridAdapter;
import unnamed.ImageHolder;

public class LVPB_CreationActivity extends AppCompatActivity {

	public Activity activity = this;
	public ImageGridAdapter adapter;
	public ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * One placeholder, filled with the app name in loadImagePaths, so only rows in the bucket
	 * named after the app match.
	 */
	public String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
	/**
	 * Only the DATA column (the file path) is read from each row; the other columns are fetched
	 * but unused here.
	 */
	public String[] projection = { MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA };
	public RecyclerView recyclerView;
	public RelativeLayout bottomLayout;
	public LinearLayout backLayout, deleteLayout;
	public TextView titleText, noImageText;
	public LVPB_TouchImageView fullImage;
	public Intent shareIntent;
	public LinearLayout instagramButton, whatsappButton, facebookButton, shareButton;
	public String shareText;
	public String shareSubject;
	/**
	 * Adapter index of the open picture, passed with selectedUri to deleteImage.
	 */
	public int position;
	/**
	 * selectedUri is the picture being deleted; imageUri is what every share method sends, and a
	 * finished scan in refreshImageUri may swap it for the scanner's URI.
	 */
	public Uri selectedUri,imageUri;
	public LVPB_CreationActivity creationHelper;
	public String imageName;
	public StartAppAd startAppAd;
	public BannerView bannerView;
	public LinearLayout bottomBannerLayout;
	public RelativeLayout startAppLayout,bannerBottom;

	public LVPB_CreationActivity() {
		// The ad object is created when the instance is built, before onCreate runs, with this
		// activity as its context.
		this.startAppAd = new StartAppAd(this);
	}

	/**
	 * These static helpers just forward to the instance method; the button listeners set up in
	 * showImage call them.
	 */
	public static void shareInstagramStatic(LVPB_CreationActivity helperInstance) {
		helperInstance.shareToInstagram();
	}

	public static void shareWhatsAppStatic(LVPB_CreationActivity helperInstance) {
		helperInstance.shareToWhatsApp();
	}

	public static void shareFacebookStatic(LVPB_CreationActivity helperInstance) {
		helperInstance.shareToFacebook();
	}

	public static void shareGenericStatic(LVPB_CreationActivity helperInstance) {
		helperInstance.shareGeneric();
	}

	public static void handleDeleteClick(LVPB_CreationActivity instance) {
		instance.requestDelete();
	}

	/**
	 * Sends ACTION_SEND to one fixed package with shareText and imageUri; it checks first that the
	 * package is installed and shows a toast instead if not. shareText is null unless
	 * buildShareText ran before.
	 */
	public final void shareToFacebook() {
		if (isFacebookInstalled()) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/text");
			intent.setPackage("com.pb_facebook.katana");
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "Facebook is not installed in device.",
					Toast.LENGTH_LONG).show();
		}
	}

	public final void shareToInstagram() {
		if (isInstagramInstalled()) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/text");
			// From API 23 up, read permission on the stream URI is granted to the receiving app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			intent.setPackage("com.pb_instagram.android");
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "Instagram is not installed in device.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * There is no install check here; when the package is missing, startActivity throws
	 * ActivityNotFoundException and the catch shows the toast.
	 */
	public final void shareToWhatsApp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/text");
		intent.setPackage("com.pb_whatsapp");
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "WhatsApp is not installed in device.",
					Toast.LENGTH_LONG).show();
		}
	}

	public final void shareGeneric() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The subject is null only before findViews sets it to the app name; sms_body carries the
		// same text for messaging apps.
		if (shareSubject != null) {
			intent.putExtra("sms_body", shareSubject);
			intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		}
		intent.setType("image/text");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		// Wrapping in a chooser lets the user pick any app that accepts the send intent.
		activity.startActivity(Intent.createChooser(intent, "Share image by..."));
	}

	/**
	 * Must run after setContentView. Besides finding the views, it seeds imageUri from
	 * ImageHolder.imagePath and starts a scan that may swap it for a MediaStore URI.
	 */
	public final void findViews() {
		recyclerView = findViewById(R.id.recyclerView);
		noImageText = findViewById(R.id.noImage);
		bottomLayout = findViewById(R.id.layBottom);
		backLayout = findViewById(R.id.layBack);
		deleteLayout = findViewById(R.id.layDelete);
		titleText = findViewById(R.id.txtTitle);
		fullImage = findViewById(R.id.imgFull);
		instagramButton = findViewById(R.id.instagram_btn);
		whatsappButton = findViewById(R.id.whatsapp_btn);
		facebookButton = findViewById(R.id.fb_btn);
		shareButton = findViewById(R.id.sharebtn);
		imageUri = Uri.parse(ImageHolder.imagePath);
		refreshImageUri();
		shareSubject = getString(R.string.app_name);
	}

	/**
	 * Zero hides the delete button with INVISIBLE, so it still takes its space and the top bar
	 * layout does not shift.
	 */
	public void setDeleteVisibility(int count) {
		if (count == 0) {
			deleteLayout.setVisibility(View.INVISIBLE);
		} else {
			deleteLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void setClickListeners() {
		backLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		deleteLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleDeleteClick(LVPB_CreationActivity.this);
			}
		});
	}

	/**
	 * A visible bottom bar means showImage has opened one picture, so only that one is offered for
	 * deletion; otherwise the whole album is.
	 */
	public final void requestDelete() {
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			showDeleteDialog();
		} else {
			showDeleteAllDialog();
		}
	}
	
	/** Delete Single Image */
	public final void showDeleteDialog(){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
					// The adapter gets the URI as a string plus the grid position; the bar is then
					// hidden, which returns the screen to album view.
					adapter.deleteImage(String.valueOf(selectedUri),position);
					resetBottomBar();
		            dialog.dismiss();
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            dialog.dismiss();
		            break;
		        }
		    }
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Are you sure to delete?").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	}
	
	/** Delete All Images */
	public final void showDeleteAllDialog(){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
					deleteAllImages();
		            dialog.dismiss();
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            dialog.dismiss();
		            break;
		        }
		    }
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Are you sure to delete all images?").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	}
	
	/**
	 * Deletes every file in Pictures/<app name>. After each file it calls refreshMediaStore so the
	 * scanner drops the gone file, and that call also clears the list and shows the empty state
	 * each time. An empty folder skips the loop and leaves the UI as it was.
	 */
	public void deleteAllImages() {
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()+ File.separator+ getResources().getString(R.string.app_name);
		File dir = new File(path);
		if (dir.isDirectory()) {
		    String[] children = dir.list();
		    for (int i = 0; i < children.length; i++) {
		        new File(dir, children[i]).delete();
		        File f = new File(dir, children[i]);
		        refreshMediaStore(f);
		    }
		 }
	}

	public final void loadImagePaths() {
		// Clearing first keeps a repeat call from doubling entries.
		imagePaths.clear();
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				selection,
				new String[] { getResources().getString(R.string.app_name) },
				null);
		if (cursor != null) {
			// Rows are walked by count after moveToFirst, so an empty result adds nothing; the
			// null sort order leaves row order to the provider.
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				String filePath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				imagePaths.add(filePath);
				cursor.moveToNext();
			}
			cursor.close();
		}
	}

	/**
	 * Builds "Created by :- <app name>" and, on the next line, the store page URL for this package
	 * id. Each share button calls it just before sharing.
	 */
	public void buildShareText() {
		String url = "http://play.google.com/store/apps/details?id="
				+ activity.getPackageName();
		shareText = "Created by :- "
				+ activity.getResources().getString(R.string.app_name) + "\n"
				+ url;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, which maps to
	 * false.
	 */
	public final boolean isInstagramInstalled() {
		try {
			activity.getPackageManager().getApplicationInfo(
					"com.pb_instagram.android", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public final boolean isFacebookInstalled() {
		try {
			activity.getPackageManager().getApplicationInfo(
					"com.pb_facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void showNoImage() {
		noImageText.setVisibility(View.VISIBLE);
	}

	/**
	 * Below API 19 it broadcasts a media-mounted event for the whole Pictures folder; from 19 up
	 * it scans just this path and ignores the result. The grid is then reset to its empty state
	 * whether or not other files remain.
	 */
	public void refreshMediaStore(File filePath) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			activity.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
		} else {
			MediaScannerConnection.scanFile(activity,
					new String[] { filePath.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
		}

		imagePaths.clear();
		adapter.refresh();
		showNoImage();
		setDeleteVisibility(0);
	}

	// To refresh Uri's
	public void refreshImageUri() {
		// The file path comes from getRealPathFromUri. The scan runs in the background, so a share
		// started before it finishes still sends the old imageUri.
		if(imageUri != null)
		{
			File f = new File(getRealPathFromUri(imageUri));
			MediaScannerConnection.scanFile(activity,
					new String[] { f.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							// A failed scan gives null; the URI held so far still shares.
							if (uri != null) {
								imageUri = uri;
							}
						}
					});
		}
	}

	/**
	 * Reads the DATA column for the URI. When the resolver returns no cursor, no row or no DATA
	 * column, it falls back to the URI's own path.
	 */
	public final String getRealPathFromUri(Uri uri) {
		String path = "";
		Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
		if (cursor == null) {
			path = uri.getPath();
		} else {
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			// For example, a MediaStore content URI yields its row's file path, while a URI the
			// resolver cannot query yields its own path part.
			path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : uri.getPath();
			cursor.close();
		}
		return path;
	}


	/**
	 * Switches to single-picture mode: the title changes away from the Album string and the bottom
	 * bar shows, which requestDelete and onBackPressed read. The listeners are set again on each
	 * call and read the current fields when clicked.
	 */
	public void showImage(Uri uri, String title, int pos, String name) {

		titleText.setText(title);
		bottomLayout.setVisibility(View.VISIBLE);

		selectedUri = uri;
		position = pos;
		imageName = name;
		fullImage.setImageURI(uri);
		imageUri = uri;
		refreshImageUri();

		// This intent is built but not used by any of the buttons below, which go through the
		// share methods and imageUri instead.
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

		instagramButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildShareText();
				shareInstagramStatic(LVPB_CreationActivity.this);
			}
		});

		whatsappButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildShareText();
				shareWhatsAppStatic(LVPB_CreationActivity.this);
			}
		});

		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildShareText();
				shareFacebookStatic(LVPB_CreationActivity.this);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildShareText();
				shareGenericStatic(LVPB_CreationActivity.this);
			}
		});
	}

	/**
	 * Puts back the Album title, which onBackPressed compares against to tell album view from
	 * single-picture view.
	 */
	public void resetBottomBar() {
		bottomLayout.setVisibility(View.GONE);
		titleText.setText(getString(R.string.Album));
	}
	/**
	 * Needs findViews first, since it uses recyclerView, noImageText and titleText. With zero
	 * paths it shows the empty text and hides delete.
	 */
	public final void setupGrid() {
		loadImagePaths();
		creationHelper = new LVPB_CreationActivity();
		adapter = new ImageGridAdapter(activity, imagePaths);
		recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
		recyclerView.setAdapter(adapter);
		if (imagePaths.size() == 0) {
			noImageText.setVisibility(View.VISIBLE);
		} else {
			noImageText.setVisibility(View.GONE);
		}
		resetBottomBar();
		setDeleteVisibility(imagePaths.size());
		titleText.setText(getString(R.string.Album));
	}

	@Override
	public void onBackPressed() {
		// A title equal to the Album string means album view, so back leaves the screen; otherwise
		// it only closes the open picture.
		if (titleText.getText().equals(getString(R.string.Album))) {
			super.onBackPressed();
		} else {
			resetBottomBar();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lv_pb_activity_creation);
		startAppLayout = findViewById(R.id.startApp);
		bannerBottom = findViewById(R.id.baannnerbottom);
		// The banner is loaded only when a network is present; otherwise its container is hidden.
		if (isNetworkAvailable()){
			loadBannerAd();
			bannerBottom.setVisibility(View.VISIBLE);
		}else {
			bannerBottom.setVisibility(View.GONE);
		}
		findViews();
		setupGrid();
		setClickListeners();
	}

	//To Check weather internet is available or not
	public boolean isNetworkAvailable() {
		// A network that is still connecting counts as available.
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Adds a 320x50 Unity banner to bottomBanner and loads it. On load failure, the StartApp
	 * layout is shown and a StartApp banner is added to it, centred at the bottom. The other
	 * callbacks do nothing.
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
				Banner startAppBanner = new Banner(LVPB_CreationActivity.this);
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
