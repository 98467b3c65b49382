package com.mopub.common;

/** Stand-in for the MoPub ad SDK (an ad service): hears that the SDK is ready. */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
