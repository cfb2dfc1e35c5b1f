/*
 * Base for layouts that build their content in initViews and hide themselves when the view with id
 * view_out is clicked.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.jiutian.jiutianapp.ciy.R;

public abstract class BaseControlView extends LinearLayoutCompat {
    public BaseControlView(@NonNull Context context) {
        this(context, null);
    }

    public BaseControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews runs inside this constructor, before subclass field initializers have run. It
        // must make view_out present, usually by inflating a layout, or the findViewById below
        // returns null and the listener call throws.
        initViews();
        findViewById(R.id.view_out).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE hides this whole control and frees its layout space, not only view_out.
                setVisibility(GONE);
            }
        });
    }

    public abstract void initViews();
}
