/*
 * Loads and shows MoPub banner and interstitial ads for one named screen, each gated by AdConfig.
 * If the SDK has not finished initializing, a load call sets a pending flag and starts
 * initialization; the initialization listener then runs the deferred loads and clears those flags.
 * showInterstitial alternates between showing and reloading. The context passed in must be an
 * Activity, because it is cast for view lookup and for creating the interstitial.
 */
package com.garsazo.statussaverapp;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class AdManager implements MoPubInterstitial.InterstitialAdListener {

    private String screenName;
    /**
     * Set after an interstitial is displayed; the next showInterstitial call reloads the ad and
     * returns false instead of showing.
     */
    private boolean interstitialShown = false;

    private boolean adAllowed;

    private MoPubInterstitial interstitialAd;
    private MoPubView bannerView;
    /**
     * Set only by the initialization listener; until then loads are deferred through bannerPending
     * and interstitialPending.
     */
    private boolean sdkReady = false;
    private boolean bannerPending = false;
    private boolean interstitialPending = false;
    private AdConfig adConfig;

    public AdManager(Context context, String screenName) {
        this.activity = context;
        this.screenName = screenName;
        this.adConfig = new AdConfig(this.activity);
    }

    private Context activity;

    private SdkInitializationListener createSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

                sdkReady = true;

                //If the Inter ad was pending return it
                if (interstitialPending) {
                    interstitialAd = new MoPubInterstitial((Activity) activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialAd.setInterstitialAdListener(AdManager.this);
                    interstitialAd.load();
                    interstitialPending = false;
                }

                // loadBanner assigns bannerView before it sets bannerPending, so the view is
                // present when this deferred load runs.
                if (bannerPending) {
                    bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                    bannerView.loadAd();
                    bannerPending = false;
                }
            }
        };
    }
    /**
     * Builds a configuration with legitimate-interest consent disallowed and passes it to the SDK
     * together with the listener that performs pending loads.
     */
    private void initSdk(String id) {
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(id)
                .withLegitimateInterestAllowed(false)
                .build();

        MoPub.initializeSdk(activity, sdkConfiguration, createSdkListener());
    }


    /**
     * Only the "MainActivity_SS3" screen name does anything; any other name falls through the
     * switch with no load. The banner view is looked up in the activity layout before the code
     * decides whether to load now or defer.
     */
    public void loadBanner() {

        switch (screenName) {
            case "MainActivity_SS3":
                adAllowed = adConfig.canShowBanner("MainActivity_SS3");
                if (adAllowed) {
                    this.bannerView = ((Activity) activity).findViewById(R.id.mainActivityBanner);
                    if (sdkReady) {
                        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                        bannerView.loadAd();
                    }
                    else {
                        bannerPending = true;
                        initSdk("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    }
                }
                break;
        }
    }


    public void loadInterstitial() {
        switch (screenName) {
            case "MainActivity_SS3":
                adAllowed = adConfig.canShowInterstitial("MainActivity_SS3");

                if (adAllowed) {
                    if (sdkReady) {
                        interstitialAd = new MoPubInterstitial((Activity) activity, "YOUR_INTERSTITIAL_AD_UNIT_ID");
                        interstitialAd.setInterstitialAdListener(this);
                        interstitialAd.load();
                    }
                    else {
                        interstitialPending = true;
                        initSdk("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when an interstitial was displayed. Example: with a ready ad, the first
     * call shows it and returns true; the second call reloads it, clears interstitialShown and
     * returns false; a third call shows again once isReady reports the reload.
     */
    public boolean showInterstitial() {
        if (interstitialShown && AdConfig.adsEnabled) {
            //reload the interstitial for the next time
            interstitialAd.load();
            interstitialShown = false;
            return false;
        }

        switch (screenName) {
            case "MainActivity_SS3" :
                // A null ad means loadInterstitial never created one; adsEnabled reflects the
                // latest AdConfig check, and isReady waits for the load to finish.
                if (interstitialAd != null && AdConfig.adsEnabled && interstitialAd.isReady()) {
                    interstitialAd.show();
                    interstitialShown = true;
                    return true;
                }
                break;

        /*

        Add cases for other activities just like above to allow ads to show on those screens

        */

        }

        return false;
    }

    /*

    Event Listeners

    */

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    /**
     * The listener callbacks are empty, so load and failure state is seen only through isReady in
     * showInterstitial.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }
}
