/*
 * Native ad list handle that sets how many ads to request.
 */
package ad.bridge.api;

public interface NativeAdList {
    void setLoadCount(int loadCount);
}
