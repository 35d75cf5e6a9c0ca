/*
 * Connects MineCourseFragment's annotated view fields and click handler to its inflated layout.
 * The constructor looks up each id under the given root, casts it to the field's type and stores
 * it in the fragment. It then attaches listeners to the two retry views that forward taps to the
 * fragment's onClick. unbind reverses all of this and can succeed only once after the constructor.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class MineCourseFragment_ViewBinding<T extends MineCourseFragment> implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    protected T target;

    /**
     * Kept so unbind can detach the listener set on this view.
     */
    private View noDataView;
    private View retryLayout;

    @UiThread
    public MineCourseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has the
        // wrong type, so the layout must contain every one of these views.
        target.goodsEvaluationList = Utils.findRequiredViewAsType(source, R.id.mine_course_list, "field 'goodsEvaluationList'", LRecyclerView.class);
        target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
        target.noNetworkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetworkContainer'", RelativeLayout.class);
        target.titleContainer=Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'",RadioGroup.class);
        target.courseAllStatus=Utils.findRequiredViewAsType(source, R.id.course_all_status, "field 'courseAllStatus'",RadioButton.class);
        target.courseForNotice=Utils.findRequiredViewAsType(source, R.id.course_fornotice, "field 'courseForNotice'",RadioButton.class);
        target.courseLearning=Utils.findRequiredViewAsType(source, R.id.course_learning, "field 'courseLearning'",RadioButton.class);
        target.courseFinish=Utils.findRequiredViewAsType(source, R.id.course_finish, "field 'courseFinish'",RadioButton.class);

        View noDataView = Utils.findRequiredView(source, R.id.no_data_view, "method 'onClick'");
        this.noDataView = noDataView;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // does not run getData twice.
        noDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View retryLayout = Utils.findRequiredView(source, R.id.retry_layout, "method 'onClick'");
        this.retryLayout = retryLayout;
        retryLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so unbind may run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.goodsEvaluationList = null;
        target.noDataContainer = null;
        target.noNetworkContainer = null;
        target.titleContainer=null;
        target.courseAllStatus=null;
        target.courseForNotice=null;
        target.courseLearning=null;
        target.courseFinish=null;

        // Removing the listeners drops their references to the fragment through target.
        noDataView.setOnClickListener(null);
        noDataView = null;
        retryLayout.setOnClickListener(null);
        retryLayout = null;

        this.target = null;
    }
}
