package com.google.ads.consent;

/**
 * Stand-in for the ad-consent SDK, which no registry serves: hears the consent form. c() is told
 * when the form has loaded, d() when it is open.
 */
public interface ConsentFormListener {
    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String reason);

    void c();

    void d();
}
