/*
 * Prints each step of a full start and asserts nothing, so the run fails only on an exception. The
 * status folder is filled first. The manifest's launch intent then feeds show(), which builds each
 * activity from its intent's class name. The loop taps Next until the intro asks for permissions.
 * The grant is both recorded in the shadow app and reported to the intro. Each following screen is
 * taken from the intent the previous one started, and the run ends with the strip's item count.
 */
package com.garsazo.statussaverapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * Starts the app as Android does, with Robolectric as its Android host: the Application named in
 * the manifest, then the launcher activity, through the intro (storage permission granted) and
 * Splash to the main screen, on a status folder prepared with three images and a video. Run it
 * with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("App: " + app.getClass().getSimpleName() + ", push service app id "
                + OneSignal.appId);

        StatusPaths.statusDir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File image = new File(StatusPaths.statusDir, "status" + i + ".jpg");
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", image);
            // Times of 1,000,000 ms times i make status3.jpg the newest of the three images.
            image.setLastModified(1_000_000L * i);
        }
        // The 1024 zero bytes are a placeholder video; it keeps the current write time, so it is
        // newer than all three images.
        Files.write(new File(StatusPaths.statusDir, "clip.mp4").toPath(), new byte[1024]);
        System.out.println("Status folder: " + StatusPaths.statusDir + " holds "
                + StatusPaths.statusDir.list().length + " files");

        // The package manager resolves the manifest's MAIN/LAUNCHER activity; if none were found
        // this would be null and show would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity intro = show(launch);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        TextView next = intro.findViewById(R.id.btn_next);
        System.out.println("  " + pager.getAdapter().getCount() + " slides, "
                + ((android.view.ViewGroup) intro.findViewById(R.id.layoutDots)).getChildCount() + " dots");
        // The loop runs until the intro has asked for a permission, printing each slide on the
        // way.
        while (shadowOf(intro).getLastRequestedPermission() == null) {
            System.out.println("  slide " + (pager.getCurrentItem() + 1) + ", tap " + next.getText());
            next.performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        System.out.println("  asks for " + String.join(", ", request.requestedPermissions) + ": granted");
        // The grant is stored in the shadow app so later permission checks pass;
        // onRequestPermissionsResult alone does not change what the app holds.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Activity splash = show(shadowOf(intro).getNextStartedActivity());
        // Advancing the main looper by 250 ms runs work the splash posted with up to that delay,
        // before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Activity main = show(shadowOf(splash).getNextStartedActivity());
        RecyclerView strip = main.findViewById(R.id.recycler_view);
        System.out.println("  statuses listed: " + strip.getAdapter().getItemCount());
    }

    /** Starts the activity that the intent names and prints its name and title. */
    private static Activity show(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the named class is not an Activity, and the cast below needs an
        // AppCompatActivity to read the support action bar's title.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        CharSequence title = ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("Screen " + type.getSimpleName() + ": \"" + title + "\"");
        return activity;
    }
}
