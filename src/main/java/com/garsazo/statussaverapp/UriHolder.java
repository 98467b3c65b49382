/*
 * A static Uri slot shared across components; null until set.
 */
package com.garsazo.statussaverapp;

import android.net.Uri;

public class UriHolder {
    public static Uri sharedUri;
}
