package com.mopub.nativeads;

import java.util.EnumSet;

/** Stand-in for the MoPub ad SDK (an ad service): what a native ad request asks for. */
public class RequestParameters {

    private RequestParameters() {
    }

    public enum NativeAdAsset { TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING }

    public static class Builder {
        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
