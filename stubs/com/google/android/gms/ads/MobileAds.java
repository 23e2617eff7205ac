// Stand-in for Google Mobile Ads (no ad network is reachable here): only the members MainActivity calls.
// Both calls do nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    public static void initialize(Context context) {
    }
}
