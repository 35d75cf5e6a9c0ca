/*
 * Binds the views of CourseGoodsDetailFragment. The constructor finds each view by id in the
 * inflated layout, casts it to the field's type and assigns it to the target. It also attaches
 * click listeners to three ids, each calling target.onButtonClick. unbind reverses this by
 * clearing every field and listener, and it can succeed only once per binding.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;
import com.norvinex.learn.view.SuperExpandableListView;

public class CourseGoodsDetailFragment_ViewBinding<T extends CourseGoodsDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners are kept so unbind can detach them. more_course_live_category
   * has no field in the fragment, so it is held only here.
   */
  private View view2131297044;

  private View view2131297045;

  private View view2131297046;

  /**
   * Each findRequired call throws if the id is missing from the layout or the view has another
   * type, naming the field or method in the message.
   */
  @UiThread
  public CourseGoodsDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.courseIntroduce = Utils.findRequiredViewAsType(source, R.id.course_introduce, "field 'courseIntroduce'", WebView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.courseCategoryList = Utils.findRequiredViewAsType(source, R.id.course_category_list, "field 'courseCategoryList'", SuperExpandableListView.class);
    // The view is looked up once, then both stored in the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.more_course_category, "field 'moreCourseCategory' and method 'onButtonClick'");
    target.moreCourseCategory = Utils.castView(view, R.id.more_course_category, "field 'moreCourseCategory'", TextView.class);
    view2131297044 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow one another too closely,
    // so rapid taps reach onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.courseDetailText = Utils.findRequiredViewAsType(source, R.id.course_detail_text, "field 'courseDetailText'", TextView.class);
    target.goodsText = Utils.findRequiredViewAsType(source, R.id.goods_text, "field 'goodsText'", TextView.class);
    target.courseEvaluationList = Utils.findRequiredViewAsType(source, R.id.course_evaluation_list, "field 'courseEvaluationList'", RecyclerView.class);
    target.courseLiveList = Utils.findRequiredViewAsType(source, R.id.course_live_list, "field 'courseLiveList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_course_evaluation, "field 'moreCourseEvaluation' and method 'onButtonClick'");
    target.moreCourseEvaluation = Utils.castView(view, R.id.more_course_evaluation, "field 'moreCourseEvaluation'", TextView.class);
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.courseIntroduceText = Utils.findRequiredViewAsType(source, R.id.course_introduce_text, "field 'courseIntroduceText'", TextView.class);
    target.averageStar = Utils.findRequiredViewAsType(source, R.id.average_star, "field 'averageStar'", TextView.class);
    target.progressFive = Utils.findRequiredViewAsType(source, R.id.progress_five_star, "field 'progressFive'", ProgressBar.class);
    target.progressFour = Utils.findRequiredViewAsType(source, R.id.progress_four_star, "field 'progressFour'", ProgressBar.class);
    target.progressThree = Utils.findRequiredViewAsType(source, R.id.progress_three_star, "field 'progressThree'", ProgressBar.class);
    target.progressTwo = Utils.findRequiredViewAsType(source, R.id.progress_two_star, "field 'progressTwo'", ProgressBar.class);
    target.progressOne = Utils.findRequiredViewAsType(source, R.id.progress_one_star, "field 'progressOne'", ProgressBar.class);
    target.courseViewLL = Utils.findRequiredViewAsType(source, R.id.course_rl, "field 'courseViewLL'", LinearLayout.class);
    target.courseLiveLL = Utils.findRequiredViewAsType(source, R.id.course_live_ll, "field 'courseLiveLL'", LinearLayout.class);
    target.courseServiceContainer = Utils.findRequiredViewAsType(source, R.id.course_service_container, "field 'courseServiceContainer'", LinearLayout.class);
    target.courseMachineContainer = Utils.findRequiredViewAsType(source, R.id.course_machine_container, "field 'courseMachineContainer'", LinearLayout.class);
    // Only a listener is bound for this id; no fragment field is set.
    view = Utils.findRequiredView(source, R.id.more_course_live_category, "method 'onButtonClick'");
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is cleared at the end of the first
   * call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseIntroduce = null;
    target.courseTitle = null;
    target.courseCategoryList = null;
    target.moreCourseCategory = null;
    target.courseDetailText = null;
    target.goodsText = null;
    target.courseEvaluationList = null;
    target.courseLiveList = null;
    target.moreCourseEvaluation = null;
    target.courseIntroduceText = null;
    target.averageStar = null;
    target.progressFive = null;
    target.progressFour = null;
    target.progressThree = null;
    target.progressTwo = null;
    target.progressOne = null;
    target.courseViewLL = null;
    target.courseLiveLL = null;
    target.courseServiceContainer = null;
    target.courseMachineContainer = null;

    // Removing the listeners drops the views' reference to the fragment through target.
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;

    // A null target marks this binding as already unbound.
    this.target = null;
  }
}
