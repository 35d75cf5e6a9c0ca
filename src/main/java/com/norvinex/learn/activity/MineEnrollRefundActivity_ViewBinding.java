/*
 * Connects MineEnrollRefundActivity to its layout. The constructor finds five required views,
 * stores them in the activity's fields, and attaches debounced click listeners to the back view
 * and the no-data view, both forwarding to onViewClicked. unbind reverses this: it nulls those
 * fields, detaches both listeners and clears target, and it throws if called again.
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

public class MineEnrollRefundActivity_ViewBinding<T extends MineEnrollRefundActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back view's listener; the next field serves the no-data
   * view the same way.
   */
  private View view2131296463;

  private View view2131297063;

  @UiThread
  public MineEnrollRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.refundList = Utils.findRequiredViewAsType(source, R.id.refund_list, "field 'refundList'", LRecyclerView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    // Typed as LinearLayout here, while the activity's initState casts its layout params to the
    // RelativeLayout kind.
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The activity switches on the clicked view's id to choose between finishing the screen
        // and reloading the list.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onViewClicked'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After target has been cleared, any further unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.orderNum = null;
    target.refundList = null;
    target.noDataContainer = null;
    target.llBar = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;

    this.target = null;
  }
}
