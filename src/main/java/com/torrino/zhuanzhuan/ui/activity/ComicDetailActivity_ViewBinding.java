/*
 * Connects ComicDetailActivity's annotated fields and click handler to its inflated layout, and
 * later undoes that. The constructor looks up each view by id, assigns it to the activity's field,
 * and for the four click targets installs a DebouncingOnClickListener that forwards to
 * target.onClick. It keeps those four views so unbind can detach their listeners, then unbind
 * clears every bound field and drops the target; a second unbind throws.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiutian.jiutianapp.ciy.R;
import com.torrino.zhuanzhuan.widget.MainTitleView;

public class ComicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  public ComicDetailActivity target;

  /**
   * Click views are held here so their listeners can be removed in unbind after the activity's
   * fields are cleared; tv_continue and iv_my_bcak have no activity field at all.
   */
  public View viewChooseCount;

  public View viewCurrent;

  public View viewContinue;

  public View viewBack;

  @UiThread
  public ComicDetailActivity_ViewBinding(final ComicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws with the quoted description when the id is absent or the
    // view has the wrong type, so a layout mismatch shows up at bind time.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", MainTitleView.class);
    target.tvHots = Utils.findRequiredViewAsType(source, R.id.tv_hots, "field 'tvHots'", TextView.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayoutCompat.class);
    target.tvZhuigengCount = Utils.findRequiredViewAsType(source, R.id.tv_zhuigeng_count, "field 'tvZhuigengCount'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", MainTitleView.class);
    // tv_choose_count is both a field and a click target, so it is looked up once, cast, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_count, "field 'tvChooseCount' and method 'onClick'");
    target.tvChooseCount = Utils.castView(view, R.id.tv_choose_count, "field 'tvChooseCount'", TextView.class);
    viewChooseCount = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_current, "field 'tvCurrent' and method 'onClick'");
    target.tvCurrent = Utils.castView(view, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    viewCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivZhuigeng = Utils.findRequiredViewAsType(source, R.id.iv_zhuigeng, "field 'ivZhuigeng'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_bcak, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicDetailActivity target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.tvHots = null;
    target.llClass = null;
    target.tvZhuigengCount = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.tvTips = null;
    target.tvChooseCount = null;
    target.rvList = null;
    target.tvCurrent = null;
    target.ivZhuigeng = null;
    target.ivImg = null;

    // Removing the listeners drops their references to target.
    viewChooseCount.setOnClickListener(null);
    viewChooseCount = null;
    viewCurrent.setOnClickListener(null);
    viewCurrent = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
