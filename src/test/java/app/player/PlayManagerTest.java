/*
 * Drives the shared PlayManager against the local test server and checks what it reports to a
 * listening screen. It covers loading a video's player groups and episodes, choosing sources,
 * switching groups, playback controls, completion, the barrage flag, watch history, snapshots and
 * casting. Each test resets the singleton and registers a fresh Recorder, which turns each
 * listener callback into one text line, so assertions compare those lines exactly. Asynchronous
 * results are awaited by polling the Recorder while TestServer runs the main looper, for up to 15
 * seconds per wait. Several tests start from playFirstEpisode, which leaves group 0, episode index
 * 0 playing.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.aliyun.player.IPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.leibown.base.utils.SPUtils;
import com.torrino.zhuanzhuan.TestServer;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;
import com.ykbjson.lib.screening.DLNAPlayer;

import cast.dlna.lib.control.listener.ControlCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayManagerTest {
    /**
     * Expected both for episode 0's preferred source and for episode 1's direct URL, and served
     * from the local test server's media path.
     */
    private static final String HD_URL = "http://127.0.0.1:8765/media/video.mp4";
    /**
     * Comes from PlayManagerProvider, so all tests share one instance and depend on reset() in
     * setUp to start clean.
     */
    private PlayManager playManager;
    private Recorder recorder;
    private VideoEntity video;

    /**
     * What a player screen is told, one line an event.
     */
    static class Recorder implements PlayStateListener {
        /**
         * Synchronized because callbacks may be added from request threads while the test thread
         * reads the list through has().
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        /**
         * This is an exact string match, so an expected event must follow the formats below to the
         * character. For example, five episodes loaded with auto false give "loaded 5 false".
         */
        boolean has(String event) {
            return events.contains(event);
        }

        /**
         * Each event is a keyword followed by its arguments, joined with spaces. Two player groups
         * with index 0 become "players 2 0".
         */
        @Override public void onPlayersChanged(List<PlayerBean> players, int index) { events.add("players " + players.size() + " " + index); }
        @Override public void onEpisodesLoaded(List<EpisodesEntity> episodes, boolean auto) { events.add("loaded " + episodes.size() + " " + auto); }
        @Override public void onEpisodeListChanged(List<EpisodesEntity> episodes) { events.add("list " + episodes.size()); }
        @Override public void onRemarksChanged(String remarks) { events.add("remarks " + remarks); }
        /**
         * A null episode is recorded as "selected null", which the tests use to check that nothing
         * is selected.
         */
        @Override public void onEpisodeSelected(EpisodesEntity e) { events.add("selected " + (e == null ? null : e.getDrama())); }
        /**
         * A null source list is recorded as "sources null" followed by the index, the form seen
         * for an episode that has only a direct URL.
         */
        @Override public void onSourcesChanged(List<MovieSourceEntity> s, int i) { events.add("sources " + (s == null ? null : s.size()) + " " + i); }
        @Override public void onUrlReady() { events.add("url"); }
        @Override public void onStateChanged(int state) { events.add("state " + state); }
        @Override public void onPositionChanged(long position) { events.add("position " + position); }
        @Override public void onSeeked(long position) { events.add("seeked " + position); }
        @Override public void onSpeedChanged(float speed) { events.add("speed " + speed); }
        @Override public void onVolumeChanged(int volume) { events.add("volume " + volume); }
        @Override public void onBarrageChanged(boolean enabled) { events.add("barrage " + enabled); }
        @Override public void onCastStarted(String url, DLNAPlayer player) { events.add("cast " + url); }
        @Override public void onCastStopped() { events.add("cast stopped"); }
        @Override public void onError(String msg) { events.add("error " + msg); }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        try (FileReader data = new FileReader("stubs/api-data.json")) {
            video = new Gson().fromJson(new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("videos").get(0), VideoEntity.class);
        }
        playManager = PlayManagerProvider.getInstance();
        // Clears what the previous test left on the shared instance. It runs before the Recorder
        // is added, so any state replayed to the Recorder comes from a clean manager.
        playManager.reset();
        recorder = new Recorder();
        playManager.addListener(recorder);
    }

    @After
    public void tearDown() {
        // Without this, the recorders of earlier tests would keep collecting events from the
        // shared manager.
        playManager.removeListener(recorder);
    }

    private void await(String event) throws InterruptedException {
        TestServer.await(event, () -> recorder.has(event));
    }

    /**
     * Group hd, episode 1 playing from its 1080P source.
     */
    private void playFirstEpisode() throws InterruptedException {
        playManager.playVideo(video, 0);
        await("loaded 5 false");
        playManager.selectEpisode(0);
        playManager.loadSourcesForEpisode(0);
        await("state " + IPlayer.started);
    }

    @Test
    public void playVideoLoadsTheGroupsEpisodesAndTheRestOfALongGroup() throws Exception {
        playManager.playVideo(video, 0);
        await("loaded 5 false");
        assertTrue(recorder.has("players 2 0"));
        // The video has two player groups with group 0 current, and the group's remarks text is
        // reported alongside them.
        assertTrue(recorder.has("remarks 更新至55集"));

        // Group 1 is long: its first 50 episodes arrive first, and the full 55 follow as a
        // separate list change.
        playManager.playVideo(video, 1);
        await("loaded 50 false");
        await("list 55");
        assertEquals(55, playManager.getEpisodeList().size());

        // There is no group at index 2, so an error is reported instead of a load.
        playManager.playVideo(video, 2);
        assertTrue(recorder.has("error 播放组列表为空"));
    }

    @Test
    public void episodePlaysItsPreferredSourceOrItsDirectUrl() throws Exception {
        playFirstEpisode();
        assertTrue(recorder.has("selected 第1集"));
        // Episode 0 has two sources, and the preferred one is at index 1. Its referrer is passed
        // on together with the URL.
        assertTrue(recorder.has("sources 2 1"));
        assertEquals(HD_URL, playManager.getCurrentUrl());
        assertEquals("http://localhost/player", playManager.getReferrer());

        // Episode 1 has no source list, which is reported as null, and it plays its direct URL.
        playManager.loadSourcesForEpisode(1);
        await("sources null 1");
        assertEquals(HD_URL, playManager.getCurrentUrl());
    }

    @Test
    public void noSourceNoUrlOrAFailedRequestReportsUrlIsEmpty() throws Exception {
        playManager.playVideo(video, 0);
        await("loaded 5 false");
        playManager.loadSourcesForEpisode(2);
        await("error url is empty");

        // Cleared so that the earlier error line cannot satisfy the next wait.
        recorder.events.clear();
        // With the server stopped, the source request fails, and the failure is reported as the
        // same empty-URL error.
        TestServer.stop();
        try {
            playManager.loadSourcesForEpisode(0);
            await("error url is empty");
        } finally {
            // Restarted in finally so that later tests still find a server even if the wait times
            // out.
            TestServer.start();
        }
        // Index 9 is past the five episodes, so selecting it reports null.
        playManager.loadSourcesForEpisode(9);
        playManager.selectEpisode(9);
        assertTrue(recorder.has("selected null"));
    }

    @Test
    public void switchingSourceAndPlayerGroup() throws Exception {
        playFirstEpisode();
        // Source 0 carries no referrer, so the referrer becomes an empty string. Selecting source
        // 1 brings it back.
        playManager.switchSource(0);
        assertEquals("", playManager.getReferrer());
        assertTrue(recorder.has("sources 2 0"));
        playManager.selectSource(1);
        assertEquals("http://localhost/player", playManager.getReferrer());
        // Cleared so that only later events count, both for the out-of-range check and for the
        // wrap-around wait at the end.
        recorder.events.clear();
        playManager.selectSource(2);
        assertFalse(recorder.has("sources 2 2"));

        playManager.seekTo(30000);
        // Switching to group 1 loads with auto-play on, stays on episode index 0 and carries the
        // 30000 ms position over.
        playManager.selectPlayer(1);
        await("loaded 50 true");
        assertTrue(recorder.has("selected 第1集"));
        assertEquals(0, playManager.getEpisodeIndex());
        assertEquals(30000, playManager.getPositionValue());

        // From group 1 the next group wraps around to group 0. Because the events were cleared,
        // this line can only come from that wrap.
        playManager.playNextPlayer();
        await("players 2 0");
    }

    @Test
    public void switchingGroupBeforeAnEpisodeIsChosenSelectsNone() throws Exception {
        playManager.playVideo(video, 0);
        await("loaded 5 false");
        assertNull(playManager.getCurrentEpisode());
        playManager.selectPlayer(1);
        await("loaded 50 true");
        // With no episode to keep, the new group selects none and the index stays at -1, while the
        // long list still grows to 55.
        assertTrue(recorder.has("selected null"));
        assertEquals(-1, playManager.getEpisodeIndex());
        await("list 55");
    }

    @Test
    public void controlsReachThePlayerAndANewListenerGetsTheState() throws Exception {
        playFirstEpisode();
        playManager.togglePlayPause();
        assertEquals(IPlayer.paused, playManager.getState());
        playManager.togglePlayPause();
        assertEquals(IPlayer.started, playManager.getState());
        playManager.seekTo(15000);
        await("position 15000");
        // Fifty percent lands on 30000 ms, which puts the media's duration at 60000 ms. The seek
        // is reported both as a position and as a seeked event.
        playManager.seekToPercent(50);
        await("position 30000");
        assertTrue(recorder.has("seeked 30000"));
        playManager.setSpeed(1.5f);
        playManager.setVolume(3);
        assertEquals(3, playManager.getVolume());
        playManager.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        assertEquals(IPlayer.ScaleMode.SCALE_TO_FILL, playManager.getScaleMode());

        // The new listener receives the current speed, volume, state, episode list and position
        // inside addListener itself. That is why it can be removed before the assertion.
        Recorder late = new Recorder();
        playManager.addListener(late);
        playManager.removeListener(late);
        assertTrue(late.has("speed 1.5") && late.has("volume 3") && late.has("state 3") && late.has("list 5") && late.has("position 30000"));

        playManager.reset();
        assertTrue(playManager.getState() != IPlayer.started);
        assertTrue(playManager.getEpisodeList().isEmpty());
    }

    @Test
    public void completionPlaysTheNextEpisodeOnlyWithAutoNext() throws Exception {
        playFirstEpisode();
        // Seeking to the end completes playback, and with auto-next on by default the manager
        // moves to the second episode.
        playManager.seekTo(playManager.getDuration());
        await("selected 第2集");
        assertEquals(1, playManager.getEpisodeIndex());

        // Stored in the app's preferences, where the manager reads the auto-next setting.
        SPUtils.getInstance().put(SettingConfigsUtils.AUTO_NEXT, false);
        playManager.loadSourcesForEpisode(1);
        await("sources null 1");
        // Polls the manager's state directly, because a started-state line from the first episode
        // is already in the Recorder and would end a Recorder wait at once.
        TestServer.await("playing", () -> playManager.getState() == IPlayer.started);
        playManager.seekTo(playManager.getDuration());
        await("state " + IPlayer.stopped);
        assertEquals(1, playManager.getEpisodeIndex());
    }

    @Test
    public void barrageFlagIsKeptForTheNextPlayManager() {
        // The flag outlives this instance: a PlayManager created afterwards replays it to a new
        // listener.
        playManager.setBarrageEnabled(false);
        assertTrue(recorder.has("barrage false"));
        Recorder next = new Recorder();
        new PlayManager().addListener(next);
        assertTrue(next.has("barrage false"));
        // Set back to true so that later instances begin with the barrage enabled.
        playManager.setBarrageEnabled(true);
    }

    @Test
    public void historySavesTheLastPositionOneSecondAfterIt() throws Exception {
        playFirstEpisode();
        // Two quick seeks are expected to leave a single history row that holds the later
        // position, 20000.
        playManager.seekTo(10000);
        playManager.seekTo(20000);
        await("position 20000");
        TestServer.await("the history", () -> !LitePal.where("vod_id = ?", "1").find(HistoryEntity.class).isEmpty());
        // Longer than the one-second delay, which gives any later write time to land before the
        // rows are read.
        Thread.sleep(1200);
        List<HistoryEntity> history = LitePal.where("vod_id = ?", "1").find(HistoryEntity.class);
        assertEquals(1, history.size());
        assertEquals(20000, history.get(0).end_time);
        assertEquals("第1集", history.get(0).drama);
        assertEquals("山海长歌", history.get(0).name);
    }

    @Test
    public void snapshotIsSavedOnlyWithStoragePermission() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // Without storage permissions the snapshot is refused and a toast is shown.
        playManager.takeSnapshot();
        assertEquals("获取权限失败，无法保存", ShadowToast.getTextOfLatestToast());

        // Once both storage permissions are granted, the snapshot is written to the public
        // pictures directory and a success toast follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        playManager.takeSnapshot();
        TestServer.await("the saved snapshot", () -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()).list().length);
    }

    @Test
    public void castingPausesAndStopCastResumesAndStopsTheDlnaPlayer() throws Exception {
        playFirstEpisode();
        List<String> dlna = new ArrayList<>();
        // Records calls to stop so the test can check that stopCast stops the remote player
        // exactly once.
        DLNAPlayer dlnaPlayer = new DLNAPlayer() {
            @Override
            public void stop(ControlCallback callback) {
                dlna.add("stopped");
            }
        };
        // Casting reports the cast URL and pauses local playback.
        playManager.startCast(HD_URL, dlnaPlayer);
        assertTrue(recorder.has("cast " + HD_URL));
        assertTrue(playManager.isCasting());
        assertEquals(IPlayer.paused, playManager.getState());

        // Stopping the cast reports the stop, resumes local playback and calls the DLNA player's
        // stop.
        playManager.stopCast();
        assertTrue(recorder.has("cast stopped"));
        assertFalse(playManager.isCasting());
        assertEquals(IPlayer.started, playManager.getState());
        assertEquals(Collections.singletonList("stopped"), dlna);
    }
}
