package com.google.ads.consent;

/** Stand-in for the ad-consent SDK, which no registry serves: the consent answers. */
public enum ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }
