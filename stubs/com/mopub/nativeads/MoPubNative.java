package com.mopub.nativeads;

import android.content.Context;

/**
 * Stand-in for the MoPub ad SDK (an ad service): a native ad request gives the listener a
 * NativeAd at once.
 */
public class MoPubNative {

    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
    }

    public void makeRequest(RequestParameters requestParameters) {
        listener.onNativeLoad(new NativeAd());
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
