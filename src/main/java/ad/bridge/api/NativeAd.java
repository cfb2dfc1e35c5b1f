/*
 * Single native ad handle whose only operation is load.
 */
package ad.bridge.api;

public interface NativeAd {
    void load();
}
