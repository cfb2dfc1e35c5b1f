/*
 * Content ad handle that loads and places its Fragment into a view id through a FragmentManager,
 * and also takes an int position.
 */
package ad.bridge.api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface ContentAd {
    void load();

    void showIn(int viewId, FragmentManager fragmentManager);

    Fragment getFragment();

    void setPosition(int value);
}
