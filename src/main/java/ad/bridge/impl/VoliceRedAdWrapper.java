/*
 * Wraps SjmVoliceAd as its own listener and keeps two reward amounts, which the SDK reads back
 * through onGetRewardInfo. onSjmAdSuccess goes to the extended callback with reward, step and
 * multiple flag. All other callbacks go to the plain callback, where close and load are renamed
 * onSjmAdClosed and onSjmAdLoaded to match the interstitial wrapper.
 */
package ad.bridge.impl;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmVoliceAd;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;

public class VoliceRedAdWrapper extends BaseAd implements SjmVoliceAdListener {
    public SjmVoliceAd voliceAd;
    /**
     * Returned when the SDK asks for reward type 1; AdRouter fills it from its reward argument.
     */
    public int multipleReward;
    /**
     * Returned for any reward type other than 1; AdRouter fills it from its marketplus argument.
     */
    public int singleReward;
    /**
     * The user id and reward name go to the SDK ad at once, while the reward amounts stay here
     * until the SDK asks for them.
     */
    public VoliceRedAdWrapper(Activity activity, String adId, String userId, String rewardName, int reward, int marketplus, ExtendedEventCallback extEventCallback, EventCallback eventCallback) {
        super(activity, adId, extEventCallback, eventCallback);
        this.multipleReward = reward;
        this.singleReward = marketplus;
        voliceAd = new SjmVoliceAd(activity, this, adId);
        voliceAd.setUserId(userId);
        voliceAd.setRewardName(rewardName);
    }

    @Override
    public void load() {
        if(voliceAd!=null)
        {
            voliceAd.loadVoliceAd();
        }
    }

    @Override
    public void show() {
        try{
            if(voliceAd!=null)
            {
                voliceAd.showVoliceAd();
            }
        }catch (Exception e)
        {
            Log.i("SjmJSAdVoliceRed",e.getMessage());
        }
    }

    /**
     * index is not used. For example, with multipleReward 5 and singleReward 2, type 1 returns
     * 5.0f and types 0 or 3 return 2.0f.
     */
    @Override
    public float onGetRewardInfo(int index, int rewardType) {
        if (rewardType == 1) {
            return this.multipleReward;
        } else {
            return this.singleReward;
        }
    }

    /**
     * Sent as onSjmAdClosed, not onSjmAdClose, matching the interstitial wrapper's event name.
     */
    @Override
    public void onSjmAdClose() {
        Log.i("SjmJSAdVoliceRed","onSjmAdClosed");
        dispatchEvent("onSjmAdClosed","");
    }

    @Override
    public void onSjmAdError(SjmAdError sjmAdError) {
        dispatchEvent("onSjmAdError",sjmAdError.getErrorMsg());
    }

    /**
     * The SDK's onSjmAdLoad is renamed onSjmAdLoaded and carries an empty argument.
     */
    @Override
    public void onSjmAdLoad() {
        dispatchEvent("onSjmAdLoaded","");
    }

    @Override
    public void onSjmAdShow() {
        dispatchEvent("onSjmAdShow","");
    }

    /**
     * Goes only to the extended callback with an empty message; if extEventCallback is null the
     * success event is lost.
     */
    @Override
    public void onSjmAdSuccess(int reward, int stepNum, boolean isMultipleReward) {
        dispatchExtEvent("onSjmAdSuccess", "", reward, stepNum, isMultipleReward);
    }

    @Override
    public void onSjmVoiceComplete() {
        dispatchEvent("onSjmVoiceComplete", "");
    }
}
