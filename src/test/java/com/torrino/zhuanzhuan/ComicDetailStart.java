/*
 * Opens the comic detail screen under Robolectric for the comic_id system property, using the
 * local test server. Once the details and chapter list have arrived, it prints the shown fields,
 * tags and chapter names to standard output.
 */
package com.torrino.zhuanzhuan;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;


import com.torrino.zhuanzhuan.ui.activity.ComicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): opens ComicDetailActivity for -Dcomic_id=N against the API server stand-in
 * and prints what the screen shows. Not part of the test suite; run it with -Dtest=ComicDetailStart.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicDetailStart {
    @Test
    public void start() throws Exception {
        TestServer.start();
        // Defaults to comic 1 when no comic_id property is given. A value that is not a number
        // throws NumberFormatException.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class)
                .putExtra("comic_id", Integer.parseInt(System.getProperty("comic_id", "1")));
        ComicDetailActivity screen = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
        // The two fields are filled by separate requests, so the output is built only after both
        // have answered.
        TestServer.await("the comic's details and chapters", () -> screen.comic != null && screen.list != null);
        StringBuilder tags = new StringBuilder();
        // Each tag view's text is wrapped in brackets, and tags are separated by one space, as in
        // "[a] [b]".
        for (int i = 0; i < screen.llClass.getChildCount(); i++) {
            tags.append(i == 0 ? "" : " ").append('[').append(((TextView) screen.llClass.getChildAt(i).findViewById(com.jiutian.jiutianapp.ciy.R.id.tv_text)).getText()).append(']');
        }
        StringBuilder chapters = new StringBuilder();
        // Chapter names are joined with commas in list order.
        for (int i = 0; i < screen.list.size(); i++) {
            chapters.append(i == 0 ? "" : ", ").append(screen.list.get(i).getChapter_name());
        }
        System.out.println("\n" + TextUtils.join("\n", new String[]{
                "漫画: " + screen.itemTitle.getText(),
                "热度: " + screen.tvHots.getText(),
                screen.tvAuthor.getText().toString(),
                "简介: " + screen.tvContent.getText(),
                screen.tvChooseCount.getText() + "  " + screen.tvTips.getText(),
                "分类: " + tags,
                "当前: " + screen.tvCurrent.getText(),
                "目录 (" + screen.list.size() + "): " + chapters}) + "\n");
    }
}
