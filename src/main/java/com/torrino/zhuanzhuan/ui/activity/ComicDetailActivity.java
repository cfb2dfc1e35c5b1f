/*
 * Shows one comic's details and a horizontal strip of its chapters, and opens the reader at a
 * chosen chapter. start packs the comic, its id and a chapter index into the Intent. initViews
 * unpacks them, builds the chapter adapter and fills the header at once when a comic object came
 * with the Intent. loadData fetches the details only when no comic arrived, then always fetches
 * the first page of chapters, sized so the saved index falls inside it. The fields comic, pos and
 * list are shared between these callbacks and the click handlers, which wait for comic and list
 * before opening the chapter dialog.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jiutian.jiutianapp.ciy.R;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.utils.DisplayUtil;
import com.leibown.base.utils.glide.GlideUtils;
import com.torrino.zhuanzhuan.entity.ComicSectionEntity;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.widget.MainTitleView;
import com.torrino.zhuanzhuan.widget.dialog.ComicListDialog;

import app.config.LockStateCallback;

import java.util.List;

/**
 * 漫画详情页面
 */
public class ComicDetailActivity extends BaseActivity {


    @BindView(R.id.item_title)
    public MainTitleView itemTitle;
    @BindView(R.id.tv_hots)
    public TextView tvHots;
    @BindView(R.id.ll_class)
    public LinearLayoutCompat llClass;
    @BindView(R.id.tv_zhuigeng_count)
    public TextView tvZhuigengCount;
    @BindView(R.id.tv_author)
    public TextView tvAuthor;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_tips)
    public MainTitleView tvTips;
    @BindView(R.id.tv_choose_count)
    public TextView tvChooseCount;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.tv_current)
    public TextView tvCurrent;
    @BindView(R.id.iv_zhuigeng)
    public ImageView ivZhuigeng;
    @BindView(R.id.iv_img)
    public ImageView ivImg;


    /**
     * Null until the Intent supplies it or getComicsDetails succeeds; setUpViews and every reader
     * launch read it.
     */
    public ComicsEntity comic;
    public int comic_id;
    /**
     * Index of the chapter to resume, 0 when the Intent has none; it sizes the chapter request and
     * is the reader's start position.
     */
    public int pos;
    /**
     * First page of chapters from getComicSection; null until that call succeeds.
     */
    public List<ComicSectionEntity> list;
    public BaseQuickAdapter<ComicSectionEntity, BaseViewHolder> baseQuickAdapter;

    @Override
    public void initViews() {
        hideActionBar();
        // Missing extras leave pos at 0, comic null and comic_id 0.
        pos = getIntent().getIntExtra("pos", 0);
        comic = (ComicsEntity) getIntent().getSerializableExtra("comic");
        comic_id = getIntent().getIntExtra("comic_id", 0);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each row shows the chapter name, its sort number and a cover with corner radius 10 over
        // a placeholder.
        baseQuickAdapter = new BaseQuickAdapter<ComicSectionEntity, BaseViewHolder>(R.layout.layout_commic_detail_horizentol_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, ComicSectionEntity item) {
                holder.setText(R.id.tv_title, item.getChapter_name());
                holder.setText(R.id.tv_index, String.valueOf(item.getSort()));
                GlideUtils.showImageViewToRound(ComicDetailActivity.this, R.drawable.img_placeholder_1, item.getChapter_pic(), holder.getView(R.id.iv_img), 10);
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        // position is the adapter index, which is also the chapter's index in list, so it is the
        // same kind of index as pos.
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ComicWatchActivity.start(ComicDetailActivity.this, comic, position);
            }
        });
        // Without a comic object the header stays empty until loadData's details request returns.
        if (comic != null) {
            setUpViews();
        }
    }

    @Override
    public void loadData() {
        // The details are fetched by comic_id only when no comic object came with the Intent; the
        // section request below runs either way. Its callback uses baseQuickAdapter, so initViews
        // must have created it first.
        if (comic == null) {
            RetrofitManager.getInstance().create(HttpService.class).getComicsDetails(comic_id)
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<ComicsEntity>(this) {
                        @Override
                        public void onSuccess(Root<ComicsEntity> data) {
                            comic = data.getData();
                            setUpViews();
                        }
                    });
        }
        // Page size is 20, or the next multiple of 20 above pos. Example: pos 45 gives 45 / 20 =
        // 2, so n = (2 + 1) * 20 = 60, and indices 0 to 59 load.
        int n = 20;
        if (pos >= n) n = (pos / n + 1) * n;
        RetrofitManager.getInstance().create(HttpService.class).getComicSection(1, n, comic_id)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ComicSectionEntity>>(true, this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ComicSectionEntity>> data) {
                        list = data.getData().getList();
                        baseQuickAdapter.setNewData(list);
                        // pos indexes the loaded page, which is why n was sized to cover it. A comic
                        // with fewer chapters than that leaves the current chapter blank.
                        if (pos < list.size()) tvCurrent.setText(list.get(pos).getChapter_name());
                    }
                });
    }

    private void setUpViews() {
        // Fills the header from comic, which must be non-null here.
        GlideUtils.showImageView(this, comic.getComic_pic(), ivImg);
        itemTitle.setText(comic.getComic_name());
        tvHots.setText(String.valueOf(comic.getComic_hits()));
        tvAuthor.setText("作者：" + comic.getComic_author());
        tvContent.setText(comic.getComic_content());
        tvChooseCount.setText("更新至" + comic.getLast_chapter_name());
        // comic_isend 1 shows completed, any other value shows ongoing; onClick passes the same
        // label to the dialog.
        tvTips.setText(comic.getComic_isend() == 1 ? "已完结" : "连载中");

        setUpTips();
    }

    /**
     * Adds one chip per comma-separated class, taking at most the first 4 pieces. Empty pieces are
     * skipped, so "a,,b" gives two chips; a string of only commas splits to nothing and adds none.
     * Chips are appended to llClass without clearing it, so a second call would add them again.
     */
    private void setUpTips() {
        String comicClass = comic.getComic_class();
        String[] strings = comicClass.split(",");
        int maxSize = 4;
        int size = Math.min(strings.length, maxSize);
        if (size == 0)
            return;
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(strings[i]))
                continue;
            View view = View.inflate(this, R.layout.layout_comic_class_item, null);
            TextView tv_text = view.findViewById(R.id.tv_text);
            tv_text.setText(strings[i]);
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 4dp gap is converted to pixels for the screen density.
            layoutParams.rightMargin = DisplayUtil.dip2px(this, 4.0F);
            view.setLayoutParams(layoutParams);
            llClass.addView(view);
        }
    }

    @OnClick({
            R.id.iv_my_bcak,
            R.id.tv_continue,
            R.id.tv_choose_count,
            R.id.tv_current
    })
    @Override
    public void onClick(View view) {
        // tv_choose_count and tv_current both open the same chapter list dialog.
        switch (view.getId()) {
            case R.id.iv_my_bcak:
                finish();
                break;
            case R.id.tv_choose_count:
            case R.id.tv_current:
                // The dialog needs the loaded section list and the comic, so these clicks do
                // nothing until getComicSection and the details have succeeded.
                if (list == null || comic == null) return;
                ComicListDialog comicListDialog = new ComicListDialog(this, comic.getComic_isend() == 1 ? "已完结" : "连载中", comic_id, pos, list);
                comicListDialog.setCallBack(new LockStateCallback<Integer>() {
                    @Override
                    public void onCallBack(Integer position) {
                        // position is the chapter picked in the dialog.
                        ComicWatchActivity.start(ComicDetailActivity.this, comic, position);
                    }
                });
                comicListDialog.show();
                break;
            case R.id.tv_continue:
                // Resumes at pos even when the chapter list has not loaded yet.
                ComicWatchActivity.start(this, comic, pos);
                break;
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_comic_detail;
    }

    /**
     * comic_id is read from comicsEntity, so the argument must be non-null.
     */
    public static void start(Context context, ComicsEntity comicsEntity, int pos) {
        Intent intent = new Intent(context, ComicDetailActivity.class);
        intent.putExtra("comic", comicsEntity);
        intent.putExtra("comic_id", comicsEntity.getComic_id());
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

}
