/*
 * Shows the status files as a horizontal strip of StatusAdapter items, next to buttons for the
 * direct-message and collection screens and a native ad added to the parent layout. Files load as
 * in the card fragment: statusDir first, otherwise businessStatusDir, newest first, once
 * permission is granted and on each swipe refresh. onCreateView also loads an interstitial through
 * AdManager, which both buttons show when StatusPaths.adCounter, shared with the card adapter,
 * reaches their threshold. It then builds a MoPubNative loader, registers three renderers and
 * requests a native ad, whose view is attached when onNativeLoad runs.
 */
package com.garsazo.statussaverapp.main_activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsazo.statussaverapp.AdManager;
import com.garsazo.statussaverapp.R;
import com.garsazo.statussaverapp.StatusPaths;
import com.garsazo.statussaverapp.gallery_activities.Status_MyCollection_Activity_SS3;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Objects;

public class StatusCirclesFragment extends Fragment {


    private View rootView;
    private MoPubNative nativeAdLoader;
    private RelativeLayout parentLayout;
    RecyclerView recyclerView;
    TextView emptyText;
    private ArrayList<MediaItem> files = new ArrayList<>();

    private SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_circles, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // A horizontal strip. Unlike the card fragment, loadFiles never swaps this layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,
                false));

        swipeRefresh = rootView.findViewById(R.id.swipedown);
        // A swipe reruns the folder scan through refreshFiles.
        swipeRefresh.setOnRefreshListener(() -> refreshFiles());
        swipeRefresh.setColorSchemeResources(R.color.green_active, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // from Marshmallow on, ask for read & write permission when reading is not granted yet
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is matched in onRequestPermissionsResult. Only read permission is
            // checked before this request.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            loadFiles(rootView);
        }

        // One AdManager per created view. Its interstitial is loaded only here, and the button
        // handlers below only call showInterstitial.
        AdManager adManager = new AdManager(getActivity(), "MainActivity_SS3");
        adManager.loadInterstitial();

        //Direct_Chat
        Button direct_chat = rootView.findViewById(R.id.direct_Chat);
        direct_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent direct = new Intent(getActivity(), Direct_Message.class);
                startActivity(direct);
                // StatusPaths.adCounter is one counter shared by every screen that shows interstitials.
                // This button shows the ad when the counter is 5 or past it and resets it to 1;
                // otherwise it adds one. For example, a value of 3 becomes 4.
                if (StatusPaths.adCounter >= 5) {
                    adManager.showInterstitial();
                    StatusPaths.adCounter = 1;
                } else {
                    StatusPaths.adCounter++;
                }
            }
        });
        //Recent Status
        Button recent_status = rootView.findViewById(R.id.RecentStatus);
        recent_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent recentstatus = new Intent(getActivity(), Status_MyCollection_Activity_SS3.class);
                startActivity(recentstatus);
                // Threshold 6 here against 5 for direct chat. At 5 this button only raises the
                // counter to 6, and the next press of either button shows the ad and resets it to
                // 1.
                if (StatusPaths.adCounter >= 6) {
                    adManager.showInterstitial();
                    StatusPaths.adCounter = 1;
                } else {
                    StatusPaths.adCounter++;
                }
            }
        });

        // Looked up before the loader is built so onNativeLoad can attach to it. If it is absent,
        // the null check there drops the ad view.
        parentLayout = rootView.findViewById(R.id.parent_view);

        try {
            // requireNonNull throws when the fragment is not attached. The catch then leaves
            // nativeAdLoader null, and the registration block below fails into its own catch.
            nativeAdLoader = new MoPubNative(Objects.requireNonNull(getActivity()),
                    "YOUR_NATIVE_AD_UNIT_ID",
                    new MoPubNative.MoPubNativeNetworkListener() {
                        @Override
                        public void onNativeLoad(NativeAd nativeAd) {

                            // The impression and click callbacks take no action.
                            NativeAd.MoPubNativeEventListener moPubNativeEventListener = new NativeAd.MoPubNativeEventListener() {
                                @Override
                                public void onImpression(View view) {

                                }

                                @Override
                                public void onClick(View view) {

                                }
                            };

                            try {
                                // getContext is null once the fragment detaches. requireNonNull
                                // then throws, and the catch keeps the loader callback from
                                // failing.
                                AdapterHelper adapterHelper = new AdapterHelper(Objects.requireNonNull(getContext()), 0, 2);
                                View nativeView = adapterHelper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());
                                nativeAd.setMoPubNativeEventListener(moPubNativeEventListener);
                                if (null != parentLayout) {
                                    parentLayout.addView(nativeView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        // A failed request is ignored, so parentLayout gets no ad view.
                        @Override
                        public void onNativeFail(NativeErrorCode errorCode) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Static MoPub ads render into native_ad_list_item. Each builder call maps one ad asset to
        // a view id in that layout.
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_list_item)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view)
                .build();


        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);


        // Facebook ads use their own layout, with a media view and an AdChoices layout in place of
        // a main image and a privacy icon.
        FacebookAdRenderer.FacebookViewBinder facebookViewBinder = new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fan_list_item)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mediaViewId(R.id.native_media_view)
                .adIconViewId(R.id.native_icon)
                .callToActionId(R.id.native_cta)
                .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)
                .build();
        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(facebookViewBinder);


        // Google Play Services ads bind their media to a layout container rather than an image
        // view.
        final GooglePlayServicesViewBinder gPlayBinder = new GooglePlayServicesViewBinder.Builder(R.layout.admob_video_ad_list_item)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mediaLayoutId(R.id.native_media_layout)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();

        final GooglePlayServicesAdRenderer gpsAdRenderer = new GooglePlayServicesAdRenderer(gPlayBinder);
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets;
        // Limits the native request to these assets.
        desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.STAR_RATING);
        RequestParameters mRequestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();

        // Renderers are registered before makeRequest, so a returned ad can be matched to one that
        // supports it. If nativeAdLoader is null, the first call throws and no request is made.
        try {
            nativeAdLoader.registerAdRenderer(gpsAdRenderer);
            nativeAdLoader.registerAdRenderer(facebookAdRenderer);
            nativeAdLoader.registerAdRenderer(adRenderer);

            nativeAdLoader.makeRequest(mRequestParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }


    /**
     * Same folder lookup as the card fragment, but it feeds StatusAdapter and keeps the horizontal
     * layout.
     */
    private void loadFiles(View rootView) {
        try {
            // loading file paths from the status folder
            if (StatusPaths.statusDir.exists()) {
                // listFiles returns null on an I/O error or for a non-directory. The sort then
                // throws and the catch shows "Try Again".
                File[] statusFiles = StatusPaths.statusDir.listFiles();
                files.clear();
                // Newest first: a file modified at 2000 ms comes before one at 1000 ms, because o2
                // is compared before o1.
                Arrays.sort(statusFiles, (o1, o2) -> Long.compare(o2.lastModified(),
                        o1.lastModified()));

                for (File file : statusFiles) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setPath(file.getAbsolutePath());
                    files.add(mediaItem);
                }

                StatusAdapter horizontalAdapter = new StatusAdapter(getActivity(), files);
                recyclerView.setAdapter(horizontalAdapter);

            } else if (StatusPaths.businessStatusDir.exists()) {// loading file paths from the business status folder
                // This branch sets no adapter itself. The size check below installs it.
                File[] statusFiles = StatusPaths.businessStatusDir.listFiles();
                files.clear();
                Arrays.sort(statusFiles, (o1, o2) -> Long.compare(o2.lastModified(),
                        o1.lastModified()));
                for (File file : statusFiles) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setPath(file.getAbsolutePath());
                    files.add(mediaItem);
                }

            } else {
                // files is not cleared here, so an earlier load's list is shown again by the check
                // below.
                Toast.makeText(getActivity(), "No new status", Toast.LENGTH_LONG).show();
            }

            // One or more files means a fresh adapter and a hidden empty-state text. Zero means
            // that text is shown and the previous adapter stays in place.
            if (files.size() > 0) {
                StatusAdapter horizontalAdapter = new StatusAdapter(getActivity(), files);
                recyclerView.setAdapter(horizontalAdapter);
                rootView.findViewById(R.id.textView3).setVisibility(View.GONE);
            } else {
                emptyText = rootView.findViewById(R.id.textView3);
                emptyText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * loadFiles is synchronous, so the spinner stops as soon as it returns.
     */
    private void refreshFiles() {
        swipeRefresh.setRefreshing(true);
        loadFiles(rootView);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 100) {
            // Only the first result, the read permission, decides. An empty array from an
            // interrupted request counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFiles(rootView);
            } else {
                Toast.makeText(getActivity(), "Until you grant the permission, we can not display " +
                        "the names", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
