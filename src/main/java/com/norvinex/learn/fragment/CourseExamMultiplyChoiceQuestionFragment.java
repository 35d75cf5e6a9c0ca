/*
 * Displays one exam question from a serialized QuestionBean as a title above an answer list that
 * cannot be dragged, where each tap toggles one answer, so any number can be selected. The
 * lifecycle order matches the single-select fragments: onCreateView binds the views, reads the
 * bean from the arguments set by newInstance, and then calls initView. The click handler only
 * flips the tapped answer's selected flag between 1 and 0 and redraws, so the selection state
 * lives on the adapter's answer objects.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.ExamAnswerMultiplyChoiceAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextToHtmlUtils;

/**
 * 考试测评页面----多选题
 */
public class CourseExamMultiplyChoiceQuestionFragment extends BaseFragment {


    @BindView(R.id.question_title)
    public TextView questionTitle;
    @BindView(R.id.question_answer_list)
    public RecyclerView questionAnswerList;

    private ExamAnswerMultiplyChoiceAdapter answerMultiplyChoiceAdapter;
    /**
     * Bundle key used both when storing the bean in newInstance and when reading it in
     * onCreateView.
     */
    private static final String QUESTIONBEAN = "questionBean";
    /**
     * Null if there are no arguments; initView then sets no title text and attaches no adapter.
     */
    private QuestionBean questionBean;
    private Unbinder unbinder;
    private OnCommitAnswerClick onCommitAnswerClick;//提交答案点击事件

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_exam_question_multiply_choice,
                container,false);
        // Must run before initView, which uses both bound views; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this,contentView);
        sendMessageManager = SendMessageManager.getInstance();
        if (getArguments() != null){
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);
        }
        initView();
        return contentView;
    }

    /**
     * Storing the bean in the arguments lets Android rebuild the fragment with the same question
     * after recreation.
     */
    public static CourseExamMultiplyChoiceQuestionFragment newInstance(QuestionBean questionBean) {
        CourseExamMultiplyChoiceQuestionFragment fragment = new CourseExamMultiplyChoiceQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable(QUESTIONBEAN, questionBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void getError() {

    }

    private void initView() {
        //不易拖动交互
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                1, false) {
            // Combined with the vertical orientation (1) above, this shows the answers in a column
            // that the user cannot drag.
            @Override
            public boolean canScrollVertically() {//重写RecyclerView布局管理类，禁止RecyclerView拖动
                return false;
            }
        };
        questionAnswerList.setLayoutManager(linearLayoutManager);

        if (questionBean != null) {
            // Titles with an embedded data:image URI are rendered through
            // TextToHtmlUtils.getBitmap, whose result arrives in toFile and is keyed by dictionary
            // name plus id, e.g. "Math_7"; all other titles go through Html.fromHtml.
            if (questionBean.getTitle().contains("<img src=\"data:image/")) {
                TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                    @Override
                    public void toFile(CharSequence cs) {
                        questionTitle.setText(cs);
                    }
                }, questionBean.getTitle(), getActivity(), "question", questionBean.getDictionaryName() + "_" + questionBean.getId());
            } else {
                questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
            }
            // The adapter receives both the bean's answers and the bean itself.
            answerMultiplyChoiceAdapter = new ExamAnswerMultiplyChoiceAdapter(questionBean.getAnswers(),
                    getActivity(),
                    questionBean);
            answerMultiplyChoiceAdapter.setOnItemClickListener(new ExamAnswerMultiplyChoiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int clickPosition) {
                    // Taps outside the list are ignored. Each tap flips only its own answer: with
                    // three answers, tapping 0 and then 2 gives flags 1,0,1, and tapping 0 again
                    // gives 0,0,1.
                    if (answerMultiplyChoiceAdapter.getDataList().size() > clickPosition) {
                        if (answerMultiplyChoiceAdapter.getDataList().get(clickPosition).getAnswerSelected() == 1) {
                            answerMultiplyChoiceAdapter.getDataList().get(clickPosition).setAnswerSelected(0);
                        } else {
                            answerMultiplyChoiceAdapter.getDataList().get(clickPosition).setAnswerSelected(1);
                        }
                        // A full redraw is needed so the tapped row shows its new state.
                        answerMultiplyChoiceAdapter.notifyDataSetChanged();
                    }
                }
            });
            questionAnswerList.setAdapter(answerMultiplyChoiceAdapter);
        }

    }

    @Override
    public void onDestroyView() {
        // Nulls the bound views; unbinding twice throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswerClick) {
        this.onCommitAnswerClick = onCommitAnswerClick;
    }

    /**
     * Callback type handed the edited QuestionBean.
     */
    public interface OnCommitAnswerClick {
        void onCommitAnswer(QuestionBean questionHolderBean);
    }
}
