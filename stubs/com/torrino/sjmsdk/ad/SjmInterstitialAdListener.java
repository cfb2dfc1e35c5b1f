package com.torrino.sjmsdk.ad;

/**
 * Part of the ad SDK stand-in (an ad service, not rebuilt).
 */
public interface SjmInterstitialAdListener {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(SjmAdError adError);
}
