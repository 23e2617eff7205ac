// Stand-in for Google Mobile Ads (no ad network is reachable here): only the members MainActivity calls.
// Every load fails on the main thread, as the real one reports it.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /**
     * The ad unit and request are ignored, unlike the real load.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError("No ad network is reachable"));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
