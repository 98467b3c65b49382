package com.garsazo.statussaverapp;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsReader {

    //change to your configuration file's name
    String prefsFileName = "yourConfigFileName";

    //your context
    Context context;

    //constructor
    PrefsReader (Context context) {
        this.context = context;
    }

    //reads a string from the private preferences file with your preference key
    public String readPref (String key) {
        // Opened on every read; private mode limits the file to this app.
        SharedPreferences cloudPrivatePref = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        // A missing key yields an empty string, so callers that parse numbers must handle that.
        return cloudPrivatePref.getString(key, "");
    }
}
