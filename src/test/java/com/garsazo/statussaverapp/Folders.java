package com.garsazo.statussaverapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** Test helpers: this test's status and save folders, storage permission and started screens. */
public class Folders {

    /**
     * StatusPaths computes its folders once per test run, so each test points them at its own
     * external storage, creates the save folder as the app's start does, and resets the counter.
     * FileProvider keeps the storage root it read first, so that is forgotten too.
     */
    public static File point() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File root = Environment.getExternalStorageDirectory();
        StatusPaths.statusDir = new File(root, "WhatsApp/Media/.Statuses");
        StatusPaths.businessStatusDir = new File(root, "WhatsApp Business/Media/.Statuses");
        StatusPaths.appFolderPath = root + "/Status Saver for WA/";
        new File(StatusPaths.appFolderPath).mkdirs();
        StatusPaths.adCounter = 1;
        return root;
    }

    public static File file(File dir, String name, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs what is queued on the main thread, up to the given time ahead. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The activity that the given one started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Watches a banner: the flag turns true once it reports loaded. */
    public static boolean[] watch(MoPubView banner) {
        boolean[] loaded = {false};
        banner.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override public void onBannerLoaded(MoPubView view) { loaded[0] = true; }
            @Override public void onBannerFailed(MoPubView view, MoPubErrorCode code) { }
            @Override public void onBannerClicked(MoPubView view) { }
            @Override public void onBannerExpanded(MoPubView view) { }
            @Override public void onBannerCollapsed(MoPubView view) { }
        });
        return loaded;
    }

    /** Starts the activity that the intent names, as Android does. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
