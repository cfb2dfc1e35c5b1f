/*
 * Novel content handle that shows itself inside a given container.
 */
package ad.bridge.api;

import android.view.ViewGroup;

public interface NovelContentAd {
    void showIn(ViewGroup container);
}
