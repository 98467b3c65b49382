/*
 * Checks the status strip (the main screen's first tab) and the two-column grid on the second tab.
 * The tests cover which status folder is read, newest-first order by last-modified time, the
 * read-permission flow, which screen a tap opens for each file extension, and the separate
 * interstitial thresholds for images and videos. They also check that the grid's banner ends with
 * its view and that the video player saves, shares and goes back. The helpers open the main
 * screen, find the list in the shown fragment, lay out and tap a row, find a player button by its
 * text and pull file names out of the list extra.
 */
package com.garsazo.statussaverapp.main_activities;

import static com.garsazo.statussaverapp.Folders.file;
import static com.garsazo.statussaverapp.Folders.open;
import static com.garsazo.statussaverapp.Folders.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsazo.statussaverapp.Folders;
import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** The status strip and grid, and opening an image or a video from them. */
@RunWith(RobolectricTestRunner.class)
public class StatusListTest {

    @Before
    public void setUp() throws Exception {
        // Storage permission is not granted here, because
        // stripAsksForReadPermissionAndLoadsOnGrant needs it missing; every other test grants it
        // first.
        Folders.point();
    }

    private MainActivity_SS3 main() {
        MainActivity_SS3 main = open(MainActivity_SS3.class, new Intent());
        // The main looper is idled with no delay so work queued during start-up has run before a
        // test reads the screen.
        Folders.idle(0);
        return main;
    }

    private RecyclerView list(MainActivity_SS3 main) {
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown.getView().findViewById(R.id.recycler_view);
    }

    private static void tap(RecyclerView list, int position, int viewId) {
        // Robolectric does not lay out views on its own, so the list is scrolled, measured with
        // unspecified specs and laid out on a 2000-pixel square; without this
        // findViewHolderForAdapterPosition gives null for an unbound row and the click throws.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private static View button(VideoPlayerActivity player, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text ignoring case, so other text views can match as well;
        // only a Button is returned, and null when there is none, which makes the caller's click
        // throw.
        player.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof android.widget.Button) return view;
        }
        return null;
    }

    private static ArrayList<String> paths(Intent imagesIntent) {
        ArrayList<String> paths = new ArrayList<>();
        // Only file names are kept, so assertions compare the order without depending on the
        // temporary folder's path.
        for (MediaItem item : (ArrayList<MediaItem>) imagesIntent.getSerializableExtra("list")) {
            paths.add(new File(item.getPath()).getName());
        }
        return paths;
    }

    @Test
    public void stripListsStatusesNewestFirstAndOpensImages() throws Exception {
        Folders.grantStorage();
        // Modification times of 1000, 3000 and 2000 ms make the expected order new, mid, old, so
        // position 2 is old.jpg; the video is listed with the images.
        file(StatusPaths.statusDir, "old.jpg", 1000);
        file(StatusPaths.statusDir, "new.jpg", 3000);
        file(StatusPaths.statusDir, "mid.mp4", 2000);
        MainActivity_SS3 main = main();
        RecyclerView strip = list(main);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.parent_view)).getChildCount()); // native ad added

        // Tapping the third row starts the image viewer with the whole list and position 2, and
        // the counter goes up from 1 to 2 with no ad shown.
        tap(strip, 2, R.id.image);
        Intent images = started(main);
        assertEquals("[new.jpg, mid.mp4, old.jpg]", paths(images).toString());
        assertEquals(2, images.getIntExtra("position", -1));
        assertEquals(2, StatusPaths.adCounter);
        ImagesActivity viewer = open(ImagesActivity.class, images);
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void stripTakesWhatsAppFolderThenBusinessFolderElseSaysNone() throws Exception {
        Folders.grantStorage();
        MainActivity_SS3 main = main();
        assertEquals("No new status", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView3).getVisibility());

        // With the WhatsApp status folder empty, the strip falls back to the business folder, so
        // both of its files are listed.
        file(StatusPaths.businessStatusDir, "b1.jpg", 1000);
        file(StatusPaths.businessStatusDir, "b2.jpg", 2000);
        assertEquals(2, list(main()).getAdapter().getItemCount());

        // One file in the WhatsApp folder is enough to take precedence, so the two business files
        // are no longer listed.
        file(StatusPaths.statusDir, "w1.jpg", 1000);
        main = main();
        RecyclerView strip = list(main);
        assertEquals(1, strip.getAdapter().getItemCount());

        file(StatusPaths.statusDir, "w2.jpg", 2000);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipedown);
        // SwipeRefreshLayout has no public call that runs its refresh listener (setRefreshing does
        // not notify it), so the private field is read and the listener called to reload the strip
        // with w2.jpg.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    @Test
    public void stripAsksForReadPermissionAndLoadsOnGrant() throws Exception {
        file(StatusPaths.statusDir, "w1.jpg", 1000);
        // Answers of -1 (denied) and 0 (granted) are tried on fresh screens. The shadow app never
        // records a grant, so the second screen asks again.
        for (int answer : new int[]{-1, 0}) {
            MainActivity_SS3 main = main();
            assertNull(list(main).getAdapter());
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // A two-element result array is passed; only the first requested permission is
            // asserted.
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
            if (answer != 0) {
                assertEquals("Until you grant the permission, we can not display the names", ShadowToast.getTextOfLatestToast());
                assertNull(list(main).getAdapter());
            } else {
                assertEquals(1, list(main).getAdapter().getItemCount());
            }
        }
    }

    @Test
    @Config(qualifiers = "w2000dp-h2000dp")
    public void extensionDecidesWhatATapOpensAndCounterThresholds() throws Exception {
        Folders.grantStorage();
        String[] names = {"a.jpg", "b.jpeg", "c.gif", "d.mp4", "e.3gp", "f.m4a", "g.txt"};
        for (int i = 0; i < names.length; i++) {
            // Times of 10000 down to 4000 ms give list order equal to the names array, so position
            // i holds names[i].
            file(StatusPaths.statusDir, names[i], 10000 - i * 1000);
        }
        MainActivity_SS3 main = main();
        RecyclerView strip = list(main);
        for (int i = 0; i < names.length; i++) {
            tap(strip, i, R.id.image);
            Intent intent = started(main);
            String opened = intent == null ? "nothing" : intent.getComponent().getShortClassName();
            // jpg, jpeg and gif open the image viewer, mp4, 3gp and m4a open the video player, and
            // txt starts nothing, so started returns null.
            String expected = i < 3 ? ".main_activities.ImagesActivity"
                    : i < 6 ? ".main_activities.VideoPlayerActivity" : "nothing";
            assertEquals(names[i], expected, opened);
        }
        assertEquals(1, StatusPaths.adCounter); // the sixth tap, a video at 6, showed the ad
        tap(strip, 0, R.id.image);
        assertEquals(2, StatusPaths.adCounter);
        // Images show the ad from 5 on and videos only from 6 on: a video at 5 counts up to 6, a
        // video at 6 resets to 1, and an image at 5 or at 6 resets to 1.
        StatusPaths.adCounter = 5;
        tap(strip, 3, R.id.image);
        assertEquals(6, StatusPaths.adCounter);
        tap(strip, 3, R.id.image);
        assertEquals(1, StatusPaths.adCounter);
        StatusPaths.adCounter = 5;
        tap(strip, 0, R.id.image);
        assertEquals(1, StatusPaths.adCounter);
        StatusPaths.adCounter = 6; // a video brought it past the image threshold
        tap(strip, 0, R.id.image);
        assertEquals(1, StatusPaths.adCounter);
    }

    @Test
    public void gridListsStatusesInTwoColumnsWithBannerAndOpensImages() throws Exception {
        Folders.grantStorage();
        file(StatusPaths.statusDir, "a.jpg", 1000);
        file(StatusPaths.statusDir, "b.jpg", 2000);
        MainActivity_SS3 main = main();
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.menu_cards_status);
        RecyclerView grid = list(main);
        // watch returns a one-element flag array for this banner that is read after idling to see
        // whether the banner loaded.
        boolean[] bannerLoaded = Folders.watch(main.findViewById(R.id.mainActivityBanner));
        Folders.idle(0);
        assertTrue(bannerLoaded[0]);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        StatusPaths.adCounter = 6;
        // At 6 a grid tap shows the interstitial and resets the counter. Row 1 is a.jpg, the older
        // file, so the intent lists [b.jpg, a.jpg] with position 1.
        tap(grid, 1, R.id.imageView);
        assertEquals(1, StatusPaths.adCounter);
        Intent images = started(main);
        assertEquals("[b.jpg, a.jpg]", paths(images).toString());
        assertEquals(1, images.getIntExtra("position", -1));

        MoPubView banner = main.findViewById(R.id.mainActivityBanner);
        boolean[] afterLeaving = Folders.watch(banner);
        banner.loadAd();
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.menu_circle_status);
        main.getSupportFragmentManager().executePendingTransactions();
        Folders.idle(0);
        assertFalse(afterLeaving[0]); // the grid's banner is destroyed with its view
    }

    @Test
    public void videoPlaysAndIsSavedAndShared() throws Exception {
        Folders.grantStorage();
        File clip = file(StatusPaths.statusDir, "clip.mp4", 1000);
        MainActivity_SS3 main = main();
        tap(list(main), 0, R.id.image);
        Intent play = started(main);
        assertEquals(clip.getPath(), play.getStringExtra("path"));
        VideoPlayerActivity player = open(VideoPlayerActivity.class, play);

        button(player, "Save").performClick();
        // The helper's file holds its own name as content, so equal bytes show that Save copied
        // the clip into the app folder.
        assertEquals("clip.mp4", new String(java.nio.file.Files.readAllBytes(
                new File(StatusPaths.appFolderPath, "clip.mp4").toPath())));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        button(player, "Share").performClick();
        Intent share = started(player);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.garsazo.statussaverapp.fileprovider/"));

        // Pressing up (android.R.id.home) finishes the player.
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertTrue(player.isFinishing());
    }
}
