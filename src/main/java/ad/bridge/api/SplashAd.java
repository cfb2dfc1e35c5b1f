/*
 * Splash handle that loads and shows inline or as a cover. It handles runtime permission checks
 * and their results, returning booleans, and reports eCPM.
 */
package ad.bridge.api;

import android.annotation.TargetApi;
import android.view.ViewGroup;

public interface SplashAd {
    void load();

    void showIn(ViewGroup contentView);

    void showAsCover(ViewGroup contentView);

    boolean onRequestPermissionsResult(int requestCode, int[] grantResults);

    @TargetApi(23)
    boolean needsPermission();
    int getEcpm();
}
