/*
 * Interstitial handle that loads, shows in an Activity, mutes, closes and reports eCPM.
 */
package ad.bridge.api;

import android.app.Activity;

public interface InterstitialAd {
    void load();
    void show(Activity activity);

    void setMuted(boolean isMuted);

    void close();
    int getEcpm();
}
