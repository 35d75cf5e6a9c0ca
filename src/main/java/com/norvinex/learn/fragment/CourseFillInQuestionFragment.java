/*
 * Shows one fill-in-the-blank question read from a QuestionBean in the fragment arguments.
 * initView renders the title, then shows one of two modes depending on the bean's unanswerable
 * flag. In review mode it shows the student's answers joined with commas, plus the reference
 * answer and the analysis. Otherwise it shows editable blanks whose edits are written back into
 * the bean's answer entries. Tapping show_analyse sets the flag, shows the same review, and hands
 * the bean to the OnCommitAnswerClick listener set by the host. HTML with inline data:image
 * pictures goes through TextToHtmlUtils.getBitmap with a callback; other HTML goes through
 * Html.fromHtml.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.AnswerFillInAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionAnswerBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextToHtmlUtils;

/**
 * 功能描述：填空题布局
 */
public class CourseFillInQuestionFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the question and onCreateView reads it back.
     */
    private static final String QUESTIONBEAN = "questionBean";
    private AnswerFillInAdapter answerFillInAdapter;
    /**
     * The blank edits and the show_analyse handler write into this bean, and onCommitAnswer passes
     * this same reference to the host.
     */
    private QuestionBean questionBean;
    private Unbinder unbinder;

    @BindView(R.id.question_title) public TextView questionTitle;
    @BindView(R.id.question_answer_list) public RecyclerView questionAnswerList;
    @BindView(R.id.practise_answer) public TextView practiseAnswer;
    @BindView(R.id.question_answer) public TextView questionAnswer;
    @BindView(R.id.question_analyse) public TextView questionAnalyse;
    @BindView(R.id.answer_analyse_ll) public LinearLayout answerAnalyseLL;
    @BindView(R.id.show_analyse) public TextView showAnalyse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_fill_in, container, false);
        //绑定黄油刀框架
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        // Without arguments questionBean stays null. initView then only sets the layout manager
        // and leaves every text and the list empty.
        if (getArguments() != null) {
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);
        }
        initView();
        return view;
    }

    /**
     * 静态方法构造方法
     * @param questionBean 试题bean
     */
    public static CourseFillInQuestionFragment newInstance(QuestionBean questionBean) {
        // The bean travels in the arguments Bundle, and onCreateView reads it back from there.
        CourseFillInQuestionFragment questionFragment = new CourseFillInQuestionFragment();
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
        // Vertical scrolling is turned off on the blanks list itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        questionAnswerList.setLayoutManager(linearLayoutManager);
        if (questionBean != null) {
            if (questionBean.getTitle().contains("<img src=\"data:image/")) {
                // For a title with data:image content, the text is set only inside the callback.
                // The last argument is the name handed to the converter, built from dictionary
                // name and id; the answer and analysis add "_answer.png" and "_analyse.png" to
                // keep their names apart.
                TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                    @Override
                    public void toFile(CharSequence htmlStr) {
                        questionTitle.setText(htmlStr);
                    }
                }, questionBean.getTitle(), getActivity(), "question", questionBean.getDictionaryName() + "_" + questionBean.getId());
            } else {
                questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
            }
            // Review mode: the adapter gets no edit listener, so nothing typed into its rows is
            // written back to the bean.
            if (questionBean.isUnAnswerable()) {
                answerFillInAdapter=new AnswerFillInAdapter(questionBean.getAnswers(),getActivity(),questionBean);
                questionAnswerList.setAdapter(answerFillInAdapter);

                // Empty entries are skipped, so no stray commas appear. Example: student answers
                // "A", "" and "C" give "A,C"; if every entry is empty, "无" is shown.
                String answer="";
                for (int i=0;i<questionBean.getAnswers().size();i++){
                    if (!TextUtils.isEmpty(questionBean.getAnswers().get(i).getStudentAnswer())){
                        if (TextUtils.isEmpty(answer)){
                            answer=questionBean.getAnswers().get(i).getStudentAnswer();
                        }else {
                            answer=answer+","+questionBean.getAnswers().get(i).getStudentAnswer();
                        }
                    }
                }

                if (TextUtils.isEmpty(answer)) {
                    practiseAnswer.setText("无");
                } else {
                    practiseAnswer.setText(answer);
                }
                if (TextUtils.isEmpty(questionBean.getAnswer())) {
                    questionAnswer.setText("无");
                } else {
                    // Html.fromHtml ends each paragraph with a line break, so a comma placed after
                    // </p> would start the next line. Moving it inside keeps it at the end of the
                    // previous paragraph.
                    String answerHtml=questionBean.getAnswer().replace("</p>,",",</p>");
                    if (answerHtml.contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence htmlStr) {
                                questionAnswer.setText(htmlStr);
                            }
                        }, answerHtml, getActivity(), "question", questionBean.getDictionaryName() + "_" + questionBean.getId() + "_answer.png");
                    } else {
                        questionAnswer.setText(Html.fromHtml(answerHtml));
                    }
                }

                if (TextUtils.isEmpty(questionBean.getAnalyze())) {
                    questionAnalyse.setText("无解析");
                } else {
                    // Here the comma after a closing paragraph is moved inside it, as in the answer:
                    // "<p>x</p>,<p>y</p>" becomes "<p>x,</p><p>y</p>".
                    String analyseHtml=questionBean.getAnalyze().replace("</p>,",",</p>");
                    if (analyseHtml.contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence htmlStr) {
                                questionAnalyse.setText(htmlStr);
                            }
                        }, analyseHtml, getActivity(), "question", questionBean.getDictionaryName() + "_" + questionBean.getId() + "_analyse.png");
                    } else {
                        questionAnalyse.setText(Html.fromHtml(analyseHtml));
                    }
                }
                // Shows the answer and analysis panel and hides the button, so the analysis cannot
                // be requested a second time.
                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);
            } else {
                // Answer mode: each edit in a blank row reports its position and text through the
                // listener below.
                answerFillInAdapter=new AnswerFillInAdapter(questionBean.getAnswers(),getActivity(),questionBean);
                answerFillInAdapter.setOnItemClickListener(new AnswerFillInAdapter.OnItemClickListener() {
                    @Override
                    public void onEditTextChangedListener(int position,String answer) {
                        // Positions outside the answers list are ignored.
                        if (questionBean.getAnswers().size() > position) {
                            QuestionAnswerBean answerBean = questionBean.getAnswers().get(position);
                            // Marks the entry as answered and stores its text; show_analyse later
                            // joins these texts.
                            answerBean.setAnswerSelected(1);
                            answerBean.setStudentAnswer(answer);
                        }
                    }
                });
                questionAnswerList.setAdapter(answerFillInAdapter);
            }
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Repeats the review shown by initView's unanswerable branch, and also saves the joined answer
     * on the bean, refreshes the blank rows and notifies the host.
     */
    @OnClick(R.id.show_analyse)
    public void OnViewClickListener(View v) {
        switch (v.getId()) {
            case R.id.show_analyse:
                // The flag is set first, so the bean is already marked as reviewed when the
                // adapter refresh and the host callback run later in this method.
                questionBean.setUnAnswerable(true);
                String answer="";
                for (int i=0;i<questionBean.getAnswers().size();i++){
                    if (!TextUtils.isEmpty(questionBean.getAnswers().get(i).getStudentAnswer())){
                        if (TextUtils.isEmpty(answer)){
                            answer=questionBean.getAnswers().get(i).getStudentAnswer();
                        }else {
                            answer=answer+","+questionBean.getAnswers().get(i).getStudentAnswer();
                        }
                    }
                }

                if (TextUtils.isEmpty(answer)) {
                    practiseAnswer.setText("无");
                } else {
                    practiseAnswer.setText(answer);
                }
                // The bean stores "" when nothing was typed, even though the screen shows "无".
                questionBean.setStudentAnswer(answer);
                if (TextUtils.isEmpty(questionBean.getAnswer())) {
                    questionAnswer.setText("无");
                } else {
                    String answerHtml=questionBean.getAnswer().replace("</p>,",",</p>");
                    if (answerHtml.contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence htmlStr) {
                                questionAnswer.setText(htmlStr);
                            }
                        }, answerHtml, getActivity(), "question", questionBean.getDictionaryName() + "_" + questionBean.getId() + "_answer.png");
                    } else {
                        questionAnswer.setText(Html.fromHtml(answerHtml));
                    }
                }
                if (TextUtils.isEmpty(questionBean.getAnalyze())) {
                    questionAnalyse.setText("无解析");
                } else {
                    String analyseHtml=questionBean.getAnalyze().replace("</p>,",",</p>");
                    if (analyseHtml.contains("<img src=\"data:image/")) {
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence htmlStr) {
                                questionAnalyse.setText(htmlStr);
                            }
                        }, analyseHtml, getActivity(), "question", questionBean.getDictionaryName() + "_" + questionBean.getId() + "_analyse.png");
                    } else {
                        questionAnalyse.setText(Html.fromHtml(analyseHtml));
                    }
                }
                // Redraws the blank rows after the bean has been switched to review.
                answerFillInAdapter.notifyDataSetChanged();
                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);
                // The listener is optional; if none was set, the review is shown but no one is
                // told.
                if (onCommitAnswerClick!=null){
                    onCommitAnswerClick.onCommitAnswer(questionBean);
                }
                break;
        }
    }

    /**
     * Leaves error callbacks from BaseFragment unhandled in this fragment.
     */
    @Override
    protected void getError() {

    }

    //提交答案接口
    private OnCommitAnswerClick onCommitAnswerClick;

    public interface OnCommitAnswerClick{
        void onCommitAnswer(QuestionBean questionBean);
    }

    /**
     * Replaces any earlier listener, and passing null stops notifications.
     */
    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswerClick) {
        this.onCommitAnswerClick = onCommitAnswerClick;
    }
}
