/*
 * Native express ad handle that loads, mutes video, sets an SjmSize and reports eCPM.
 */
package ad.bridge.api;

import com.torrino.sjmsdk.ad.SjmSize;

public interface NativeExpressAd {
    void load();

    void setVideoMuted(boolean isMuted);

    void setSize(SjmSize sjmSize);

    int getEcpm();
}
