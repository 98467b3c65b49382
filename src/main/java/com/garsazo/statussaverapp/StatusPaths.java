/*
 * Holds static paths under external storage: the two hidden .Statuses folders that statuses are
 * read from and the app's own save folder, which the static initializer creates when the class is
 * first used.
 */
package com.garsazo.statussaverapp;

import android.os.Environment;

import java.io.File;

public class StatusPaths {

    public static int adCounter = 1;

    public static File businessStatusDir = new File(
            Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/WhatsApp Business/Media/.Statuses");

    public static File statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/WhatsApp/Media/.Statuses");

    public static String appFolderPath = Environment.getExternalStorageDirectory() + "/Status Saver for WA/";

    static {
        new File(appFolderPath).mkdirs();
    }
}
