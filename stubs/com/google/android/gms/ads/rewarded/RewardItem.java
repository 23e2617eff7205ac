// Stand-in for Google Mobile Ads (no ad network is reachable here): only the members MainActivity calls.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the real getAmount and getType.
 */
public interface RewardItem {
}
