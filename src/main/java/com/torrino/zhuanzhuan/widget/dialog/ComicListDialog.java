/*
 * Shows a chapter list built from the list it is given. Each row shows the chapter name, in the
 * primary colour for the chapter at pos and in the main text colour otherwise. A tap reports the
 * tapped index through callBack and then dismisses the dialog. callBack must be set with
 * setCallBack before the tap to hear it; without it the dialog just closes.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jiutian.jiutianapp.ciy.R;
import com.torrino.zhuanzhuan.entity.ComicSectionEntity;

import app.config.LockStateCallback;

import java.util.List;

/**
 * The chapter list of a comic under its status; the chapter at pos is marked. A picked chapter
 * calls back with its position and closes the dialog.
 */
public class ComicListDialog extends Dialog {
    public int comicId;
    /**
     * convert reads pos each time a row binds, so changing pos recolours only the rows that bind
     * again.
     */
    public int pos;
    public LockStateCallback<Integer> callBack;

    public ComicListDialog(Context context, String status, int comicId, int pos, List<ComicSectionEntity> list) {
        super(context);
        this.comicId = comicId;
        this.pos = pos;
        setContentView(R.layout.dialog_comic_list);
        ((TextView) findViewById(R.id.tv_status)).setText(status);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<ComicSectionEntity, BaseViewHolder> adapter = new BaseQuickAdapter<ComicSectionEntity, BaseViewHolder>(R.layout.layout_comic_list_item) {
            @Override
            public void convert(BaseViewHolder holder, ComicSectionEntity item) {
                holder.setText(R.id.tv_title, item.getChapter_name());
                TextView tvTitle = holder.getView(R.id.tv_title);
                // indexOf finds the row by equals, and since ComicSectionEntity does not override
                // it, identity decides. For example, pos 2 colours the third chapter in the list.
                tvTitle.setTextColor(ContextCompat.getColor(context, list.indexOf(item) == ComicListDialog.this.pos ? R.color.colorPrimary : R.color.text_main));
            }
        };
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (callBack != null) {
                    // position indexes the same list that pos does, which matches the chapter pos
                    // that ComicWatchActivity.start takes.
                    callBack.onCallBack(position);
                }
                dismiss();
            }
        });
        rvList.setAdapter(adapter);
    }

    public void setCallBack(LockStateCallback<Integer> callBack) {
        this.callBack = callBack;
    }
}
