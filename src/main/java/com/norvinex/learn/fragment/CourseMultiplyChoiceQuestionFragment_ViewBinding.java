/*
 * Connects the fragment's bound TextView, LinearLayout and RecyclerView fields and its
 * show_analyse click handler to views found under a given root, and undoes both in unbind. The
 * constructor looks up each required view by id and expected type and keeps the show_analyse view
 * so its listener can be cleared later. Clicks on that view go through a DebouncingOnClickListener
 * to OnViewClickListener.
 */
package com.norvinex.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CourseMultiplyChoiceQuestionFragment_ViewBinding<T extends CourseMultiplyChoiceQuestionFragment> implements Unbinder {

    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    private View view2131297342;

    @UiThread
    public CourseMultiplyChoiceQuestionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the layout or the view has
        // the wrong type.
        target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
        target.answerAnalyseLL = Utils.findRequiredViewAsType(source, R.id.answer_analyse_ll, "field 'answerAnalyseLL'", LinearLayout.class);
        target.questionAnswer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'questionAnswer'", TextView.class);
        target.practiseAnswer = Utils.findRequiredViewAsType(source, R.id.practise_answer, "field 'practiseAnswer'", TextView.class);
        target.questionAnalyse = Utils.findRequiredViewAsType(source, R.id.question_analyse, "field 'questionAnalyse'", TextView.class);
        // Looked up once and used twice, for the showAnalyse field and for the click listener.
        view2131297342 = Utils.findRequiredView(source, R.id.show_analyse, "field 'showAnalyse' and method 'OnViewClickListener'");
        target.showAnalyse = Utils.castView(view2131297342, R.id.show_analyse, "field 'showAnalyse'", TextView.class);

        // ButterKnife's debouncing listener filters out rapid repeat clicks, so one tap runs
        // OnViewClickListener once.
        view2131297342.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnViewClickListener(clickedView);
            }
        });
        target.answerStatus = Utils.findRequiredViewAsType(source, R.id.answer_status, "field 'answerStatus'", TextView.class);
        target.questionAnswerList = Utils.findRequiredViewAsType(source, R.id.question_answer_list, "field 'questionAnswerList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.questionTitle = null;
        target.answerAnalyseLL = null;
        target.questionAnswer = null;
        target.practiseAnswer = null;
        target.questionAnalyse = null;
        target.showAnalyse = null;
        target.answerStatus = null;
        target.questionAnswerList = null;

        // Clears the listener so the view no longer holds a reference back to the fragment.
        view2131297342.setOnClickListener(null);
        view2131297342 = null;

        this.target = null;
    }
}
