/*
 * Displays one exam question from a serialized QuestionBean as a title above an answer list that
 * cannot be dragged, where a tap selects exactly one answer. onCreateView binds the views, reads
 * the bean from the arguments written by newInstance, and then calls initView to build the title
 * and the list. Each valid tap resets every answer's flag, sets the tapped one and stores its
 * option in the bean as the new answer. The result is kept only on the bean and the answer
 * objects, with no listener.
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
 * 考试测评页面----单选题
 */
public class CourseExamSingleChoiceQuestionFragment extends BaseFragment {

    @BindView(R.id.question_title)
    public TextView questionTitle;
    @BindView(R.id.question_answer_list)
    public RecyclerView questionAnswerList;

    private ExamAnswerSingleChoiceAdapter answerSingleChoiceAdapter;
    /**
     * Key shared by newInstance and onCreateView for the serialized bean.
     */
    private static final String QUESTIONBEAN = "questionBean";
    /**
     * Null without arguments, in which case initView sets no title text and attaches no adapter.
     */
    private QuestionBean questionBean;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_exam_question_single_choice,
                container,false);
        // initView needs the bound views, so binding happens first; the Unbinder is kept for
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
     * Passing the bean through the arguments Bundle keeps it available when Android recreates the
     * fragment.
     */
    public static CourseExamSingleChoiceQuestionFragment newInstance(QuestionBean questionBean) {
        CourseExamSingleChoiceQuestionFragment fragment = new CourseExamSingleChoiceQuestionFragment();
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
            // The answers are laid out vertically (orientation 1 above) and cannot be dragged,
            // because this returns false.
            @Override
            public boolean canScrollVertically() {//重写RecyclerView布局管理类，禁止RecyclerView拖动
                return false;
            }
        };
        questionAnswerList.setLayoutManager(linearLayoutManager);

        if (questionBean != null) {
            // A title containing a data:image URI is rendered by TextToHtmlUtils.getBitmap and set
            // in toFile, keyed by dictionary name and id, e.g. "Physics_3"; any other title is
            // parsed with Html.fromHtml.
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
                    // Out-of-range positions do nothing. Example: four answers with flags 0,0,1,0;
                    // a tap at position 0 clears all of them and then gives 1,0,0,0, and that
                    // answer's option becomes the bean's new answer.
                    if (answerSingleChoiceAdapter.getDataList().size() > clickPosition) {
                        for (int i = 0; i < answerSingleChoiceAdapter.getDataList().size(); i++) {
                            //将其它选项设置为0
                            answerSingleChoiceAdapter.getDataList().get(i).setAnswerSelected(0);
                        }
                        //点击已选项设置为1
                        answerSingleChoiceAdapter.getDataList().get(clickPosition).setAnswerSelected(1);
                        // Overwrites any earlier answer, so only the last tap counts.
                        questionBean.setNewAnswer(answerSingleChoiceAdapter.getDataList().get(clickPosition).getAnswerOption());
                        answerSingleChoiceAdapter.notifyDataSetChanged();
                    }
                }
            });
            questionAnswerList.setAdapter(answerSingleChoiceAdapter);
        }

    }

    @Override
    public void onDestroyView() {
        // Nulls the bound view fields before the base class tears down the view; a second unbind
        // throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }
}
