package app.download;

import android.net.Uri;
import android.text.TextUtils;

import com.torrino.zhuanzhuan.download.DefaultDownloadTask;
import com.torrino.zhuanzhuan.download.DownloadTask;
import com.torrino.zhuanzhuan.download.M3DownloadTask;

/**
 * Picks the kind of task a url needs: HLS playlists go to M3DownloadTask, other files to
 * DefaultDownloadTask.
 */
public class DownloadManager {
    /**
     * Created with the class, so every caller shares this one instance.
     */
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Whether the url's path, without its query, ends in .m3u8.
     */
    public boolean isM3u8Url(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase().endsWith(".m3u8");
    }

    /**
     * Turns the task into the other kind: its fields go to a new task, its row goes, and the new
     * task starts. Returns the new task.
     */
    public DownloadTask replaceTask(DownloadTask task) {
        // Whatever kind task is, the new one is the other kind, on the same url.
        DownloadTask newTask = task instanceof M3DownloadTask ? new DefaultDownloadTask(task.getUrl()) : new M3DownloadTask(task.getUrl());
        // Every field is copied, so the new task keeps the old one's id, names, file path and
        // completion callback.
        newTask.setTaskId(task.getTaskId());
        newTask.setMovieId(task.getMovieId());
        newTask.setMovieName(task.getMovieName());
        newTask.setEpisodesId(task.getEpisodesId());
        newTask.setEpisodesName(task.getEpisodesName());
        newTask.setPlayer(task.getPlayer());
        newTask.setMoviesCover(task.getMoviesCover());
        newTask.setReferer(task.getReferer());
        newTask.setFilePath(task.filePath);
        newTask.setOnCompleteCallBack(task.getOnCompleteCallBack());
        // Both carry the same task id; the old task is deleted before the new one starts.
        task.delete();
        newTask.start();
        return newTask;
    }
}
