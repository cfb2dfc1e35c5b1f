/*
 * Checks the comic detail screen and the reader it opens, under Robolectric with the local test
 * server. It covers how a comic passed in or fetched by id is shown, which chapter the pos extra
 * points at, and how continue, a chapter tile and the chapter list dialog start the reader. Clicks
 * go through click(), which idles the main looper so that the next click is accepted. Results that
 * depend on requests are awaited with TestServer.await and then read from the screen's public
 * fields.
 */
package com.torrino.zhuanzhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jiutian.jiutianapp.ciy.R;
import com.torrino.zhuanzhuan.TestServer;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.ui.activity.ComicDetailActivity;
import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.widget.dialog.ComicListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComicScreensTest {
    /**
     * Gson reads this leniently, so unquoted names and single quotes are accepted. comic_class
     * holds six parts, one of them empty, to exercise the tag rules.
     */
    private static final String COMIC_1 = "{comic_id:1,comic_name:'星河旅人',comic_hits:12800,comic_author:'林一',comic_content:'旅程',"
            + "last_chapter_name:'第25话',comic_isend:0,comic_class:'冒险,奇幻,,热血,搞笑,恋爱'}";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static ComicDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
    }

    /**
     * ButterKnife lets one click through until the main looper runs again.
     */
    private static void click(View view) {
        view.performClick();
        // Runs the posted main-thread work, so ButterKnife accepts the next click. Without this, a
        // second click in the same test would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tags(ComicDetailActivity screen) {
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < screen.llClass.getChildCount(); i++) {
            // Each tag's text is followed by a semicolon, so three tags read "a;b;c;" and no tags
            // read "".
            tags.append(((TextView) screen.llClass.getChildAt(i).findViewById(R.id.tv_text)).getText()).append(';');
        }
        return tags.toString();
    }

    @Test
    public void startWithComicShowsItAndTheChapterAtPos() throws Exception {
        ComicsEntity comic = new Gson().fromJson(COMIC_1, ComicsEntity.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // pos is zero-based, so 22 makes the current-chapter field show the name of the
        // twenty-third chapter.
        ComicDetailActivity.start(caller, comic, 22);
        // Opens the screen from the intent that start() launched, so the extras put in by start()
        // are tested as well.
        ComicDetailActivity screen = open(shadowOf(caller).getNextStartedActivity());
        assertEquals("星河旅人", screen.itemTitle.getText().toString());
        assertEquals("12800", screen.tvHots.getText().toString());
        assertEquals("作者：林一", screen.tvAuthor.getText().toString());
        assertEquals("旅程", screen.tvContent.getText().toString());
        // The update line is built from last_chapter_name, and comic_isend 0 selects the
        // not-finished status text.
        assertEquals("更新至第25话", screen.tvChooseCount.getText().toString());
        assertEquals("连载中", screen.tvTips.getText().toString());
        // only the first four parts count, and the empty one among them is skipped
        assertEquals("冒险;奇幻;热血;", tags(screen));
        TestServer.await("the chapter list", () -> screen.list != null);
        // The server returns 25 chapters, and the adapter shows all of them.
        assertEquals(25, screen.list.size());
        assertEquals("第23话", screen.tvCurrent.getText().toString());
        assertEquals(25, screen.rvList.getAdapter().getItemCount());
    }

    @Test
    public void chapterPastTheFiftiethOpensInBothScreens() throws Exception {
        ComicsEntity comic = new Gson().fromJson("{comic_id:3,comic_name:'长夜列车',comic_isend:0,comic_class:'悬疑'}", ComicsEntity.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // pos 57 lies past the fiftieth chapter. The screen still holds all 60 chapters and names
        // the fifty-eighth.
        ComicDetailActivity.start(caller, comic, 57);
        ComicDetailActivity screen = open(shadowOf(caller).getNextStartedActivity());
        TestServer.await("the chapter list", () -> screen.list != null);
        assertEquals(60, screen.list.size());
        assertEquals("第58话", screen.tvCurrent.getText().toString());

        // The reader opened by continue loads the same chapter and shows its name as the title.
        click(screen.findViewById(R.id.tv_continue));
        ComicWatchActivity reader = Robolectric.buildActivity(ComicWatchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TestServer.await("the chapter", () -> reader.tvTitle.getText().length() > 0);
        assertEquals("第58话", reader.tvTitle.getText().toString());
    }

    @Test
    public void startWithOnlyIdFetchesTheDetails() throws Exception {
        // Only the id is passed, so the details come from the server, and pos defaults to the
        // first chapter.
        ComicDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class).putExtra("comic_id", 2));
        TestServer.await("the details", () -> screen.comic != null && screen.list != null);
        assertEquals("校园日常", screen.itemTitle.getText().toString());
        assertEquals("已完结", screen.tvTips.getText().toString());
        assertEquals("更新至第3话", screen.tvChooseCount.getText().toString());
        // Comic 2 is finished and has three chapters; its tags come from the fetched details.
        assertEquals("热血;搞笑;校园;", tags(screen));
        assertEquals("第1话", screen.tvCurrent.getText().toString());
    }

    @Test
    public void posPastTheLastChapterLeavesTheChapterBlank() throws Exception {
        // pos 5 is past the three chapters, so the current field stays empty. The reader opened
        // from it shows an empty title once its dialog has closed.
        ComicDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class).putExtra("comic_id", 2).putExtra("pos", 5));
        TestServer.await("the details", () -> screen.comic != null && screen.list != null);
        assertEquals(3, screen.list.size());
        assertEquals("", screen.tvCurrent.getText().toString());

        click(screen.findViewById(R.id.tv_continue));
        ComicWatchActivity reader = Robolectric.buildActivity(ComicWatchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TestServer.await("the empty page", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", reader.tvTitle.getText().toString());
    }

    @Test
    public void chapterClicksWaitForTheDetails() throws Exception {
        ComicDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class).putExtra("comic_id", 2));
        TestServer.await("the chapter list", () -> screen.list != null);
        // as when the detail request has failed or not yet answered
        screen.comic = null;
        // With no comic set, the current-chapter click and continue both do nothing: no list
        // dialog opens and no activity starts.
        click(screen.tvCurrent);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ComicListDialog);
        click(screen.findViewById(R.id.tv_continue));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void unknownComicIdLeavesTheScreenWithoutDetails() throws Exception {
        ComicDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class).putExtra("comic_id", 99));
        // The server knows no comic 99. The screen shows the error toast and leaves the title and
        // tags empty.
        TestServer.await("the error", () -> "漫画不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(screen.comic);
        assertEquals("", screen.itemTitle.getText().toString());
        assertEquals(0, screen.llClass.getChildCount());
    }

    @Test
    public void continueAndChapterTileOpenTheReader() throws Exception {
        // Both the comic object and its id are passed, with pos 3.
        ComicDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class)
                .putExtra("comic", new Gson().fromJson(COMIC_1, ComicsEntity.class)).putExtra("comic_id", 1).putExtra("pos", 3));
        TestServer.await("the chapter list", () -> screen.list != null);
        click(screen.findViewById(R.id.tv_continue));
        Intent reading = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComicWatchActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals(3, reading.getIntExtra("pos", -1));

        RecyclerView rvList = screen.rvList;
        // A RecyclerView creates view holders only after measure and layout. Without them,
        // findViewHolderForAdapterPosition returns null.
        rvList.measure(0, 0);
        rvList.layout(0, 0, 1000, 300);
        rvList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent tile = shadowOf(screen).getNextStartedActivity();
        // A tile starts the reader with the tile's adapter position as pos.
        assertEquals(1, tile.getIntExtra("pos", -1));

        ComicWatchActivity reader = Robolectric.buildActivity(ComicWatchActivity.class, tile).setup().get();
        TestServer.await("the chapter", () -> reader.tvTitle.getText().length() > 0);
        // pos 1 is the second chapter, so that chapter's name is the reader's title.
        assertEquals("第2话", reader.tvTitle.getText().toString());
    }

    @Test
    public void chapterListDialogOpensThePickedChapterOnceTheListHasLoaded() throws Exception {
        // a chapter list that never loads (the server knows no comic 99): choosing does nothing
        ComicDetailActivity unloaded = open(new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class)
                .putExtra("comic", new Gson().fromJson(COMIC_1, ComicsEntity.class)).putExtra("comic_id", 99));
        TestServer.await("the error", () -> "漫画不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The chapter list never loaded, so the count click opens no list dialog.
        click(unloaded.tvChooseCount);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ComicListDialog);

        ComicDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class)
                .putExtra("comic", new Gson().fromJson(COMIC_1, ComicsEntity.class)).putExtra("comic_id", 1));
        TestServer.await("the chapter list", () -> screen.list != null);
        click(screen.tvCurrent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ComicListDialog);
        // The dialog shows the comic's status text. Picking position 4 closes the dialog and
        // starts the reader at pos 4.
        assertEquals("连载中", ((TextView) dialog.findViewById(R.id.tv_status)).getText().toString());
        RecyclerView chapters = dialog.findViewById(R.id.rv_list);
        chapters.measure(0, 0);
        // Laid out tall enough that position 4 has a view holder.
        chapters.layout(0, 0, 1000, 2000);
        chapters.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(4, shadowOf(screen).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void backClosesTheScreen() {
        ComicDetailActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class).putExtra("comic_id", 1));
        // Clicking the back image finishes the activity.
        click(screen.findViewById(R.id.iv_my_bcak));
        assertTrue(screen.isFinishing());
    }
}
