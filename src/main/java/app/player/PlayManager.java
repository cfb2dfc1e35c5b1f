/*
 * Drives one AliPlayer and keeps the UI in step by broadcasting changes to registered
 * PlayStateListener objects. Playback runs as a chain: playVideoAt picks a player group from a
 * VideoEntity and loadEpisodes fetches its episode list. Then switchEpisode chooses an episode,
 * loadSourcesForEpisode fetches its stream sources, and selectSource sets the referrer and passes
 * the encrypted URL to playUrl. Player callbacks update the cached state, duration and position,
 * and syncListener replays these to listeners added later. Each position report also schedules a
 * delayed history save, and casting pauses local playback until stopCast resumes it.
 */
package app.player;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.manager.ActivityStackManager;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DateUtil;
import com.leibown.base.utils.DisplayUtil;
import com.leibown.base.utils.SPUtils;
import com.leibown.base.utils.ToastUtils;
import com.leibown.base.utils.Utils;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.utils.AES256Encryption;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;
import com.ykbjson.lib.screening.DLNAPlayer;

import app.video.core.history.HistoryStore;
import cast.dlna.lib.control.listener.ControlCallback;
import permission.rx.request.PermissionRequester;
import upnp.device.core.model.action.ControlInvocation;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayManager {

    /**
     * Created once in the constructor and reused for every video, episode and source; reset stops
     * it but does not replace it.
     */
    private AliPlayer player;
    /**
     * Index into players; playVideoAt and selectPlayer set it, and reset puts it back to -1.
     */
    private int playerIndex;
    private VideoEntity video;
    private List<PlayerBean> players;
    /**
     * -1 means no episode is chosen; syncListener skips the index event and getCurrentEpisode
     * returns null in that case.
     */
    private int episodeIndex = -1;
    private List<EpisodesEntity> episodes;
    private String remarks;
    /**
     * Last state reported by the player's state callback, or -1 after reset; togglePlayPause
     * compares it with IPlayer.started.
     */
    private int state;
    /**
     * Last known playback position, in the milliseconds that DateUtil.getTimeForMill formats.
     * onPrepared seeks back to it when it is nonzero, which is how a reload or a source switch
     * resumes.
     */
    private long position;
    private long duration;
    private Disposable timerDisposable;
    private List<PlayStateListener> listeners = new ArrayList<>();
    private List<MovieSourceEntity> sources;
    /**
     * -1 or an index past the end lets loadSourcesForEpisode pick a default source; any other
     * value is kept from episode to episode.
     */
    private int sourceIndex = -1;
    private float speed = 1.0f;
    private final AudioManager audioManager;
    /**
     * The pending delayed history save; saveHistory disposes it before scheduling a new one.
     */
    private Disposable historyDisposable;
    private boolean barrageEnabled = true;
    private String currentUrl;
    /**
     * While true, playUrl prepares the local player without auto play, so only the cast device
     * plays.
     */
    private boolean casting = false;
    private DLNAPlayer dlnaPlayer;

    /**
     * The listeners are attached only after the player exists. The barrage flag is read from the
     * same preference key that setBarrageEnabled writes.
     */
    public PlayManager() {
        audioManager = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
        player = AliPlayerFactory.createAliPlayer(Utils.getContext());
        player.setTraceId("traceId");
        barrageEnabled = SPUtils.getInstance().getBoolean("barrageEnable", true);
        initPlayerListeners();
    }

    public VideoEntity getVideo() {
        return video;
    }

    public List<PlayerBean> getPlayers() {
        return players;
    }

    /**
     * Returns null when players is null or playerIndex is past its end.
     */
    public PlayerBean getCurrentPlayer() {
        if (players == null || players.size() - 1 < playerIndex) {
            return null;
        }
        return players.get(playerIndex);
    }

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public int getState() {
        return state;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }


    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Player-group listeners are notified before the request so the UI can show the new group at
     * once. Page 1 is requested with a page size of 5000, and results are delivered on the main
     * thread.
     */
    private void loadEpisodes(VideoEntity videoEntity, PlayerBean playerBean, boolean auto) {
        for (PlayStateListener listener : listeners) {
            listener.onPlayersChanged(players, playerIndex);
        }
        RetrofitManager
                .getInstance()
                .create(HttpService.class)
                .getMoviesPlayersEpisodes(1, 5000, videoEntity.getVod_id(), playerBean.getCode())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ListRoot<EpisodesEntity>>() {
                    @Override
                    public void onSuccess(Root<ListRoot<EpisodesEntity>> root) {
                        episodes = root.getData().getList();
                        remarks = videoEntity.getVod_remarks();
                        for (PlayStateListener listener : listeners) {
                            listener.onEpisodesLoaded(episodes, auto);
                            listener.onEpisodeListChanged(episodes);
                            listener.onRemarksChanged(remarks);
                        }
                        // If the server reports more episodes than the first page held, the rest
                        // load in the background and replace episodes when done. A copy is passed
                        // so the list already given to listeners is not appended to.
                        if (root.getData().getCount() > episodes.size()) {
                            EpisodesLoader.loadAllEpisodes(new ArrayList<>(episodes), 2, videoEntity.getVod_id(), playerBean.getCode(), new EpisodesLoader.EpisodesCallback() {
                                @Override
                                public void onLoaded(List<EpisodesEntity> list) {
                                    PlayManager.this.episodes = list;
                                    for (PlayStateListener listener : listeners) {
                                        listener.onEpisodeListChanged(list);
                                    }
                                }
                            });
                        }
                        // auto is passed on as forceReload, so the current episodeIndex is
                        // replayed even if unchanged and position is kept for onPrepared to resume
                        // at.
                        if (auto) {
                            switchEpisode(episodeIndex, auto);
                        }
                    }
                });
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public float getSpeed() {
        return speed;
    }

    public String getReferrer() {
        if (player.getConfig() != null && !TextUtils.isEmpty(player.getConfig().mReferrer)) {
            return player.getConfig().mReferrer;
        }
        return "";
    }

    public IPlayer.ScaleMode getScaleMode() {
        return player.getScaleMode();
    }

    public long getDuration() {
        return duration;
    }

    public List<EpisodesEntity> getEpisodeList() {
        return episodes == null ? new ArrayList<>() : episodes;
    }

    public boolean isCasting() {
        return casting;
    }

    /**
     * Replays the cached state to one listener. Duration is sent only when nonzero, episodes and
     * players only when non-null, the episode index only when not -1, and sources only when
     * loaded.
     */
    private void syncListener(PlayStateListener listener) {
        if (listener == null) {
            return;
        }
        if (duration != 0) {
            listener.onDuration(duration);
            listener.onDurationText(DateUtil.getTimeForMill(duration));
        }
        listener.onPositionText(DateUtil.getTimeForMill(position));
        listener.onPositionChanged(position);
        listener.onStateChanged(state);
        if (episodes != null) {
            listener.onEpisodeListChanged(episodes);
        }
        listener.onRemarksChanged(remarks);
        if (episodeIndex != -1) {
            listener.onEpisodeIndexChanged(episodeIndex);
        }
        if (players != null) {
            listener.onPlayersChanged(players, playerIndex);
        }
        listener.onProgressPercent((int) ((double) position / duration * 100));
        if (sources != null) {
            listener.onSourcesChanged(sources, sourceIndex);
        }
        listener.onSpeedChanged(speed);
        listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        listener.onBarrageChanged(barrageEnabled);
    }

    public void pause() {
        player.pause();
    }

    /**
     * Out-of-range indexes return without a callback. episodeIndex is set before the request, so
     * it changes even if the request fails.
     */
    public void loadSourcesForEpisode(int index){
        if (episodes==null){
            return;
        }
        if (episodes.size()-1<index){
            return;
        }
        episodeIndex = index;
        EpisodesEntity episodesEntity = episodes.get(index);
        requestSourceList(Integer.valueOf(episodesEntity.getVideo_id()), episodesEntity.getPlyer(), episodesEntity.getJu_id()).subscribe(new HttpObserver<List<MovieSourceEntity>>() {
            @Override
            public void onError(Throwable e) {
                for (PlayStateListener listener : listeners) {
                    listener.onError("url is empty");
                }
            }

            @Override
            public void onSuccess(Root<List<MovieSourceEntity>> root) {
                sources = root.getData();
                // With no source list, the response's single url is played directly; listeners get
                // a null source list, and if that url is empty too they get an error.
                if (sources == null || sources.isEmpty()) {
                    if (!TextUtils.isEmpty(root.getUrl())) {
                        for (PlayStateListener listener : listeners) {
                            listener.onSourcesChanged(null, index);
                        }
                        playUrl(root.getUrl());
                    } else {
                        for (PlayStateListener listener : listeners) {
                            listener.onError("url is empty");
                        }
                    }
                    return;
                }
                // An unset or out-of-range sourceIndex prefers the source named "1080P", else the
                // first one. For example, sources [720P, 1080P] with sourceIndex -1 select index
                // 1.
                if (sourceIndex < 0 || sourceIndex >= sources.size()) {
                    for (int i = 0; i < sources.size(); i++) {
                        if (TextUtils.equals("1080P", sources.get(i).getName())) {
                            selectSource(i);
                            return;
                        }

                    }
                    selectSource(0);
                } else {
                    selectSource(sourceIndex);
                }
            }
        });
    };

    public void playVideo(VideoEntity videoEntity, int index) {
        playVideoAt(videoEntity, index,false);
    }

    /**
     * video and playerIndex are stored before the check, so they hold the requested values even
     * when the error path returns; players is replaced only on success.
     */
    public void playVideoAt(VideoEntity videoEntity, int index,boolean auto) {
        playerIndex = index;
        video = videoEntity;
        if (videoEntity == null || videoEntity.getPlayer() == null || videoEntity.getPlayer().size() - 1 < index) {
            for (PlayStateListener listener : listeners) {
                listener.onError("播放组列表为空");
            }
            return;
        }
        players = videoEntity.getPlayer();
        PlayerBean playerBean = players.get(index);
        loadEpisodes(videoEntity, playerBean,auto);
    }

    public void selectEpisode(int index) {
        switchEpisode(index,false);
    }

    /**
     * Without forceReload, position resets to 0 before the same-index check, so reselecting the
     * current episode also zeroes it and returns. With forceReload the episode replays and
     * position is kept, so onPrepared resumes there. An invalid index makes listeners receive
     * onEpisodeSelected(null).
     */
    public void switchEpisode(int index,boolean forceReload) {
        if (!forceReload){
            position = 0;
        }
        if (index == episodeIndex&&!forceReload) {
            return;
        }
        if (episodes == null || index < 0 || episodes.size() - 1 < index) {
            for (PlayStateListener listener : listeners) {
                listener.onEpisodeSelected(null);
            }
            return;
        }
        // The current stream is stopped and the screen cleared before the new episode is
        // announced, so the old frame does not stay visible.
        player.stop();
        player.clearScreen();
        episodeIndex = index;
        EpisodesEntity episodesEntity = episodes.get(index);
        playEpisodeEntity(episodesEntity);
    }

    /**
     * The URL arrives encrypted and is decrypted first; currentUrl stores the decrypted form that
     * getCurrentUrl returns.
     */
    public void playUrl(String url) {
        String decrypt = AES256Encryption.decrypt(url);
        currentUrl = decrypt;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(decrypt);
        player.setDataSource(urlSource);
        player.prepare();
        player.setAutoPlay(!casting);
        for (PlayStateListener listener : listeners) {
            listener.onUrlReady();
            listener.onLoadingBegin();
        }
    }

    public void removeListener(PlayStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Local playback is paused first. casting becomes true only after the listeners run, so
     * isCasting still reports false inside onCastStarted.
     */
    public void startCast(String url, DLNAPlayer dlnaPlayer) {
        this.dlnaPlayer = dlnaPlayer;
        pause();
        for (PlayStateListener listener : listeners) {
            listener.onCastStarted(url, dlnaPlayer);
        }
        casting = true;
    }

    /**
     * Local playback resumes before listeners hear the cast stopped. The cast device is then told
     * to stop, and its result is ignored.
     */
    public void stopCast() {
        start();
        for (PlayStateListener listener : listeners) {
            listener.onCastStopped();
        }
        if (dlnaPlayer!=null){
            dlnaPlayer.stop(new ControlCallback() {
                @Override
                public void onFailure(@Nullable ControlInvocation invocation, int code, @Nullable String message) {

                }

                @Override
                public void onSuccess(@Nullable ControlInvocation invocation) {

                }
            });
        }
        casting = false;
        dlnaPlayer = null;
    }

    /**
     * position is updated at once, so syncListener and the history save see the new value before
     * the next position report.
     */
    public void seekTo(long value) {
        player.seekTo(value);
        position = value;
        for (PlayStateListener listener : listeners) {
            listener.onSeeked(value);
        }
    }

    /**
     * value is a percentage of duration; with a duration of 600000 and a value of 25 it seeks to
     * 150000. position is left for the next position report to update.
     */
    public void seekToPercent(long value) {
        long newPosition = (long) (value / 100.0 * duration);
        player.seekTo(newPosition);
        for (PlayStateListener listener : listeners) {
            listener.onSeeked(newPosition);
        }
    }

    public void setBarrageEnabled(boolean value) {
        SPUtils.getInstance().put("barrageEnable", value);
        barrageEnabled = value;
        for (PlayStateListener listener : listeners) {
            listener.onBarrageChanged(barrageEnabled);
        }
    }

    public void notifyEpisodeChanged(int index) {
        episodeIndex = index;
        for (PlayStateListener listener : listeners) {
            listener.onEpisodeIndexChanged(index);
        }
    }

    /**
     * Only announces the selection and the loading state and updates the index; it sets no data
     * source itself.
     */
    private void playEpisodeEntity(EpisodesEntity episodesEntity) {
        for (PlayStateListener listener : listeners) {
            listener.onEpisodeSelected(episodesEntity);
            listener.onLoadingBegin();
        }
        notifyEpisodeChanged(episodeIndex);
    }

    /**
     * Duplicates are not added twice, but the full current state is replayed to the listener
     * either way.
     */
    public void addListener(PlayStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        syncListener(listener);
    }

    public void setSpeed(float value) {
        this.speed = value;
        player.setSpeed(speed);
        for (PlayStateListener listener : listeners) {
            listener.onSpeedChanged(speed);
        }
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        player.setScaleMode(scaleMode);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    private void initPlayerListeners() {
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                PlayManager.this.state = state;
                for (PlayStateListener listener : listeners) {
                    listener.onStateChanged(state);
                }
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                for (PlayStateListener listener : listeners) {
                    listener.onLoadingBegin();
                }
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
                for (PlayStateListener listener : listeners) {
                    listener.onLoadingProgress(percent,netSpeed);
                }
            }

            @Override
            public void onLoadingEnd() {
                for (PlayStateListener listener : listeners) {
                    listener.onLoadingEnd();
                }
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Moves on to the next episode only when auto-next is on and one exists. With 10
                // episodes and episodeIndex 9, 10 <= 9 fails and the player stops. selectEpisode
                // resets position, so the next episode starts from 0.
                if (SettingConfigsUtils.isAutoNext() && episodes != null && episodeIndex + 1 <= episodes.size() - 1) {
                    selectEpisode(episodeIndex + 1);
                } else {
                    player.stop();
                }
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.e("PlayManager", "aliPlayer.onError:" + new Gson().toJson(errorInfo));
                String msg = errorInfo.getMsg();
                player.stop();
                for (PlayStateListener listener : listeners) {
                    listener.onError(msg);
                }
            }
        });
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // duration is captured only here, once the stream is prepared.
                duration = player.getDuration();
                for (PlayStateListener listener : listeners) {
                    listener.onDuration(duration);
                    listener.onDurationText(DateUtil.getTimeForMill(duration));
                }
                // Resumes at the saved position; this is what keeps the place after switchSource
                // or a forced reload.
                if (position != 0) {
                    player.seekTo(position);
                }
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only position reports are handled. Each one updates position, schedules a
                // history save and sends a percentage; 30000 of 120000 gives 25.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    position = infoBean.getExtraValue();
                    Log.e("devuser", "播放进度:" + position);
                    saveHistory();
                    for (PlayStateListener listener : listeners) {
                        listener.onPositionChanged(position);
                        listener.onPositionText(DateUtil.getTimeForMill(position));
                        listener.onProgressPercent((int) ((double) position / duration * 100));
                    }
                }
            }
        });
        // The bitmap comes from player.snapshot() in takeSnapshot and is saved through the top
        // activity.
        player.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bm, int width, int height) {
                Log.e("PlayManager", "截图成功:" + Thread.currentThread().getName());
                DisplayUtil.saveImageToGallery(ActivityStackManager.getInstance().getTopActivity(), bm);
                ToastUtils.show("已保存到相册");
            }
        });
    }

    public void setVolume(int value) {
        // Flags of 0 change the music stream volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        for (PlayStateListener listener : listeners) {
            listener.onVolumeChanged(value);
        }
    }

    /**
     * Storage permission is requested first; only when it is granted is player.snapshot() called,
     * and the image arrives in the OnSnapShotListener.
     */
    public void takeSnapshot() {
        PermissionRequester rxPermissions = new PermissionRequester(ActivityStackManager.getInstance().getTopActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean granted) {
                Log.e("PlayManager", "开始截图");
                if (!granted) {
                    ToastUtils.show("获取权限失败，无法保存");
                    return;
                }
                player.snapshot();
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }


    public void start() {
        player.start();
    }

    public void surfaceChanged() {
        player.surfaceChanged();
    }

    public void togglePlayPause() {
        // 状态 3：正在播放
        if (state != IPlayer.started) {
            start();
        } else {
            pause();
        }
    }

    /**
     * Each call cancels the previous pending save, so a save runs only when no newer position
     * report comes within 1000 ms. Nothing is saved when there is no current episode.
     */
    private void saveHistory() {
        if (historyDisposable != null && !historyDisposable.isDisposed()) {
            historyDisposable.dispose();
        }
        if (!UserManager.get().isLogin() && getCurrentEpisode() == null) {
            return;
        }
        if (getCurrentEpisode() == null) {
            return;
        }
        HistoryEntity historyEntity = new HistoryEntity();
        historyEntity.setEnd_time(position);
        // Stores the remaining time: with a duration of 600000 and a position of 150000 it is
        // 450000.
        historyEntity.setRelease_time(duration - position);
        historyEntity.setPlayer(getCurrentEpisode().getPlyer());
        historyEntity.setDrama(getCurrentEpisode().getDrama());
        historyEntity.setVod_remarks(video.getVod_remarks());
        historyEntity.setVod_id(video.getVod_id());
        historyEntity.setName(video.getVod_name());
        historyEntity.setPic(video.getVod_pic());
        // Observable.timer emits on RxJava's computation scheduler, so HistoryStore.save runs off
        // the main thread.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                historyDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                HistoryStore.save(historyEntity);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * An index past the end is ignored.
     */
    public void selectSource(int sourceIndex) {
        if (sources == null || sources.size() - 1 < sourceIndex) {
            return;
        }
        this.sourceIndex = sourceIndex;
        for (PlayStateListener listener : listeners) {
            listener.onSourcesChanged(sources, sourceIndex);
        }
        MovieSourceEntity entity = sources.get(sourceIndex);
        PlayerConfig config = player.getConfig();
        // The referrer is cleared when the source has none, so a previous source's referrer does
        // not carry over; getReferrer reads this value back.
        if (entity.getHeaders() != null && !TextUtils.isEmpty(entity.getHeaders().getReferer())) {
            config.mReferrer = entity.getHeaders().getReferer();
        } else {
            config.mReferrer = null;
        }
        player.setConfig(config);
        playUrl(entity.getUrl());
    }

    /**
     * Seeks to the stored position right after the new URL is prepared; onPrepared seeks there as
     * well once the source is ready.
     */
    public void switchSource(int sourceIndex) {
        selectSource(sourceIndex);
        player.seekTo(position);
    }

    /**
     * Reloads episodes with auto set, so the current episode index is replayed on the new group
     * and keeps its position.
     */
    public void selectPlayer(int playerIndex) {
        if (players == null || players.size() - 1 < playerIndex) {
            return;
        }
        PlayerBean playerBean = players.get(playerIndex);
        this.playerIndex = playerIndex;
        loadEpisodes(video, playerBean, true);
    }

    /**
     * Does nothing with fewer than two groups. Otherwise it wraps around: with 3 groups and
     * playerIndex 2 the next is 3 % 3 = 0. playVideo passes auto=false, so episodes load but no
     * episode is switched to.
     */
    public void playNextPlayer() {
        if (video == null || video.getPlayer() == null
                || video.getPlayer().isEmpty()
                || video.getPlayer().size() == 1) {
            return;
        }
        int nextIndex = playerIndex + 1;
        if (nextIndex >= video.getPlayer().size()) {
            nextIndex = nextIndex % video.getPlayer().size();
        }

        playVideo(video, nextIndex);

    }

    /**
     * Returns the cached fields to their "nothing loaded" markers and stops the player. video,
     * speed, the barrage flag and the listeners are kept.
     */
    public void reset() {
        episodeIndex = -1;
        duration = 0;
        position = 0;
        state = -1;
        episodes = null;
        remarks = "";
        players = null;
        playerIndex = -1;
        sources = null;
        sourceIndex = -1;
        currentUrl = "";
        casting = false;
        player.stop();
        player.clearScreen();
        if (timerDisposable != null&&!timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * The Observable is cold: nothing is requested until it is subscribed to. It requests on the
     * IO scheduler and delivers results on the main thread.
     */
    public Observable<Root<List<MovieSourceEntity>>> requestSourceList(int vod_id, String player, int ju_id) {
        return RetrofitManager
                .getInstance()
                .create(HttpService.class)
                .getIndex(vod_id, player, ju_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public List<MovieSourceEntity> getSourceList() {
        return sources;
    }

    public long getPositionValue() {
        return position;
    }

    /**
     * Null when the list is empty or episodeIndex is outside it.
     */
    public EpisodesEntity getCurrentEpisode() {
        if (getEpisodeList().isEmpty() || episodeIndex < 0 || getEpisodeList().size() - 1 < episodeIndex) {
            return null;
        }
        return getEpisodeList().get(episodeIndex);
    }
}
