/*
 * Wires the views of an AddMineEnrollInfoActivity layout to that activity's fields and sends
 * clicks on eight views to its single onViewClicked method. The constructor looks up each view
 * under the given source view, casts it, assigns it to the target and, for clickable views, also
 * keeps it in a private field. unbind later uses those fields to detach the listeners and clears
 * the target's fields, so the constructor must run first and unbind may run only once.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

/**
 * T lets a subclass of the activity use this binding; target is held until unbind sets it to null,
 * which is how a second unbind is detected.
 */
public class AddMineEnrollInfoActivity_ViewBinding<T extends AddMineEnrollInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these view fields holds a clicked view only so unbind can remove its listener; the
   * number in a field's name is never read as a value.
   */
  private View view2131296466;

  private View view2131296753;

  private View view2131297600;

  private View view2131297601;

  private View view2131296708;

  private View view2131297598;

  private View view2131296463;

  private View view2131296431;

  @UiThread
  public AddMineEnrollInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // The description names both the field and the method because this one view object is cast for
    // the field and also kept for the click listener.
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'onViewClicked'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    view2131296466 = view;
    // DebouncingOnClickListener ignores further clicks, on any view using it, until a runnable it
    // posts to the view has run; the anonymous listener also captures the final target, which is
    // why unbind detaches it.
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
    view = Utils.findRequiredView(source, R.id.zhuan_ke, "field 'zhuanKe' and method 'onViewClicked'");
    target.zhuanKe = Utils.castView(view, R.id.zhuan_ke, "field 'zhuanKe'", TextView.class);
    view2131297600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuan_sheng_ben, "field 'zhuanShengBen' and method 'onViewClicked'");
    target.zhuanShengBen = Utils.castView(view, R.id.zhuan_sheng_ben, "field 'zhuanShengBen'", TextView.class);
    view2131297601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gao_qi_ben, "field 'gaoQiBen' and method 'onViewClicked'");
    target.gaoQiBen = Utils.castView(view, R.id.gao_qi_ben, "field 'gaoQiBen'", TextView.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yan_jiu_sheng, "field 'yanJiuSheng' and method 'onViewClicked'");
    target.yanJiuSheng = Utils.castView(view, R.id.yan_jiu_sheng, "field 'yanJiuSheng'", TextView.class);
    view2131297598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five EditText fields and llBar are only assigned and get no listener, so no private
    // field keeps them here.
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", EditText.class);
    target.humanMobile = Utils.findRequiredViewAsType(source, R.id.human_mobile, "field 'humanMobile'", EditText.class);
    target.humanWorkspace = Utils.findRequiredViewAsType(source, R.id.human_workspace, "field 'humanWorkspace'", EditText.class);
    target.humanSchool = Utils.findRequiredViewAsType(source, R.id.human_school, "field 'humanSchool'", EditText.class);
    target.humanMajor = Utils.findRequiredViewAsType(source, R.id.human_major, "field 'humanMajor'", EditText.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // common_back and choose_location have no target field; they are looked up only to attach a
    // listener, so the description names just the method.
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
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity release its views; after unbind the activity
    // reads null from each of them.
    target.commonTitle = null;
    target.commonRightText = null;
    target.humanLocation = null;
    target.zhuanKe = null;
    target.zhuanShengBen = null;
    target.gaoQiBen = null;
    target.yanJiuSheng = null;
    target.accountName = null;
    target.humanMobile = null;
    target.humanWorkspace = null;
    target.humanSchool = null;
    target.humanMajor = null;
    target.llBar = null;

    // Each listener is removed before its field is cleared, because the listener objects hold a
    // reference to target.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131297600.setOnClickListener(null);
    view2131297600 = null;
    view2131297601.setOnClickListener(null);
    view2131297601 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131297598.setOnClickListener(null);
    view2131297598 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;

    this.target = null;
  }
}
