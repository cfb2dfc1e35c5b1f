package com.torrino.sjmsdk.ad;

/**
 * Part of the ad SDK stand-in (an ad service, not rebuilt).
 */
public interface SjmRewardVideoAdListener {
    void onSjmAdLoaded(String adId);

    void onSjmAdShow();

    void onSjmAdClick();

    void onSjmAdVideoCached();

    void onSjmAdVideoComplete();

    void onSjmAdExpose();

    void onSjmAdReward(String tradeId);

    void onSjmAdTradeId(String tradeId, String extra, boolean flag);

    void onSjmAdClose();

    void onSjmAdError(SjmAdError adError);

    void onSjmAdShowError(SjmAdError adError);
}
