/*
 * Runs download tasks against the local test server's media files and checks their stored rows,
 * files and callbacks. It covers direct downloads, pausing, taking a URL from the episode's
 * source, retrying with a refreshed URL, handing over between direct and HLS tasks, and removal.
 * setUp starts FileDownloader's in-process service and gives Robolectric's file system free space
 * before any task starts. Tasks report through a callback collected in callbacks, and the tests
 * poll that list, the tasks or the LitePal rows with TestServer.await.
 */
package com.torrino.zhuanzhuan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.torrino.zhuanzhuan.TestServer;

import app.download.DownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadTasksTest {
    private static final String MEDIA = "http://127.0.0.1:8765/media/";
    /**
     * Copy-on-write because callbacks arrive from download threads while the test polls. The same
     * "complete" value arrives on completion, on pause and on a final error, as the waits below
     * rely on.
     */
    private final List<String> callbacks = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // the host's part: start FileDownloader's in-process service
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // and the disk's free space, which Robolectric's StatFs reports as none
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
    }

    /**
     * The episodesId decides which stub episode's source a task without a URL, or with a failing
     * URL, asks for. Episode 1 gives video.mp4, 4 gives index.m3u8, 5 gives a source whose file is
     * gone, and 3 gives no source.
     */
    private <T extends DownloadTask> T task(T task, int taskId, int episodesId) {
        task.setTaskId(taskId);
        task.setMovieId(1);
        task.setPlayer("hd");
        task.setEpisodesId(episodesId);
        task.setMovieName("山海长歌");
        task.setEpisodesName("任务" + taskId);
        task.setOnCompleteCallBack(callbacks::add);
        return task;
    }

    /**
     * Looks up stored rows of the given task type by taskId, so each test uses its own task ids.
     */
    private static <T extends DownloadTask> List<T> rows(Class<T> type, int taskId) {
        return LitePal.where("taskId = ?", String.valueOf(taskId)).find(type);
    }

    private static List<String> files(DownloadTask task) throws InterruptedException {
        // Valid only for an M3DownloadTask. It waits until the second segment exists, so the
        // listing includes the playlist and the segments.
        File dir = ((M3DownloadTask) task).item.saveDir;
        TestServer.await("the playlist and its segments", () -> dir.list() != null && Arrays.asList(dir.list()).contains("seg1.ts"));
        return Arrays.asList(dir.list());
    }

    @Test
    public void directDownloadCompletesAndRemoveDeletesFileAndRow() throws Exception {
        DefaultDownloadTask task = task(new DefaultDownloadTask(MEDIA + "video.mp4"), 1, 1);
        task.setReferer("http://localhost/player");
        task.start();
        // The row is stored as soon as the task starts, before any data has arrived.
        assertTrue(task.isSaved());
        TestServer.await("complete", () -> callbacks.contains("complete"));
        // start() returns the running server, whose last media request carried the referer set on
        // the task.
        assertEquals("http://localhost/player", TestServer.start().lastMediaReferer);
        File file = new File(task.getFilePath());
        // The media file is 65536 bytes, and the stored total size and a progress in (0, 1] agree
        // with it.
        assertEquals(65536, file.length());
        DefaultDownloadTask row = rows(DefaultDownloadTask.class, 1).get(0);
        assertEquals(DownloadTask.DOWNLOAD_COMPLETE, row.getDownloadStatus());
        assertEquals(65536, row.getTotalSize());
        assertTrue(row.getCurrentProgress() > 0 && row.getCurrentProgress() <= 1);

        task.remove();
        assertFalse(file.exists());
        assertTrue(rows(DefaultDownloadTask.class, 1).isEmpty());
    }

    @Test
    public void pauseWritesThePausedStatus() throws Exception {
        DefaultDownloadTask task = task(new DefaultDownloadTask(MEDIA + "video.mp4"), 2, 1);
        // stored while downloading, as when the app closed mid-download
        task.setDownloadStatus(DownloadTask.DOWNLOAD_PROGRESS);
        task.start();
        // Pausing replaces the stored in-progress status with the paused one. The callback still
        // fires, so waiting on it is enough.
        task.pause();
        TestServer.await("paused", () -> callbacks.contains("complete"));
        assertEquals(DownloadTask.DOWNLOAD_PAUSE, rows(DefaultDownloadTask.class, 2).get(0).getDownloadStatus());
    }

    @Test
    public void taskWithoutUrlTakesTheEpisodesSourceAndAnM3u8TurnsIntoAnHlsTask() throws Exception {
        DefaultDownloadTask direct = task(new DefaultDownloadTask(), 3, 1);
        // With no URL, the task fetches episode 1's source and downloads video.mp4.
        direct.start();
        TestServer.await("complete", () -> callbacks.contains("complete"));
        assertEquals(MEDIA + "video.mp4", direct.getUrl());

        DefaultDownloadTask hls = task(new DefaultDownloadTask(), 4, 4);
        hls.start();
        // Episode 4's source is a playlist, so the direct row is replaced by an HLS row with the
        // same taskId, the playlist URL and the episode name.
        TestServer.await("the hand-over", () -> !rows(M3DownloadTask.class, 4).isEmpty());
        assertTrue(rows(DefaultDownloadTask.class, 4).isEmpty());
        M3DownloadTask m3 = rows(M3DownloadTask.class, 4).get(0);
        assertEquals(MEDIA + "index.m3u8", m3.getUrl());
        assertEquals("任务4", m3.getEpisodesName());
    }

    @Test
    public void failingDownloadRefreshesItsUrlAndTheThirdErrorIsFinal() throws Exception {
        // a dead link: the refreshed url works
        DefaultDownloadTask recovers = task(new DefaultDownloadTask(MEDIA + "missing.mp4"), 5, 1);
        recovers.start();
        TestServer.await("complete", () -> callbacks.contains("complete"));
        // The dead link is swapped for the episode's working source, and the download completes.
        assertEquals(MEDIA + "video.mp4", recovers.getUrl());
        assertEquals(DownloadTask.DOWNLOAD_COMPLETE, rows(DefaultDownloadTask.class, 5).get(0).getDownloadStatus());

        // a source whose file is gone: two refreshes, then the error stands
        callbacks.clear();
        DefaultDownloadTask fails = task(new DefaultDownloadTask(), 6, 5);
        fails.start();
        TestServer.await("the final error", () -> callbacks.contains("complete"));
        // There are three errors in all. The last one is final and is stored as the error status.
        assertEquals(3, fails.repeatCount);
        assertEquals(DownloadTask.DOWNLOAD_ERROR, rows(DefaultDownloadTask.class, 6).get(0).getDownloadStatus());
    }

    @Test
    public void sourceRequestThatFailsOrHasNoSourceEndsInError() throws Exception {
        DefaultDownloadTask noSource = task(new DefaultDownloadTask(), 7, 3);
        noSource.start();
        M3DownloadTask unknown = task(new M3DownloadTask(), 8, 99);
        unknown.start();
        // Polls the task objects rather than callbacks because two tasks run at once.
        TestServer.await("both errors", () -> noSource.getDownloadStatus() == DownloadTask.DOWNLOAD_ERROR
                && unknown.getDownloadStatus() == DownloadTask.DOWNLOAD_ERROR);
        assertEquals(DownloadTask.DOWNLOAD_ERROR, rows(DefaultDownloadTask.class, 7).get(0).getDownloadStatus());

        // a dead link whose episode has no source to refresh it from
        callbacks.clear();
        // Episode 3 has no source to refresh the dead link from, so the task ends in error.
        DefaultDownloadTask deadEnd = task(new DefaultDownloadTask(MEDIA + "missing.mp4"), 11, 3);
        deadEnd.start();
        TestServer.await("the error", () -> callbacks.contains("complete"));
        assertEquals(DownloadTask.DOWNLOAD_ERROR, rows(DefaultDownloadTask.class, 11).get(0).getDownloadStatus());
    }

    @Test
    public void m3u8UrlIsToldByItsPathWithOrWithoutQuery() {
        DownloadManager manager = DownloadManager.getInstance();
        // Decided by the extension of the URL path, ignoring case. A query is ignored, so ".m3u8"
        // appearing only in a query does not count, and null gives false.
        assertTrue(manager.isM3u8Url(MEDIA + "index.m3u8"));
        assertTrue(manager.isM3u8Url(MEDIA + "index.M3U8?token=a.mp4"));
        assertFalse(manager.isM3u8Url(MEDIA + "video.mp4?list=index.m3u8"));
        assertFalse(manager.isM3u8Url(null));
    }

    @Test
    public void hlsTaskDownloadsPlaylistAndSegmentsPausesAndRemoves() throws Exception {
        M3DownloadTask task = task(new M3DownloadTask(MEDIA + "index.m3u8"), 9, 4);
        task.start();
        assertTrue(files(task).containsAll(Arrays.asList("index.m3u8", "seg0.ts", "seg1.ts")));
        // Pausing mid-download stores the paused status. remove then deletes the whole save
        // directory together with the row.
        task.pause();
        assertEquals(DownloadTask.DOWNLOAD_PAUSE, rows(M3DownloadTask.class, 9).get(0).getDownloadStatus());
        File dir = task.item.saveDir;
        task.remove();
        assertFalse(dir.exists());
        assertTrue(rows(M3DownloadTask.class, 9).isEmpty());

        // a refreshed url that is no playlist turns the task into a direct one
        M3DownloadTask direct = task(new M3DownloadTask(), 10, 1);
        direct.start();
        TestServer.await("the hand-over", () -> !rows(DefaultDownloadTask.class, 10).isEmpty());
        assertTrue(rows(M3DownloadTask.class, 10).isEmpty());
        TestServer.await("complete", () -> callbacks.contains("complete"));
    }
}
