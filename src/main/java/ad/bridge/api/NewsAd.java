/*
 * News ad handle that loads and opens a named channel.
 */
package ad.bridge.api;

public interface NewsAd {
    void load();
    void openChannel(String channel);
}
