/*
 * Runs the first-launch intro: a three-slide ViewPager with dot indicators and Skip and Next
 * buttons, ending with a storage permission request. A grant clears the first-launch flag in
 * IntroPrefs and opens Splash; a denial shows an explanatory dialog and keeps the user on the
 * intro. On later launches onCreate sends the user to Splash instead. Under a right-to-left
 * locale, the pager and the slide texts are mirrored with 180-degree Y rotations.
 */
package com.garsazo.statussaverapp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;
import java.util.Locale;

public class Intoductionfor_ss extends AppCompatActivity {

    private ViewPager viewPager;

    private LinearLayout dotsLayout;
    /**
     * Rebuilt on every page change, with one TextView per slide.
     */
    private TextView[] dotViews;
    /**
     * Slide layout resources; the length sets the adapter count, the number of dots and which page
     * counts as last.
     */
    private int[] slideLayouts;
    private SlidePagerAdapter pagerAdapter;
    private TextView skipButton;
    private TextView nextButton;
    private IntroPrefs prefs;


    // To listen page change event
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // when page is selected add bottom dots relative to current page
        @Override
        public void onPageSelected(int position) {
            updateDots(position);

            // The last page has index length - 1, which is 2 for the three slides set in onCreate;
            // reaching it turns Next into Start and hides Skip, and moving back restores both.
            if (position == slideLayouts.length - 1) {
                // if page is last, set 'next' button text to 'start'
                // and hide skip button
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                // if page is not last, set 'next' like regular
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        // unimplemented methods.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /* below methods are for setting up intro slider */

    private void updateDots(int position) {
        // initialize dot views
        dotViews = new TextView[slideLayouts.length];

        // colors for the dot of the current page
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        // colors for the other dots
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        // clear all the previous dots
        dotsLayout.removeAllViews();

        // Each dot starts in the inactive colour, and then the dot at position gets the active
        // one; both colours are chosen by page index, so each colour array needs at least as many
        // entries as there are slides.
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(inactiveColors[position]);
            dotsLayout.addView(dotViews[i]);
        }

        // The length check prevents indexing an empty array; position must still be below the
        // slide count.
        if (dotViews.length > 0) {
            dotViews[position].setTextColor(
                    activeColors[position]);
        }
    }

    /**
     * Runs only on API 21 and later, where setStatusBarColor exists; the system-bar-background
     * flag must be set for the colour to take effect.
     */
    private void setStatusBarTransparent() {
        // make status bar transparent
        // first check at least lollipop system
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns the index after the current page, for example 1 while page 0 is showing.
     */
    private int nextPosition(int offset) {
        return viewPager.getCurrentItem() + 1;
    }

    public static boolean isRtlLocale() {
        return isRtl(Locale.getDefault());
    }

    /**
     * Takes the direction from the first character of the locale's display name: a right-to-left
     * or right-to-left Arabic directionality counts as RTL.
     */
    public static boolean isRtl(Locale locale) {
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /* below methods are executed when user interacts with view */

    private void onSkipClicked(View v) {
        requestStoragePermission();

    }

    /**
     * With three slides: from page 1 the next index is 2 and the pager moves; from page 2 it is 3,
     * which is not below 3, so the permission request runs instead.
     */
    private void onNextClicked(View v) {
        int nextPosition = nextPosition(1);
        if (nextPosition < slideLayouts.length)
            // move to next page
            viewPager.setCurrentItem(nextPosition);
        else
            // last page: ask for storage permission before leaving the intro
            requestStoragePermission();

    }

    /**
     * Leaves the intro without writing the first-launch flag; used when the flag is already
     * cleared.
     */
    private void launchSplash() {
        startActivity(new Intent(Intoductionfor_ss.this, Splash.class));
        finish();
    }

    /**
     * The flag is cleared before Splash starts, so later launches skip the intro.
     */
    private void markFirstLaunchAndLaunchSplash() {
        prefs.setFirstTimeLaunch(false);
        startActivity(new Intent(Intoductionfor_ss.this, Splash.class));
        finish();
    }

    /* below classes and interfaces are used to make intro slider functional */

    //  View pager adapter
    public class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        SlidePagerAdapter() {
        }

        /**
         * Inflates the slide for position, adds it to the container and returns the view itself as
         * the page key, which isViewFromObject matches by identity. Under RTL the two texts are
         * rotated 180 degrees as well, so they read normally inside the pager that onCreate also
         * rotates.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // inflate views
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(slideLayouts[position], container, false);
            TextView title = view.findViewById(R.id.imageView);
            TextView description = view.findViewById(R.id.txtView);
            if (isRtlLocale()) {
                description.setRotationY(180);
                title.setRotationY(180);
            }
            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        // return the the count of screen
        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        /**
         * Removes the same view that instantiateItem returned as the key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Both buttons only close the dialog; the user can ask again through Skip or Next.
     */
    private void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.allow_per);
        builder.setMessage(R.string.allow_permision);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setNegativeButton(android.R.string.no, null);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Asks for both storage permissions at once. onGranted() clears the first-launch flag and opens
     * Splash; onDenied() only shows the dialog.
     */
    private void requestStoragePermission() {
        PermissionHandler permissionlistener = new PermissionHandler() {
            @Override
            public void onGranted() {
                markFirstLaunchAndLaunchSplash();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                showPermissionDialog();

            }

        };

        // The two nulls supply no rationale text and no options object.
        Permissions.check(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                null,
                null,
                permissionlistener);
    }

    /**
     * Below API 24 (SDK_INT above M) it reports true without checking; from API 24 on it returns
     * the result of Settings.canDrawOverlays.
     */
    public Boolean hasOverlayPermission() {
        Boolean hasPermission = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                hasPermission = false;
            } else {
                hasPermission = true;
            }
        } else {
            hasPermission = true;
        }
        return hasPermission;

    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 is handled: if the overlay permission is present, the intro
        // finishes as it does after a storage grant, and otherwise the dialog is shown. Any other
        // code is ignored.
        switch (requestCode) {
            case 99:
                if (hasOverlayPermission()) {
                    markFirstLaunchAndLaunchSplash();
                } else

                {
                    showPermissionDialog();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new IntroPrefs(this);
        // A returning user is sent to Splash, because the intro is meant only for the first
        // launch.
        if (!prefs.isFirstTimeLaunch()) {
            launchSplash();
            finish();
        }

        // make notification bar transparent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

        setContentView(R.layout.activity_intro);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);
        // The array order is the page order; adding a layout adds a page and a dot and moves the
        // Start page, as long as the colour arrays grow to match.
        slideLayouts = new int[]{
                R.layout.intro_slide1,
                R.layout.intro_slide2,
                R.layout.intro_slide3};
        // Draws the dots for page 0 directly, because the page listener is added later and does
        // not fire for the first page.
        updateDots(0);
        setStatusBarTransparent();
        if (isRtlLocale()) {
            viewPager.setRotationY(180);
        }
        // set custom view pager adapter
        pagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageListener);
        skipButton.setOnClickListener(view -> onSkipClicked(view));
        nextButton.setOnClickListener(view -> onNextClicked(view));
    }

}
