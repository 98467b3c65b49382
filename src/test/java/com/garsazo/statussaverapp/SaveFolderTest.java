package com.garsazo.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The save folder exists from the app's start. Native graphics give this test a sandbox of its
 * own, so StatusPaths is loaded afresh here rather than by an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveFolderTest {

    @Test
    public void saveFolderIsCreatedWhenPathsAreFirstUsed() {
        assertEquals(Environment.getExternalStorageDirectory() + "/Status Saver for WA/", StatusPaths.appFolderPath);
        assertTrue(new File(StatusPaths.appFolderPath).isDirectory());
    }
}
