/*
 * Calls the listener back at once and shows no form, never sending onConsentFormClosed, unlike the
 * SDK's real form.
 */
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the ad-consent SDK, which no registry serves. load() tells the listener
 * onConsentFormLoaded(); show() tells it onConsentFormOpened().
 */
public class ConsentForm {

    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
