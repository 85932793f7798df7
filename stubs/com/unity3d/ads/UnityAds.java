// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here. It acts as a network
// that always has an ad: once initialized every placement is ready, and show() plays one that
// runs to the end. Callbacks come later on the main looper, to the listeners registered then.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { }

    private static boolean initialized;
    private static IUnityAdsListener setListener;
    private static final List<IUnityAdsListener> addedListeners = new ArrayList<>();

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, Boolean testMode) {
        initialized = true;
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    /** Replaces the listener that the previous call set; added listeners stay. */
    public static void setListener(IUnityAdsListener listener) {
        setListener = listener;
    }

    public static void addListener(IUnityAdsListener listener) {
        addedListeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        addedListeners.remove(listener);
    }

    /**
     * Unlike the SDK, this plays even if initialize was never called and ignores the activity.
     * Every listener gets start and then COMPLETED, and onUnityAdsError is never called.
     */
    public static void show(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<IUnityAdsListener> listeners = new ArrayList<>(addedListeners);
                if (setListener != null) {
                    listeners.add(0, setListener);
                }
                for (IUnityAdsListener listener : listeners) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        });
    }
}
