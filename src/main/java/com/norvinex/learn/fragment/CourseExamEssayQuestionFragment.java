/*
 * Shows one essay question inside an exam, rendering its title and letting the student type an
 * answer. newInstance stores the bean in the arguments, and onCreateView binds the views, reads
 * the bean back and calls initView. initView fills the title and pre-fills the input with the
 * bean's user answer. It then records each edit into the bean's new answer, leaving the user
 * answer as it was loaded.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextToHtmlUtils;

/**
 * 问答题页面
 */

public class CourseExamEssayQuestionFragment extends BaseFragment {

    private @Nullable
    Unbinder unbinder;

    private final static String QUESTIONBEAN = "questionBean";

    /**
     * The question whose new answer is updated as the student types.
     */
    private QuestionBean questionBean;
    private OnCommitAnswerClick onCommitAnswerClick;

    @BindView(R.id.question_title)
    public TextView questionTitle;
    @BindView(R.id.student_answer)
    public EditText studentAnswer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_question_essay_choice, container, false);
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();

        // Without arguments the bean stays null, and only the text watcher is attached.
        if (getArguments() != null)
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);
        initView();

        return view;
    }

    public static CourseExamEssayQuestionFragment newInstance(QuestionBean questionBean) {
        CourseExamEssayQuestionFragment fragment = new CourseExamEssayQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTIONBEAN, questionBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        if (questionBean != null) {
            // An inline data-URI image in the title goes through TextToHtmlUtils.getBitmap with a
            // "type_id" key; plain HTML goes through Html.fromHtml.
            if (questionBean.getTitle().contains("<img src=\"data:image/")) {
                TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                    @Override
                    public void toFile(CharSequence charSequence) {
                        questionTitle.setText(charSequence);
                    }
                }, questionBean.getTitle(), getActivity(), "question",
                        questionBean.getDictionaryName() + "_" + questionBean.getId());
            } else {
                questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
            }

            // Restores the previously saved answer into the input box.
            studentAnswer.setText(questionBean.getUserAnswer());
        }

        // The watcher is attached after the pre-fill, so loading the saved answer does not itself
        // count as a new edit.
        studentAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change overwrites the new answer with the full current text; clearing the
                // box stores an empty string.
                questionBean.setNewAnswer(s.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Nulls the two bound view fields before the view is torn down; a second call throws
        // IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void getError() {

    }

    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswerClick) {
        this.onCommitAnswerClick = onCommitAnswerClick;
    }

    public interface OnCommitAnswerClick {
        void onCommitAnswer(QuestionBean answerBean);
    }
}
