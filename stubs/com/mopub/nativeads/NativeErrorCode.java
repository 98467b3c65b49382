package com.mopub.nativeads;

/** Stand-in for the MoPub ad SDK (an ad service): why a native ad failed; it never fails here. */
public enum NativeErrorCode { }
