/*
 * Wires the views of an AddressAddOrUpadteActivity layout into the activity's fields and sends
 * clicks on six views to its single onViewClicked method. The constructor looks each view up in
 * the source view and casts it to the field's widget type. For each clickable view it attaches a
 * debouncing listener and keeps the view in a private field. unbind reverses this: it clears the
 * target's fields, detaches those listeners and drops the target, so it can succeed only once per
 * binding.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class AddressAddOrUpadteActivity_ViewBinding<T extends AddressAddOrUpadteActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind
   * call is detected.
   */
  protected T target;

  /**
   * Each private view field holds one clickable view so unbind can remove the listener set on it;
   * this one and view2131296431 have no activity field, so these are the only references kept to
   * them.
   */
  private View view2131296463;

  private View view2131296466;

  private View view2131296583;

  private View view2131296753;

  private View view2131296584;

  private View view2131296431;

  @UiThread
  public AddressAddOrUpadteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, then
    // stored so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'onViewClicked'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    view2131296466 = view;
    // Every listener calls the same onViewClicked, so the activity has to tell the views apart by
    // id; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.human_location, "field 'humanLocation' and method 'onViewClicked'");
    target.humanLocation = Utils.castView(view, R.id.human_location, "field 'humanLocation'", TextView.class);
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", EditText.class);
    target.accountMobile = Utils.findRequiredViewAsType(source, R.id.account_mobile, "field 'accountMobile'", EditText.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete_address, "field 'deleteAddress' and method 'onViewClicked'");
    target.deleteAddress = Utils.castView(view, R.id.delete_address, "field 'deleteAddress'", TextView.class);
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chooseStatus = Utils.findRequiredViewAsType(source, R.id.choose_status, "field 'chooseStatus'", Switch.class);
    view = Utils.findRequiredView(source, R.id.delete_address_container, "field 'deleteAddressContainer' and method 'onViewClicked'");
    target.deleteAddressContainer = Utils.castView(view, R.id.delete_address_container, "field 'deleteAddressContainer'", RelativeLayout.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // common_back and choose_location only take clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_location, "method 'onViewClicked'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of going on to call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.commonTitle = null;
    target.commonRightText = null;
    target.humanLocation = null;
    target.accountName = null;
    target.accountMobile = null;
    target.addressDetail = null;
    target.deleteAddress = null;
    target.chooseStatus = null;
    target.deleteAddressContainer = null;
    target.llBar = null;

    // Removing each listener drops the view's reference to the target held by the anonymous
    // listener, so a view that outlives the activity no longer keeps it reachable.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
