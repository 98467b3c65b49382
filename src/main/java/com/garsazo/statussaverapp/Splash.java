/*
 * Shows the splash layout and checks the write-storage permission; once it is held, the activity
 * opens MainActivity_SS3 after a 250 ms delay and finishes. If the permission is missing, it is
 * requested with request code 1: a grant continues to the main screen, while a denial or an empty
 * result closes the splash. On API 24 and later, reflection also turns off StrictMode's check for
 * exposed file URIs.
 */
package com.garsazo.statussaverapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garsazo.statussaverapp.main_activities.MainActivity_SS3;

import java.lang.reflect.Method;

public class Splash extends AppCompatActivity {

    /**
     * Delay, in milliseconds, before the main screen opens.
     */
    private static int splashDelayMs = 250;

    public void navigateToMain() {
        // The Handler uses the calling thread's looper, which is the main thread in both places
        // that reach this method.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent mainActivity = new Intent(Splash.this, MainActivity_SS3.class);
                startActivity(mainActivity);
                finish();
            }
        }, splashDelayMs);
    }

    /**
     * On API 23 and later, if the permission is missing, it returns false and starts a request
     * whose answer arrives in onRequestPermissionsResult, not in this return value. Below 23,
     * permissions are granted at install, so it returns true.
     */
    public boolean checkStoragePermission() {
        boolean isPermissionAllowed = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("PPP", "Permission is granted");
                isPermissionAllowed = true;
            } else {

                Log.v("PPP", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("PPP", "Permission is granted");
            isPermissionAllowed = true;
        }
        return isPermissionAllowed;
    }


    public void proceedAfterSplash() {
        navigateToMain();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up by name through reflection; any failure is printed and
                // the splash continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        boolean hasStoragePermission = checkStoragePermission();
        if (hasStoragePermission && checkStoragePermission()) {
            proceedAfterSplash();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is read, because the request asks for a single permission;
                // the ContextCompat check confirms the grant before moving on.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        proceedAfterSplash();
                    }
                } else {
                    finish();
                }
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
