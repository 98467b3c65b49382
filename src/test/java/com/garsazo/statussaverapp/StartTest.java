/*
 * Starts the app's screens from real intents under Robolectric. It checks the push setup in the
 * Application class, the three-page intro with its dots, buttons and right-to-left mirroring, and
 * the permission and overlay paths that lead from the intro to Splash. It also checks Splash's
 * delayed hand-off to the main screen and the Settings title and up arrow. Folders supplies the
 * permission grants, looper idling and the last started intent.
 */
package com.garsazo.statussaverapp;

import static com.garsazo.statussaverapp.Folders.idle;
import static com.garsazo.statussaverapp.Folders.open;
import static com.garsazo.statussaverapp.Folders.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garsazo.statussaverapp.main_activities.MainActivity_SS3;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Locale;

/** App start, the intro, leaving it, Splash and Settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * The default locale is global to the JVM, and some tests change it, so it is reset after each
     * test to keep later tests left to right.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    private Intoductionfor_ss launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early unless the manifest names the intro as the launcher activity.
        assertEquals(Intoductionfor_ss.class.getName(), launcher.getComponent().getClassName());
        return open(Intoductionfor_ss.class, launcher);
    }

    private int dotColor(Intoductionfor_ss intro, int dot) {
        // The dots are TextViews inside layoutDots, and the text color of child n shows whether
        // page n is marked active.
        return ((TextView) ((LinearLayout) intro.findViewById(R.id.layoutDots)).getChildAt(dot)).getCurrentTextColor();
    }

    @Test
    public void applicationSetsUpPushService() {
        assertTrue(app instanceof ApplicationClass);
        assertEquals(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.logCatLevel);
        assertEquals(OneSignal.LOG_LEVEL.NONE, OneSignal.visualLevel);
        assertEquals(app, OneSignal.context);
        // These read static fields of the push library, so they hold only once ApplicationClass
        // has run its setup for the test application.
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
    }

    @Test
    public void introPagesWithDotsAndEndsOnStart() {
        Intoductionfor_ss intro = launch();
        int[] active = app.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = app.getResources().getIntArray(R.array.array_dot_inactive);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        TextView next = intro.findViewById(R.id.btn_next);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) intro.findViewById(R.id.layoutDots)).getChildCount());
        assertEquals(active[0], dotColor(intro, 0));
        assertEquals(inactive[0], dotColor(intro, 1));

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        // The colors are indexed by the current page: on page 1, dot 1 has active[1] and dot 0 has
        // inactive[1].
        assertEquals(active[1], dotColor(intro, 1));
        assertEquals(inactive[1], dotColor(intro, 0));
        next.performClick();
        // Two clicks reach the last page, index 2, where next reads Start and skip is hidden;
        // going back to page 1 restores both.
        assertEquals("Start", next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.btn_skip).getVisibility());
        pager.setCurrentItem(1);
        assertEquals("Next", next.getText().toString());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_skip).getVisibility());
        // Under the US locale the pager is not turned.
        assertEquals(0f, pager.getRotationY(), 0f);
    }

    @Test
    public void introMirrorsForRtlAndSkipsForReturningUser() {
        Locale.setDefault(new Locale("ar"));
        // Under Arabic, a right-to-left locale, the pager is turned 180 degrees about its vertical
        // axis.
        assertEquals(180f, ((ViewPager) launch().findViewById(R.id.view_pager)).getRotationY(), 0f);
        Locale.setDefault(Locale.US);

        // Once the first-launch flag is cleared, the intro forwards straight to Splash and
        // finishes itself.
        new IntroPrefs(app).setFirstTimeLaunch(false);
        Intoductionfor_ss intro = launch();
        assertEquals(Splash.class.getName(), started(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void leavingIntroAsksForStorageThenOpensSplash() {
        Intoductionfor_ss intro = launch();
        intro.findViewById(R.id.btn_skip).performClick();
        // Skipping requests two permissions at once; granting both clears the first-launch flag
        // and moves on to Splash.
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        Folders.grantStorage();
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{GRANTED, GRANTED});

        assertFalse(new IntroPrefs(app).isFirstTimeLaunch());
        assertEquals(Splash.class.getName(), started(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introDenialAndOverlayResultDecideWhetherToLeave() {
        Intoductionfor_ss intro = launch();
        intro.findViewById(R.id.btn_skip).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        // Denying one of the two leaves a dialog showing, keeps the first-launch flag set and does
        // not finish the intro.
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{GRANTED, DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new IntroPrefs(app).isFirstTimeLaunch());
        // The last started intent here is the permission request itself, which carries no
        // component.
        assertNull(started(intro).getComponent()); // the permission request, not Splash
        assertFalse(intro.isFinishing());

        // A result with code 99 is checked against the overlay permission: while overlays are not
        // allowed the intro shows its dialog again and starts nothing; once they are allowed it
        // clears the flag and opens Splash.
        ShadowSettings.setCanDrawOverlays(false);
        ShadowDialog.getLatestDialog().dismiss();
        intro.onActivityResult(99, 0, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started(intro));

        ShadowSettings.setCanDrawOverlays(true);
        intro.onActivityResult(99, 0, null);
        assertFalse(new IntroPrefs(app).isFirstTimeLaunch());
        assertEquals(Splash.class.getName(), started(intro).getComponent().getClassName());
    }

    @Test
    public void splashOpensMainAfterDelayWithWritePermission() {
        Folders.grantStorage();
        Splash splash = open(Splash.class, new Intent());
        // Nothing starts until the main looper has run 250 ms of queued work, so the hand-off is
        // posted with a delay of at most that.
        assertNull(started(splash));
        idle(250);
        assertEquals(MainActivity_SS3.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAsksForWritePermissionAndActsOnTheAnswer() {
        String[] write = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Splash splash = open(Splash.class, new Intent());
        // Without write permission Splash requests it with code 1.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        Folders.grantStorage();
        splash.onRequestPermissionsResult(1, write, new int[]{GRANTED});
        idle(250);
        assertEquals(MainActivity_SS3.class.getName(), started(splash).getComponent().getClassName());

        splash = open(Splash.class, new Intent());
        // A denial, or the empty result given when the request is interrupted, finishes Splash
        // without moving on.
        splash.onRequestPermissionsResult(1, write, new int[]{DENIED});
        assertTrue(splash.isFinishing());
        splash = open(Splash.class, new Intent());
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsShowsTitleAndUpCloses() {
        Activity_Settings settings = open(Activity_Settings.class, new Intent());
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        // Clicking the home item takes the up-arrow branch, which finishes the screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
