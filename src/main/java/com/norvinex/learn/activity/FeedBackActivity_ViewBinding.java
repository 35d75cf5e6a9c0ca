/*
 * Connects FeedBackActivity to its inflated layout. The constructor finds each bound view in the
 * source view by id, writes it into the activity's public fields and routes clicks on six views to
 * OnItemClick; unbind undoes all of it. unbind may run only once, because a second call throws.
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

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These six fields hold the views that get click listeners so unbind can detach them:
   * view2131296466 is common_right_text, view2131297277 scene_one, view2131297280 scene_two,
   * view2131297279 scene_three, view2131297276 scene_four and view2131296463 common_back.
   */
  private View view2131296466;

  private View view2131297280;

  private View view2131297279;

  private View view2131297277;

  private View view2131297276;

  private View view2131296463;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field if the id is missing from the
    // layout or has another type, so a layout mismatch fails at bind time rather than as a later
    // null.
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // A view that is both a field and a click target is found untyped first and then cast, so one
    // lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.common_right_text, "field 'commonRightText' and method 'OnItemClick'");
    target.commonRightText = Utils.castView(view, R.id.common_right_text, "field 'commonRightText'", TextView.class);
    view2131296466 = view;
    // ButterKnife's debouncing listener drops a click that arrives while another bound click is
    // still being handled, then passes the view to OnItemClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene_one, "field 'sceneOne' and method 'OnItemClick'");
    target.sceneOne = Utils.castView(view, R.id.scene_one, "field 'sceneOne'", TextView.class);
    view2131297277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene_two, "field 'sceneTwo' and method 'OnItemClick'");
    target.sceneTwo = Utils.castView(view, R.id.scene_two, "field 'sceneTwo'", TextView.class);
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene_three, "field 'sceneThree' and method 'OnItemClick'");
    target.sceneThree = Utils.castView(view, R.id.scene_three, "field 'sceneThree'", TextView.class);
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene_four, "field 'sceneFour' and method 'OnItemClick'");
    target.sceneFour = Utils.castView(view, R.id.scene_four, "field 'sceneFour'", TextView.class);
    view2131297276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    target.contentCount = Utils.findRequiredViewAsType(source, R.id.content_num, "field 'contentCount'", TextView.class);
    target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhone'", EditText.class);
    target.suggestContent = Utils.findRequiredViewAsType(source, R.id.suggest_content, "field 'suggestContent'", EditText.class);
    target.suggestTitle = Utils.findRequiredViewAsType(source, R.id.suggest_title, "field 'suggestTitle'", TextView.class);
    target.questionScene = Utils.findRequiredViewAsType(source, R.id.question_scene, "field 'questionScene'", TextView.class);
    target.mobileTitle = Utils.findRequiredViewAsType(source, R.id.mobile_title, "field 'mobileTitle'", TextView.class);
    // common_back has no field in the activity; only its listener is kept.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'OnItemClick'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBar = null;
    target.commonTitle = null;
    target.commonRightText = null;
    target.sceneOne = null;
    target.sceneTwo = null;
    target.sceneThree = null;
    target.sceneFour = null;
    target.contentCount = null;
    target.mobilePhone = null;
    target.suggestContent = null;
    target.suggestTitle = null;
    target.questionScene = null;
    target.mobileTitle = null;

    // Removing the listeners stops these views from calling OnItemClick on the released activity.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    // Clearing target last marks this binding as used.
    this.target = null;
  }
}
