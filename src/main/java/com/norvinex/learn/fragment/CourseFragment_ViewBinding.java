/*
 * Looks up the tab radio group and its two radio buttons by id and assigns them into a
 * CourseFragment's fields. unbind nulls those fields and drops the target. No listeners are
 * attached here, so unbinding only clears references, and a second unbind throws
 * IllegalStateException.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseFragment_ViewBinding(T target, View source) {
    // Kept so unbind can reach the same fragment later.
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RadioGroup.class);
    target.mineCourse = Utils.findRequiredViewAsType(source, R.id.mine_course, "field 'mineCourse'", RadioButton.class);
    target.mineEducation = Utils.findRequiredViewAsType(source, R.id.mine_education, "field 'mineEducation'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleContainer = null;
    target.mineCourse = null;
    target.mineEducation = null;

    this.target = null;
  }
}
