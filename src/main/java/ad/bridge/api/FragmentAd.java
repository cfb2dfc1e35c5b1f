/*
 * Fragment-based ad handle that loads, exposes its Fragment and takes an int position.
 */
package ad.bridge.api;

import androidx.fragment.app.Fragment;

public interface FragmentAd {
    void load();

    Fragment getFragment();

    void setPosition(int value);
}
