/*
 * Wires MineCouponsActivity to its layout. The constructor fills ten view fields on the activity,
 * including the three status radio buttons, their group, the coupon list and the indicator image.
 * It hooks the back, no-data and retry views so each click reaches onViewClick. Every lookup is
 * required and throws when the id is missing or the view has another type. unbind reverses all of
 * this by nulling the fields and detaching the three listeners, and it may run only once.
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

public class MineCouponsActivity_ViewBinding<T extends MineCouponsActivity> implements Unbinder {
  protected T target;

  private View view2131296463;

  private View view2131297063;

  private View view2131297242;

  /**
   * Must run on the main thread. The activity gets this binding through ButterKnife.bind in init
   * and keeps the returned Unbinder for onDestroy.
   */
  @UiThread
  public MineCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
    target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'orderContainer'", RadioGroup.class);
    target.unUsedCoupons = Utils.findRequiredViewAsType(source, R.id.unused_coupons, "field 'unUsedCoupons'", RadioButton.class);
    target.usedCoupons = Utils.findRequiredViewAsType(source, R.id.userd_conpons, "field 'usedCoupons'", RadioButton.class);
    target.outTimeCoupons = Utils.findRequiredViewAsType(source, R.id.outtime_coupons, "field 'outTimeCoupons'", RadioButton.class);
    target.couponsList = Utils.findRequiredViewAsType(source, R.id.coupons_list, "field 'couponsList'", LRecyclerView.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.button_line, "field 'bottomLine'", ImageView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // These three ids match the @OnClick list on onViewClick, which switches on the clicked view's
    // id either to finish or to reload.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClick'");
    view2131296463 = view;
    // Debounced, so a click that arrives too soon after another is dropped instead of reaching
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onViewClick'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onViewClick'");
    view2131297242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields and the stored clickable views means the activity no longer
    // references its views after onDestroy.
    target.commonTitle = null;
    target.noDataContainer = null;
    target.noNetWorkContainer = null;
    target.orderContainer = null;
    target.unUsedCoupons = null;
    target.usedCoupons = null;
    target.outTimeCoupons = null;
    target.couponsList = null;
    target.bottomLine = null;
    target.llBar = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;

    // Cleared last, so a repeated unbind trips the check at the top.
    this.target = null;
  }
}
