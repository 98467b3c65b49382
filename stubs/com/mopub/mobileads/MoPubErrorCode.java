package com.mopub.mobileads;

/** Stand-in for the MoPub ad SDK (an ad service): why an ad failed; the stand-in never fails. */
public enum MoPubErrorCode { }
