/*
 * Reward video handle that loads, shows in an Activity, takes user, reward and JSON extra
 * settings, destroys itself and reports eCPM.
 */
package ad.bridge.api;

import android.app.Activity;

public interface RewardVideoAd {
    void load();

    void show(Activity activity);

    void setUserId(String userId);

    void setRewardName(String rewardName);

    void setRewardAmount(int amount);

    void setExtraInfo(String json);
    void destroy();
    int getEcpm();
}
