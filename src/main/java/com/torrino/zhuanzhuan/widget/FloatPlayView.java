/*
 * FloatView subclass that inflates a layout holding a SurfaceView and lets callers register
 * SurfaceHolder callbacks on it.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jiutian.jiutianapp.ciy.R;

public class FloatPlayView extends FloatView {
    public SurfaceView videoView;

    public FloatPlayView(Context context) {
        this(context, null);
    }

    public SurfaceView getVideoView() {
        return videoView;
    }

    public void setAddCallback(SurfaceHolder.Callback callback) {
        // Adds rather than replaces: each call registers one more callback on the same holder.
        videoView.getHolder().addCallback(callback);
    }

    public FloatPlayView(Context context, AttributeSet attributeSet) {
        // Passes -1 as the style to the three-argument constructor.
        this(context, attributeSet, -1);
    }

    public FloatPlayView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        inflate(context, R.layout.layout_float_play_view, this);
        // Must follow inflate, because video_view exists only after layout_float_play_view has
        // been attached to this view.
        videoView = findViewById(R.id.video_view);
    }
}
