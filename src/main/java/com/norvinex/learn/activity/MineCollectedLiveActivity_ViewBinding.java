/*
 * Connects a MineCollectedLiveActivity to its layout. The constructor finds five required views
 * under source and stores them in the activity's fields. It also attaches click listeners to three
 * more views, and all three forward to the activity's onViewClicked. Each lookup throws if the
 * view is absent or has another type, so the layout must contain every listed id. unbind detaches
 * the listeners and drops every reference; it works once and throws on a second call.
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

public class MineCollectedLiveActivity_ViewBinding<T extends MineCollectedLiveActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's listener. The two fields below serve the same
   * purpose for the other clickable views.
   */
  private View view2131296463;

  private View view2131297063;

  private View view2131297242;

  /**
   * Must run on the main thread. The one local variable view is reused for each clickable lookup,
   * so each result is saved to its field before the next lookup overwrites it.
   */
  @UiThread
  public MineCollectedLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    view2131296463 = view;
    // The debouncing listener drops a click that follows another too closely. It then passes the
    // clicked view on, so onViewClicked can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onViewClicked'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onViewClicked'");
    view2131297242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.goodsList = null;
    target.noDataContainer = null;
    target.noNetWorkContainer = null;
    target.llBar = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;

    // Cleared last, so a second unbind fails the check above instead of reaching the nulled view
    // fields.
    this.target = null;
  }
}
