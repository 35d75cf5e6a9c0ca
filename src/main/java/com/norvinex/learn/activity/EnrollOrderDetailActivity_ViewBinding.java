/*
 * Connects EnrollOrderDetailActivity's view fields to the views inside a given root view, and
 * sends clicks on four of them to the activity's onClick. The constructor finds each view by id
 * and casts it to the declared type. For the back, service, pay and delete views, it also keeps
 * the view in a private field and attaches a debouncing click listener. unbind() reverses this: it
 * nulls the activity's fields, detaches the four listeners and drops the target. After that, a
 * second unbind() call throws.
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
import com.norvinex.learn.view.NiceImageView;

/**
 * T is bounded by EnrollOrderDetailActivity so the binding can write directly to that activity's
 * view fields and call its onClick.
 */
public class EnrollOrderDetailActivity_ViewBinding<T extends EnrollOrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() clears it; unbind() uses null here to detect a
   * repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener; the activity's own commonBack field is
   * nulled separately.
   */
  private View commonBackView;

  private View orderServiceView;

  private View orderPayView;

  private View orderDeleteView;

  @UiThread
  public EnrollOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming 'commonTitle' if the id is absent from
    // source or the view is not a TextView, so a layout change surfaces at bind time rather than
    // as a later NullPointerException.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    View view;
    // Clickable views are fetched as plain View first, so one reference serves three purposes: the
    // cast into the activity field, the kept reference for unbind, and the listener target.
    view = Utils.findRequiredView(source, R.id.common_back, "field 'commonBack' and method 'onClick'");
    target.commonBack = Utils.castView(view, R.id.common_back, "field 'commonBack'", ImageView.class);
    commonBackView = view;
    // DebouncingOnClickListener drops further clicks until its debounce resets. This keeps a rapid
    // double tap from reaching onClick twice, for example paying or deleting the same order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, so the activity must switch on the view's id
        // to tell back, service, pay and delete apart.
        target.onClick(p0);
      }
    });
    target.commonTitleContainer = Utils.findRequiredViewAsType(source, R.id.common_title_container, "field 'commonTitleContainer'", RelativeLayout.class);
    target.schoolLogo = Utils.findRequiredViewAsType(source, R.id.school_logo, "field 'schoolLogo'", NiceImageView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
    target.enrollDetail = Utils.findRequiredViewAsType(source, R.id.enroll_detail, "field 'enrollDetail'", TextView.class);
    target.projectType = Utils.findRequiredViewAsType(source, R.id.project_type, "field 'projectType'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_service, "field 'orderService' and method 'onClick'");
    target.orderService = Utils.castView(view, R.id.order_service, "field 'orderService'", TextView.class);
    orderServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pay, "field 'orderPay' and method 'onClick'");
    target.orderPay = Utils.castView(view, R.id.order_pay, "field 'orderPay'", TextView.class);
    orderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_delete, "field 'orderDelete' and method 'onClick'");
    target.orderDelete = Utils.castView(view, R.id.order_delete, "field 'orderDelete'", TextView.class);
    orderDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payTimeLL = Utils.findRequiredViewAsType(source, R.id.pay_time_ll, "field 'payTimeLL'", LinearLayout.class);
    target.orderStatusContainer = Utils.findRequiredViewAsType(source, R.id.order_status_container, "field 'orderStatusContainer'", LinearLayout.class);
    target.iconOrderStatus = Utils.findRequiredViewAsType(source, R.id.icon_order_status, "field 'iconOrderStatus'", ImageView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Binding and unbinding are one-shot: once unbind() has run, target is null and any further
    // call fails here instead of writing into a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitle = null;
    target.commonBack = null;
    target.commonTitleContainer = null;
    target.schoolLogo = null;
    target.schoolName = null;
    target.enrollDetail = null;
    target.projectType = null;
    target.orderNum = null;
    target.orderPrice = null;
    target.createTime = null;
    target.payTime = null;
    target.orderService = null;
    target.orderPay = null;
    target.orderDelete = null;
    target.payTimeLL = null;
    target.orderStatusContainer = null;
    target.iconOrderStatus = null;
    target.orderStatus = null;
    target.llBar = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which
    // capture target. Otherwise the activity would stay reachable through these views after
    // unbind.
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    orderServiceView.setOnClickListener(null);
    orderServiceView = null;
    orderPayView.setOnClickListener(null);
    orderPayView = null;
    orderDeleteView.setOnClickListener(null);
    orderDeleteView = null;

    // Cleared last so the guard above only trips once every field and listener has been released.
    this.target = null;
  }
}
