/*
 * Handle for H5 content that is already configured and only needs to be opened.
 */
package ad.bridge.api;

public interface H5ContentAd {
    void open();
}
