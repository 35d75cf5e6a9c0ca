/*
 * Connects a CourseGoodsActivity to its layout: the constructor looks up each required view by id,
 * casts it and stores it in the matching field of the target. It also gives the back button and
 * the retry area click listeners that forward to the activity's onClickListener. unbind undoes all
 * of this, and it may be called only once.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;
import com.norvinex.learn.view.HorizontalScrollChildMenu;
import com.norvinex.learn.view.HorizontalScrollParentMenu;

public class CourseGoodsActivity_ViewBinding<T extends CourseGoodsActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View commonBackView;

  private View retryLayoutView;

  @UiThread
  public CourseGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing or the view has the wrong type; the quoted field name is used
    // in that error message.
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", LRecyclerView.class);
    target.horizontalScrollParentMenu = Utils.findRequiredViewAsType(source, R.id.parnet_menu, "field 'horizontalScrollParentMenu'", HorizontalScrollParentMenu.class);
    target.horizontalScrollChildMenu = Utils.findRequiredViewAsType(source, R.id.child_menu, "field 'horizontalScrollChildMenu'", HorizontalScrollChildMenu.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", LinearLayout.class);
    target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // The views are kept so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    commonBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls finish or the
    // category request only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onClickListener'");
    retryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsList = null;
    target.horizontalScrollParentMenu = null;
    target.horizontalScrollChildMenu = null;
    target.commonTitle = null;
    target.dataContainer = null;
    target.noNetWorkContainer = null;
    target.llBar = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    retryLayoutView.setOnClickListener(null);
    retryLayoutView = null;

    // Clearing the target drops the reference to the activity and marks these bindings as
    // released.
    this.target = null;
  }
}
