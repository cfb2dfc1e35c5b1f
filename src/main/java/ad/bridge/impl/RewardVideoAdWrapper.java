/*
 * Wraps SjmRewardVideoAd as its own listener and forwards each SDK callback through dispatchEvent
 * under the same name. Click, loaded, reward and trade-id callbacks are also sent first as an
 * app-local broadcast with action SjmSDK_Message. The broadcasts carry an event extra named
 * onSjmAdClick1, onSjmAdLoaded1, onSjmAdReward1 or onSjmAdTradeId, and any id goes under the key
 * adId. The names here are onSjmAdClick and onSjmAdClose, while the interstitial and Volice
 * wrappers send onSjmAdClicked and onSjmAdClosed, so receivers must handle both.
 */
package ad.bridge.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAd;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;

/**
 * 激励视频Wrapper
 */
public class RewardVideoAdWrapper extends BaseAd implements SjmRewardVideoAdListener {
    /**
     * Created in each constructor; load and show still check it for null.
     */
    public SjmRewardVideoAd rewardVideoAd;
    public RewardVideoAdWrapper(Activity activity, String adId, EventCallback eventCallback) {
        super(activity, adId, eventCallback);
        rewardVideoAd=new SjmRewardVideoAd(activity,adId,this);
    }

    /**
     * User id, reward name and amount are set on the SDK ad before any load, so they are in place
     * for the first request.
     */
    public RewardVideoAdWrapper(Activity activity, String adId, String userID, String rewardName, int rewardAmount, EventCallback eventCallback) {
        super(activity, adId, eventCallback);
        rewardVideoAd=new SjmRewardVideoAd(activity,adId,this);
        rewardVideoAd.setUserId(userID);
        rewardVideoAd.setRewardName(rewardName);
        rewardVideoAd.setRewardAmount(rewardAmount);
    }

    @Override
    public void load() {
        if(rewardVideoAd!=null)
        {
            rewardVideoAd.loadAd();
        }
    }

    @Override
    public void show() {

        if(rewardVideoAd!=null)
        {
            // The SDK method is spelled showAD; unlike the interstitial wrapper, exceptions here
            // are not caught.
            rewardVideoAd.showAD();
        }
    }

    /**
     * The trade id is stored under the key adId, so receivers read it from that key.
     */
    public void broadcastReward(String tradeId)
    {
        Log.d("test", "onSjmAdRewardback");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        // setPackage limits delivery to receivers inside this app; activity must be non-null for
        // getPackageName.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event", "onSjmAdReward1");
        intent.putExtra("adId", tradeId);
        activity.sendBroadcast(intent);
    }

    public void broadcastLoaded(String adId)
    {
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event", "onSjmAdLoaded1");
        intent.putExtra("adId", adId);
        activity.sendBroadcast(intent);
    }

    /**
     * Carries only the event extra and no adId.
     */
    public void broadcastClick()
    {
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event", "onSjmAdClick1");
        activity.sendBroadcast(intent);
    }
    public void broadcastTradeId(String tradeId)
    {
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("event", "onSjmAdTradeId");
        intent.putExtra("adId", tradeId);
        activity.sendBroadcast(intent);
    }

    /**
     * The broadcast goes out before the callback, so broadcast receivers are told before the page.
     */
    @Override
    public void onSjmAdClick() {
        broadcastClick();
        dispatchEvent("onSjmAdClick","");
    }

    @Override
    public void onSjmAdClose() {
        dispatchEvent("onSjmAdClose","");
    }

    @Override
    public void onSjmAdError(SjmAdError adError) {
        dispatchEvent("onSjmAdError",adError.getErrorMsg());
    }

    @Override
    public void onSjmAdExpose() {
        dispatchEvent("onSjmAdExpose","");
    }

    /**
     * The SDK's ad id is both broadcast and passed as the event argument.
     */
    @Override
    public void onSjmAdLoaded(String adId) {
        broadcastLoaded(adId);
        dispatchEvent("onSjmAdLoaded",adId);
    }

    /**
     * The trade id is sent twice: once in a broadcast and once as the event argument.
     */
    @Override
    public void onSjmAdReward(String tradeId) {
        broadcastReward(tradeId);
        dispatchEvent("onSjmAdReward",tradeId);
    }

    @Override
    public void onSjmAdShow() {
        dispatchEvent("onSjmAdShow","");
    }

    @Override
    public void onSjmAdShowError(SjmAdError adError) {
        dispatchEvent("onSjmAdShowError",adError.getErrorMsg());
    }

    /**
     * Only tradeId is forwarded; extra and flag go to neither the broadcast nor the event.
     */
    @Override
    public void onSjmAdTradeId(String tradeId, String extra, boolean flag) {
        broadcastTradeId(tradeId);
        dispatchEvent("onSjmAdTradeId",tradeId);
    }

    @Override
    public void onSjmAdVideoCached() {
        dispatchEvent("onSjmAdVideoCached","");
    }

    @Override
    public void onSjmAdVideoComplete() {
        dispatchEvent("onSjmAdVideoComplete","");
    }


}
