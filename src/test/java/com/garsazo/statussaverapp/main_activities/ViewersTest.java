/*
 * Tests the screens reached from buttons on the main strip and the viewers for saved and new
 * statuses: direct chat, the saved collection, the saved-file viewer, the video player fed through
 * UriHolder.sharedUri, and the status folder viewer. setUp grants storage and points save at
 * StatusPaths.appFolderPath, the folder that saving writes to and the collection reads. fromStrip
 * opens the main screen, clicks one button on the strip and returns the intent that the click
 * started.
 */
package com.garsazo.statussaverapp.main_activities;

import static com.garsazo.statussaverapp.Folders.file;
import static com.garsazo.statussaverapp.Folders.open;
import static com.garsazo.statussaverapp.Folders.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garsazo.statussaverapp.Folders;
import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;
import com.garsazo.statussaverapp.UriHolder;
import com.garsazo.statussaverapp.gallery_activities.Status_MyCollection_Activity_SS3;
import com.garsazo.statussaverapp.recent_status_activities.ViewRecent_StatusActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/** Direct chat, my collection, the saved-file viewer, the player, the folder viewer. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    /**
     * The folder saved statuses go to. The collection and viewer tests write their files here, and
     * the folder viewer test deletes it to force a failed save.
     */
    private File save;

    @Before
    public void setUp() throws Exception {
        Folders.point();
        Folders.grantStorage();
        save = new File(StatusPaths.appFolderPath);
    }

    private Intent fromStrip(int buttonId) {
        MainActivity_SS3 main = open(MainActivity_SS3.class, new Intent());
        // The strip fragment's view must be attached before the activity-wide findViewById can
        // find its buttons.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(buttonId).performClick();
        return started(main);
    }

    @Test
    public void directChatOpensWhatsAppForTheNumberAndRefusesAnEmptyOne() {
        Direct_Message chat = open(Direct_Message.class, fromStrip(R.id.direct_Chat));
        // An empty number shows a toast and starts nothing.
        chat.findViewById(R.id.send).performClick();
        assertEquals("Enter a phone number", ShadowToast.getTextOfLatestToast());
        assertNull(started(chat));

        ((EditText) chat.findViewById(R.id.phone_number)).setText("+1 555-0100");
        ((EditText) chat.findViewById(R.id.message)).setText("hi there");
        chat.findViewById(R.id.send).performClick();
        Intent open = started(chat);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The number keeps only its digits, "+1 555-0100" becoming 15550100, and the message's
        // space is encoded as %20 in the api.whatsapp.com link.
        assertEquals("https://api.whatsapp.com/send?phone=15550100&text=hi%20there", open.getDataString());
    }

    @Test
    public void collectionListsSavedFilesNewestFirstAndOpensViewer() throws Exception {
        Intent collection = fromStrip(R.id.RecentStatus);
        Status_MyCollection_Activity_SS3 empty = open(Status_MyCollection_Activity_SS3.class, collection);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textView3).getVisibility());

        File older = file(save, "a.jpg", 1000);
        File newer = file(save, "b.jpg", 2000);
        // The same intent is reopened after files exist, so the empty-folder text is hidden and
        // both files are listed.
        Status_MyCollection_Activity_SS3 gallery = open(Status_MyCollection_Activity_SS3.class, collection);
        assertEquals(View.GONE, gallery.findViewById(R.id.textView3).getVisibility());
        RecyclerView list = gallery.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is a.jpg, the older file. The viewer gets full paths newest first and that
        // position.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        Intent viewer = started(gallery);
        assertEquals(ViewRecent_StatusActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), viewer.getStringArrayListExtra("FileArray"));
        assertEquals(1, viewer.getIntExtra("Position", -1));
    }

    @Test
    public void savedFileViewerSharesRepostsPlaysAndDeletes() throws Exception {
        File clip = file(save, "y.mp4", 2000);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(file(save, "x.jpg", 1000).getPath(), clip.getPath()));
        // Paths are given in this order and Position 1 selects y.mp4, so share and repost act on
        // the video.
        ViewRecent_StatusActivity viewer = open(ViewRecent_StatusActivity.class,
                new Intent().putStringArrayListExtra("FileArray", paths).putExtra("Position", 1));
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());

        viewer.findViewById(R.id.imageButton_share).performClick();
        Intent chooser = started(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                share.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

        // With activity checks on, starting an intent nothing can handle throws
        // ActivityNotFoundException, so repost reaches its not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        viewer.findViewById(R.id.imageButton_repost).performClick();
        assertEquals("Whatsapp have not been installed", ShadowToast.getTextOfLatestToast());

        // ViewPager keeps neighbouring pages as children in no set order, so every child is
        // checked and only the video page's visible play view is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View play = pager.getChildAt(i).findViewById(R.id.isVideo);
            if (play.getVisibility() == View.VISIBLE) play.performClick();
        }
        assertTrue(UriHolder.sharedUri.toString().endsWith("/y.mp4"));
        assertEquals(Status_Saver_PlayerActivity.class.getName(), started(viewer).getComponent().getClassName());

        // Delete removes the current file, y.mp4, then shows a toast and finishes.
        viewer.findViewById(R.id.imageButton_delete).performClick();
        assertFalse(clip.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void playerPlaysTheSharedUriAgainAfterAPause() throws Exception {
        UriHolder.sharedUri = Uri.fromFile(file(save, "y.mp4", 1000));
        ActivityController<Status_Saver_PlayerActivity> screen = Robolectric.buildActivity(Status_Saver_PlayerActivity.class).setup();
        PlayerView view = screen.get().findViewById(R.id.playview);
        Player first = view.getPlayer();
        // A pause and resume must build a new player that plays the same shared URI again on its
        // own.
        screen.pause().resume();
        assertNotSame(first, view.getPlayer());
        assertTrue(view.getPlayer().getPlayWhenReady());
        assertEquals(UriHolder.sharedUri, view.getPlayer().getCurrentMediaItem().playbackProperties.uri);

        UriHolder.sharedUri = null;
        // With no shared URI, starting, pausing and destroying the screen must not throw; this
        // also clears the static URI for later tests.
        Robolectric.buildActivity(Status_Saver_PlayerActivity.class).setup().pause().destroy();
    }

    @Test
    public void folderViewerDownloadsAndRepostsTheShownStatus() throws Exception {
        Viewr_RecentStatus_Activity none = open(Viewr_RecentStatus_Activity.class, new Intent());
        // With no status files the pager is empty and download shows no toast.
        assertEquals(0, ((ViewPager) none.findViewById(R.id.pager)).getAdapter().getCount());
        none.findViewById(R.id.imageButton_download).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        File older = file(StatusPaths.statusDir, "a.jpg", 1000);
        file(StatusPaths.statusDir, "b.mp4", 2000);
        // Newest first puts b.mp4 at 0 and a.jpg at 1, so the extra selects a.jpg.
        Viewr_RecentStatus_Activity viewer = open(Viewr_RecentStatus_Activity.class, new Intent().putExtra("current", 1));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        viewer.findViewById(R.id.imageButton_download).performClick();
        assertEquals("a.jpg", new String(java.nio.file.Files.readAllBytes(new File(save, "a.jpg").toPath())));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A saved file is announced by a broadcast carrying its file URI, and the save counts once
        // on the ad counter, from 1 to 2.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(new File(save, "a.jpg")), scan.getData());
        assertEquals(2, StatusPaths.adCounter);
        new File(save, "a.jpg").delete();
        save.delete();
        // Removing the saved file and its folder makes the copy fail, so the toast is "Not saved"
        // and no second broadcast is sent.
        viewer.findViewById(R.id.imageButton_download).performClick();
        assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());

        viewer.findViewById(R.id.imageButton_repost2).performClick();
        Intent repost = started(viewer);
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals("image/*", repost.getType());

        Method copy = Viewr_RecentStatus_Activity.class.getDeclaredMethod("copyFile", File.class, File.class);
        copy.setAccessible(true);
        // Copying a file onto its own path through the private copyFile returns true and leaves
        // its content unchanged.
        assertTrue((Boolean) copy.invoke(viewer, older, new File(older.getPath())));
        assertEquals("a.jpg", new String(java.nio.file.Files.readAllBytes(older.toPath())));
    }
}
