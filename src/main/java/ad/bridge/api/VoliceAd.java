/*
 * Volice ad handle that loads, shows, and takes a user id and a reward name.
 */
package ad.bridge.api;

public interface VoliceAd {
    void load();

    void show();

    void setUserId(String user_id);

    void setRewardName(String reward_name);
}
