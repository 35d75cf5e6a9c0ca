/*
 * Attaches the views of an orders layout to a MineOrdersActivity's fields and routes clicks on
 * three further views to its onViewClick method. The constructor looks up each view by id under
 * source and stores it on the target. It keeps the three clickable views in private fields so that
 * unbind can later detach their listeners. unbind clears everything the constructor set and then
 * drops the target, so it can run only once.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class MineOrdersActivity_ViewBinding<T extends MineOrdersActivity> implements Unbinder {
  /**
   * The activity being filled in; it is set to null at the end of unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  private View view2131296463;

  private View view2131297063;

  private View view2131297242;

  /**
   * This must be called on the UI thread. Butter Knife's findRequired helpers throw if an id is
   * missing under source or has the wrong widget class, and the message names the field, so a
   * layout change fails here rather than later.
   */
  @UiThread
  public MineOrdersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
    // orderContainer is taken from title_container, not from an id matching its own name.
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'orderContainer'", RadioGroup.class);
    target.allOrders = Utils.findRequiredViewAsType(source, R.id.all_orders, "field 'allOrders'", RadioButton.class);
    target.prepayOrder = Utils.findRequiredViewAsType(source, R.id.prepay_order, "field 'prepayOrder'", RadioButton.class);
    target.payedOrder = Utils.findRequiredViewAsType(source, R.id.payed_order, "field 'payedOrder'", RadioButton.class);
    target.serviceOrder = Utils.findRequiredViewAsType(source, R.id.service_order, "field 'serviceOrder'", RadioButton.class);
    target.ordersList = Utils.findRequiredViewAsType(source, R.id.orders_list, "field 'ordersList'", LRecyclerView.class);
    // bottomLine is read from the button_line id.
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.button_line, "field 'bottomLine'", ImageView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // These three views are only click sources and are never stored on the target; the private
    // fields keep them only for unbind.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClick'");
    view2131296463 = view;
    // Each listener passes the clicked view on, so onViewClick tells the back, no-data and retry
    // views apart by id. The debouncing base class ignores further clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onViewClick'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onViewClick'");
    view2131297242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled only after every field is cleared, so a second call fails here instead
    // of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.noDataContainer = null;
    target.noNetWorkContainer = null;
    target.orderContainer = null;
    target.allOrders = null;
    target.prepayOrder = null;
    target.payedOrder = null;
    target.serviceOrder = null;
    target.ordersList = null;
    target.bottomLine = null;
    target.llBar = null;

    // Removing the listeners releases the anonymous classes that hold target, so the views no
    // longer keep the activity reachable.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;

    this.target = null;
  }
}
