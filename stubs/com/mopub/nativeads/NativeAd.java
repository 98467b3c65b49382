package com.mopub.nativeads;

import android.view.View;

/** Stand-in for the MoPub ad SDK (an ad service): a loaded native ad. */
public class NativeAd {

    NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
