package com.mopub.nativeads;

/** Stand-in for the MoPub ad SDK (an ad service): what MoPubNative.registerAdRenderer takes. */
public interface MoPubAdRenderer {
}
