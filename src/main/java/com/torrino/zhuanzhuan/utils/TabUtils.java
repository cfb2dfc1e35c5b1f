/*
 * Sets up a ScrollIndicatorView's tabs with a transition listener and a scroll bar drawn at the
 * bottom. The one-argument overload uses two fixed colors, and the other takes them from the
 * caller. Both pass the colors to setColor and the values 20 and 16 to setSize on the listener,
 * then install the same bar.
 */
package com.torrino.zhuanzhuan.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jiutian.jiutianapp.ciy.R;
import com.leibown.base.utils.DisplayUtil;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import d.p.a.a.c.b_2;

public class TabUtils {
    public static void setUpColorBar(final Context context, ScrollIndicatorView indicatorView) {
        int selectColor = Color.parseColor("#211815");
        int unSelectColor = Color.parseColor("#9B9B9B");
        indicatorView.setOnTransitionListener(new d.p.a.a.d.a_2() {
            @Override
            public void onTransition(View view, int i, float v) {
                super.onTransition(view, i, v);
            }
        }.setColor(selectColor, unSelectColor).setSize(20, 16));
        // The bar is drawn from shape_indicator. Both size overrides ignore tabWidth, so every tab
        // gets the same bar, 11dp wide and 4dp tall, converted to pixels for the context's
        // density.
        indicatorView.setScrollBar(new d.p.a.a.c.a_2(context, R.drawable.shape_indicator, b_2.a_2.BOTTOM) {
            @Override
            public int getHeight(int tabWidth) {
                return DisplayUtil.dip2px(context, 4);
            }

            @Override
            public int getWidth(int tabWidth) {
                return DisplayUtil.dip2px(context, 11);
            }
        });
    }

    /**
     * Same setup as the overload above, but with caller-supplied color ints such as values from
     * Color.parseColor. They reach setColor in the same order: selected first, then unselected.
     */
    public static void setUpColorBar(final Context context, ScrollIndicatorView indicatorView, int selectColor, int unSelectColor) {
        indicatorView.setOnTransitionListener(new d.p.a.a.d.a_2() {
            @Override
            public void onTransition(View view, int i, float v) {
                super.onTransition(view, i, v);
            }
        }.setColor(selectColor, unSelectColor).setSize(20, 16));
        indicatorView.setScrollBar(new d.p.a.a.c.a_2(context, R.drawable.shape_indicator, b_2.a_2.BOTTOM) {
            @Override
            public int getHeight(int tabWidth) {
                return DisplayUtil.dip2px(context, 4);
            }

            @Override
            public int getWidth(int tabWidth) {
                return DisplayUtil.dip2px(context, 11);
            }
        });
    }
}
