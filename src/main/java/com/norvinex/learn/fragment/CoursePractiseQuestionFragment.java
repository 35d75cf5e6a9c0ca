/*
 * Hosts a course practice-question page. newInstance packs a QuestionBean into the arguments under
 * QUESTIONBEAN. onCreateView inflates fragment_course_practise_question, binds it with
 * ButterKnife, reads the bean back and calls initView, and onDestroyView releases the binding.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;

/**
 * 课程练习题
 */

public class CoursePractiseQuestionFragment extends BaseFragment {

    /**
     * Shared key between newInstance and onCreateView.
     */
    private static final String QUESTIONBEAN = "questionBean";


    private QuestionBean questionBean;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_course_practise_question, container, false);
        // Kept so onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        if (getArguments() != null) {

            // Stays null when the fragment was created without arguments.
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);

        }

        initView();
        return view;
    }


    /**
     * Carrying the bean in the arguments bundle lets onCreateView read it back each time the view
     * is built.
     */
    public static CoursePractiseQuestionFragment newInstance(QuestionBean questionBean) {
        CoursePractiseQuestionFragment coursePractiseQuestionFragment = new CoursePractiseQuestionFragment();
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putSerializable(QUESTIONBEAN, questionBean);
        coursePractiseQuestionFragment.setArguments(fragmentBundle);
        return coursePractiseQuestionFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {

    }

    @Override
    public void onDestroyView() {
        // Unbinds before the base teardown runs.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void getError() {

    }
}
