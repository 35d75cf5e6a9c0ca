/*
 * Displays one exam question, passed in as a serialized QuestionBean through newInstance, as a
 * title above an answer list that cannot be dragged and where a tap selects exactly one answer.
 * onCreateView inflates the layout, binds the two views and reads the bean back from the
 * arguments, and only then calls initView, which needs both the views and the bean. Each valid tap
 * clears every answer's selection flag and sets the tapped one. It then writes that answer's
 * option into the bean and hands the same bean to the listener set through setOnCommitAnswerClick,
 * if there is one.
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
import com.norvinex.learn.adapter.ExamAnswerSingleChoiceAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextToHtmlUtils;

/**
 * 考试测评页面----判断题
 */
public class CourseExamJudgementQuestionFragment extends BaseFragment {

    @BindView(R.id.question_title)
    public TextView questionTitle;
    @BindView(R.id.question_answer_list)
    public RecyclerView questionAnswerList;

    private ExamAnswerSingleChoiceAdapter answerSingleChoiceAdapter;
    /**
     * Bundle key shared by newInstance and onCreateView; both must use this same string or the
     * bean is not found.
     */
    private static final String QUESTIONBEAN = "questionBean";
    /**
     * Stays null when the fragment has no arguments; initView then sets no title text and attaches
     * no adapter.
     */
    private QuestionBean questionBean;
    private Unbinder unbinder;
    /**
     * Optional; while it is null, taps still update the bean but no one is told.
     */
    private OnCommitAnswerClick onCommitAnswerClick;//提交答案点击事件

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_exam_question_single_choice,
                container,false);
        // Binding must come before initView, which writes to questionTitle and questionAnswerList;
        // the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this,contentView);
        sendMessageManager = SendMessageManager.getInstance();
        if (getArguments() != null){
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);
        }
        initView();

        return contentView;
    }

    /**
     * The bean travels in the arguments Bundle rather than a constructor parameter, so Android can
     * recreate the fragment with the same question; the bean must be Serializable for
     * putSerializable.
     */
    public static CourseExamJudgementQuestionFragment newInstance(QuestionBean questionBean) {
        CourseExamJudgementQuestionFragment fragment = new CourseExamJudgementQuestionFragment();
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
            // The 1 above is LinearLayoutManager.VERTICAL; returning false here lays the answers
            // out top to bottom but stops the user from dragging the list.
            @Override
            public boolean canScrollVertically() {//重写RecyclerView布局管理类，禁止RecyclerView拖动
                return false;
            }
        };
        questionAnswerList.setLayoutManager(linearLayoutManager);

        if (questionBean != null) {
            // Titles holding an inline data:image URI go through TextToHtmlUtils.getBitmap, which
            // hands the finished text to toFile; the last argument joins dictionary name and id,
            // e.g. "History_12" for dictionary "History" and id 12. Other titles are rendered with
            // Html.fromHtml.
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
            answerSingleChoiceAdapter = new ExamAnswerSingleChoiceAdapter(questionBean.getAnswers(),
                    getActivity(),questionBean);
            answerSingleChoiceAdapter.setOnItemClickListener(new ExamAnswerSingleChoiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int clickPosition) {
                    // Set on every tap, before the position check below.
                    questionBean.setUnAnswerable(true);
                    // Positions at or past the list size are ignored. Example: with three answers
                    // and a tap at position 1, the flags go 0,0,0 and then 0,1,0, the bean's new
                    // answer becomes answer 1's option, and the list redraws.
                    if (answerSingleChoiceAdapter.getDataList().size() > clickPosition) {
                        for (int i = 0; i < answerSingleChoiceAdapter.getDataList().size(); i++) {
                            //将其它选项设置为0
                            answerSingleChoiceAdapter.getDataList().get(i).setAnswerSelected(0);
                        }
                        //点击已选项设置为1
                        answerSingleChoiceAdapter.getDataList().get(clickPosition).setAnswerSelected(1);
                        questionBean.setNewAnswer(answerSingleChoiceAdapter.getDataList().get(clickPosition).getAnswerOption());
                        // The whole list is redrawn because both the old and the new selection
                        // change.
                        answerSingleChoiceAdapter.notifyDataSetChanged();
                        // Runs after the bean is updated, so the listener sees the new answer.
                        if (onCommitAnswerClick != null){
                            onCommitAnswerClick.onCommitAnswer(questionBean);
                        }
                    }
                }
            });
            questionAnswerList.setAdapter(answerSingleChoiceAdapter);
        }

    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswerClick) {
        this.onCommitAnswerClick = onCommitAnswerClick;
    }
    /**
     * Receives the same QuestionBean instance that this fragment edits.
     */
    public interface OnCommitAnswerClick {
        void onCommitAnswer(QuestionBean questionHolderBean);
    }
}
