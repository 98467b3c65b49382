package com.google.ads.consent;

/** Stand-in for the ad-consent SDK, which no registry serves: hears the consent form. */
public interface ConsentFormListener {
    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String reason);

    void onConsentFormLoaded();

    void onConsentFormOpened();
}
