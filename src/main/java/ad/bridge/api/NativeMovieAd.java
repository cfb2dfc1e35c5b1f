/*
 * Native movie handle that loads, mutes, sets a load count and plays or pauses.
 */
package ad.bridge.api;

public interface NativeMovieAd {

    void load();

    void setVideoMuted(boolean value);

    void setLoadCount(int count);

    void play();

    void pause();
}
