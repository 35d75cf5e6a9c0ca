/*
 * Shows one single-choice question from the QuestionBean passed in through the fragment arguments.
 * onCreateView binds the views and reads the bean, then initView renders the title and picks one
 * of two modes. If the bean is already flagged unanswerable, the stored selection, its
 * correctness, the correct answer and the analysis appear at once. Otherwise the first option tap,
 * or a tap on the show-analysis view, flags the bean, fills the answer panel and hands the bean to
 * the OnCommitAnswerClick callback if one is set. The bean is shared mutable state: the adapter
 * holds the same instance, and a later rebuild relies on the flag and the selected marks written
 * here.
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

/**
 * 课程单选Fragment
 *
 */
public class CourseSingleChoiceQuestionFragment extends BaseFragment {

    /**
     * The binding class fills these view fields during ButterKnife.bind and clears them on unbind,
     * so they are usable only between onCreateView and onDestroyView; they are public so that
     * class can assign them.
     */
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
     * Returned by ButterKnife.bind and released in onDestroyView; it is the only handle for
     * clearing the bindings.
     */
    private Unbinder unbinder;
    private QuestionBean questionBean;

    /**
     * Bundle key shared by newInstance and onCreateView; both must use the same value or the bean
     * is never found.
     */
    private static final String QUESTIONBEAN = "questionBean";

    private AnswerSingleChoiceAdapter answerSingleChoiceAdapter;

    /**
     * Passes the bean as a Serializable argument rather than through a setter, because fragment
     * arguments are restored when the system recreates the fragment.
     */
    public static CourseSingleChoiceQuestionFragment newInstance(QuestionBean questionBean) {
        CourseSingleChoiceQuestionFragment courseSingleChoiceQuestionFragment = new CourseSingleChoiceQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTIONBEAN, questionBean);
        courseSingleChoiceQuestionFragment.setArguments(bundle);
        return courseSingleChoiceQuestionFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_question_single_choice, container, false);
        unbinder = ButterKnife.bind(this, view);
        // sendMessageManager is not declared here; it is a field inherited from BaseFragment.
        sendMessageManager = SendMessageManager.getInstance();
        // Without arguments questionBean stays null, initView renders nothing and sets no adapter,
        // and the show-analysis handler assumes a bean and an adapter exist.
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

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    private void initView() {
        // Vertical list with scrolling turned off, so the option list never scrolls on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        questionAnswerList.setLayoutManager(linearLayoutManager);
        if (questionBean != null){
            // A title containing an inline data image is converted by TextToHtmlUtils, which hands
            // the result to the callback; the last argument is dictionaryName_id, for example
            // "math_7" for dictionary "math" and id 7. Other titles are rendered directly as HTML.
            if (questionBean.getTitle().contains("<img src=\"data:image/")){
                TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                    @Override
                    public void toFile(CharSequence charSequence) {
                        questionTitle.setText(charSequence);
                    }
                },questionBean.getTitle(), getActivity(), "question",questionBean.getDictionaryName()+"_"+questionBean.getId());
            }else {
                questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
            }
            // Review mode: no click listener is set, so the options cannot be chosen again.
            if (questionBean.isUnAnswerable()){//不可回答，直接显示答案和解析
                answerSingleChoiceAdapter = new AnswerSingleChoiceAdapter(questionBean.getAnswers(), getActivity(),questionBean);
                questionAnswerList.setAdapter(answerSingleChoiceAdapter);
                // Only the first option whose answerSelected equals 1 counts as the student's
                // choice.
                QuestionAnswerBean selectedAnswer = null;
                for (int i =0 ; i < answerSingleChoiceAdapter.getDataList().size(); i++){
                    if (answerSingleChoiceAdapter.getDataList().get(i).getAnswerSelected()==1){
                        selectedAnswer = answerSingleChoiceAdapter.getDataList().get(i);
                        answerSingleChoiceAdapter.getDataList().get(i).setAnswerSelected(1);
                        practiseAnswer.setText(selectedAnswer.getAnswerOption());
                        break;
                    }
                }
                // Correctness is an exact string comparison of the bean's answer with the chosen
                // option; answer "B" and choice "B" gives the green "回答正确" with the smile icon,
                // choice "C" gives the red "回答错误". With no choice, for example after the answer
                // was revealed without picking, the status is hidden.
                if (selectedAnswer!=null){
                    if (questionBean.getAnswer().equals(selectedAnswer.getAnswerOption())){
                        answerStatus.setText("回答正确");
                        answerStatus.setTextColor(getResources().getColor(R.color.color_24CF74));
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_face_success_smile);
                        // setCompoundDrawables uses the drawable's current bounds, so without
                        // setBounds the icon would have zero size and not show.
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        answerStatus.setCompoundDrawables(drawable,null,null,null);
                        answerStatus.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.margin_5));
                    }else {
                        answerStatus.setText("回答错误");
                        answerStatus.setTextColor(getResources().getColor(R.color.color_f25b58));
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_face_fail_cry);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        answerStatus.setCompoundDrawables(drawable,null,null,null);
                        answerStatus.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.margin_5));
                    }
                    answerStatus.setVisibility(View.VISIBLE);
                }else {
                    answerStatus.setVisibility(View.GONE);
                }
                questionAnswer.setText(questionBean.getAnswer());
                // A null or empty analysis shows the placeholder "无解析" instead.
                if (TextUtils.isEmpty(questionBean.getAnalyze())){
                    questionAnalyse.setText("无解析");
                }else {
                    // The analysis image name adds "_analyse.png", for example
                    // "math_7_analyse.png", so it differs from the title's name "math_7".
                    if (questionBean.getAnalyze().contains("<img src=\"data:image/")){
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence charSequence) {
                                questionAnalyse.setText(charSequence);
                            }
                        },questionBean.getAnalyze(), getActivity(), "question",questionBean.getDictionaryName()+"_"+questionBean.getId()+"_analyse.png");
                    }else {
                        questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                    }
                }
                // Redraws the rows so the adapter can show the selection and answer marks.
                answerSingleChoiceAdapter.notifyDataSetChanged();
                // Opens the answer panel and hides the reveal view so the answer cannot be
                // revealed a second time.
                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);

            }else {
                // Answerable mode: the list stays live until the first tap.
                answerSingleChoiceAdapter = new AnswerSingleChoiceAdapter(questionBean.getAnswers(), getActivity(),questionBean);
                answerSingleChoiceAdapter.setOnItemClickListener(new AnswerSingleChoiceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Flagging the bean first means any rebuild of this question from the same
                        // bean opens in review mode.
                        questionBean.setUnAnswerable(true);

                        // Removing the listener makes only the first tap count; later taps on any
                        // option do nothing.
                        answerSingleChoiceAdapter.setOnItemClickListener(null);
                        // A position past the end of the data list is ignored; the listener is
                        // already removed and the bean already flagged at that point.
                        if (answerSingleChoiceAdapter.getDataList().size()>position){
                            QuestionAnswerBean questionAnswerBean = answerSingleChoiceAdapter.getDataList().get(position);
                            // Marks the chosen option so the adapter highlights it and review mode
                            // can find it again.
                            questionAnswerBean.setAnswerSelected(1);
                            if (questionBean.getAnswer().equals(questionAnswerBean.getAnswerOption())){
                                answerStatus.setText("回答正确");
                                answerStatus.setTextColor(getResources().getColor(R.color.color_24CF74));
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_face_success_smile);
                                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                answerStatus.setCompoundDrawables(drawable,null,null,null);
                                answerStatus.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.margin_5));
                            }else {
                                answerStatus.setText("回答错误");
                                answerStatus.setTextColor(getResources().getColor(R.color.color_f25b58));
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_face_fail_cry);
                                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                answerStatus.setCompoundDrawables(drawable,null,null,null);
                                answerStatus.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.margin_5));
                            }
                            answerStatus.setVisibility(View.VISIBLE);
                            questionAnswer.setText(questionBean.getAnswer());
                            practiseAnswer.setText(questionAnswerBean.getAnswerOption());
                            if (TextUtils.isEmpty(questionBean.getAnalyze())){
                                questionAnalyse.setText("无解析");
                            }else {
                                if (questionBean.getAnalyze().contains("<img src=\"data:image/")){
                                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                                        @Override
                                        public void toFile(CharSequence charSequence) {
                                            questionAnalyse.setText(charSequence);
                                        }
                                    },questionBean.getAnalyze(), getActivity(), "question",questionBean.getDictionaryName()+"_"+questionBean.getId()+"_analyse.png");
                                }else {
                                    questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                                }
                            }
                            // Stores the chosen option on the bean before the callback receives
                            // it.
                            questionBean.setStudentAnswer(questionAnswerBean.getAnswerOption());
                            answerSingleChoiceAdapter.notifyDataSetChanged();
                            answerAnalyseLL.setVisibility(View.VISIBLE);
                            showAnalyse.setVisibility(View.GONE);
                            //提交试题
                            if (onCommitAnswerClick != null){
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
     * Reveals the answer without a choice: the student answer shows "无", the status is hidden and
     * the bean is flagged, so review mode later finds no selection. It reads questionBean and the
     * adapter, so initView must have created both.
     */
    @OnClick({R.id.show_analyse})
    public void OnViewClickListener(View view) {
        switch (view.getId()) {
            case R.id.show_analyse: {
                questionBean.setUnAnswerable(true);
                answerStatus.setVisibility(View.GONE);
                questionAnswer.setText(questionBean.getAnswer());
                practiseAnswer.setText("无");
                if (TextUtils.isEmpty(questionBean.getAnalyze())){
                    questionAnalyse.setText("无解析");
                }else {
                    if (questionBean.getAnalyze().contains("<img src=\"data:image/")){
                        TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                            @Override
                            public void toFile(CharSequence charSequence) {
                                questionAnalyse.setText(charSequence);
                            }
                        },questionBean.getAnalyze(), getActivity(), "question",questionBean.getDictionaryName()+"_"+questionBean.getId()+"_analyse.png");
                    }else {
                        questionAnalyse.setText(Html.fromHtml(questionBean.getAnalyze()));
                    }
                }
                // Redraws the rows so the adapter can reflect the now-flagged bean.
                answerSingleChoiceAdapter.notifyDataSetChanged();
                answerAnalyseLL.setVisibility(View.VISIBLE);
                showAnalyse.setVisibility(View.GONE);

                //提交试题
                if (onCommitAnswerClick != null){
                    onCommitAnswerClick.onCommitAnswer(questionBean);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 提交答题结果的回调
     */
    public interface OnCommitAnswerClick {
        /**
         * Receives the same bean instance the fragment and adapter share, already flagged
         * unanswerable.
         */
        void onCommitAnswer(QuestionBean questionBean);
    }

    /**
     * Null until set; it is read at tap time, so setting it any time before the user answers is
     * enough.
     */
    private OnCommitAnswerClick onCommitAnswerClick;

    /**
     * 设置提交答题结果的回调
     *
     * @param onCommitAnswer
     */
    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswer) {
        this.onCommitAnswerClick = onCommitAnswer;
    }
}
