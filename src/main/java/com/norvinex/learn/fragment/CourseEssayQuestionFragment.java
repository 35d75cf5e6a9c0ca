/*
 * Shows one essay question for practice, rendering its title, reference answer and analysis from
 * HTML, and switches between an editable mode and a revealed mode. newInstance stores the
 * QuestionBean in the arguments, and onCreateView binds the views, reads the bean back and calls
 * initView. initView picks the mode from the bean's unanswerable flag. In editable mode a text
 * watcher copies each edit into the bean; in revealed mode the stored answers are shown and the
 * input is locked. Tapping the show-analysis view moves the bean into revealed mode, fills the
 * same panels and hands the bean to the registered OnCommitAnswerClick.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextToHtmlUtils;

/**
 * 问答题页面
 */

public class CourseEssayQuestionFragment extends BaseFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    private @Nullable
    Unbinder unbinder;

    /**
     * Argument key under which newInstance stores the bean and onCreateView reads it back.
     */
    private final static String QUESTIONBEAN = "questionBean";

    /**
     * The instance read from the arguments; flags and answers set on this page are written to it,
     * and it is what the commit listener receives.
     */
    private QuestionBean questionBean;
    /**
     * Optional listener set through setOnCommitAnswerClick; while it is null, a reveal is not
     * reported anywhere.
     */
    private OnCommitAnswerClick onCommitAnswerClick;

    @BindView(R.id.question_title)
    public TextView questionTitle;
    @BindView(R.id.student_answer)
    public EditText studentAnswer;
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_essay_choice, container, false);
        // Binding has to happen before initView, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();

        // Without arguments the bean stays null, and initView leaves the views as inflated.
        if (getArguments() != null) {
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);
        }
        initView();

        return view;
    }

    /**
     * Create pages through this factory rather than the constructor: the bean goes into the
     * arguments Bundle, which the framework restores when it recreates the fragment, so the bean
     * must be Serializable.
     */
    public static CourseEssayQuestionFragment newInstance(QuestionBean questionBean) {
        CourseEssayQuestionFragment fragment = new CourseEssayQuestionFragment();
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
            // A title with an inline data-URI image goes through TextToHtmlUtils.getBitmap, which
            // hands the displayable text to the ToHtml callback. The last argument joins type name
            // and id, so type name "essay" with id 42 gives "essay_42", with no suffix, unlike the
            // answer and analysis keys.
            if (questionBean.getTitle().contains("<img src=\"data:image/")) {
                TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                    @Override
                    public void toFile(CharSequence charSequence) {
                        questionTitle.setText(charSequence);
                    }
                }, questionBean.getTitle(), getActivity(), "question",
                        questionBean.getDictionaryName() + "_" + questionBean.getId());
            } else {
                // A plain HTML title is converted directly with Html.fromHtml.
                questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
            }

            // An unanswerable bean has already been revealed, so the page opens in revealed mode
            // with the input locked.
            if (questionBean.isUnAnswerable()) {
                studentAnswer.setEnabled(false);
                // An empty or null student answer shows "无" rather than a blank line.
                if (TextUtils.isEmpty(questionBean.getStudentAnswer())) {
                    practiseAnswer.setText("无");
                } else {
                    practiseAnswer.setText(questionBean.getStudentAnswer());
                }

                if (TextUtils.isEmpty(questionBean.getAnswer())) {
                    questionAnswer.setText("无");
                } else {
                    // Uses the same image check as the title, but the key ends in "_answer.png",
                    // so id 42 gives "…_42_answer.png" and it cannot match the title's key.
                    if (questionBean.getAnswer().contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence charSequence) {
                                questionAnswer.setText(charSequence);
                            }
                        }, questionBean.getAnswer(), getActivity(), "question",
                                questionBean.getDictionaryName() + "_" + questionBean.getId() + "_answer.png");
                    } else {
                        questionAnswer.setText(Html.fromHtml(questionBean.getAnswer()));
                    }
                }

                // A missing analysis shows "无解析" rather than an empty panel.
                if (TextUtils.isEmpty(questionBean.getAnalyze())) {
                    questionAnalyse.setText("无解析");
                } else {
                    if (questionBean.getAnalyze().contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence charSequence) {
                                questionAnalyse.setText(charSequence);
                            }
                        }, questionBean.getAnalyze(), getActivity(), "question",
                                questionBean.getDictionaryName() + "_" + questionBean.getId() + "_analyse.png");
                    } else {
                        questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                    }
                }

                // The panel is shown and the trigger hidden together, so a revealed question
                // cannot be revealed a second time.
                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);
            } else {
                // Editable mode: every change is copied into the bean's user answer, so the bean
                // holds the latest typed text without any save step.
                studentAnswer.setEnabled(true);
                studentAnswer.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        questionBean.setUserAnswer(s.toString());
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound view fields and detaches the click listener; a second call throws
        // IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Reveal handler. The bean is flagged and the input locked before the panels are filled, and
     * the listener is called last, once the bean carries the student answer. Typed text is
     * trimmed, so "  ok " is shown and stored as "ok". Whitespace-only input shows "无" and leaves
     * the bean's student answer unchanged.
     */
    @OnClick(R.id.show_analyse)
    public void OnViewClickListener(View view) {
        switch (view.getId()) {
            case R.id.show_analyse:
                questionBean.setUnAnswerable(true);
                studentAnswer.setEnabled(false);
                if (TextUtils.isEmpty(studentAnswer.getText().toString().trim())) {
                    practiseAnswer.setText("无");
                } else {
                    practiseAnswer.setText(studentAnswer.getText().toString().trim());
                    questionBean.setStudentAnswer(studentAnswer.getText().toString().trim());
                }

                if (TextUtils.isEmpty(questionBean.getAnswer())) {
                    questionAnswer.setText("无");
                } else {
                    // Answer and analysis are rendered the same way as in initView's revealed
                    // branch, with the same "_answer.png" and "_analyse.png" keys.
                    if (questionBean.getAnswer().contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence charSequence) {
                                questionAnswer.setText(charSequence);
                            }
                        }, questionBean.getAnswer(), getActivity(), "question",
                                questionBean.getDictionaryName() + "_" + questionBean.getId() + "_answer.png");
                    } else {
                        questionAnswer.setText(Html.fromHtml(questionBean.getAnswer()));
                    }
                }

                if (TextUtils.isEmpty(questionBean.getAnalyze())) {
                    questionAnalyse.setText("无解析");
                } else {
                    if (questionBean.getAnalyze().contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence charSequence) {
                                questionAnalyse.setText(charSequence);
                            }
                        }, questionBean.getAnalyze(), getActivity(), "question",
                                questionBean.getDictionaryName() + "_" + questionBean.getId() + "_analyse.png");
                    } else {
                        questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                    }
                }

                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);

                // The listener receives the updated bean; with no listener registered, the reveal
                // stays local to this page.
                if (onCommitAnswerClick != null)
                    onCommitAnswerClick.onCommitAnswer(questionBean);
                break;
        }
    }

    @Override
    protected void getError() {

    }

    /**
     * Only the last listener set is kept; one registered after a tap does not see that earlier
     * reveal.
     */
    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswerClick) {
        this.onCommitAnswerClick = onCommitAnswerClick;
    }

    /**
     * Callback for the reveal action; it receives the question after its student answer and
     * unanswerable flag have been set.
     */
    public interface OnCommitAnswerClick {
        void onCommitAnswer(QuestionBean answerBean);
    }
}
