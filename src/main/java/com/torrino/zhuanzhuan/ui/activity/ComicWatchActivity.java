package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiutian.jiutianapp.ciy.R;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.utils.glide.GlideUtils;
import com.torrino.zhuanzhuan.entity.ComicSectionEntity;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;


/**
 * 漫画阅读页面: shows chapter pos of the comic, its name and its picture.
 */
public class ComicWatchActivity extends BaseActivity {
    public TextView tvTitle;
    public ImageView ivImg;
    public ComicsEntity comic;
    public int pos;

    @Override
    public void initViews() {
        hideActionBar();
        tvTitle = findViewById(R.id.tv_title);
        ivImg = findViewById(R.id.iv_img);
        // start() puts a non-null comic here.
        comic = (ComicsEntity) getIntent().getSerializableExtra("comic");
        // Without the extra, pos is 0, the first chapter.
        pos = getIntent().getIntExtra("pos", 0);
    }

    /**
     * HttpTransformer binds the request to this screen, so the answer is dropped once the screen
     * is destroyed. The loading dialog stays up until the request ends.
     */
    @Override
    public void loadData() {
        // Pages of one chapter: page pos + 1 holds just the chapter at pos.
        RetrofitManager.getInstance().create(HttpService.class).getComicSection(pos + 1, 1, comic.getComic_id())
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ComicSectionEntity>>(true, this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ComicSectionEntity>> data) {
                        // A pos past the last chapter gets an empty page and shows nothing.
                        if (data.getData().getList().isEmpty()) return;
                        // With limit 1 the page holds at most one chapter, and index 0 is it.
                        ComicSectionEntity section = data.getData().getList().get(0);
                        tvTitle.setText(section.getChapter_name());
                        GlideUtils.showImageView(ComicWatchActivity.this, section.getChapter_pic(), ivImg);
                    }
                });
    }

    @Override
    public int getResId() {
        return R.layout.activity_comic_watch;
    }

    /**
     * pos counts from 0.
     */
    public static void start(Context context, ComicsEntity comicsEntity, int pos) {
        // The reader needs the comic's id, so nothing opens until the details have loaded.
        if (comicsEntity == null) return;
        Intent intent = new Intent(context, ComicWatchActivity.class);
        intent.putExtra("comic", comicsEntity);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }
}
