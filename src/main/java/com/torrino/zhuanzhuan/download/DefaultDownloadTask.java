/*
 * Downloads one episode's video file with FileDownloader and keeps its state in a LitePal row
 * keyed by taskId. start saves the row if needed, then either downloads the stored url or first
 * fetches and decrypts a source URL through getNewUrl. The listener maps each engine event to a
 * status constant and writes it with upDataDB. Pause, completion and final error also send
 * "complete" to onCompleteCallBack. Engine errors loop back into getNewUrl until repeatCount
 * reaches 3. The baseDownloadTask field is shared by startDownload, pause and remove.
 */
package com.torrino.zhuanzhuan.download;

import android.text.TextUtils;
import android.util.Log;

import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.Root;
import com.leibown.base.utils.Utils;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.utils.AES256Encryption;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import app.download.DownloadManager;
import app.player.PlayManagerProvider;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

/**
 * A DownloadTask downloaded through FileDownloader. If a refreshed URL turns out to be m3u8,
 * the task is handed to DownloadManager.replaceTask instead of being downloaded here.
 */
public class DefaultDownloadTask extends DownloadTask {

    public static final String TAG = DefaultDownloadTask.class.getSimpleName();

    /**
     * Null until startDownload first runs, so pause and remove check it before use.
     */
    public BaseDownloadTask baseDownloadTask;

    public DefaultDownloadTask() {
        // With a null url, start fetches a source URL through getNewUrl before downloading.
        super(null);
    }

    public DefaultDownloadTask(String url) {
        super(url);
    }

    @Override
    public boolean isSaved() {
        // Matches by taskId rather than LitePal's own row id, so a freshly built object with an
        // already stored taskId counts as saved.
        List<DefaultDownloadTask> tasks = LitePal.where("taskId = ?", String.valueOf(taskId)).find(DefaultDownloadTask.class);
        return !tasks.isEmpty();
    }

    @Override
    public void pause() {
        // Only asks the engine to stop; DOWNLOAD_PAUSE is recorded by the listener's paused
        // callback, not here.
        if (baseDownloadTask != null) {
            baseDownloadTask.pause();
        }
    }

    @Override
    public void remove() {
        if (baseDownloadTask != null) {
            // Drops FileDownloader's stored state for this id and path before the local file and
            // the row are deleted.
            FileDownloader.getImpl().clear(baseDownloadTask.getId(), baseDownloadTask.getPath());
        }
        File file = new File(getFilePath());
        if (file.exists()) {
            file.delete();
        }
        // The database row goes last, after the engine state and the file.
        delete();
    }

    @Override
    public void start() {
        // Saving first gives upDataDB, which updates by taskId, a row to write into during the
        // download.
        super.start();
        if (TextUtils.isEmpty(url)) {
            getNewUrl();
        } else {
            startDownload();
        }
    }

    /**
     * Takes the first source for this movie, player and episode and decrypts its URL. A request
     * error or an empty list ends the task in DOWNLOAD_ERROR, written to the database and passed
     * to the callback as "complete".
     */
    private void getNewUrl() {
        PlayManagerProvider.getInstance().requestSourceList(getMovieId(), getPlayer(), getEpisodesId()).subscribe(new HttpObserver<List<MovieSourceEntity>>() {
            @Override
            public void onError(Throwable e) {
                setDownloadStatus(DOWNLOAD_ERROR);
                upDataDB();
                if (getOnCompleteCallBack() != null) {
                    getOnCompleteCallBack().onCallBack("complete");
                }
            }

            @Override
            public void onSuccess(Root<List<MovieSourceEntity>> entity) {
                List<MovieSourceEntity> data = entity.getData();
                if (data != null && !data.isEmpty()) {
                    // Only the first source is used, and its URL arrives encrypted.
                    setUrl(AES256Encryption.decrypt(data.get(0).getUrl()));
                    Log.i(TAG, "url:" + url);
                    if (DownloadManager.getInstance().isM3u8Url(url)) {
                        // From here DownloadManager owns the download, and this object starts
                        // nothing further.
                        DownloadManager.getInstance().replaceTask(DefaultDownloadTask.this);
                    } else {
                        startDownload();
                    }
                } else {
                    onError(new IllegalStateException("no source"));
                }
            }
        });
    }

    private void startDownload() {
        // The engine task is created on the first start and whenever the url has been refreshed.
        // Later calls reuse and restart the same engine task.
        if (baseDownloadTask == null || !url.equals(baseDownloadTask.getUrl())) {
            // A refreshed url gets a fresh engine task, and the old one is no longer referenced
            // here.
            baseDownloadTask = FileDownloader.getImpl().create(url);
            if (!TextUtils.isEmpty(referer)) {
                baseDownloadTask.addHeader("referer", referer);
            }
            baseDownloadTask.setPath(getFilePath());
            // The engine retries 3 times on its own before error fires, and each error can then
            // trigger a URL refresh.
            baseDownloadTask.setAutoRetryTimes(3);
            // Speed is recalculated at most every 400 ms, and progress is reported up to 300 times
            // over the whole download.
            baseDownloadTask.setMinIntervalUpdateSpeed(400);
            baseDownloadTask.setCallbackProgressTimes(300);
            baseDownloadTask.setTag(url);
            baseDownloadTask.setListener(fileDownloadListener);
            baseDownloadTask.start();
        } else {
            try {
                // reuse resets a paused or finished engine task so it can start again; if that
                // throws, the trace is printed and the status stays as it was.
                baseDownloadTask.reuse();
                baseDownloadTask.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every engine task this object creates uses this one listener, so each callback updates the
     * same row through upDataDB.
     */
    public FileDownloadListener fileDownloadListener = new FileDownloadSampleListener() {
        @Override
        public void started(BaseDownloadTask task) {
            downloadStatus = DOWNLOAD_START;
            Log.e(TAG, "started");
            upDataDB();
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            downloadStatus = DOWNLOAD_PREPARE;
            Log.e(TAG, "pending");
            upDataDB();
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            downloadStatus = DOWNLOAD_PROGRESS;
            // Fraction from 0 to 1. For example, 512 of 2048 bytes gives 0.25. An unknown total
            // (-1 or 0) gives 0.
            currentProgress = totalBytes > 0 ? soFarBytes / (double) totalBytes : 0;
            totalSize = totalBytes;
            // The engine speed is in KB/s and is scaled to bytes for getPrintSize; for example,
            // 150 becomes 153600 before formatting.
            currentSpeed = Utils.getPrintSize(task.getSpeed() * 1024) + "/s";
            Log.e(TAG, "progress:" + currentProgress + "_" + currentSpeed);
            upDataDB();
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Pausing also sends "complete", so the callback fires whenever the task stops
            // running, not only on success.
            downloadStatus = DOWNLOAD_PAUSE;
            Log.e(TAG, "paused");
            upDataDB();
            if (getOnCompleteCallBack() != null) {
                getOnCompleteCallBack().onCallBack("complete");
            }
        }

        @Override
        public void completed(BaseDownloadTask task) {
            downloadStatus = DOWNLOAD_COMPLETE;
            Log.e(TAG, "completed");
            upDataDB();
            if (getOnCompleteCallBack() != null) {
                getOnCompleteCallBack().onCallBack("complete");
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            e.printStackTrace();
            // Fetch a fresh source URL and try again before giving up: the first and second
            // errors refresh it, the third is final.
            repeatCount++;
            if (repeatCount < 3) {
                // If the source request itself fails here, getNewUrl's onError ends the task at
                // once without counting another attempt.
                getNewUrl();
            } else {
                downloadStatus = DOWNLOAD_ERROR;
                Log.e(TAG, "error");
                upDataDB();
                if (getOnCompleteCallBack() != null) {
                    getOnCompleteCallBack().onCallBack("complete");
                }
            }
        }
    };
}
