/*
 * Runs an exam-paper practice screen. It fetches the paper's questions through SendMessageManager
 * and receives the reply as an EventBus event. It then hands the reply through the Handler, which
 * builds a ViewPager with one fragment per question, picked by the question's type name. The next
 * and previous buttons first run commitAnswerCheck on the question being left, which posts an
 * answer only when it differs from the stored one. They then move the page or, on a 组合题 page, step
 * through its sub-questions inside the fragment. On the last page the commitExampaper flag makes a
 * paper commit follow, and a successful paper commit opens the result screen and finishes this
 * one.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.ScreenUtils;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CommitAnswerBean;
import com.norvinex.learn.bean.CommitExamPaperBean;
import com.norvinex.learn.bean.QuestionAnswerBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.fragment.CourseExamCombinatorialQuestionFragment;
import com.norvinex.learn.fragment.CourseExamEssayQuestionFragment;
import com.norvinex.learn.fragment.CourseExamFillInQuestionFragment;
import com.norvinex.learn.fragment.CourseExamJudgementQuestionFragment;
import com.norvinex.learn.fragment.CourseExamMultiplyChoiceQuestionFragment;
import com.norvinex.learn.fragment.CourseExamSingleChoiceQuestionFragment;
import com.norvinex.learn.fragment.CoursePractiseQuestionFragment;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.ReaderViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionExamPractiseActivity extends BaseActivity {

    /**
     * Intent extra key that startActivityForPractise writes and initParams reads back; both must
     * use the same key for the paper id to arrive.
     */
    private static final String EXAMPAPER_ID = "exampaper_id";
    @BindView(R.id.reader_viewpager)
    public ReaderViewPager readerViewPager;
    @BindView(R.id.btn_previous)
    public TextView btnPrevious;
    @BindView(R.id.btn_next)
    public TextView btnNext;
    @BindView(R.id.exam_time)
    public Chronometer mChronometer;
    @BindView(R.id.commit_exam)
    public TextView commitExam;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.question_order)
    public TextView questionOrder;

    private Unbinder unbinder;
    /**
     * Stays -1 when the launching intent lacks the extra, and that -1 is then sent as the
     * examPaperId parameter of the load request.
     */
    private int examPaperId = -1;
    /**
     * Null until the first successful load in the 1001 handler case. onResume treats null as not
     * yet loaded, and the next and previous buttons do nothing while it is null or empty.
     */
    private List<QuestionBean> questionBeans;
    /**
     * Set to true by the next button only on the last page, and to false on every other move.
     * commitAnswerCheck and the CommitAnswerBean handler read it to decide whether a paper commit
     * follows.
     */
    private boolean commitExampaper = false;
    /**
     * The question most recently passed to the adapter's getItem, which need not be the page on
     * screen. Its paper id and record id are used for the manual paper commit and for opening the
     * result screen.
     */
    private QuestionBean questionParentBean;
    /**
     * Holds only combinatorial fragments, keyed by page index and filled in getItem. A lookup for
     * a page whose fragment has not been built returns null, and every caller that uses the result
     * checks for null first.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    private OnChildViewChangedReceiver onChildViewChangedReceiver;

    @Override
    protected void init() {
        sendMessageManager = SendMessageManager.getInstance();
        setContentView(R.layout.activity_exam_question_practise);
        Utils.setStatusBar(this, false, false);
        ActivityUtil.getInstance().addActivity(this);
        // Binding must come before initState and initView, because both use the bound views.
        unbinder = ButterKnife.bind(this);
        initState();
        //注册广播接收器
        onChildViewChangedReceiver = new OnChildViewChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onViewPageChangeAction");
        // The receiver stays registered from here until onDestroy, so broadcasts from child
        // fragments reach it for the activity's whole life, including while it is stopped.
        registerReceiver(onChildViewChangedReceiver, intentFilter);
        initView();
        // The paper id is read after the views are set up, but still before onResume, which is
        // where the first request using examPaperId is sent.
        initParams();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded on the first resume while online. Later resumes keep the adapter and
        // the page state, and restart the timer that onStop stopped.
        if (questionBeans != null) {
            mChronometer.start();
        } else if (NetworkUtil.isNetworkConnected(this)) {
            getExaminationQuestions();
        }
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            examPaperId = intent.getIntExtra(EXAMPAPER_ID, -1);
        }
    }

    /**
     * Entry point for other screens. It stores the paper id under EXAMPAPER_ID so that initParams
     * can read it back.
     */
    public static void startActivityForPractise(Activity from, int examPaperId) {
        Intent intent = new Intent(from, QuestionExamPractiseActivity.class);
        intent.putExtra(EXAMPAPER_ID, examPaperId);
        from.startActivity(intent);
    }

    public void initView() {
        commonTitle.setText("题型练习");
        // Keeps the bottom controls in step with the page: the previous button, the next button's
        // label, the separate commit button and the position text.
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println("当前位置:" + position);
            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("当前位置2:" + position);
                // First page: the previous button is hidden unless the page is a 组合题 whose
                // fragment already shows a sub-question after its first.
                if (position == 0) {
                    if (commitExam.getVisibility() == View.GONE) {
                        commitExam.setVisibility(View.VISIBLE);
                    }
                    btnPrevious.setVisibility(View.GONE);
                    btnNext.setText("下一题");
                    if ("组合题".equals(questionBeans.get(position).getDictionaryName())) {
                        CourseExamCombinatorialQuestionFragment courseExamCombinatorialQuestionFragment = (CourseExamCombinatorialQuestionFragment) fragmentMap.get(position);
                        if (courseExamCombinatorialQuestionFragment != null) {
                            if (courseExamCombinatorialQuestionFragment.hasPrevious()) {
                                btnPrevious.setVisibility(View.VISIBLE);
                            } else {
                                btnPrevious.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        btnPrevious.setVisibility(View.GONE);
                    }
                } else if (position == questionBeans.size() - 1) {
                    btnPrevious.setVisibility(View.VISIBLE);
                    // A 组合题 last page with later sub-questions keeps 下一题 and the commit button,
                    // since next still steps inside the fragment.
                    if ("组合题".equals(questionBeans.get(position).getDictionaryName())) {
                        CourseExamCombinatorialQuestionFragment courseExamCombinatorialQuestionFragment = (CourseExamCombinatorialQuestionFragment) fragmentMap.get(position);
                        if (courseExamCombinatorialQuestionFragment != null && courseExamCombinatorialQuestionFragment.hasNext()) {
                            btnNext.setText("下一题");
                            if (commitExam.getVisibility() == View.GONE) {
                                commitExam.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (commitExam.getVisibility() == View.VISIBLE) {
                                commitExam.setVisibility(View.GONE);
                            }
                            btnNext.setText("交卷");
                        }
                    } else {
                        if (commitExam.getVisibility() == View.VISIBLE) {
                            commitExam.setVisibility(View.GONE);
                        }
                        btnNext.setText("交卷");
                    }
                } else {
                    if (commitExam.getVisibility() == View.GONE) {
                        commitExam.setVisibility(View.VISIBLE);
                    }
                    btnNext.setText("下一题");
                    btnPrevious.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                }
                // Shows the type name, then the one-based position and the total. For example, a
                // single-choice question at position 2 of 10 gives 单选题3/10.
                questionOrder.setText(questionBeans.get(position).getDictionaryName() + (position + 1) + "/" + questionBeans.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        readerViewPager.setOffscreenPageLimit(0);
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long minute = (SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000 / 60;
            }
        });
    }

    /**
     * Sends the load request. The reply arrives as a QuestionBean event, which is only delivered
     * while this activity is registered with EventBus, between onStart and onStop.
     */
    private void getExaminationQuestions() {
        showLoading();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("examPaperId", String.valueOf(examPaperId));
        sendMessageManager.getExaminationQuestions(QuestionExamPractiseActivity.this, parameters);
    }

    /**
     * Posts one question's answer. A sub-question (positive parentId) is sent as questionChildId,
     * with its parent's id as questionId. An empty answer leaves out the answer field entirely,
     * which is how a cleared answer is sent. The reply comes back as a CommitAnswerBean event.
     */
    private void postCommitExamAnswer(QuestionBean currentQuestion) {
        showLoading();
        Map<String, String> parameters = new HashMap<>();
        if (currentQuestion.getParentId() > 0) {
            parameters.put("questionChildId", String.valueOf(currentQuestion.getId()));
            parameters.put("questionId", String.valueOf(currentQuestion.getParentId()));
        } else {
            parameters.put("questionId", String.valueOf(currentQuestion.getId()));
        }
        if (!TextUtils.isEmpty(currentQuestion.getStudentAnswer())) {
            parameters.put("answer", currentQuestion.getStudentAnswer());
        }
        parameters.put("questionType", currentQuestion.getDictionaryName());
        parameters.put("examRecordId", String.valueOf(currentQuestion.getExamnationRecordId()));
        parameters.put("isLearning", String.valueOf(1));
        sendMessageManager.postCommitExamCommitAnswer(QuestionExamPractiseActivity.this, parameters);
    }

    /**
     * Posts the whole paper using the ids carried by the given question. The reply comes back as a
     * CommitExamPaperBean event.
     */
    private void postCommitExamPaper(QuestionBean currentQuestion) {
        showLoading();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("examPaperId", String.valueOf(currentQuestion.getExamPaperId()));
        parameters.put("examRecordId", String.valueOf(currentQuestion.getExamnationRecordId()));
        sendMessageManager.postCommitExamPaper(QuestionExamPractiseActivity.this, parameters);
    }


    /**
     * Load reply: only a code of 0 is passed on, as message 1001, so the adapter is built in the
     * Handler. Any other code just hides the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionBean mQuestionBean) {
        Log.i("接收消息QuestionBean：", mQuestionBean.toString());
        hideLoading();
        if (mQuestionBean != null && mQuestionBean.code == 0) {
            Message message = new Message();
            message.what = 1001;
            message.obj = mQuestionBean;
            handler.sendMessage(message);
        }
    }


    /**
     * Only logged; no state changes here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionAnswerBean mQuestionAnswerBean) {
        Log.i("接收消息QuestionAnswerBean：", mQuestionAnswerBean.toString());
    }

    /**
     * A successful answer commit is the first half of submitting from the last page. When
     * commitExampaper is set, the paper commit follows, using the last question's ids. A failed
     * answer reply sends no paper commit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommitAnswerBean mCommitAnswerBean) {
        hideLoading();
        Log.i("接收消息CommitAnswerBean：", mCommitAnswerBean.toString());
        if (mCommitAnswerBean != null && mCommitAnswerBean.code == 0) {
            if (commitExampaper) {
                postCommitExamPaper(questionBeans.get(questionBeans.size() - 1));
            }
        }
    }

    /**
     * On success, opens the result screen with questionParentBean's ids and closes this screen. A
     * nonzero code leaves the user on the paper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommitExamPaperBean mCommitExamPaperBean) {
        Log.i("CommitExamPaperBean：", mCommitExamPaperBean.toString());
        hideLoading();
        if (mCommitExamPaperBean != null && mCommitExamPaperBean.code == 0) {
            CourseExaminationResultActivity.newInstance(QuestionExamPractiseActivity.this, questionParentBean.getExamPaperId(), questionParentBean.getExamnationRecordId());
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the ButterKnife binding and the receiver registration, both made in init.
        unbinder.unbind();
        unregisterReceiver(onChildViewChangedReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus is registered here and unregistered in onStop, so replies that arrive while the
        // activity is stopped are not delivered. onResume refetches when nothing has been loaded
        // yet.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // stop only halts the display. The base is never reset here, so after onResume restarts
        // the timer, the shown time still counts from the same base, including the time spent
        // stopped.
        mChronometer.stop();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Runs messages on the thread that creates the activity. Case 1001 builds the pager from a
     * loaded QuestionBean, 1003 moves one page forward while not past the end, and 1004 opens the
     * result screen without finishing.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    QuestionBean mQuestionBean = (QuestionBean) msg.obj;
                    if (mQuestionBean != null) {
                        // The timer starts before the list is checked, so it runs even when the
                        // paper comes back with no questions.
                        mChronometer.start();
                        questionBeans = mQuestionBean.getData();
                        if (questionBeans != null && questionBeans.size() > 0) {
                            // getItem runs lazily as pages are built, so fragmentMap and
                            // questionParentBean keep changing as the user moves through the
                            // paper.
                            readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public Fragment getItem(int position) {
                                    QuestionBean questionBean = questionBeans.get(position);
                                    questionParentBean = questionBean;
                                    Fragment fragment = null;
                                    //单选题
                                    if ("单选题".equals(questionBean.getDictionaryName())) {
                                        fragment = CourseExamSingleChoiceQuestionFragment.newInstance(questionBean);
                                    } else if ("多选题".equals(questionBean.getDictionaryName())) { //多选题
                                        fragment = CourseExamMultiplyChoiceQuestionFragment.newInstance(questionBean);
                                    } else if ("判断题".equals(questionBean.getDictionaryName())) { //判断题
                                        fragment = CourseExamJudgementQuestionFragment.newInstance(questionBean);
                                    } else if ("填空题".equals(questionBean.getDictionaryName())) { //填空题
                                        fragment = CourseExamFillInQuestionFragment.newInstance(questionBean);
                                    } else if ("问答题".equals(questionBean.getDictionaryName())) { //问答题
                                        fragment = CourseExamEssayQuestionFragment.newInstance(questionBean);
                                    } else if ("组合题".equals(questionBean.getDictionaryName())) { //组合题
                                        // Combinatorial fragments get the one-based page number
                                        // and are recorded so the buttons and the receiver can
                                        // query hasNext and hasPrevious. A rebuilt page replaces
                                        // its older entry.
                                        CourseExamCombinatorialQuestionFragment courseExamCombinatorialQuestionFragment = CourseExamCombinatorialQuestionFragment.newInstance(questionBean, position + 1);
                                        if (fragmentMap.containsKey(position)) {
                                            fragmentMap.remove(position);
                                        }
                                        fragmentMap.put(position, courseExamCombinatorialQuestionFragment);
                                        fragment = courseExamCombinatorialQuestionFragment;
                                    } else {
                                        // Any type name not listed above falls back to the generic
                                        // practice fragment.
                                        fragment = CoursePractiseQuestionFragment.newInstance(questionBean);
                                    }
                                    return fragment;
                                }

                                @Override
                                public int getCount() {
                                    return questionBeans.size();
                                }
                            });
                            // With one question there is no later page, so the label is set here.
                            // It is 交卷 unless that question is a 组合题 whose fragment reports more
                            // sub-questions. The fragment may not be built yet this soon after
                            // setAdapter; in that case 交卷 is shown.
                            if (questionBeans.size() == 1) {
                                if ("组合题".equals(questionBeans.get(0).getDictionaryName())) {
                                    CourseExamCombinatorialQuestionFragment courseExamCombinatorialQuestionFragment = (CourseExamCombinatorialQuestionFragment) fragmentMap.get(0);
                                    if (courseExamCombinatorialQuestionFragment != null) {
                                        if (courseExamCombinatorialQuestionFragment.hasNext()) {
                                            btnNext.setText("下一题");
                                        } else {
                                            btnNext.setText("交卷");
                                        }
                                    } else {
                                        btnNext.setText("交卷");
                                    }
                                } else {
                                    btnNext.setText("交卷");
                                }
                            }
                            // Writes the position text for page 0 directly, in the same format
                            // onPageSelected uses.
                            questionOrder.setText(questionBeans.get(0).getDictionaryName() + "1/" + questionBeans.size());
                            // Resumes at the server's saved position when it is a valid index
                            // other than 0. For example, currentPosition 3 with 10 questions jumps
                            // to the fourth page, while 0 or 10 stays on the first.
                            if (mQuestionBean.getCurrentPosition() > 0 && mQuestionBean.getCurrentPosition() < questionBeans.size()) {
                                readerViewPager.setCurrentItem(mQuestionBean.getCurrentPosition(), true);
                            }
                        }
                    }
                    break;
                case 1003:
                    int postion = readerViewPager.getCurrentItem() + 1;
                    if (postion < questionBeans.size()) {
                        int newPostion = postion < 0 ? 0 : postion;
                        readerViewPager.setCurrentItem(newPostion, true);
                    }
                    break;
                case 1004:
                    CourseExaminationResultActivity.newInstance(QuestionExamPractiseActivity.this, questionParentBean.getExamPaperId(), questionParentBean.getExamnationRecordId());
                    break;
            }
        }
    };

    @Override
    protected void getError() {

    }

    @Override
    public void onChangeNetStatus(boolean status) {
    }

    /**
     * Handles the back, next, previous and commit buttons bound by ButterKnife.
     */
    @OnClick({R.id.btn_next, R.id.btn_previous, R.id.commit_exam, R.id.common_back})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.btn_next:
                if (questionBeans == null || questionBeans.isEmpty()) {
                    break;
                }
                // On a 组合题 page, next steps through the sub-questions first. It only leaves the
                // page, or submits on the last page, when no later sub-question remains.
                int parentNextPo = readerViewPager.getCurrentItem();
                if ("组合题".equals(questionBeans.get(parentNextPo).getDictionaryName())) {
                    CourseExamCombinatorialQuestionFragment courseExamCombinatorialQuestionFragment = (CourseExamCombinatorialQuestionFragment) fragmentMap.get(parentNextPo);
                    if (courseExamCombinatorialQuestionFragment != null) {
                        // The sub-question is captured before showNext changes which one is
                        // current, so the answer checked is the one being left.
                        QuestionBean questionBean = courseExamCombinatorialQuestionFragment.getCurrentQuestion();
                        if (courseExamCombinatorialQuestionFragment.hasNext()) {
                            commitExampaper = false;
                            courseExamCombinatorialQuestionFragment.showNext();
                        } else {
                            if (parentNextPo == questionBeans.size() - 1) {
                                // On the last page no page move happens. Setting the flag makes
                                // commitAnswerCheck, or the answer reply that follows it, send the
                                // paper commit.
                                commitExampaper = true;
                            } else {
                                commitExampaper = false;
                                int postion = parentNextPo < 0 ? 0 : parentNextPo;
                                readerViewPager.setCurrentItem(postion + 1, true);
                            }
                        }
                        commitAnswerCheck(questionBean);
                        return;
                    }
                }
                // Plain page example with 5 questions: on index 4 the flag is set and the paper is
                // submitted. On index 2 the pager moves to index 3, and index 2's answer is still
                // checked, because the index was captured before the move.
                if (parentNextPo == questionBeans.size() - 1) {
                    commitExampaper = true;
                } else {
                    commitExampaper = false;
                    int postion = parentNextPo < 0 ? 0 : parentNextPo;
                    readerViewPager.setCurrentItem(postion + 1, true);
                }
                commitAnswerCheck(questionBeans.get(parentNextPo));
                break;
            case R.id.btn_previous:
                if (questionBeans == null || questionBeans.isEmpty()) {
                    break;
                }
                // Going back never submits the paper.
                commitExampaper = false;
                int parentPrePo = readerViewPager.getCurrentItem();
                if ("组合题".equals(questionBeans.get(parentPrePo).getDictionaryName())) {
                    CourseExamCombinatorialQuestionFragment courseExamCombinatorialQuestionFragment = (CourseExamCombinatorialQuestionFragment) fragmentMap.get(parentPrePo);
                    if (courseExamCombinatorialQuestionFragment != null) {
                        // Within a 组合题 page, previous first walks back through its sub-questions,
                        // checking the one being left before showPrevious switches.
                        if (courseExamCombinatorialQuestionFragment.hasPrevious()) {
                            QuestionBean questionBean = courseExamCombinatorialQuestionFragment.getCurrentQuestion();
                            commitAnswerCheck(questionBean);
                            courseExamCombinatorialQuestionFragment.showPrevious();
                            return;
                        }
                    }
                }
                // Otherwise the page's own bean is checked. For a 组合题 page, that bean's type name
                // matches no case in commitAnswerCheck, so nothing is posted. On page 0 the target
                // index is -1, which ViewPager clamps to 0.
                commitAnswerCheck(questionBeans.get(parentPrePo));
                int prePo = parentPrePo - 1;
                if (prePo > questionBeans.size() - 1) {
                    prePo = questionBeans.size() - 1;
                }
                readerViewPager.setCurrentItem(prePo, true);
                break;
            case R.id.commit_exam:
                // questionParentBean is only set once some page fragment has been built, so before
                // loading this button does nothing.
                if (questionParentBean == null) {
                    break;
                }
                // The dialog's confirm button posts the paper commit straight away with
                // questionParentBean's ids, without checking the answer on the current page first.
                showDialog("您还有试题未做完，确定要交卷吗？");
                break;
        }
    }

    /**
     * Decides whether the question being left has an answer that differs from the last one stored
     * in studentAnswer. If so, it stores the new value and posts it; otherwise it posts the paper
     * commit when commitExampaper is set. studentAnswer is updated before the post, so it holds
     * the last value sent.
     */
    private void commitAnswerCheck(QuestionBean lastQuestionBean) {
        Log.i("校验是否需要提交：", lastQuestionBean.toString());
        boolean needCommit = false;
        int questionTypeFlg = -1;
        // Type names not listed here, such as 组合题, leave the flag at -1, so no answer is posted.
        switch (lastQuestionBean.getDictionaryName()) {
            case "单选题":
                questionTypeFlg = 0;
                break;
            case "判断题":
                questionTypeFlg = 1;
                break;
            case "多选题":
                questionTypeFlg = 2;
                break;
            case "填空题":
                questionTypeFlg = 3;
                break;
            case "问答题":
                questionTypeFlg = 4;
                break;
        }
        String finalAnswer = "";
        // 答案有变化才需要提交
        switch (questionTypeFlg) {
            case 0:
            case 1:
                // Single choice and judgement read the answer from newAnswer. A null newAnswer
                // means nothing was picked, and nothing is sent.
                if (lastQuestionBean.getNewAnswer() != null) {
                    if (!lastQuestionBean.getNewAnswer().equals(lastQuestionBean.getStudentAnswer())) {
                        lastQuestionBean.setStudentAnswer(lastQuestionBean.getNewAnswer());
                        needCommit = true;
                    } else {
                        needCommit = false;
                    }
                } else {
                    needCommit = false;
                }
                break;
            case 2:
                // Multiple choice joins the options whose answerSelected is 1, in list order, with
                // commas. For example, with options A to D and B and D ticked, the result is B,D
                // once the trailing comma is cut.
                for (int i = 0; i < lastQuestionBean.getAnswers().size(); i++) {
                    if (lastQuestionBean.getAnswers().get(i).getAnswerSelected() == 1) {
                        finalAnswer += lastQuestionBean.getAnswers().get(i).getAnswerOption() + ",";
                    }
                }
                if (finalAnswer.length() > 0) {
                    finalAnswer = finalAnswer.substring(0, finalAnswer.length() - 1);
                    if (!finalAnswer.equals(lastQuestionBean.getStudentAnswer())) {
                        needCommit = true;
                        lastQuestionBean.setStudentAnswer(finalAnswer);
                    } else {
                        needCommit = false;
                    }
                } else {
                    // If nothing is ticked but an answer was stored, the answer is cleared to null
                    // and posted, which sends no answer field.
                    if (!TextUtils.isEmpty(lastQuestionBean.getStudentAnswer())) {
                        needCommit = true;
                        lastQuestionBean.setStudentAnswer(null);
                    } else {
                        needCommit = false;
                    }
                }
                break;
            case 3:
                // Fill-in builds one comma-separated slot per blank, and commas typed by the
                // student become full-width commas so they can't be taken for separators. Blanks
                // x, empty, y give x,,y. Only the final comma is cut, so blanks x, empty, empty
                // give x,, with the empty slots kept.
                for (int i = 0; i < lastQuestionBean.getAnswers().size(); i++) {
                    if (TextUtils.isEmpty(lastQuestionBean.getAnswers().get(i).getStudentAnswer())) {
                        finalAnswer += ",";
                    } else {
                        String reaStr = lastQuestionBean.getAnswers().get(i).getStudentAnswer().replace(",", "，");
                        if (TextUtils.isEmpty(finalAnswer)) {
                            finalAnswer = reaStr + ",";
                        } else {
                            finalAnswer = finalAnswer + reaStr + ",";
                        }
                    }
                }
                // With at least one blank the string is never empty. For example, three empty
                // blanks give ",,". Separators are ignored here, so the else branch is reached when
                // every blank is empty or the question has no blanks.
                if (finalAnswer.replace(",", "").length() > 0) {
                    if (finalAnswer.endsWith(",")) {
                        finalAnswer = finalAnswer.substring(0, finalAnswer.length() - 1);
                    }
                    if (!finalAnswer.equals(lastQuestionBean.getStudentAnswer())) {
                        needCommit = true;
                        lastQuestionBean.setStudentAnswer(finalAnswer);
                    } else {
                        needCommit = false;
                    }
                } else {
                    if (!TextUtils.isEmpty(lastQuestionBean.getStudentAnswer())) {
                        needCommit = true;
                        lastQuestionBean.setStudentAnswer(null);
                    } else {
                        needCommit = false;
                    }
                }
                break;
            case 4:
                // Essay compares newAnswer with the stored answer. If newAnswer is empty but an
                // answer was stored, the empty value is copied across and posted, which drops the
                // answer field.
                if (!TextUtils.isEmpty(lastQuestionBean.getNewAnswer())) {
                    if (!lastQuestionBean.getNewAnswer().equals(lastQuestionBean.getStudentAnswer())) {
                        needCommit = true;
                        lastQuestionBean.setStudentAnswer(lastQuestionBean.getNewAnswer());
                    } else {
                        needCommit = false;
                    }
                } else {
                    if (!TextUtils.isEmpty(lastQuestionBean.getStudentAnswer())) {
                        needCommit = true;
                        lastQuestionBean.setStudentAnswer(lastQuestionBean.getNewAnswer());
                    } else {
                        needCommit = false;
                    }
                }
                break;
        }
        // At most one request is sent per call: either the answer post, whose reply then triggers
        // the paper commit if flagged, or the paper commit directly.
        if (needCommit) {
            postCommitExamAnswer(lastQuestionBean);
        } else {
            if (commitExampaper) {
                postCommitExamPaper(lastQuestionBean);
            }
        }
    }

    /**
     * Builds the confirmation dialog from a custom layout. Confirm posts the paper commit, and
     * cancel just dismisses.
     */
    private void showDialog(String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_logout_confirm, null, false);
        AlertDialog dialog = (new AlertDialog.Builder(QuestionExamPractiseActivity.this)).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel_high_opion);
        Button confirm = (Button) view.findViewById(R.id.btn_agree_high_opion);
        TextView textView = (TextView) view.findViewById(R.id.confirm_title);
        textView.setText(message);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCommitExamPaper(questionParentBean);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window is 7/8 of the screen width, and its height keeps a 17:27 ratio, with integer
        // division at each step. A 1080-pixel-wide screen gives 1080/8*7 = 945 and 945/27*17 =
        // 595.
        int dialogWidth = ScreenUtils.getScreenWidth() / 8 * 7;
        int dialogHeight = dialogWidth / 27 * 17;
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
    }

    /**
     * 初始化各种导航栏状态
     */
    private void initState() {
        // llBar acts as a spacer whose height is set to the status bar height. The cast requires
        // its parent to be a RelativeLayout.
        llBar.setVisibility(View.VISIBLE);
        int statusHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        barParams.height = statusHeight;
        llBar.setLayoutParams(barParams);
    }

    /**
     * Receives onViewPageChangeAction broadcasts and refreshes the bottom controls for a 组合题 page
     * from the fragment's hasNext and hasPrevious. Other page types and the default status -1 are
     * ignored.
     */
    class OnChildViewChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("onViewPageChangeAction".equals(intent.getAction())) {
                // The extra key chageStatus is used exactly as spelled; the sender must use the
                // same key.
                int status = intent.getIntExtra("chageStatus", -1);
                Log.i("接收小题更新UI消息：", String.valueOf(status));
                int currPostion = readerViewPager.getCurrentItem();
                if ("组合题".equals(questionBeans.get(currPostion).getDictionaryName())) {
                    CourseExamCombinatorialQuestionFragment courseExamCombinatorialQuestionFragment = (CourseExamCombinatorialQuestionFragment) fragmentMap.get(currPostion);
                    switch (status) {
                        case -1:
                            break;
                        // Status 0 shows the commit button. When no earlier sub-question exists,
                        // previous is hidden on page 0 and shown elsewhere. The label becomes 下一题
                        // when a later sub-question exists.
                        case 0:
                            if (commitExam.getVisibility() == View.GONE) {
                                commitExam.setVisibility(View.VISIBLE);
                            }
                            if (courseExamCombinatorialQuestionFragment != null) {
                                if (!courseExamCombinatorialQuestionFragment.hasPrevious()) {
                                    if (currPostion == 0) {
                                        btnPrevious.setVisibility(View.GONE);
                                    } else {
                                        btnPrevious.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (courseExamCombinatorialQuestionFragment.hasNext()) {
                                    btnNext.setText("下一题");
                                }
                            }
                            break;
                        // Status 1 shows every control with the 下一题 label, without asking the
                        // fragment.
                        case 1:
                            btnPrevious.setVisibility(View.VISIBLE);
                            btnNext.setVisibility(View.VISIBLE);
                            btnNext.setText("下一题");
                            if (commitExam.getVisibility() == View.GONE) {
                                commitExam.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Status 2 sets the next label. With no later sub-question on the last
                        // page it shows 交卷 and hides the commit button. With no later sub-question
                        // on another page it shows 下一题 and shows the commit button. With a later
                        // sub-question it shows 下一题 and hides the commit button.
                        case 2:
                            if (courseExamCombinatorialQuestionFragment != null) {
                                if (!courseExamCombinatorialQuestionFragment.hasNext()) {
                                    if (currPostion == questionBeans.size() - 1) {
                                        btnNext.setText("交卷");
                                        if (commitExam.getVisibility() == View.VISIBLE) {
                                            commitExam.setVisibility(View.GONE);
                                        }
                                    } else {
                                        btnNext.setText("下一题");
                                        if (commitExam.getVisibility() == View.GONE) {
                                            commitExam.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    btnNext.setText("下一题");
                                    if (commitExam.getVisibility() == View.VISIBLE) {
                                        commitExam.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }
    }
}
