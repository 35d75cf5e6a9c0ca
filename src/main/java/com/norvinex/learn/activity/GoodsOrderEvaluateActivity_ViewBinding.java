/*
 * Binds six fields of a GoodsOrderEvaluateActivity and sends clicks on the right title text and on
 * the back button to onViewClicked. The constructor finds each view by id under source and throws
 * if one is absent or of the wrong class. It also keeps the two clickable views so unbind can
 * clear their listeners. unbind nulls the fields, removes both listeners and drops the target, so
 * a repeated call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class GoodsOrderEvaluateActivity_ViewBinding<T extends GoodsOrderEvaluateActivity> implements Unbinder {
  protected T target;

  private View view2131296466;

  private View view2131296463;

  @UiThread
  public GoodsOrderEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.evaluateContent = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'evaluateContent'", EditText.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // The same view is cast to the typed field and also stored, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'onViewClicked'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.starContent = Utils.findRequiredViewAsType(source, R.id.star_content, "field 'starContent'", TextView.class);
    target.goodsScore = Utils.findRequiredViewAsType(source, R.id.goods_score, "field 'goodsScore'", RatingBar.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // common_back gets no field, only a listener, so the activity sees it only as the view passed
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    view2131296463 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluateContent = null;
    target.commonTitle = null;
    target.commonRightText = null;
    target.starContent = null;
    target.goodsScore = null;
    target.llBar = null;

    // Both listeners capture target, so clearing them stops the views from keeping the activity
    // reachable.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    this.target = null;
  }
}
