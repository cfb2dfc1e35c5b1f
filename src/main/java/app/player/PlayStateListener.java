package app.player;

import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.ykbjson.lib.screening.DLNAPlayer;

import java.util.List;

/**
 * What PlayManager tells a player screen. Every method has an empty default, so a screen
 * overrides only what it shows.
 */
public interface PlayStateListener {
    default void onPlayersChanged(List<PlayerBean> players, int playerIndex) {
    }

    default void onEpisodesLoaded(List<EpisodesEntity> episodes, boolean auto) {
    }

    default void onEpisodeListChanged(List<EpisodesEntity> episodes) {
    }

    default void onRemarksChanged(String remarks) {
    }

    /**
     * null when the index asked for is out of range.
     */
    default void onEpisodeSelected(EpisodesEntity episode) {
    }

    default void onEpisodeIndexChanged(int index) {
    }

    /**
     * sources is null when the episode plays a direct url.
     */
    default void onSourcesChanged(List<MovieSourceEntity> sources, int sourceIndex) {
    }

    default void onUrlReady() {
    }

    default void onLoadingBegin() {
    }

    default void onLoadingProgress(int percent, float netSpeed) {
    }

    default void onLoadingEnd() {
    }

    default void onStateChanged(int state) {
    }

    default void onDuration(long duration) {
    }

    default void onDurationText(String text) {
    }

    default void onPositionChanged(long position) {
    }

    default void onPositionText(String text) {
    }

    default void onProgressPercent(int percent) {
    }

    default void onSeeked(long position) {
    }

    default void onSpeedChanged(float speed) {
    }

    default void onVolumeChanged(int volume) {
    }

    default void onBarrageChanged(boolean enabled) {
    }

    default void onCastStarted(String url, DLNAPlayer dlnaPlayer) {
    }

    default void onCastStopped() {
    }

    default void onError(String msg) {
    }
}
