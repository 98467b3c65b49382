package com.mopub.nativeads;

/** Stand-in for the MoPub ad SDK (an ad service): renders Google's native ads. */
public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {
    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder) {
    }
}
