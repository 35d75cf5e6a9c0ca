/*
 * Connects MineEducationFragment's fields to its layout. The constructor finds each required view
 * by id, casts it to the field's type, and stores it on the fragment. Six clickable views also get
 * a debouncing click listener that forwards to onViewClicked, and those six are kept in fields so
 * their listeners can be removed later. unbind nulls every view field on the fragment, detaches
 * the six listeners and clears target; the fragment keeps the returned Unbinder and calls unbind
 * from onDestroyView.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;
import com.norvinex.learn.view.DrawableCenterTextView;

public class MineEducationFragment_ViewBinding<T extends MineEducationFragment> implements Unbinder {
    /**
     * The bound fragment; it is set to null by unbind and serves as the marker that the bindings
     * are already cleared.
     */
    protected T target;

    /**
     * Views holding click listeners, kept only so unbind can detach them; the numeric field names
     * are used as they stand.
     */
    private View view2131296647;
    private View view2131297560;
    private View view2131296672;
    private View view2131297202;
    private View view2131296354;
    private View view2131297242;

    @UiThread
    public MineEducationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Views that are only read are looked up and type-checked in one step. The quoted text
        // names the field in the error raised when the id is missing or the type does not match.
        target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhone'", TextView.class);
        // The same view fills the enrollNow field and receives the listener, so it is found once
        // and then cast.
        View view = Utils.findRequiredView(source, R.id.enroll_now, "field 'enrollNow' and method 'onViewClicked'");
        target.enrollNow = Utils.castView(view, R.id.enroll_now, "field 'enrollNow'", TextView.class);
        view2131296647 = view;
        // A click that comes too soon after another is dropped, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_container, "field 'videoContainer' and method 'onViewClicked'");
        target.videoContainer = Utils.castView(view, R.id.video_container, "field 'videoContainer'", LinearLayout.class);
        view2131297560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.files_container, "field 'filesContainer' and method 'onViewClicked'");
        target.filesContainer = Utils.castView(view, R.id.files_container, "field 'filesContainer'", LinearLayout.class);
        view2131296672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_container, "field 'questionContainer' and method 'onViewClicked'");
        target.questionContainer = Utils.castView(view, R.id.question_container, "field 'questionContainer'", LinearLayout.class);
        view2131297202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.courseVideo = Utils.findRequiredViewAsType(source, R.id.course_video, "field 'courseVideo'", TextView.class);
        target.courseQuestion = Utils.findRequiredViewAsType(source, R.id.course_question, "field 'courseQuestion'", TextView.class);
        target.courseFile = Utils.findRequiredViewAsType(source, R.id.course_file, "field 'courseFile'", TextView.class);
        target.identityCard = Utils.findRequiredViewAsType(source, R.id.mine_identity_card, "field 'identityCard'", EditText.class);
        target.courseViewLL = Utils.findRequiredViewAsType(source, R.id.course_view_ll, "field 'courseViewLL'", LinearLayout.class);
        target.bingDingLayout = Utils.findRequiredViewAsType(source, R.id.binging_view_rl, "field 'bingDingLayout'", RelativeLayout.class);
        target.noNetworkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetworkContainer'", RelativeLayout.class);
        target.studentBatchType = Utils.findRequiredViewAsType(source, R.id.student_batch_type, "field 'studentBatchType'", TextView.class);
        target.studentArrangement = Utils.findRequiredViewAsType(source, R.id.student_arrangement, "field 'studentArrangement'", TextView.class);
        target.studentMajor = Utils.findRequiredViewAsType(source, R.id.student_major, "field 'studentMajor'", TextView.class);
        target.studentSchool = Utils.findRequiredViewAsType(source, R.id.student_school, "field 'studentSchool'", TextView.class);
        target.studentStatusContainer = Utils.findRequiredViewAsType(source, R.id.student_status_container, "field 'studentStatusContainer'", RelativeLayout.class);
        target.studentStatus = Utils.findRequiredViewAsType(source, R.id.student_status, "field 'studentStatus'", DrawableCenterTextView.class);
        // binding_layout and retry_layout have no field on the fragment; they are bound only for
        // their click listeners.
        view = Utils.findRequiredView(source, R.id.binding_layout, "method 'onViewClicked'");
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onViewClicked'");
        view2131297242 = view;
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
        // A second unbind call fails here instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every view field on the fragment so it does not hold the old view hierarchy after
        // onDestroyView.
        target.mobilePhone = null;
        target.enrollNow = null;
        target.videoContainer = null;
        target.filesContainer = null;
        target.questionContainer = null;
        target.courseVideo = null;
        target.courseQuestion = null;
        target.courseFile = null;
        target.identityCard = null;
        target.courseViewLL = null;
        target.bingDingLayout = null;
        target.noNetworkContainer = null;
        target.studentBatchType = null;
        target.studentArrangement = null;
        target.studentMajor = null;
        target.studentSchool = null;
        target.studentStatusContainer = null;
        target.studentStatus = null;

        // Removing each listener drops its reference to the fragment before the view field is
        // cleared.
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131297560.setOnClickListener(null);
        view2131297560 = null;
        view2131296672.setOnClickListener(null);
        view2131296672 = null;
        view2131297202.setOnClickListener(null);
        view2131297202 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131297242.setOnClickListener(null);
        view2131297242 = null;

        // Clearing target marks this binding as unbound for the check at the top of unbind.
        this.target = null;
    }
}
