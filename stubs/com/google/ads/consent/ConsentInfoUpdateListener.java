package com.google.ads.consent;

/** Stand-in for the ad-consent SDK, which no registry serves: hears the result of an update. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
