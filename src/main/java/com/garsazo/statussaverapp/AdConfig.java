/*
 * Decides whether a screen may show a banner or an interstitial: only the "MainActivity_SS3"
 * screen qualifies, and only while no ad-free period is running. Each allowed check refreshes the
 * static adsEnabled flag, which AdManager reads before showing an interstitial.
 */
package com.garsazo.statussaverapp;

import android.content.Context;

public class AdConfig {

    static boolean adsEnabled = true;

    private Context context;

    public AdConfig(Context context) {
        this.context = context;
    }
    /**
     * True only when the stored "AdFreeEnd" millisecond timestamp is now or later; any value that
     * fails to parse ends in the catch and counts as not ad-free.
     */
    private boolean isAdFreeActive () {
        boolean adFreeActive = false;
        try {
            //try to read the end time of the user's AdFree period
            double adFreeEnd = Double.parseDouble(new PrefsReader(context).readPref("AdFreeEnd"));
            if ((adFreeEnd - System.currentTimeMillis()) >= 0) adFreeActive = true;
        } catch (Exception e) {
            // no valid end time stored: not ad-free
        }

        return adFreeActive;
    }

    boolean canShowBanner(String activity) {
        boolean allowAd = false;
        switch (activity) {
            case "MainActivity_SS3":
                allowAd = true;
                break;
        }
        // adsEnabled is refreshed only for allowed screens, so a rejected screen leaves the last
        // value in place.
        if (!allowAd) return false;
        adsEnabled = !isAdFreeActive();
        return allowAd & adsEnabled;
    }
    boolean canShowInterstitial(String activity) {
        boolean allowAd = false;
        switch (activity) {
    case "MainActivity_SS3":
                allowAd = true;
                break;
        }
        if (!allowAd) return false;
        adsEnabled = !isAdFreeActive();
        return allowAd & adsEnabled;
    }
}
