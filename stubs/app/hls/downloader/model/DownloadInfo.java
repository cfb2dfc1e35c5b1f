package app.hls.downloader.model;

import java.io.File;

/**
 * Part of the HLS downloader stand-in (the downloader is not served): one playlist to download,
 * and the folder VideoDownloadManager gives it.
 */
public class DownloadInfo {
    public final String url;
    public File saveDir;
    public volatile boolean paused;

    public DownloadInfo(String url) {
        this.url = url;
    }
}
