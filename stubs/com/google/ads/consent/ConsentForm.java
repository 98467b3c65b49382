package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the ad-consent SDK, which no registry serves. m() loads the form and tells the
 * listener c(); n() shows it and tells the listener d().
 */
public class ConsentForm {

    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void m() {
        listener.c();
    }

    public void n() {
        listener.d();
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder j() {
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder i() {
            return this;
        }

        /** Builds the form. */
        public ConsentForm g() {
            return new ConsentForm(listener);
        }
    }
}
