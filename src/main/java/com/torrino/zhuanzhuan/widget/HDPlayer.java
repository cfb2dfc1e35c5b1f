/*
 * Builds a video player view that places its own layout inside this RelativeLayout, binds its
 * child views, and links the surface, seek bar and an event listener to one PlayManager, which
 * drives playback. The constructor inflates and binds everything and creates the listener.
 * setPlayDelegate must run next: it hands the manager to every overlay panel and registers the
 * listener, and the surface, seek and click handlers all use that manager. Player events then
 * update the title, times, progress, loading indicator and buttons. Taps show the controls and
 * start a timer that hides them after three seconds unless an overlay panel is open. destroy
 * unregisters the listener and releases the panels.
 */
package com.torrino.zhuanzhuan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiutian.jiutianapp.ciy.R;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DateUtil;
import com.leibown.base.utils.ToastUtils;
import com.torrino.zhuanzhuan.entity.BarrageColorEntity;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.widget.barrage.BarrageView;
import com.torrino.zhuanzhuan.widget.dialog.SendBarrageDialog;

import d.q.d.c.ShareEvent;
import d.q.d.d.PlayerManager;
import app.config.LockStateCallback;
import app.player.PlayManager;
import app.player.PlayerListener;
import com.trello.rxlifecycle3.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every binding below is filled by ButterKnife.bind in initView, so no field annotated with
 * BindView can be used before the constructor returns.
 */
public class HDPlayer extends RelativeLayout {

    /**
     * Stays null until setPlayDelegate runs, and the surface callbacks, seek bar, double tap and
     * most click cases call it without a null check.
     */
    public PlayManager playDelegate;

    @BindView(R.id.back)
    public ImageView back;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.ll_horizontal_1)
    public LinearLayout llHorizontal1;
    @BindView(R.id.ll_horizontal_2)
    public LinearLayoutCompat llHorizontal2;
    @BindView(R.id.ll_1)
    public LinearLayoutCompat ll_1;
    @BindView(R.id.layout_top)
    public LinearLayout layoutTop;
    @BindView(R.id.layout_bottom)
    public LinearLayout layoutBottom;
    @BindView(R.id.surface)
    public SurfaceView surface;
    @BindView(R.id.loading)
    public LinearLayoutCompat loading;
    @BindView(R.id.play_control_view)
    public PlayControlView playControlView;
    @BindView(R.id.plat_control_more)
    public PlayControlMoreView platControlMore;
    @BindView(R.id.plat_control_clarity)
    public PlayControlClarityView platControlClarity;
    @BindView(R.id.plat_control_episodes)
    public PlayControlEpisodesView platControlEpisodes;
    @BindView(R.id.plat_error)
    public PlayErrorView platError;
    @BindView(R.id.plat_lock)
    public PlayLockView platLock;
    @BindView(R.id.plat_multiple)
    public PlayMultipleView platMultiple;
    @BindView(R.id.plat_permission)
    public PlayPermissionView platPermission;
    @BindView(R.id.plat_source)
    public PlaySourceView platSource;
    @BindView(R.id.plat_tv_place_holder)
    public PlayTVPlaceHolderView platTvPlaceHolder;
    @BindView(R.id.plat_tv)
    public PlayTVView platTv;
    @BindView(com.kwad.sdk.R.id.start)
    public ImageView start;
    @BindView(R.id.start_full)
    public ImageView startFull;
    @BindView(R.id.process)
    public TextView process;
    @BindView(R.id.speed)
    public TextView speed;
    @BindView(R.id.current)
    public TextView current;
    @BindView(R.id.progress)
    public SeekBar seekBar;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.fullscreen)
    public ImageView fullscreen;
    @BindView(R.id.bottom_progressbar)
    public ProgressBar bottomProgressbar;
    @BindView(R.id.tv_barrage)
    public TextView tvBarrage;
    @BindView(R.id.iv_danmu)
    public ImageView ivDanmu;
    @BindView(R.id.tv_clarity)
    public TextView tvClarity;
    @BindView(R.id.tv_multiple)
    public TextView tvMultiple;
    @BindView(R.id.tv_xuanji)
    public TextView tv_xuanji;
    @BindView(R.id.iv_tv)
    public ImageView ivTv;
    @BindView(R.id.iv_next)
    public ImageView iv_next;
    @BindView(R.id.iv_xiaochuang)
    public ImageView ivXiaochuang;

    @BindView(R.id.rl_controll)
    public RelativeLayout rlControll;
    @BindView(R.id.rl_control_container)
    public RelativeLayout rlControlContainer;
    @BindView(R.id.iv_screen_shot)
    public ImageView iv_screen_shot;

    /**
     * Created once during construction in bindPlayerCallbacks, added to the manager in
     * setPlayDelegate and removed from it in destroy.
     */
    public PlayerListener playerListener;
    /**
     * Holds the pending auto-hide timer; toggleControls disposes it before deciding again, so at
     * most one timer can hide the controls.
     */
    public Disposable controlsTimer;
    @BindView(R.id.barrage_view)
    public BarrageView barrageView;
    @BindView(R.id.plat_barrage_setting)
    public PlayBarrageSettingView platBarrageSetting;
    @BindView(R.id.iv_danmu_setting)
    public ImageView iv_danmu_setting;

    /**
     * Optional; a small-window click does nothing while this is null.
     */
    public Runnable smallWindowClickListener;
    /**
     * Passed to the send-barrage dialog each time it opens, and stays null until setColors is
     * called.
     */
    public List<BarrageColorEntity> barrageColors;

    //本地播放
    @BindView(R.id.tv_multiple_local)
    public TextView tv_multiple_local;


    /**
     * Set only by setOrientation; it decides whether the lock view is shown and hidden together
     * with the controls.
     */
    public boolean landscape;

    /**
     * Each constructor forwards to the three-argument one, so initView runs however the view is
     * created, whether from code or from XML.
     */
    public HDPlayer(Context context) {
        this(context, null);
    }

    public HDPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from initView after ButterKnife.bind, because it reads the bound surface and seek
     * bar; the callbacks it sets only reach playDelegate later, when they fire.
     */
    public final void bindPlayerCallbacks() {
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The manager receives the surface as soon as it exists, so video can draw into
                // this view.
                playDelegate.setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                playDelegate.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // 小窗播放时保留 surface
                if (!PlayerManager.getInstance().isSmallWindowMode()) {
                    // Outside small-window mode the manager is handed null, so it stops holding a
                    // surface that has been destroyed.
                    playDelegate.setSurface(null);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgressUpdate also calls setProgress, which fires this callback with fromUser
                // false; this check makes sure only a drag by the user causes a seek, so progress
                // updates from the player do not seek again.
                if (fromUser) {
                    playDelegate.seekToPercent(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Turns each player event into a view update on this player; it takes effect only once
        // setPlayDelegate has registered it.
        playerListener = new PlayerListener() {

            @Override
            public void onEpisodeChanged(EpisodesEntity episodesEntity) {
                // A null episode leaves both titles as they are; otherwise both show the video
                // name, two spaces and the episode label, for example "A" and "第2集" give "A  第2集".
                if (episodesEntity != null) {
                    title.setText(playDelegate.getVideo().getVod_name() + "  " + episodesEntity.getDrama());
                    tvTitle.setText(playDelegate.getVideo().getVod_name() + "  " + episodesEntity.getDrama());
                }
            }

            @Override
            public void onEpisodesLoaded(List<EpisodesEntity> list) {
                // When a new episode list arrives the title goes back to the video name alone, and
                // nothing changes while no video is set.
                if (playDelegate.getVideo() != null) {
                    title.setText(playDelegate.getVideo().getVod_name());
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                seekBar.setProgress(progress);
            }

            @Override
            public void onCurrentTimeChanged(String time) {
                current.setText(time);
            }

            @Override
            public void onTotalTimeChanged(String time) {
                total.setText(time);
            }

            @Override
            public void onBarrageEnabledChanged(boolean enableDamu) {
                ivDanmu.setSelected(enableDamu);
                // INVISIBLE rather than GONE keeps the send-barrage button's space, so the bar
                // layout does not shift when barrages are toggled.
                tvBarrage.setVisibility(enableDamu ? VISIBLE : INVISIBLE);
                barrageView.setBarrageEnable(enableDamu);
            }

            @Override
            public void onSourcesChanged(List<MovieSourceEntity> sources, int nowIndex) {
                // A null or empty list hides the clarity button; otherwise it shows the name of
                // the source at nowIndex.
                if (sources == null || sources.isEmpty()) {
                    tvClarity.setVisibility(View.GONE);
                } else {
                    tvClarity.setVisibility(View.VISIBLE);
                    tvClarity.setText(sources.get(nowIndex).getName());
                }
            }

            @Override
            public void onSpeedChanged(float speed) {
                // Normal speed shows the plain label; any other value shows the float and an X,
                // for example 1.5 gives "1.5X" and 2 gives "2.0X".
                if (speed == 1) {
                    tvMultiple.setText("倍数");
                } else {
                    tvMultiple.setText(speed + "X");
                }
            }


            @Override
            public void onPlayStateChanged(int playState) {
                // State 3 is the only one that deselects the start buttons. States 0 to 2 and 4 to
                // 7 select them, and any other value leaves them as they are. This matches
                // onClick, where state 3 makes the button pause.
                switch (playState) {
                    case 0:
                    case 1:
                    case 2:
                        setPlayStatus(true);
                        break;
                    case 3:
                        setPlayStatus(false);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        setPlayStatus(true);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPrepared(long duration) {
                // The loading container is hidden both when playback is prepared and when loading
                // ends, whichever comes first.
                loading.setVisibility(GONE);
            }

            @Override
            public void onLoadingBegin() {
                loading.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingProgress(int progress, float netSpeed) {
                Log.e("leibown", "onLoadingProgress:" + progress + "," + netSpeed);
                // Progress 45 shows "45%"; a net speed of 0 clears and hides the speed text, and
                // any other value shows the raw float.
                process.setText(progress + "%");
                process.setVisibility(VISIBLE);
                speed.setText(netSpeed == 0 ? "" : String.valueOf(netSpeed));
                speed.setVisibility(netSpeed == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onLoadingEnd() {
                // Resetting the text means the next loading phase starts at "0%" instead of
                // showing the last percentage.
                process.setText("0%");
                loading.setVisibility(GONE);
            }
        };


    }


    /**
     * Needs playDelegate to be set, since the first step calls it; the listener is removed first
     * so no further events update panels that are being released.
     */
    public void destroy() {
        playDelegate.removeListener(playerListener);
        platControlEpisodes.destroy();
        platControlMore.destroy();
        platControlClarity.destroy();
        platMultiple.destroy();
        platPermission.destroy();
        platError.destroy();
        barrageView.release();
        platTv.destroy();
        platTvPlaceHolder.destroy();
        platSource.destroy();
    }

    /**
     * With reset true and the controls visible, the controls and the lock are hidden. In every
     * other case the controls are shown and a new three-second hide timer starts. Taps pass true
     * to toggle; unlocking and the timer pass false to always show.
     */
    public final void toggleControls(boolean reset) {
        // Without this, an older timer could hide controls that were just shown again.
        if (controlsTimer != null && !controlsTimer.isDisposed()) {
            controlsTimer.dispose();
        }
        if (rlControll.getVisibility() == VISIBLE && reset) {
            rlControll.setVisibility(GONE);
            platLock.setVisibility(GONE);
        } else {
            // The lock view only appears in landscape; in portrait only the controls are shown.
            if (landscape) {
                platLock.setVisibility(VISIBLE);
            }
            rlControll.setVisibility(VISIBLE);
            // 3 秒后自动隐藏控制层，有面板打开时重新计时
            controlsTimer = Observable.timer(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // If any overlay panel in the container is visible, calling
                            // toggleControls(false) shows the controls again and starts a fresh
                            // timer. For example, while the clarity panel is open the controls
                            // stay up and are checked again every three seconds.
                            for (int i = 0; i < rlControlContainer.getChildCount(); i++) {
                                if (rlControlContainer.getChildAt(i).getVisibility() == VISIBLE) {
                                    toggleControls(false);
                                    return;
                                }
                            }
                            // Nothing is open, so the controls hide, and in landscape the lock
                            // hides with them.
                            rlControll.setVisibility(GONE);
                            if (landscape) {
                                platLock.setVisibility(GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Inflating and binding must come before bindPlayerCallbacks and the wiring below, because
     * they all use the bound child views.
     */
    public final void initView() {

        inflate(getContext(), R.layout.layout_hd_player, this);
        ButterKnife.bind(this);

        bindPlayerCallbacks();

        // Each change in the barrage settings panel goes straight to the barrage view: opacity,
        // scroll duration, text size in sp, and display area.
        platBarrageSetting.setOnBarrageSettingChanged(new PlayBarrageSettingView.BarrageSettingListener() {
            /**
             * 改变透明度
             */
            @Override
            public void alpha(float aFloat) {
                barrageView.setBarrageAlpha(aFloat);
            }

            @Override
            public void duration(int progress) {
                barrageView.setDuration(progress);
            }

            @Override
            public void textSize(int textSize) {
                barrageView.setTextSizeSp(textSize);
            }

            @Override
            public void onDisplayChanged(int status) {
                barrageView.setDisplayPlace(status);
            }
        });


        // The source option in the more panel opens the source panel on top of it.
        platControlMore.setOnShowSourceClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                platSource.setVisibility(VISIBLE);
            }
        });

        // A single tap on the gesture view toggles the controls, and a double tap toggles play and
        // pause.
        playControlView.setOnClickListener(v -> toggleControls(true));
        playControlView.setOnDoubleClickListener(v -> {
            playDelegate.togglePlayPause();
        });

        // Unlocking shows the controls with a fresh hide timer. Locking hides only the controls,
        // so the lock view stays reachable to unlock again.
        platLock.setOnLockCallBack(new LockStateCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean lock) {
                if (!lock) {
                    //显示可操作区域
                    toggleControls(false);
                } else {
                    //隐藏可操作区域
                    rlControll.setVisibility(View.GONE);
                }
            }
        });
        // The TV placeholder's buttons open the episodes or clarity panel, or play the next
        // episode, the same as the matching controls.
        platTvPlaceHolder.setOnButtonClickListener(new PlayTVPlaceHolderView.PlaceHolderClickListener() {
            @Override
            public void onEpisodesClick() {
                platControlEpisodes.setVisibility(VISIBLE);
            }

            @Override
            public void onClarityClick() {
                platControlClarity.setVisibility(VISIBLE);
            }

            @Override
            public void onNextClick() {
                playNext();
            }
        });


        // Updates the clock text once a second. The context is cast to LifecycleProvider for
        // HttpTransformer, so creating this view from any other context throws ClassCastException.
        Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(new HttpTransformer<>((LifecycleProvider) getContext())).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                tvTime.setText(DateUtil.getNowTime());
            }
        });
    }

    /**
     * Moves to the episode after the current one, or shows a toast at the end. With 10 episodes,
     * index 9 gives next 10, which equals the size, so the toast shows; index 3 selects episode 4.
     */
    public final void playNext() {
        int currentIndex = playDelegate.getEpisodeIndex();
        int next = currentIndex + 1;
        if (next == playDelegate.getEpisodeList().size()) {
            ToastUtils.show("当前为最后一集");
        } else {
            playDelegate.selectEpisode(next);
        }
    }

    public void addBarrage(BarrageEntity barrage) {
        barrageView.addBarrage(barrage);
    }


    /**
     * One handler for all listed buttons, told apart by view id; most cases only make an overlay
     * panel visible.
     */
    @OnClick({com.kwad.sdk.R.id.start, R.id.start_full, R.id.fullscreen, R.id.iv_danmu, R.id.iv_more,
            R.id.iv_xiaochuang, R.id.iv_tv, R.id.iv_next, R.id.iv_danmu_setting, R.id.tv_clarity,
            R.id.iv_screen_shot, R.id.back, R.id.iv_share, R.id.tv_barrage, R.id.tv_xuanji,
            R.id.tv_multiple, R.id.tv_multiple_local})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_xiaochuang:
                if (smallWindowClickListener != null) {
                    smallWindowClickListener.run();
                }
                break;
            case R.id.tv_barrage:
                // The dialog opens only when the login check returns true. The context must be an
                // Activity for the cast, and the layout is requested again once the dialog closes.
                if (UserManager.get().isLoginIfNotToLoginActivity()) {
                    Dialog dialog = new SendBarrageDialog((Activity) getContext(), barrageColors);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestLayout();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.iv_danmu:
                // Asks for the opposite of the icon's selected state; onBarrageEnabledChanged then
                // sets the icon, so the icon always mirrors the last state the manager reported.
                playDelegate.setBarrageEnabled(!ivDanmu.isSelected());
                break;
            case R.id.tv_clarity:
                platControlClarity.setVisibility(VISIBLE);
                break;
            case R.id.iv_more:
                platControlMore.setVisibility(VISIBLE);
                break;
            case R.id.iv_tv:
                platTv.setVisibility(VISIBLE);
                break;
            case R.id.iv_share:
                // Posts a share event on the default EventBus, only when the login check passes.
                if (UserManager.get().isLoginIfNotToLoginActivity()) {
                    EventBus.getDefault().post(new ShareEvent());
                }
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.tv_xuanji:
                platControlEpisodes.setVisibility(VISIBLE);
                break;
            case R.id.tv_multiple:
            case R.id.tv_multiple_local:
                platMultiple.setVisibility(VISIBLE);
                break;
            case R.id.back:
                ((Activity) getContext()).onBackPressed();
                break;
            case R.id.iv_danmu_setting:
                platBarrageSetting.setVisibility(VISIBLE);
                break;
            case R.id.iv_screen_shot:
                playDelegate.takeSnapshot();
                break;
            case R.id.start_full:
            case com.kwad.sdk.R.id.start:
                // State 3 (playing) pauses. Every other state starts playback.
                if (playDelegate.getState() == 3) {
                    playDelegate.pause();
                } else {
                    playDelegate.start();
                }
                break;
            case R.id.fullscreen:
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches this view toggles the controls before the default touch handling
        // runs.
        toggleControls(true);
        return super.onTouchEvent(event);
    }

    /**
     * true selects both start buttons and false clears them, and the two buttons always change
     * together.
     */
    public void setPlayStatus(boolean notPlay) {
        start.setSelected(notPlay);
        startFull.setSelected(notPlay);
    }


    /**
     * Stored only; the new colors are used the next time the send-barrage dialog opens.
     */
    public void setColors(List<BarrageColorEntity> colors) {
        this.barrageColors = colors;
    }

    public void setIsZan(boolean isZan) {
        barrageView.setIsZan(isZan);
    }

    public void setMovieId(int id) {
        platError.setMovieId(id);
    }

    public void setOnBarragePopClickListener(BarrageView.PopClickListener listener) {
        barrageView.setOnBarragePopClickListener(listener);
    }

    public void setOnClickSmallWindowListener(Runnable runnable) {
        smallWindowClickListener = runnable;
    }

    /**
     * 设置横屏or 竖屏 状态出现不同按键
     */
    public void setOrientation(boolean isOriention) {
        // Landscape shows both horizontal rows, the title, clock, snapshot and lock, and hides the
        // portrait start, fullscreen and small-window buttons; portrait does the opposite.
        landscape = isOriention;
        llHorizontal1.setVisibility(isOriention ? VISIBLE : GONE);
        llHorizontal2.setVisibility(isOriention ? VISIBLE : GONE);
        start.setVisibility(isOriention ? GONE : VISIBLE);
        platLock.setVisibility(isOriention ? VISIBLE : GONE);
        title.setVisibility(isOriention ? VISIBLE : GONE);
        fullscreen.setVisibility(isOriention ? GONE : VISIBLE);
        iv_screen_shot.setVisibility(isOriention ? VISIBLE : GONE);
        tvTime.setVisibility(isOriention ? VISIBLE : GONE);
        ivXiaochuang.setVisibility(isOriention ? GONE : VISIBLE);
        barrageView.setOrientation(isOriention);
        platTvPlaceHolder.setOrientation(isOriention);
    }

    /**
     * Must be called before the surface is created or the user seeks. It shares the manager with
     * every panel and registers the listener last, so events only start arriving once all panels
     * hold the manager.
     */
    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        platMultiple.setPlayDelegate(playDelegate);
        platControlClarity.setPlayDelegate(playDelegate);
        platControlEpisodes.setPlayDelegate(playDelegate);
        platControlMore.setPlayDelegate(playDelegate);
        playControlView.setPlayDelegate(playDelegate);

        platError.setPlayDelegate(playDelegate);
        platPermission.setPlayDelegate(playDelegate);
        platSource.setPlayDelegate(playDelegate);
        platTvPlaceHolder.setPlayDelegate(playDelegate);
        platTv.setPlayDelegate(playDelegate);
        playDelegate.addListener(playerListener);
    }


    /**
     * 如果是本地播放的话
     */
    public void setPlayLocal(boolean isLocal) {
        // Only true hides the online-only buttons and shows the local speed button; false changes
        // none of them, but both panels are still told the mode.
        if (isLocal) {
            ivDanmu.setVisibility(GONE);
            iv_danmu_setting.setVisibility(GONE);
            tvBarrage.setVisibility(GONE);
            tvClarity.setVisibility(GONE);
            tv_xuanji.setVisibility(GONE);
            ivTv.setVisibility(GONE);
            ivXiaochuang.setVisibility(GONE);
            iv_share.setVisibility(GONE);
            title.setVisibility(VISIBLE);
            fullscreen.setVisibility(GONE);
            tv_multiple_local.setVisibility(VISIBLE);
        }
        platError.setPlayLocal(isLocal);
        platControlMore.setPlayLocal(isLocal);
    }

    /**
     * 标题
     */
    public void settitle(String s) {
        // Sets only the top title; tvTitle keeps its text until the next episode change.
        title.setText(s);
    }



}
