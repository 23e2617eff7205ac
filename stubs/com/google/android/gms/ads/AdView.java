// Stand-in for Google Mobile Ads (no ad network is reachable here): only the members MainActivity calls.
// A banner that shows nothing: there is no ad to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the real AdView requests and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
