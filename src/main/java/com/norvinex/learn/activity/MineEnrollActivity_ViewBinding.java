/*
 * Binds the eleven annotated view fields of MineEnrollActivity from source by id and sends clicks
 * on common_back to the activity's onClickListener. Each view is checked against its field's type
 * as it is stored. The back view is also kept in a private field so unbind can remove its
 * listener. unbind clears every bound field, detaches that listener and nulls target, after which
 * another call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class MineEnrollActivity_ViewBinding<T extends MineEnrollActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back button's listener; the view has no matching field on
   * the activity.
   */
  private View view2131296463;

  @UiThread
  public MineEnrollActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mineSchool = Utils.findRequiredViewAsType(source, R.id.mine_school, "field 'mineSchool'", TextView.class);
    target.mineArrangement = Utils.findRequiredViewAsType(source, R.id.mine_arrangement, "field 'mineArrangement'", TextView.class);
    target.mineMajor = Utils.findRequiredViewAsType(source, R.id.mine_major, "field 'mineMajor'", TextView.class);
    target.mineBatch = Utils.findRequiredViewAsType(source, R.id.mine_batch, "field 'mineBatch'", TextView.class);
    target.mineBatchType = Utils.findRequiredViewAsType(source, R.id.mine_batch_type, "field 'mineBatchType'", TextView.class);
    target.mineStudyCenter = Utils.findRequiredViewAsType(source, R.id.mine_study_center, "field 'mineStudyCenter'", TextView.class);
    target.mineProjectType = Utils.findRequiredViewAsType(source, R.id.mine_project_type, "field 'mineProjectType'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.seralNumContainer = Utils.findRequiredViewAsType(source, R.id.serial_num_container, "field 'seralNumContainer'", RelativeLayout.class);
    // The mine_serial_status id feeds the field named mineSerialNum, which the activity uses for
    // the serial-status label.
    target.mineSerialNum = Utils.findRequiredViewAsType(source, R.id.mine_serial_status, "field 'mineSerialNum'", TextView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
    view2131296463 = view;
    // The listener captures target until unbind detaches it; debouncing ignores rapid repeated
    // taps, so finish is not triggered twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineSchool = null;
    target.mineArrangement = null;
    target.mineMajor = null;
    target.mineBatch = null;
    target.mineBatchType = null;
    target.mineStudyCenter = null;
    target.mineProjectType = null;
    target.commonTitle = null;
    target.seralNumContainer = null;
    target.mineSerialNum = null;
    target.llBar = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    this.target = null;
  }
}
