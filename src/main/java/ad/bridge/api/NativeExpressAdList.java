/*
 * Native express list handle that sets video muting, load count and SjmSize.
 */
package ad.bridge.api;

import com.torrino.sjmsdk.ad.SjmSize;

public interface NativeExpressAdList {
    void setVideoMuted(boolean isMuted);

    void setLoadCount(int loadCount);

    void setSize(SjmSize sjmSize);
}
