package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the ad SDK's reward video (an ad service, not rebuilt): no ad is fetched or shown.
 * loadAd reports loaded, or an error for an empty ad id; showAD after a load reports the show and
 * a watched video: expose, complete, reward and trade id, close. Before a load it reports a show
 * error.
 */
public class SjmRewardVideoAd {
    private final String adId;
    private final SjmRewardVideoAdListener listener;
    public String userId;
    public String rewardName;
    public int rewardAmount;
    private boolean loaded;

    public SjmRewardVideoAd(Activity activity, String adId, SjmRewardVideoAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(adId)) {
            listener.onSjmAdError(new SjmAdError("adId is empty"));
            return;
        }
        loaded = true;
        listener.onSjmAdLoaded(adId);
        listener.onSjmAdVideoCached();
    }

    public void showAD() {
        if (!loaded) {
            listener.onSjmAdShowError(new SjmAdError("ad not loaded"));
            return;
        }
        loaded = false;
        String tradeId = UUID.randomUUID().toString();
        listener.onSjmAdShow();
        listener.onSjmAdExpose();
        listener.onSjmAdVideoComplete();
        listener.onSjmAdReward(tradeId);
        listener.onSjmAdTradeId(tradeId, userId, true);
        listener.onSjmAdClose();
    }
}
