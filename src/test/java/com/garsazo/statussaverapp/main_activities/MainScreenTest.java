/*
 * Drives MainActivity_SS3 under Robolectric and checks its start-up state, the bottom bar's
 * fragment swaps, the interstitial counter in StatusPaths.adCounter, the double-back exit, the
 * consent status written back to the "consent" preferences, and the launches from the overflow
 * menu. setUp runs before each test and resets static state that would otherwise leak from one
 * test into the next. Each test opens a fresh activity through main(). shownFragment must flush
 * pending transactions before it reads the container.
 */
package com.garsazo.statussaverapp.main_activities;

import static com.garsazo.statussaverapp.Folders.idle;
import static com.garsazo.statussaverapp.Folders.open;
import static com.garsazo.statussaverapp.Folders.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.garsazo.statussaverapp.Activity_Settings;
import com.garsazo.statussaverapp.Folders;
import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its bottom bar, back, consent, rating and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Robolectric's application for the running test, so preferences read through it are the ones
     * the activity just wrote.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Folders.point();
        Folders.grantStorage();
        // The rating library keeps the first context it is given; each test has a new app.
        java.lang.reflect.Field rate = hotchemi.android.rate.AppRate.class.getDeclaredField("singleton");
        // The reflective set passes a null target, which Java accepts only for a static field, and
        // stores null so the rating library starts from nothing in each test.
        rate.setAccessible(true);
        rate.set(null, null);
    }

    private MainActivity_SS3 main() {
        return open(MainActivity_SS3.class, new Intent());
    }

    private Object shownFragment(MainActivity_SS3 main) {
        // Fragment commits are queued rather than run at once, so without this flush
        // findFragmentById could still return the fragment from before the last tab change.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private ConsentStatus storedConsent() {
        // The file, key and default match what the ConsentInformation stub writes, so this reads
        // back the last status the app set; valueOf throws if the stored name is not a
        // ConsentStatus.
        return ConsentStatus.valueOf(app.getSharedPreferences("consent", 0).getString("status", "UNKNOWN"));
    }

    @Test
    public void mainScreenShowsStripSwapsTabsAndExitsOnSecondBack() {
        MainActivity_SS3 main = main();
        assertEquals("Status Saver for WA", main.getSupportActionBar().getTitle());
        assertTrue(shownFragment(main) instanceof StatusCirclesFragment);
        assertEquals(1, app.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0));
        assertEquals(ConsentStatus.UNKNOWN, storedConsent());

        BottomNavigationView bar = main.findViewById(R.id.bottomNav);
        bar.setSelectedItemId(R.id.menu_cards_status);
        assertTrue(shownFragment(main) instanceof StatusCardsFragment);
        bar.setSelectedItemId(R.id.menu_circle_status);
        assertTrue(shownFragment(main) instanceof StatusCirclesFragment);
        // Two tab changes below the thresholds leave the counter at 3, so neither of them showed
        // an interstitial, since showing one puts the counter back to 1.
        assertEquals(3, StatusPaths.adCounter);

        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Idling 2000 ms lets the exit window lapse, so the next back counts as a first press
        // again and the activity stays open; only the third press, right after the second,
        // finishes it.
        idle(2000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsShowInterstitialAtTheirThresholds() {
        MainActivity_SS3 main = main();
        idle(0);
        BottomNavigationView bar = main.findViewById(R.id.bottomNav);
        // Trace of the thresholds: cards at 5 shows the ad and resets to 1, circles at 5 only
        // counts up to 6, circles at 6 shows and resets, and cards at 6 also shows. So cards fire
        // from 5 on and circles from 6 on.
        StatusPaths.adCounter = 5;
        bar.setSelectedItemId(R.id.menu_cards_status);
        assertEquals(1, StatusPaths.adCounter);
        assertFalse(main.adManager.showInterstitial()); // the shown ad is reloaded
        StatusPaths.adCounter = 5;
        bar.setSelectedItemId(R.id.menu_circle_status);
        assertEquals(6, StatusPaths.adCounter);
        bar.setSelectedItemId(R.id.menu_circle_status);
        assertEquals(1, StatusPaths.adCounter);
        StatusPaths.adCounter = 6;
        bar.setSelectedItemId(R.id.menu_cards_status);
        assertEquals(1, StatusPaths.adCounter);
    }

    @Test
    public void consentAnswersAreWrittenBackAsGiven() {
        for (ConsentStatus status : new ConsentStatus[]{ConsentStatus.NON_PERSONALIZED, ConsentStatus.PERSONALIZED}) {
            // The stub keeps this status in the "consent" preferences and reports it at once on
            // the activity's update request; the assertion checks that the activity writes the
            // same value back rather than replacing it.
            ConsentInformation.getInstance(app).setConsentStatus(status);
            main();
            assertEquals(status, storedConsent());
        }
    }

    @Test
    public void menuOpensWhatsAppOrItsStorePageAndSettings() {
        MainActivity_SS3 main = main();
        shadowOf(main).clickMenuItem(R.id.whatsapp);
        assertEquals("market://details?id=com.whatsapp", started(main).getDataString());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // Registering a MAIN/LAUNCHER activity for the package lets the package manager find a
        // launch intent, so the second tap starts WhatsApp itself instead of its store page.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        shadowOf(main).clickMenuItem(R.id.whatsapp);
        assertEquals(whatsapp, started(main).getComponent());

        shadowOf(main).clickMenuItem(R.id.menu_settings);
        assertEquals(Activity_Settings.class.getName(), started(main).getComponent().getClassName());
    }
}
