/*
 * Shows one fill-in-the-blank exam question and records what the student types into its blanks.
 * newInstance puts the QuestionBean into the arguments bundle; onCreateView binds the views, reads
 * the bean back and calls initView. initView renders the HTML title and fills a non-scrolling list
 * with one ExamAnswerFillInAdapter row per answer. Each edit is written both into that row's
 * QuestionAnswerBean and into the bean's comma-separated userAnswer string, so the student's
 * answers live in this fragment's QuestionBean.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.ExamAnswerFillInAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionAnswerBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextToHtmlUtils;

public class CourseExamFillInQuestionFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance, which writes the bean, and onCreateView, which reads it.
     */
    private static final String QUESTIONBEAN = "questionBean";
    @BindView(R.id.question_title)
    public TextView questionTitle;
    @BindView(R.id.question_answer_list)
    public RecyclerView questionAnswerList;
    private Unbinder unbinder;
    private QuestionBean questionBean;
    private ExamAnswerFillInAdapter answerFillInAdapter;
    private OnCommitAnswerClick onCommitAnswerClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_question_fill_in, container, false);
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        // Without arguments questionBean stays null, and initView then only sets the layout
        // manager and shows no title or answers.
        if (getArguments() != null) {
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);
        }
        initView();
        return view;
    }

    public static CourseExamFillInQuestionFragment newInstance(QuestionBean questionBean) {
        CourseExamFillInQuestionFragment questionFragment = new CourseExamFillInQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTIONBEAN, questionBean);
        questionFragment.setArguments(bundle);
        return questionFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // Vertical scrolling is switched off, so the answer list never scrolls on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        questionAnswerList.setLayoutManager(linearLayoutManager);
        if (questionBean != null) {
            // Titles that embed a data-URI image go through TextToHtmlUtils, which hands back the
            // rendered text through the callback; the last argument joins dictionary name and id,
            // for example "math" and 7 give "math_7".
            if (questionBean.getTitle().contains("<img src=\"data:image/")) {
                TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                    @Override
                    public void toFile(CharSequence htmlBody) {
                        questionTitle.setText(htmlBody);
                    }
                }, questionBean.getTitle(), getActivity(), "question",
                        questionBean.getDictionaryName() + "_" + questionBean.getId());
            } else {
                questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
            }

            // The adapter receives the answers, the activity and the bean itself.
            answerFillInAdapter = new ExamAnswerFillInAdapter(questionBean.getAnswers(),
                    getActivity(), questionBean);
            answerFillInAdapter.setOnItemClickListener(new ExamAnswerFillInAdapter.OnItemClickListener() {
                @Override
                public void onEditTextChangedListener(int position, String s) {
                    // Guards against a position beyond the adapter's list.
                    if (answerFillInAdapter.getDataList().size() > position) {
                        QuestionAnswerBean answerBean = answerFillInAdapter.getDataList().get(position);
                        // Marks the blank as answered and keeps the typed text on that answer.
                        answerBean.setAnswerSelected(1);
                        answerBean.setStudentAnswer(s);
                        // The combined string is only rebuilt when userAnswer already has content.
                        // For example, "a,b,c" with position 1 and text "x" becomes "a,x,c,";
                        // split drops trailing empty strings, so the added trailing comma does not
                        // create an extra slot on the next edit. A position at or beyond the
                        // number of parts is not written into the string.
                        if (!TextUtils.isEmpty(questionBean.getUserAnswer())) {
                            String[] question = questionBean.getUserAnswer().split(",");
                            String finalAnswer = "";
                            for (int i = 0; i < question.length; i++) {
                                if (i == position) {
                                    finalAnswer += s + ",";
                                } else {
                                    finalAnswer += question[i] + ",";
                                }
                            }
                            questionBean.setUserAnswer(finalAnswer);
                        }
                    }
                }
            });
            questionAnswerList.setAdapter(answerFillInAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings, which nulls questionTitle and questionAnswerList.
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
        void onCommitAnswer(QuestionBean questionBean);
    }
}
