package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Replacement for the permissions helper library, which no registry serves: the handler that
 * hears c() when every permission is granted, else b() with the denied ones.
 */
public abstract class a {
    public abstract void c();

    public abstract void b(Context context, ArrayList<String> deniedPermissions);
}
