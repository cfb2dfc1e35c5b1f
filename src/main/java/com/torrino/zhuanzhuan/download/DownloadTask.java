/*
 * Base class for download tasks stored as LitePal rows, holding metadata, progress, status and
 * storage paths. Subclasses set the progress and status fields, then call upDataDB, which writes
 * them to every row with the same taskId. start saves a row only when isSaved, supplied by the
 * subclass, finds none. Subclasses also supply pause and remove.
 */
package com.torrino.zhuanzhuan.download;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.config.LockStateCallback;

import java.io.File;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public abstract class DownloadTask extends LitePalSupport {
    /**
     * Built once when the class loads, from the external storage root; the two subfolder paths end
     * in a separator so file names can be appended.
     */
    public static String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "HDWallPaper" + File.separator + "cache";
    public static String DOWNLOAD_PATH = CACHE_PATH + File.separator + "video-cache" + File.separator;
    public static String DOWNLOAD_TEMP_PATH = CACHE_PATH + File.separator + "temp" + File.separator;
    /**
     * The finished states are negative, and the running states climb from 0 to 3. DOWNLOAD_PAUSE
     * equals the int default, so a new task reads as paused.
     */
    public static final int DOWNLOAD_COMPLETE = -1;
    public static final int DOWNLOAD_ERROR = -2;
    public static final int DOWNLOAD_PAUSE = 0;
    public static final int DOWNLOAD_PREPARE = 1;
    public static final int DOWNLOAD_START = 2;
    public static final int DOWNLOAD_PROGRESS = 3;
    /**
     * Kept out of the database, so it is back to 0 whenever a task is loaded from its row.
     */
    @Column(ignore = true)
    public int repeatCount = 0;
    @Column(ignore = true)
    public boolean isSelected;
    public int movieId;
    public String movieName;
    public int episodesId;
    public String episodesName;
    /**
     * The key used by isSaved and upDataDB, separate from LitePal's own id.
     */
    public int taskId;
    public String player;
    public String moviesCover;
    /**
     * A fraction from 0 to 1, not a percentage.
     */
    public double currentProgress;
    public long totalSize;
    public int downloadStatus;
    public String currentSpeed;
    public String referer;
    public String url;
    public String filePath;
    /**
     * Subclasses call it with "complete" when a download stops.
     */
    public LockStateCallback<String> onCompleteCallBack;

    public DownloadTask(String url) {
        this.url = url;
    }

    @Override
    public abstract boolean isSaved();

    public abstract void pause();

    public abstract void remove();

    public void start() {
        if (!isSaved()) {
            // Logs the boolean returned by save.
            Log.e("appdev", "保存：" + save());
        }
    }

    public double getCurrentProgress() {
        return currentProgress;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public String getEpisodesName() {
        return episodesName;
    }

    public String getFileName() {
        // For example, "Movie" and "Ep1" give "Movie_Ep1"; a null name appears as "null".
        return movieName + "_" + episodesName;
    }

    public String getFilePath() {
        // An explicit filePath wins; otherwise the file goes under DOWNLOAD_PATH, as in
        // DOWNLOAD_PATH + "Movie_Ep1".
        if (TextUtils.isEmpty(filePath)) {
            return DOWNLOAD_PATH + getFileName();
        }
        return filePath;
    }

    public String getMovieName() {
        return movieName;
    }

    public LockStateCallback<String> getOnCompleteCallBack() {
        return onCompleteCallBack;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getReferer() {
        return referer;
    }

    public int getEpisodesId() {
        return episodesId;
    }

    public int getMovieId() {
        return movieId;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public String getMoviesCover() {
        return moviesCover;
    }

    public String getPlayer() {
        return player;
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setEpisodesId(int episodesId) {
        this.episodesId = episodesId;
    }

    public void setEpisodesName(String episodesName) {
        this.episodesName = episodesName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMoviesCover(String moviesCover) {
        this.moviesCover = moviesCover;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setOnCompleteCallBack(LockStateCallback<String> onComplete) {
        this.onCompleteCallBack = onComplete;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void upDataDB() {
        // updateAll leaves out fields at their default value, and DOWNLOAD_PAUSE is 0.
        if (downloadStatus == DOWNLOAD_PAUSE) {
            // setToDefault marks the column so that updateAll writes the 0.
            setToDefault("downloadStatus");
        }
        // Updates every row with this taskId, not just this object's row. Other fields left at
        // their default value are not written.
        updateAll("taskId = ?", String.valueOf(taskId));
    }
}
