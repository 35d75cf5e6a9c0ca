/*
 * Displays one question from the QuestionBean passed to newInstance, with its options in a list
 * that cannot scroll vertically. Once the question is answered, it reveals the correct answer, the
 * chosen option, a right/wrong status and the analysis. initView picks one of two modes from
 * isUnAnswerable. In read-only mode it rebuilds the result from an option already marked selected.
 * In answering mode the first option tap fills the same views. The show_analyse button reveals the
 * answer and analysis without a choice. Both a tap and a reveal flag the bean as unanswerable and
 * pass it to the OnCommitAnswerClick listener, so the bean itself records that it has been
 * answered.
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
import com.norvinex.learn.adapter.AnswerSingleChoiceAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionAnswerBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextToHtmlUtils;

public class CourseJudgementQuestionFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the question and onCreateView reads it back.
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
     * 题目对象
     */
    private QuestionBean questionBean;

    /**
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Created in initView in both modes, and only when questionBean is non-null.
     * OnViewClickListener calls notifyDataSetChanged on it, so it depends on initView having run
     * with a question.
     */
    private AnswerSingleChoiceAdapter answerSingleChoiceAdapter;

    /**
     * Optional and set from outside; it is null-checked before each call, so leaving it unset only
     * skips the notification.
     */
    private OnCommitAnswerClick onCommitAnswerClick;

    /**
     * Passes the question through the arguments Bundle, which requires QuestionBean to be
     * Serializable, instead of through a constructor.
     */
    public static CourseJudgementQuestionFragment newInstance(QuestionBean questionBean) {
        CourseJudgementQuestionFragment fragment = new CourseJudgementQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTIONBEAN, questionBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_single_choice, container, false);
        // Binding must happen before initView, because initView writes into the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        // Without arguments, questionBean stays null and initView only installs the layout
        // manager, leaving the title and list empty.
        if (getArguments() != null) {
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);
        }
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void getError() {

    }

    private void initView() {
        //不可上下滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        questionAnswerList.setLayoutManager(layoutManager);
        if (questionBean != null) {
            //设置题目内容
            if (questionBean.getTitle().contains("<img src=\"data:image/")) {
                TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                    @Override
                    public void toFile(CharSequence questionTitleStr) {
                        questionTitle.setText(questionTitleStr);
                    }
                }, questionBean.getTitle(), getActivity(), "question",  questionBean.getDictionaryName() + "_" + questionBean.getId());
            } else {
                questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
            }
            // Read-only mode: no click listener is attached, and the result is rebuilt from the
            // option data already stored in the bean.
            if (questionBean.isUnAnswerable()) {
                answerSingleChoiceAdapter = new AnswerSingleChoiceAdapter(questionBean.getAnswers(), getActivity(), questionBean);
                questionAnswerList.setAdapter(answerSingleChoiceAdapter);
                QuestionAnswerBean chooseResult = null;
                // Takes only the first option whose answerSelected is 1. If none is marked,
                // chooseResult stays null and practiseAnswer keeps its layout text.
                for (int i = 0; i < answerSingleChoiceAdapter.getDataList().size(); i++) {
                    if (answerSingleChoiceAdapter.getDataList().get(i).getAnswerSelected() == 1) {
                        chooseResult = answerSingleChoiceAdapter.getDataList().get(i);
                        answerSingleChoiceAdapter.getDataList().get(i).setAnswerSelected(1);
                        practiseAnswer.setText(chooseResult.getAnswerOption());
                        break;
                    }
                }
                //回答正确或错误
                if (chooseResult != null) {
                    // Exact String.equals comparison of the correct answer against the option
                    // text, so case and spacing must match. For example, answer "A" and chosen "A"
                    // gives the green "answered correctly" status, while chosen "B" gives the red
                    // "answered wrong" one.
                    if (questionBean.getAnswer().equals(chooseResult.getAnswerOption())) {
                        answerStatus.setText("回答正确");
                        answerStatus.setTextColor(getResources().getColor(R.color.color_24CF74));
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_face_success_smile);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so the
                        // bounds are set to the drawable's minimum size first.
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
                } else {
                    // With no selected option, for example after a reveal through show_analyse, no
                    // right/wrong status is shown.
                    answerStatus.setVisibility(View.GONE);
                }
                questionAnswer.setText(questionBean.getAnswer());
                //设置解析内容
                if (TextUtils.isEmpty(questionBean.getAnalyze())) {
                    questionAnalyse.setText("无解析");
                } else {
                    // The image key for the analysis adds "_analyse.png", for example
                    // "math_7_analyse.png". This keeps it distinct from the title key "math_7".
                    if (questionBean.getAnalyze().contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence analyseStr) {
                                questionAnalyse.setText(analyseStr);
                            }
                        }, questionBean.getAnalyze(), getActivity(), "question",  questionBean.getDictionaryName() + "_" + questionBean.getId() + "_analyse" + ".png");
                    } else {
                        questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                    }
                }
                // Refreshes the rows so the selected option is redrawn, shows the answer/analysis
                // panel, and hides the reveal button, since the answer is already shown.
                answerSingleChoiceAdapter.notifyDataSetChanged();
                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);
            } else {
                // Answering mode: the listener handles the first tap and turns the question into a
                // finished one.
                answerSingleChoiceAdapter = new AnswerSingleChoiceAdapter(questionBean.getAnswers(), getActivity(), questionBean);
                answerSingleChoiceAdapter.setOnItemClickListener(new AnswerSingleChoiceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The bean is flagged and the listener detached before any view work,
                        // including for a position that fails the size check below.
                        questionBean.setUnAnswerable(true);
                        answerSingleChoiceAdapter.setOnItemClickListener(null);
                        // An out-of-range position updates no views and skips the callback.
                        if (answerSingleChoiceAdapter.getDataList().size() > position) {
                            QuestionAnswerBean chooseResult = answerSingleChoiceAdapter.getDataList().get(position);
                            chooseResult.setAnswerSelected(1);
                            if (questionBean.getAnswer().equals(chooseResult.getAnswerOption())) {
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
                            questionAnswer.setText(questionBean.getAnswer());
                            practiseAnswer.setText(chooseResult.getAnswerOption());
                            // Records the chosen option on the bean, so the listener receives the
                            // student's answer.
                            questionBean.setStudentAnswer(chooseResult.getAnswerOption());
                            if (TextUtils.isEmpty(questionBean.getAnalyze())) {
                                questionAnalyse.setText("无解析");
                            } else {
                                if (questionBean.getAnalyze().contains("<img src=\"data:image/")) {
                                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                                        @Override
                                        public void toFile(CharSequence analyseStr) {
                                            questionAnalyse.setText(analyseStr);
                                        }
                                    }, questionBean.getAnalyze(), getActivity(), "question",  questionBean.getDictionaryName() + "_" + questionBean.getId() + "_analyse" + ".png");
                                } else {
                                    questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                                }
                            }
                            answerSingleChoiceAdapter.notifyDataSetChanged();
                            answerAnalyseLL.setVisibility(View.VISIBLE);
                            showAnalyse.setVisibility(View.GONE);
                            // The callback comes last, after all views reflect the answer.
                            if (onCommitAnswerClick != null) {
                                onCommitAnswerClick.onCommitAnswer(questionBean);
                            }

                        }
                    }
                });
                questionAnswerList.setAdapter(answerSingleChoiceAdapter);
            }
        }
    }

    /**
     * Reveals the answer without a choice. The status stays hidden, the student answer shows "无"
     * (none), and setStudentAnswer is not called. It relies on initView having created the adapter
     * and loaded questionBean.
     */
    @OnClick(R.id.show_analyse)
    public void OnViewClickListener(View view) {
        switch (view.getId()) {
            case R.id.show_analyse:
                questionBean.setUnAnswerable(true);
                answerStatus.setVisibility(View.GONE);
                questionAnswer.setText(questionBean.getAnswer());
                practiseAnswer.setText("无");
                if (TextUtils.isEmpty(questionBean.getAnalyze())) {
                    questionAnalyse.setText("无解析");
                } else {
                    if (questionBean.getAnalyze().contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence analyseStr) {
                                questionAnalyse.setText(analyseStr);
                            }
                        }, questionBean.getAnalyze(), getActivity(), "question",  questionBean.getDictionaryName() + "_" + questionBean.getId() + "_analyse" + ".png");
                    } else {
                        questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                    }
                }
                answerSingleChoiceAdapter.notifyDataSetChanged();
                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);
                if (onCommitAnswerClick != null) {
                    onCommitAnswerClick.onCommitAnswer(questionBean);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears every bound view field, and it must run before super completes view
        // destruction.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Receives the question after a tap or a reveal. At that point isUnAnswerable is true, and
     * after a tap the student answer is also set.
     */
    public interface OnCommitAnswerClick {
        void onCommitAnswer(QuestionBean questionBean);
    }

    /**
     * Holds a single listener, and a later call replaces the earlier one.
     */
    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswerClick) {
        this.onCommitAnswerClick = onCommitAnswerClick;
    }
}
