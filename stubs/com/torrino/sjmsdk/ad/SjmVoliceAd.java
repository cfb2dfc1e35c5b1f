package com.torrino.sjmsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for the ad SDK's voice red-packet ad (an ad service, not rebuilt): loadVoliceAd reports
 * loaded, or an error for an empty ad id; showVoliceAd after a load reports the show, asks the app
 * for the multiple reward (type 1), reports the voice complete, success with that reward, and
 * the close.
 */
public class SjmVoliceAd {
    private final String adId;
    private final SjmVoliceAdListener listener;
    public String userId;
    public String rewardName;
    private boolean loaded;

    public SjmVoliceAd(Activity activity, SjmVoliceAdListener listener, String adId) {
        this.adId = adId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void loadVoliceAd() {
        if (TextUtils.isEmpty(adId)) {
            listener.onSjmAdError(new SjmAdError("adId is empty"));
            return;
        }
        loaded = true;
        listener.onSjmAdLoad();
    }

    public void showVoliceAd() {
        if (!loaded) {
            listener.onSjmAdError(new SjmAdError("ad not loaded"));
            return;
        }
        loaded = false;
        listener.onSjmAdShow();
        float reward = listener.onGetRewardInfo(0, 1);
        listener.onSjmVoiceComplete();
        listener.onSjmAdSuccess((int) reward, 1, true);
        listener.onSjmAdClose();
    }
}
