/*
 * Connects a GoodsOrderResultActivity to the views under a source view and clears those links
 * again. The constructor assigns each required view to the target's fields and routes clicks on
 * the back, view_order and learning_course views to the target's single onClick. The three clicked
 * views are also kept in this binder's own fields, so unbind can detach their listeners. unbind
 * works once per construction; it nulls the target's fields, removes the listeners and then drops
 * the target.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class GoodsOrderResultActivity_ViewBinding<T extends GoodsOrderResultActivity>
        implements Unbinder {
  protected T target;

  /**
   * Clicked views are held here so their listeners can be removed in unbind, including the views
   * that have no field on the target.
   */
  private View view2131296463;

  private View view2131297585;

  private View view2131296892;

  @UiThread
  public GoodsOrderResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // The back view is looked up once so the same instance fills commonBack and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.common_back, "field 'commonBack' and method 'onClick'");
    target.commonBack = Utils.castView(view, R.id.common_back, "field 'commonBack'", ImageView.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonTitleContainer = Utils.findRequiredViewAsType(source, R.id.common_title_container, "field 'commonTitleContainer'", RelativeLayout.class);
    target.orderStatusContainer = Utils.findRequiredViewAsType(source, R.id.order_status_container, "field 'orderStatusContainer'", LinearLayout.class);
    target.orderStatusText = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatusText'", TextView.class);
    target.orderPayMoney = Utils.findRequiredViewAsType(source, R.id.order_pay_money, "field 'orderPayMoney'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // view_order has no target field; it is bound only for clicks, so onClick must tell the views
    // apart by their id.
    view = Utils.findRequiredView(source, R.id.view_order, "method 'onClick'");
    view2131297585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.learning_course, "method 'onClick'");
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.commonBack = null;
    target.commonTitleContainer = null;
    target.orderStatusContainer = null;
    target.orderStatusText = null;
    target.orderPayMoney = null;
    target.llBar = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297585.setOnClickListener(null);
    view2131297585 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;

    // Clearing target last is what makes the null check above reject any repeat call.
    this.target = null;
  }
}
