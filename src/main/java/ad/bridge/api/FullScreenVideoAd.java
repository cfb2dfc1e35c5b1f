/*
 * Full-screen video handle that loads, shows and reports its eCPM.
 */
package ad.bridge.api;

public interface FullScreenVideoAd {

    void load();

    void show();

    int getEcpm();
}
