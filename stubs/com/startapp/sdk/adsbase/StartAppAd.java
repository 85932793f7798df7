// Stand-in for the StartApp SDK, an ad service that is not rebuilt here. It acts as a network that
// always has an ad: showAd() later, on the main looper, reports it displayed and then closed.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /**
     * adClicked and adNotDisplayed are never called here; the SDK reports adNotDisplayed when it
     * has no ad.
     */
    public void showAd(final AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Ad ad = new Ad();
                listener.adDisplayed(ad);
                listener.adHidden(ad);
            }
        });
    }

    public void onBackPressed() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
