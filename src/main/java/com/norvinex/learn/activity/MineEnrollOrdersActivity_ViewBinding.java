/*
 * Connects an orders activity to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the target's fields. It then attaches debounced click listeners
 * to three views, all forwarding to the target's onViewClick. It keeps the target and those three
 * views so that unbind can later null every field and detach each listener. Construction is marked
 * for the UI thread, and unbind may run only once because a second call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class MineEnrollOrdersActivity_ViewBinding<T extends MineEnrollOrdersActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the back view's listener; the next two fields do the same for
   * the no-data view and the retry layout.
   */
  private View view2131296463;

  private View view2131297063;

  private View view2131297242;

  @UiThread
  public MineEnrollOrdersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class; the quoted description names the field in that error.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'orderContainer'", RadioGroup.class);
    target.allOrders = Utils.findRequiredViewAsType(source, R.id.all_orders, "field 'allOrders'", RadioButton.class);
    target.prepayOrder = Utils.findRequiredViewAsType(source, R.id.prepay_order, "field 'prepayOrder'", RadioButton.class);
    target.payedOrder = Utils.findRequiredViewAsType(source, R.id.payed_order, "field 'payedOrder'", RadioButton.class);
    target.serviceOrder = Utils.findRequiredViewAsType(source, R.id.service_order, "field 'serviceOrder'", RadioButton.class);
    target.ordersList = Utils.findRequiredViewAsType(source, R.id.orders_list, "field 'ordersList'", LRecyclerView.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.button_line, "field 'bottomLine'", ImageView.class);
    target.btnPrepayOrder = Utils.findRequiredViewAsType(source, R.id.btn_prepay_order, "field 'btnPrepayOrder'", Button.class);
    target.btnPayedOrder = Utils.findRequiredViewAsType(source, R.id.btn_payed_order, "field 'btnPayedOrder'", Button.class);
    target.btnServiceOrder = Utils.findRequiredViewAsType(source, R.id.btn_service_order, "field 'btnServiceOrder'", Button.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // Click sources are fetched without a type because only a listener is attached to them; no
    // field of the target receives them.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClick'");
    view2131296463 = view;
    // ButterKnife's DebouncingOnClickListener suppresses further clicks posted in quick
    // succession, so rapid taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so onViewClick can tell the three sources apart by
        // their ids.
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onViewClick'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onViewClick'");
    view2131297242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is cleared, any further unbind call throws here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the views of this layout.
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
    target.btnPrepayOrder = null;
    target.btnPayedOrder = null;
    target.btnServiceOrder = null;
    target.llBar = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;

    // Cleared last; its null state is what marks this binding as released.
    this.target = null;
  }
}
