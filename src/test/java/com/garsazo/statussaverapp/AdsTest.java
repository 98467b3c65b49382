/*
 * Drives AdManager on a bare Robolectric activity that shows the status-cards layout. It checks
 * banner loading and interstitial showing for different screen names and for ad-free end times
 * kept in shared preferences. The load helper records the state before and after the main looper
 * runs its queued work, so each expectation reads "before / after".
 */
package com.garsazo.statussaverapp;

import static com.garsazo.statussaverapp.Folders.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Banner and interstitial for the main screen only, outside an ad-free window. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.fragment_newstatus_cards);
    }

    /** Loads both ads for the screen name and tells whether the banner loaded and an ad showed. */
    private String load(String screenName) {
        AdManager ads = new AdManager(screen, screenName);
        boolean[] banner = Folders.watch(screen.findViewById(R.id.mainActivityBanner));
        ads.loadInterstitial();
        ads.loadBanner();
        // Before idling nothing has loaded, so both values read false whatever the screen name.
        String before = banner[0] + " " + ads.showInterstitial();
        idle(0);
        // After idling the result gives the banner flag and then three show calls; for the main
        // screen, "true true false true" means the banner loaded, the first show succeeded, the
        // second found nothing ready, and the third found an ad ready again.
        return before + " / " + banner[0] + " " + ads.showInterstitial() + " " + ads.showInterstitial()
                + " " + ads.showInterstitial();
    }

    private void adFreeEnd(String value) {
        // commit writes synchronously, so the AdManager built in the next load call sees the new
        // value.
        screen.getSharedPreferences("yourConfigFileName", 0).edit().putString("AdFreeEnd", value).commit();
    }

    @Test
    public void adsLoadForMainScreenOnceSdkIsReadyAndShowThenReload() {
        assertEquals("false false / false false false false", load("Other"));
        assertEquals("false false / true true false true", load("MainActivity_SS3"));
    }

    @Test
    public void adFreeWindowTurnsAdsOffUntilItEnds() {
        // An end one hour ahead keeps ads off, while an end one second past and a value that is
        // not a number both leave ads on.
        adFreeEnd(String.valueOf(System.currentTimeMillis() + 3_600_000));
        assertEquals("false false / false false false false", load("MainActivity_SS3"));
        adFreeEnd(String.valueOf(System.currentTimeMillis() - 1_000));
        assertEquals("false false / true true false true", load("MainActivity_SS3"));
        adFreeEnd("soon");
        assertEquals("false false / true true false true", load("MainActivity_SS3"));
    }
}
