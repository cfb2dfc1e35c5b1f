/*
 * A TextView whose paint draws fake bold, so text looks bold without a bold typeface; only the XML
 * constructor exists.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A title line: bold text.
 */
public class MainTitleView extends AppCompatTextView {
    public MainTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
