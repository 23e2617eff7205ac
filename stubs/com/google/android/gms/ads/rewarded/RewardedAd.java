// Stand-in for Google Mobile Ads (no ad network is reachable here): only the members MainActivity calls.
// Every load fails on the main thread, as the real one reports it; so no ad is shown and no reward is granted.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    /**
     * The ad unit and request are ignored, unlike the real load.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError("No ad network is reachable"));
            }
        });
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
