/*
 * Downloads an m3u8 episode through VideoDownloadManager, on the same pattern as
 * DefaultDownloadTask. start saves the row, then either downloads the stored url or fetches and
 * decrypts a source URL first. A fetched URL that is not m3u8 is handed to
 * DownloadManager.replaceTask instead. The item field links startDownload with pause and remove.
 */
package com.torrino.zhuanzhuan.download;

import android.text.TextUtils;
import android.util.Log;

import com.jeffmony.downloader.VideoDownloadManager;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.Root;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.utils.AES256Encryption;

import app.hls.downloader.model.DownloadInfo;
import app.download.DownloadManager;
import app.player.PlayManagerProvider;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class M3DownloadTask extends DownloadTask {
    public String TAG = M3DownloadTask.class.getSimpleName();
    /**
     * The engine handle, replaced on each startDownload and passed by pause and remove.
     */
    public DownloadInfo item;

    public M3DownloadTask() {
        super(null);
    }

    public M3DownloadTask(String url) {
        super(url);
    }

    @Override
    public boolean isSaved() {
        // Matches by taskId, as DefaultDownloadTask does.
        List<M3DownloadTask> tasks = LitePal.where("taskId = ?", String.valueOf(taskId)).find(M3DownloadTask.class);
        return !tasks.isEmpty();
    }

    @Override
    public void pause() {
        VideoDownloadManager.getInstance().pauseDownloadTask(item);
        // The status is written at once here, rather than waiting for an engine callback.
        downloadStatus = DOWNLOAD_PAUSE;
        upDataDB();
    }

    @Override
    public void remove() {
        if (item != null) {
            // The engine task goes first, then the file at getFilePath, then the row.
            VideoDownloadManager.getInstance().deleteVideoTask(item, true);
        }
        File file = new File(getFilePath());
        if (file.exists()) {
            file.delete();
        }
        delete();
    }

    @Override
    public void start() {
        super.start();
        if (TextUtils.isEmpty(url)) {
            getNewUrl();
        } else {
            startDownload();
        }
    }

    private void getNewUrl() {
        PlayManagerProvider.getInstance().requestSourceList(getMovieId(), getPlayer(), getEpisodesId()).subscribe(new HttpObserver<List<MovieSourceEntity>>() {
            @Override
            public void onError(Throwable e) {
                setDownloadStatus(DOWNLOAD_ERROR);
            }

            @Override
            public void onSuccess(Root<List<MovieSourceEntity>> entity) {
                List<MovieSourceEntity> data = entity.getData();
                if (data != null && !data.isEmpty()) {
                    setUrl(AES256Encryption.decrypt(data.get(0).getUrl()));
                    Log.i(TAG, "url:" + url);
                    // The reverse of DefaultDownloadTask's check: here a non-m3u8 URL is the one
                    // handed over.
                    if (!DownloadManager.getInstance().isM3u8Url(url)) {
                        DownloadManager.getInstance().replaceTask(M3DownloadTask.this);
                    } else {
                        startDownload();
                    }
                } else {
                    setDownloadStatus(DOWNLOAD_ERROR);
                }
            }
        });
    }

    private void startDownload() {
        // Each call builds a new DownloadInfo for the current url, so a restart does not reuse the
        // previous item.
        item = new DownloadInfo(url);
        VideoDownloadManager.getInstance().startDownload(item);
    }
}
