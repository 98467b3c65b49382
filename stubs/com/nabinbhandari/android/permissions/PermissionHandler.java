package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Replacement for the permissions helper library, which no registry serves: the handler that
 * hears onGranted() when every permission is granted, else onDenied() with the denied ones.
 */
public abstract class PermissionHandler {
    public abstract void onGranted();

    public abstract void onDenied(Context context, ArrayList<String> deniedPermissions);
}
