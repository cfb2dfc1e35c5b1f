/*
 * Chooses one concrete BaseAd in its constructor by comparing adType with fixed, case-sensitive
 * strings. It then forwards load and show to that choice. An adType that no constructor recognises
 * leaves delegate null, so load and show silently do nothing. The type strings are matched per
 * constructor, so the same adType yields a wrapper only when sent through a constructor that lists
 * it.
 */
package ad.bridge.impl;

import android.app.Activity;

/**
 * 广告路由器，由此加载不同的广告
 */
public class AdRouter extends BaseAd {
    /**
     * Null unless the constructor recognised adType; load and show check it before forwarding.
     */
    public BaseAd delegate;

    /**
     * "rewardVideo" builds a reward wrapper with no user or reward settings, and "InterstitialAd"
     * builds an interstitial wrapper. A null adType throws NullPointerException from equals.
     */
    public AdRouter(Activity activity, String adId, String adType, EventCallback eventCallback) {
        super(activity, adId, adType, eventCallback);
        if (adType.equals("rewardVideo")) {
            delegate = new RewardVideoAdWrapper(activity, adId, eventCallback);
        } else if (adType.equals("InterstitialAd")) {
            delegate = new InterstitialAdWrapper(activity, adId, eventCallback);
        }
    }
    /**
     * Only "DuoWanAD" is recognised. The BaseAd constructor used here stores no callbacks, so
     * events dispatched on this router reach nobody.
     */
    public AdRouter(Activity activity, String adId, String adType, String ad_title, String ad_title_bar_color,String user_id,int advertise_type) {
        super(activity, adId, adType, ad_title, ad_title_bar_color,user_id, advertise_type);
        if (adType.equals("DuoWanAD")) {
            delegate = new DuoWanAd(activity,adId,adType,ad_title,ad_title_bar_color,user_id,advertise_type);
        }
    }

    /**
     * Only "VoliceRed" is recognised. reward becomes the wrapper's multiple reward and marketplus
     * its single reward, and both callbacks are handed on.
     */
    public AdRouter(Activity activity, String adId, String userId, String rewardName, int reward, int marketplus, String adType, ExtendedEventCallback extEventCallback, EventCallback eventCallback) {
        super(activity, adId, adType, extEventCallback, eventCallback);
        if (adType.equals("VoliceRed")) {
            delegate = new VoliceRedAdWrapper(activity, adId, userId, rewardName, reward, marketplus, extEventCallback, eventCallback);
        }
    }

    /**
     * Same types as the first constructor, but the reward wrapper gets the user id, reward name
     * and amount before any load.
     */
    public AdRouter(Activity activity, String adId, String userId, String rewardName, int rewardAmount, String adType, EventCallback eventCallback) {
        super(activity, adId, adType, eventCallback);
        if (adType.equals("rewardVideo")) {
            delegate = new RewardVideoAdWrapper(activity, adId, userId, rewardName, rewardAmount, eventCallback);
        } else if (adType.equals("InterstitialAd")) {
            delegate = new InterstitialAdWrapper(activity, adId, eventCallback);
        }
    }
    @Override
    public void load() {
        if (delegate != null) {
            delegate.load();
        }
    }

    @Override
    public void show() {
        if (delegate != null) {
            delegate.show();
        }
    }
}
