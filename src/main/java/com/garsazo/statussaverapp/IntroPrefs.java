/*
 * Stores the first-launch flag in the private "snow-intro-slider" preferences file; the flag reads
 * as true until setFirstTimeLaunch writes a value.
 */
package com.garsazo.statussaverapp;

import android.content.Context;
import android.content.SharedPreferences;

public class IntroPrefs {

    //Shared Preferences variables
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;
    private int launchCount = 0;

    public IntroPrefs(Context context) {
        this.context = context;

        //get the shared preferences object
        prefs = this.context.getSharedPreferences(
                "snow-intro-slider", Context.MODE_PRIVATE);

        //get the editable object
        editor = prefs.edit();
    }

    public boolean isFirstTimeLaunch() {
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }

    public void setFirstTimeLaunch(boolean IsFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", IsFirstTime);
        // commit writes synchronously, so the flag is saved before the intro starts Splash and
        // finishes.
        editor.commit();
    }
}
