/*
 * Shows one multiple-choice question taken from the QuestionBean that newInstance stores in the
 * arguments, and grades it once answered. onCreateView binds the views, reads the bean back and
 * runs initView, which renders the title and then either a locked review of an earlier answer
 * (when the bean is marked unanswerable) or a list whose rows toggle on click. Pressing
 * show_analyse joins the selected options into a comma-separated answer and compares it with the
 * bean's answer. It then shows the result and analysis, locks the list, and passes the updated
 * bean to the OnCommitAnswerClick listener if one is set.
 */
package com.norvinex.learn.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.AnswerMultiplyChoiceAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionAnswerBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextToHtmlUtils;

/**
 * 多选题
 */

public class CourseMultiplyChoiceQuestionFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read back in onCreateView; both sides must use this
     * same constant or the bean is lost.
     */
    private static final String QUESTIONBEAN = "questionBean";

    @BindView(R.id.question_title)
    public TextView questionTitle;

    @BindView(R.id.answer_analyse_ll)
    public LinearLayout answerAnalyseLL;

    @BindView(R.id.question_answer)
    public TextView questionAnswer;

    @BindView(R.id.practise_answer)
    public TextView practiseAnswer;

    @BindView(R.id.question_analyse)
    public TextView questionAnalyse;

    @BindView(R.id.show_analyse)
    public TextView showAnalyse;

    @BindView(R.id.answer_status)
    public TextView answerStatus;

    @BindView(R.id.question_answer_list)
    public RecyclerView questionAnswerList;

    /**
     * Created in initView over the bean's answer list; OnViewClickListener reads its selection
     * flags, so a show_analyse click needs initView to have run with a non-null bean.
     */
    private AnswerMultiplyChoiceAdapter answerMultiplyChoiceAdapter;

    /**
     * The question on screen; OnViewClickListener changes its unAnswerable flag and studentAnswer
     * before handing it to the callback.
     */
    private QuestionBean questionBean;

    private Unbinder unbinder;

    /**
     * Optional; when it is null, submitting only updates this view.
     */
    private OnCommitAnswerClick onCommitAnswerClick;

    public interface OnCommitAnswerClick {
        void onCommitAnswer(QuestionBean questionBean);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_question_multiply_choice, container, false);
        // Binding must come before initView, which writes to the bound views; the Unbinder is kept
        // so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        if (getArguments() != null) {

            // With no arguments questionBean stays null, and initView then only sets up the list's
            // layout manager.
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);

        }

        initView();
        return view;
    }


    /**
     * Puts the bean in the arguments bundle rather than a field, so onCreateView can read it back
     * each time the view is built.
     */
    public static CourseMultiplyChoiceQuestionFragment newInstance(QuestionBean questionBean) {
        CourseMultiplyChoiceQuestionFragment courseMultiplyChoiceQuestionFragment = new CourseMultiplyChoiceQuestionFragment();
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putSerializable(QUESTIONBEAN, questionBean);
        courseMultiplyChoiceQuestionFragment.setArguments(fragmentBundle);
        return courseMultiplyChoiceQuestionFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {

        // Vertical layout with vertical scrolling turned off, so the option list itself never
        // scrolls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        questionAnswerList.setLayoutManager(linearLayoutManager);

        if (questionBean != null) {

            // A title holding an inline data-URI image goes to TextToHtmlUtils.getBitmap with the
            // key dictionaryName_id, and the rendered text comes back through toFile; any other
            // title is parsed with Html.fromHtml directly.
            if (questionBean.getTitle().contains("<img src=\"data:image/")) {


                TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                    @Override
                    public void toFile(CharSequence spanned) {
                        questionTitle.setText(spanned);
                    }
                }, questionBean.getTitle(), getActivity(), "question", questionBean.getDictionaryName() + "_" + questionBean.getId());
            } else {

                questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
            }

            // Review branch: no click listener is attached, so the options cannot be toggled, and
            // the result is rebuilt from the selection flags already stored in the answer list.
            if (questionBean.isUnAnswerable()) {

                answerMultiplyChoiceAdapter = new AnswerMultiplyChoiceAdapter(questionBean.getAnswers(), getActivity(), questionBean);
                questionAnswerList.setAdapter(answerMultiplyChoiceAdapter);

                // Joins the options whose answerSelected is 1, in list order; e.g. A and C
                // selected gives "A,C,".
                String studentAnswer = "";
                for (int i = 0; i < answerMultiplyChoiceAdapter.getDataList().size(); i++) {
                    if (answerMultiplyChoiceAdapter.getDataList().get(i).getAnswerSelected() == 1) {

                        studentAnswer += answerMultiplyChoiceAdapter.getDataList().get(i).getAnswerOption() + ",";
                    }
                }

                if (TextUtils.isEmpty(studentAnswer)) {

                    practiseAnswer.setText("无");
                    answerStatus.setVisibility(View.GONE);
                } else {

                    // Drops the trailing comma, so "A,C," becomes "A,C".
                    studentAnswer = studentAnswer.substring(0, studentAnswer.length() - 1);
                    practiseAnswer.setText(studentAnswer);
                    // Exact string match: an answer of "A,C" matches, but "C,A" or "A, C" would
                    // count as wrong.
                    if (questionBean.getAnswer().equals(studentAnswer)) {

                        answerStatus.setText("回答正确");
                        answerStatus.setTextColor(getResources().getColor(R.color.color_24CF74));
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_face_success_smile);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


                        answerStatus.setCompoundDrawables(drawable, null, null, null);
                        answerStatus.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.margin_5));
                    } else {

                        answerStatus.setText("回答错误");
                        answerStatus.setTextColor(getResources().getColor(R.color.color_f25b58));
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_face_fail_cry);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


                        answerStatus.setCompoundDrawables(drawable, null, null, null);
                        answerStatus.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.margin_5));
                    }

                    answerStatus.setVisibility(View.VISIBLE);
                }
                questionAnswer.setText(questionBean.getAnswer());


                // TextUtils.isEmpty is true for both null and "", so either case shows the
                // no-analysis placeholder.
                if (TextUtils.isEmpty(questionBean.getAnalyze())) {

                    questionAnalyse.setText("无解析");
                } else {


                    // Same image handling as the title, but the key gets an "_analyse.png" suffix
                    // so it differs from the title's key.
                    if (questionBean.getAnalyze().contains("<img src=\"data:image/")) {


                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence spanned) {
                                questionAnalyse.setText(spanned);
                            }
                        }, questionBean.getAnalyze(), getActivity(), "question", questionBean.getDictionaryName() + "_" + questionBean.getId() + "_analyse.png");
                    } else {

                        questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                    }
                }
                answerMultiplyChoiceAdapter.notifyDataSetChanged();
                // Shows the answer and analysis block and hides the button, since there is nothing
                // left to submit.
                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);
            } else {

                // Answering branch: rows toggle on click, and nothing is graded until show_analyse
                // is pressed.
                answerMultiplyChoiceAdapter = new AnswerMultiplyChoiceAdapter(questionBean.getAnswers(), getActivity(), questionBean);
                answerMultiplyChoiceAdapter.setOnItemClickListener(new AnswerMultiplyChoiceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // A position at or past the end of the list is ignored.
                        if (answerMultiplyChoiceAdapter.getDataList().size() > position) {
                            QuestionAnswerBean questionAnswerBean = answerMultiplyChoiceAdapter.getDataList().get(position);
                            // Flips the flag between 1 (selected) and 0, so a second click on a
                            // row clears it.
                            if (questionAnswerBean.getAnswerSelected() == 1) {

                                questionAnswerBean.setAnswerSelected(0);
                            } else {

                                questionAnswerBean.setAnswerSelected(1);
                            }

                            // Redraws every row so the changed selection state is shown.
                            answerMultiplyChoiceAdapter.notifyDataSetChanged();
                        }
                    }
                });
                questionAnswerList.setAdapter(answerMultiplyChoiceAdapter);

            }
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views before the base teardown; after this the bound fields are null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.show_analyse})
    public void OnViewClickListener(View view) {

        switch (view.getId()) {

            case R.id.show_analyse:

                // Marks the bean as answered, so building the view again from this bean takes the
                // review branch in initView.
                questionBean.setUnAnswerable(true);
                String studentAnswer = "";
                for (int i = 0; i < answerMultiplyChoiceAdapter.getDataList().size(); i++) {
                    if (answerMultiplyChoiceAdapter.getDataList().get(i).getAnswerSelected() == 1) {

                        studentAnswer += answerMultiplyChoiceAdapter.getDataList().get(i).getAnswerOption() + ",";
                    }
                }



                if (TextUtils.isEmpty(studentAnswer)) {

                    practiseAnswer.setText("无");
                    answerStatus.setVisibility(View.GONE);
                } else {

                    studentAnswer = studentAnswer.substring(0, studentAnswer.length() - 1);
                    practiseAnswer.setText(studentAnswer);
                    if (questionBean.getAnswer().equals(studentAnswer)) {

                        answerStatus.setText("回答正确");
                        answerStatus.setTextColor(getResources().getColor(R.color.color_24CF74));
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_face_success_smile);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                        answerStatus.setCompoundDrawables(drawable, null, null, null);
                        answerStatus.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.margin_5));
                    } else {

                        answerStatus.setText("回答错误");
                        answerStatus.setTextColor(getResources().getColor(R.color.color_f25b58));
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_face_fail_cry);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


                        answerStatus.setCompoundDrawables(drawable, null, null, null);
                        answerStatus.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.margin_5));
                    }

                    answerStatus.setVisibility(View.VISIBLE);
                }
                // Stores the joined answer, which is "" when nothing was selected.
                questionBean.setStudentAnswer(studentAnswer);
                questionAnswer.setText(questionBean.getAnswer());


                if (TextUtils.isEmpty(questionBean.getAnalyze())) {

                    questionAnalyse.setText("无解析");
                } else {

                    if (questionBean.getAnalyze().contains("<img src=\"data:image/")) {


                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence spanned) {
                                questionAnalyse.setText(spanned);
                            }
                        }, questionBean.getAnalyze(), getActivity(), "question", questionBean.getDictionaryName() + "_" + questionBean.getId() + "_analyse.png");
                    } else {
                        questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                    }
                }

                // Removing the listener locks the selections; the notify then redraws the rows in
                // their final state.
                answerMultiplyChoiceAdapter.setOnItemClickListener(null);
                answerMultiplyChoiceAdapter.notifyDataSetChanged();
                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);

                // Runs after the view has been updated, with the bean that now holds the student
                // answer and the answered flag.
                if (onCommitAnswerClick != null) {

                    onCommitAnswerClick.onCommitAnswer(questionBean);
                }
                break;
        }
    }

    @Override
    protected void getError() {

    }

    /**
     * Must be set before show_analyse is pressed for that submission to be reported.
     */
    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswerClick) {

        this.onCommitAnswerClick = onCommitAnswerClick;
    }
}
