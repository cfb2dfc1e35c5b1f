package com.torrino.sjmsdk.ad;

/**
 * Part of the ad SDK stand-in (an ad service, not rebuilt).
 */
public interface SjmVoliceAdListener {
    void onSjmAdLoad();

    void onSjmAdShow();

    /**
     * The reward the app grants for a reward type (1: the multiple reward).
     */
    float onGetRewardInfo(int index, int rewardType);

    void onSjmVoiceComplete();

    void onSjmAdSuccess(int reward, int stepNum, boolean isMultipleReward);

    void onSjmAdClose();

    void onSjmAdError(SjmAdError adError);
}
