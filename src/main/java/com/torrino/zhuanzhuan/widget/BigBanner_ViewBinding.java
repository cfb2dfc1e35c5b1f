/*
 * Binds the four view fields of a BigBanner to views found in source by id, and clears them again
 * on unbind.
 */
package com.torrino.zhuanzhuan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import c.c.c_2;

import com.jiutian.jiutianapp.ciy.R;

public class BigBanner_ViewBinding implements Unbinder {
  public BigBanner target;

  @UiThread
  public BigBanner_ViewBinding(BigBanner target, View source) {
    this.target = target;

    // Each field gets the result of c_2.c for its id and class, with the field name passed as a
    // descriptive string.
    target.ivBg = c_2.c(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivImg = c_2.c(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.cardView = c_2.c(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvDesc = c_2.c(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigBanner target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivImg = null;
    target.cardView = null;
    target.tvDesc = null;
  }
}
