/*
 * Banner ad handle that loads, shows in a container, sets a refresh interval and reports eCPM.
 */
package ad.bridge.api;

import android.view.ViewGroup;

public interface BannerAd {

    void load();

    void showIn(ViewGroup contentView);

    void setRefreshInterval(int refreshInterval);

    int getEcpm();
}
