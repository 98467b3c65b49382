/*
 * Runs the app's home screen. onCreate sets up the toolbar, shows the circle view of statuses,
 * wires the bottom bar and preloads an interstitial. It then asks the consent SDK for the user's
 * ad consent status and lets the rating library decide whether to prompt. Tab taps swap fragments
 * through showFragment and advance the ad counter that the viewer screen also uses. The toolbar
 * menu leads out to WhatsApp or the settings screen, and leaving takes two back presses.
 */
package com.garsazo.statussaverapp.main_activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garsazo.statussaverapp.Activity_Settings;
import com.garsazo.statussaverapp.AdManager;
import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jsibbold.zoomage.ZoomageView;

import hotchemi.android.rate.AppRate;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Home screen. It hosts the status fragments under a bottom bar, drives the interstitial counter
 * kept in StatusPaths.adCounter, and starts an ad consent check when created.
 */
public class MainActivity_SS3 extends AppCompatActivity {

    Toolbar toolbar;
    BottomNavigationView bottomNav;
    AdManager adManager;
    boolean cardsMode;

    private ConsentForm consentForm;
    ArrayList<CardView> cardViews = new ArrayList<>();
    ArrayList<ZoomageView> imageViews = new ArrayList<>();
    boolean exitPressed=false;

    /**
     * Leaving needs two presses within about two seconds. The first press only raises exitPressed
     * and shows a hint, and the posted runnable lowers it again after 2000 ms. A second press
     * inside that window runs the normal back handling and then finishAffinity, which also
     * finishes the activities below this one in the task that share its affinity.
     */
    @Override
    public void onBackPressed() {
        if (exitPressed){
            super.onBackPressed();
            finishAffinity();
        }
        else {
            exitPressed=true;
            Toast.makeText(this, R.string.to_exit, Toast.LENGTH_SHORT).show();
            // new Handler() binds to the looper of the calling thread, here the main thread, so
            // the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2000);
        }
    }

    /**
     * Resolves to the runtime class's simple name. As an instance field it is set before onCreate
     * runs, so every logging callback below can use it.
     */
    private String tag = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);


        // The circle view is the first screen shown; the bottom bar's circle item brings it back
        // later.
        showFragment(new StatusCirclesFragment());

        bottomNav=findViewById(R.id.bottomNav);
        bottomNav.setOnNavigationItemSelectedListener(navListener);
        // The interstitial is loaded up front so the tab handler can show it at once when the
        // counter reaches its threshold.
        adManager=new AdManager(MainActivity_SS3.this,"MainActivity_SS3");
        adManager.loadInterstitial();

        String publisherId = "pub-0000000000000000";
        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity_SS3.this);
        String[] publisherIds = {publisherId};
        // Asks the consent SDK for the stored status for this publisher id; the answer arrives
        // asynchronously in one of the two callbacks below.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.d(tag, "onConsentInfoUpdated");
                // A known choice is written back unchanged. UNKNOWN asks the user only when the
                // request seems to come from the EEA or its location can't be told; otherwise it
                // defaults to personalized ads.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(tag, "PERSONALIZED");
                        ConsentInformation.getInstance(MainActivity_SS3.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        break;
                    case NON_PERSONALIZED:
                        Log.d(tag, "NON_PERSONALIZED");
                        ConsentInformation.getInstance(MainActivity_SS3.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        break;
                    case UNKNOWN:
                        Log.d(tag, "UNKNOWN");
                        if (ConsentInformation.getInstance(MainActivity_SS3.this).isRequestLocationInEeaOrUnknown()) {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://statussaver.example/privacy-policy.html");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            ConsentForm.Builder builder = new ConsentForm.Builder(MainActivity_SS3.this,privacyUrl);
                            builder.withListener(new ConsentFormListener() {
                                @Override
                                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean b) {
                                    //Consent form was closed.
                                    Log.d(tag, "onConsentFormClosed");
                                }
                                @Override
                                public void onConsentFormError(String s) {
                                    //Consent form error.
                                    Log.d(tag, "onConsentFormError");
                                    Log.d(tag, s);
                                }
                                @Override
                                public void onConsentFormLoaded() {
                                    //Consent form loaded successfully.
                                    Log.d(tag, "onConsentFormLoaded");
                                    consentForm.show();
                                }
                                @Override
                                public void onConsentFormOpened() {
                                    //Consent form is open
                                    Log.d(tag, "onConsentFormOpened");
                                }
                            });
                            // The form offers both personalized and non-personalized ads, and it
                            // only appears once loading succeeds, in onConsentFormLoaded.
                            ConsentForm form = builder.withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
                            // This is stored in the field before form.load() runs, because the
                            // listener's onConsentFormLoaded() callback reads consentForm.
                            consentForm = form;
                            form.load();
                        } else {
                            Log.d(tag, "PERSONALIZED else");
                            ConsentInformation.getInstance(MainActivity_SS3.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                // User's consent status failed to update.
                Log.d(tag, "onFailedToUpdateConsentInfo");
                // On failure nothing is stored and no form is shown; the screen carries on
                // normally.
                Log.d(tag, s);
            }
        });

        // Rating prompt rules: no wait after install, at least 6 launches, and a 1-day delay after
        // the user picks later. monitor() records this launch and has to run before the check, so
        // the dialog can first appear on the sixth launch.
        AppRate appRate=AppRate.with(this);
        appRate.setInstallDays(0);
        appRate.setLaunchTimes(6);
        appRate.setRemindInterval(1);
        appRate.setShowLaterButton(true);
        appRate.monitor();
        AppRate.showRateDialogIfMeetsConditions(this);

        if (getSupportActionBar()!=null)
            getSupportActionBar().setTitle(getString(R.string.app_name));

        Button viewAllStatus=findViewById(R.id.RecentStatus);
    }

    /**
     * Shared ad counter. Each tab tap advances StatusPaths.adCounter. When the counter is at the
     * threshold or past it, an interstitial is shown and the counter resets to 1. Starting from 1, four card
     * taps bring it to 5, and the fifth tap shows the ad. Downloads in the viewer advance the same
     * counter.
     */
    BottomNavigationView.OnNavigationItemSelectedListener navListener=new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {

            // Returning true marks the tapped item as selected. Any other id returns false, so the
            // bar keeps its current selection.
            switch (menuItem.getItemId()) {
                case R.id.menu_cards_status:
                    showFragment(new StatusCardsFragment());
                    if(StatusPaths.adCounter>=5) {
                        adManager.showInterstitial();
                        StatusPaths.adCounter=1;
                    }
                    else
                    StatusPaths.adCounter+=1;
                    cardsMode=true;

                    return true;

                case R.id.menu_circle_status:
                    showFragment(new StatusCirclesFragment());
                    // The circle tab uses a higher threshold: from 1, five circle taps raise the
                    // counter to 6 and the sixth shows the ad. Both tabs and the viewer share the
                    // counter, so mixed taps reach either threshold sooner.
                    if(StatusPaths.adCounter>=6) {
                        adManager.showInterstitial();
                        StatusPaths.adCounter=1;
                    }
                    else
                        StatusPaths.adCounter+=1;
                    cardsMode=false;
                    return true;
            }
            return false;
        }
    };

    /**
     * Each call puts a fresh fragment instance in place of whatever is in the container and
     * records the swap on the back stack. commit() schedules the change rather than applying it
     * immediately.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // getLaunchIntentForPackage returns null when WhatsApp isn't installed or has no launch
        // entry. In that case the store page for that package is opened instead.
        if(id==R.id.whatsapp)
        {
            Intent i =getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (i != null) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                Intent toPlay = new Intent(Intent.ACTION_VIEW);
                toPlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                toPlay.setData(Uri.parse("market://details?id=com.whatsapp"));
                startActivity(toPlay);
            }

        }
        if(id==R.id.menu_settings)
        {
            try{
                Intent intent = new Intent(MainActivity_SS3.this, Activity_Settings.class);
                startActivity(intent);
            }catch(Exception e) {
                e.printStackTrace();

            }
        }
        // Both branches fall through to the superclass, which decides the return value.
        return super.onOptionsItemSelected(item);
    }
}
