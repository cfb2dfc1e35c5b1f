package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for the ad SDK's interstitial (an ad service, not rebuilt): loadAd reports loaded, or
 * an error for an empty ad id; showAd after a load reports the show and the close.
 */
public class SjmInterstitialAd {
    private final String adId;
    private final SjmInterstitialAdListener listener;
    private boolean loaded;

    public SjmInterstitialAd(Activity activity, String adId, SjmInterstitialAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(adId)) {
            listener.onSjmAdError(new SjmAdError("adId is empty"));
            return;
        }
        loaded = true;
        listener.onSjmAdLoaded();
    }

    public void showAd() {
        if (!loaded) {
            listener.onSjmAdError(new SjmAdError("ad not loaded"));
            return;
        }
        loaded = false;
        listener.onSjmAdShow();
        listener.onSjmAdClosed();
    }
}
