/*
 * Express feed full-video list handle that sets how many ads to load and receives the loaded ad
 * list.
 */
package ad.bridge.api;

import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoAd;

import java.util.List;

public interface ExpressFeedAdList {
    void setLoadCount(int loadCount);

    void onAdsLoaded(List<SjmExpressFeedFullVideoAd> list);
}
