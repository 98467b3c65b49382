package com.mopub.nativeads;

/** Stand-in for the MoPub ad SDK (an ad service): renders MoPub's own native ads. */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
