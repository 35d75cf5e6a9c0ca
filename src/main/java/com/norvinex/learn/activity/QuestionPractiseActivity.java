/*
 * Runs a practice session: it asks the server for a random question set using the course,
 * dictionary and count from the launch intent, then shows each question as a fragment page in a
 * ReaderViewPager, with the fragment class chosen by the question's dictionary name. Server
 * replies arrive as EventBus events and are passed to a main-thread Handler, which either installs
 * the pager adapter or moves to the next page. The previous and next buttons first submit the
 * current answer if isCanCommitAnswer finds it new or changed, then change page. On a "组合题" page,
 * held in fragmentMap, they step through its sub-questions before changing page. A broadcast with
 * action onViewPageChangeAction keeps the button states in step while a composite page changes its
 * inner question.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CommitAnswerBean;
import com.norvinex.learn.bean.QuestionAnswerBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.fragment.CourseCombinatorialQuestionFragment;
import com.norvinex.learn.fragment.CourseEssayQuestionFragment;
import com.norvinex.learn.fragment.CourseFillInQuestionFragment;
import com.norvinex.learn.fragment.CourseJudgementQuestionFragment;
import com.norvinex.learn.fragment.CourseMultiplyChoiceQuestionFragment;
import com.norvinex.learn.fragment.CoursePractiseQuestionFragment;
import com.norvinex.learn.fragment.CourseSingleChoiceQuestionFragment;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.ReaderViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The broadcast receiver is registered from init until onDestroy, but EventBus delivery only runs
 * from onStart to onStop, so server replies that arrive while the activity is stopped do not reach
 * the onEvent methods here.
 */
public class QuestionPractiseActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.reader_viewpager)
    public ReaderViewPager readerViewPager;
    @BindView(R.id.btn_previous)
    public TextView btnPrevious;
    @BindView(R.id.btn_next)
    public TextView btnNext;
    @BindView(R.id.question_order)
    public TextView questionOrder;
    /**
     * Kept from ButterKnife.bind in init and released in onDestroy, so the bound views are not
     * used after the activity is destroyed.
     */
    private Unbinder unbinder;

    /**
     * The three keys are written by startActivityForPractise and read by initParams, so both must
     * use the same constants.
     */
    private final static String COURSE_ID = "course_id";
    private final static String QUESTION_COUNT = "question_count";
    private final static String DICTIONARY_ID = "dictionary_id";
    /**
     * These defaults hold only until initParams runs. initParams falls back to -1 for any missing
     * extra, including questionCount, so the default of 5 does not survive a launch without that
     * extra.
     */
    private int courseId = -1, questionCount = 5, dictionaryId = -1;
    /**
     * Stays null until the first 1001 handler message arrives, so onClickListener ignores the
     * previous and next buttons until the question set has loaded.
     */
    private List<QuestionBean> questionBeans;
    /**
     * Keyed by pager position and filled only in instantiateItem, and only for
     * CourseCombinatorialQuestionFragment pages, so a lookup for any other page returns null.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * Created and registered in init, and unregistered in onDestroy.
     */
    private OnChildViewChangedReceiver onChildViewChangedReceiver;

    /**
     * Its height is set to the status bar height in initState.
     */
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * setContentView must run before ButterKnife.bind, which looks the bound views up in that
     * layout. initState and initView come after bind because they use those views. initParams must
     * run before getRandomExerciseQuestion, because the request reads courseId, dictionaryId and
     * questionCount.
     */
    @Override
    protected void init() {
        sendMessageManager = SendMessageManager.getInstance();
        setContentView(R.layout.activity_question_practise);
        Utils.setStatusBar(this, false, false);
        ActivityUtil.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);
        this.initState();
        // The receiver is registered before any pages exist, so a page change broadcast can reach
        // it before questionBeans is set.
        onChildViewChangedReceiver = new OnChildViewChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onViewPageChangeAction");
        registerReceiver(onChildViewChangedReceiver, intentFilter);
        this.initView();
        this.initParams();
        // Starts the network request. The result comes back asynchronously through
        // onEvent(QuestionBean).
        getRandomExerciseQuestion();
    }

    /**
     * Copies the launch extras into the fields. If the intent is null, the field defaults stay in
     * place.
     */
    private void initParams() {
        Intent intent = this.getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra(COURSE_ID, -1);
            dictionaryId = intent.getIntExtra(DICTIONARY_ID, -1);
            questionCount = intent.getIntExtra(QUESTION_COUNT, -1);
        }
    }

    /**
     * Launches this activity with the three values stored under the same keys initParams reads,
     * for example courseId 12, questionCount 10 and dictionaryId 3.
     */
    public static void startActivityForPractise(Activity context, int courseId, int questionCount, int dictionaryId) {
        Intent intent = new Intent(context, QuestionPractiseActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(DICTIONARY_ID, dictionaryId);
        intent.putExtra(QUESTION_COUNT, questionCount);
        context.startActivity(intent);
    }

    public void initView() {
        commonTitle.setText("题型练习");
        // The listener sets the previous button's visibility, the next button's label and the
        // position text each time the pager selects a page.
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the first page, the previous button stays hidden unless the page is a "组合题"
                // whose fragment still has an earlier sub-question.
                if (position == 0) {
                    btnPrevious.setVisibility(View.GONE);
                    String dictionaryName = questionBeans.get(position).getDictionaryName();
                    if ("组合题".equals(dictionaryName)) {
                        CourseCombinatorialQuestionFragment fragment = (CourseCombinatorialQuestionFragment) fragmentMap.get(position);
                        if (fragment != null && fragment.hasPrevious()) {
                            btnPrevious.setVisibility(View.VISIBLE);
                        } else {
                            btnPrevious.setVisibility(View.GONE);
                        }
                        // If there is no fragment in the map for this position, the label falls
                        // back to "继续练习".
                        if (fragment != null && fragment.hasNext()) {
                            btnNext.setText("下一题");
                        } else {
                            btnNext.setText("继续练习");
                        }
                    } else {
                        btnPrevious.setVisibility(View.GONE);
                        btnNext.setText("下一题");
                    }
                } else if (position == questionBeans.size() - 1) {
                    btnPrevious.setVisibility(View.VISIBLE);
                    String dictionaryName = questionBeans.get(position).getDictionaryName();
                    if ("组合题".equals(dictionaryName)) {
                        CourseCombinatorialQuestionFragment fragment = (CourseCombinatorialQuestionFragment) fragmentMap.get(position);
                        if (fragment != null && fragment.hasNext()) {
                            btnNext.setText("下一题");
                        } else {
                            btnNext.setText("继续练习");
                        }
                    } else {
                        btnNext.setText("继续练习");
                    }
                } else {
                    btnNext.setText("下一题");
                    btnPrevious.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                }
                // Builds the position text from the dictionary name, the 1-based index and the
                // total. For example, position 1 of 5 gives the name followed by "2/5".
                questionOrder.setText(questionBeans.get(position).getDictionaryName() + (position + 1) + "/" + questionBeans.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        readerViewPager.setOffscreenPageLimit(0);
    }

    /**
     * Sends the three launch values as strings. A field left at -1 is sent as "-1". The loading
     * indicator is hidden again in onEvent(QuestionBean).
     */
    private void getRandomExerciseQuestion() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("dictionaryId", String.valueOf(dictionaryId));
        params.put("questionCount", String.valueOf(questionCount));
        sendMessageManager.getRandomExerciseQuestion(this, params);
    }

    /**
     * Builds the submission parameters. A bean with parentId above 0 is a sub-question: for id 42
     * and parentId 7, it sends questionChildId=42 and questionId=7. A top-level bean sends only
     * its own id as questionId.
     */
    private void postCommitExamAnswer(QuestionBean questionBean) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        if (questionBean.getParentId() > 0) {
            params.put("questionChildId", String.valueOf(questionBean.getId()));
            params.put("questionId", String.valueOf(questionBean.getParentId()));
        } else {
            params.put("questionId", String.valueOf(questionBean.getId()));
        }
        // An empty student answer adds no "answer" key, so the request carries only the ids, the
        // type and isLearning.
        if (!TextUtils.isEmpty(questionBean.getStudentAnswer())) {
            params.put("answer", questionBean.getStudentAnswer());
        }
        params.put("questionType", questionBean.getDictionaryName());
        params.put("isLearning", String.valueOf(1));
        sendMessageManager.postExamCommitAnswer(this, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionBean message) {
        Log.i("接收消息：", message.toString());
        hideLoading();
        // Only a reply with code 0 is forwarded. Its data list becomes msg.obj for the 1001 case
        // in the handler, which installs the adapter.
        if (message != null && message.code == 0) {
            Message messageTemp = new Message();
            messageTemp.what = 1001;
            messageTemp.obj = message.getData();
            handler.sendMessage(messageTemp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionAnswerBean message) {
        Log.i("接收消息：", message.toString());
        hideLoading();
        // A successful reply of this type becomes handler message 1003, which moves the pager
        // forward one page if one is left.
        if (message != null && message.code == 0) {
            handler.sendEmptyMessage(1003);
        }
    }

    /**
     * This reply only hides the loading indicator, so the pager stays on its page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommitAnswerBean message) {
        Log.i("接收消息：", message.toString());
        hideLoading();
    }

    @Override
    protected void getError() {

    }

    @Override
    protected void onDestroy() {
        // The views are unbound and the receiver is unregistered before the superclass teardown,
        // which balances the bind and register calls in init.
        unbinder.unbind();
        unregisterReceiver(onChildViewChangedReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick({R.id.btn_next, R.id.btn_previous, R.id.common_back})
    public void onClickListener(View view) {
        int i = view.getId();
        if (i == R.id.common_back) {
            finish();
        } else if (questionBeans == null) {
            return;
        } else if (i == R.id.btn_previous) {
            int currentItem = readerViewPager.getCurrentItem();
            QuestionBean questionBean = questionBeans.get(currentItem);
            // On a composite page, the previous button first steps back one sub-question inside
            // the fragment, submitting that sub-question's answer if it changed, and returns
            // without moving the pager.
            if ("组合题".equals(questionBean.getDictionaryName())) {
                CourseCombinatorialQuestionFragment fragment = (CourseCombinatorialQuestionFragment) fragmentMap.get(currentItem);
                if (fragment != null && fragment.hasPrevious()) {
                    if (fragment.getCurrentQuestion() != null && isCanCommitAnswer(fragment.getCurrentQuestion())) {
                        postCommitExamAnswer(fragment.getCurrentQuestion());
                    }
                    fragment.showPrevious();
                    return;
                }
            }
            // Reached when the page is not composite or has no earlier sub-question. The whole
            // question is submitted if changed, and then the pager moves back one page.
            if (isCanCommitAnswer(questionBean)) {
                postCommitExamAnswer(questionBean);
            }
            currentItem--;
            if (currentItem > questionBeans.size() - 1) {
                currentItem = questionBeans.size() - 1;
            }
            readerViewPager.setCurrentItem(currentItem, true);
        } else if (i == R.id.btn_next) {
            int currentItem = readerViewPager.getCurrentItem();
            QuestionBean questionBean = questionBeans.get(currentItem);
            // On a composite page, the next button first advances to the next sub-question inside
            // the fragment, submitting the current one if changed, and returns while sub-questions
            // remain.
            if ("组合题".equals(questionBeans.get(currentItem).getDictionaryName())) {
                CourseCombinatorialQuestionFragment fragment = (CourseCombinatorialQuestionFragment) fragmentMap.get(currentItem);
                if (fragment != null && fragment.hasNext()) {
                    if (fragment.getCurrentQuestion() != null && isCanCommitAnswer(fragment.getCurrentQuestion())) {
                        postCommitExamAnswer(fragment.getCurrentQuestion());
                    }
                    fragment.showNext();
                    return;
                }
            }
            if (isCanCommitAnswer(questionBean)) {
                postCommitExamAnswer(questionBean);
            }
            // Moving past the last page ends the session. For example, with 3 questions, a next
            // click at index 2 gives 3, which equals the size, so finish is called instead of
            // setCurrentItem.
            currentItem++;
            if (currentItem == questionBeans.size()) {
                finish();
            } else {
                if (currentItem < 0) {
                    currentItem = 0;
                }
                readerViewPager.setCurrentItem(currentItem, true);
            }
        }
    }

    /**
     * 是否可以提交答案
     */
    private boolean isCanCommitAnswer(QuestionBean questionBean) {
        // Decides whether a bean should be submitted. As a side effect it writes the newly built
        // answer into the bean's studentAnswer, which postCommitExamAnswer then sends. The result
        // is false when nothing was entered or the answer equals the value already stored.
        if (questionBean == null) {
            return false;
        }
        if (questionBean.isUnAnswerable()) {
            return false;
        }
        // "单选题" and "判断题" fall through to the final return false, so in this class they reach
        // postCommitExamAnswer only through their fragments' commit callbacks.
        if ("单选题".equals(questionBean.getDictionaryName())
                || "判断题".equals(questionBean.getDictionaryName())) {

        } else {
            // Joins the options marked selected (answerSelected == 1) with commas. For example,
            // selected A and C with B unselected gives "A,C". If "A,C" is already stored, the
            // result is false. If "A" was stored, the bean is set to "A,C" and true is returned.
            if ("多选题".equals(questionBean.getDictionaryName())) {
                List<QuestionAnswerBean> answerBeans = questionBean.getAnswers();
                String studentAnswer = "";
                for (int i = 0; i < answerBeans.size(); i++) {
                    if (answerBeans.get(i).getAnswerSelected() == 1) {
                        if (TextUtils.isEmpty(studentAnswer)) {
                            studentAnswer += answerBeans.get(i).getAnswerOption();
                        } else {
                            studentAnswer += "," + answerBeans.get(i).getAnswerOption();
                        }
                    }
                }
                if (TextUtils.isEmpty(studentAnswer) && TextUtils.isEmpty(questionBean.getStudentAnswer())) {
                    return false;
                }
                if (!(TextUtils.isEmpty(studentAnswer) || TextUtils.isEmpty(questionBean.getStudentAnswer()))) {
                    if (studentAnswer.equals(questionBean.getStudentAnswer())) {
                        return false;
                    }
                    questionBean.setStudentAnswer(studentAnswer);
                    return true;
                }
                // Reached when exactly one of the two values is empty. Clearing all selections
                // after an earlier answer stores "" and returns true, and postCommitExamAnswer
                // then leaves out the answer key.
                questionBean.setStudentAnswer(studentAnswer);
                return true;
            } else if ("填空题".equals(questionBean.getDictionaryName())) {
                String studentAnswer = "";
                for (int i = 0; i < questionBean.getAnswers().size(); i++) {
                    if (!TextUtils.isEmpty(questionBean.getAnswers().get(i).getStudentAnswer())) {
                        if (TextUtils.isEmpty(studentAnswer)) {
                            studentAnswer += questionBean.getAnswers().get(i).getStudentAnswer();
                        } else {
                            studentAnswer = studentAnswer + "," + questionBean.getAnswers().get(i).getStudentAnswer();
                        }
                    }
                }
                if (TextUtils.isEmpty(studentAnswer) && TextUtils.isEmpty(questionBean.getStudentAnswer())) {
                    return false;
                }
                if (!(TextUtils.isEmpty(studentAnswer) || TextUtils.isEmpty(questionBean.getStudentAnswer()))) {
                    if (studentAnswer.equals(questionBean.getStudentAnswer())) {
                        return false;
                    }
                    questionBean.setStudentAnswer(studentAnswer);
                    return true;
                }
                questionBean.setStudentAnswer(studentAnswer);
                return true;
            } else if ("问答题".equals(questionBean.getDictionaryName())) {
                if (TextUtils.isEmpty(questionBean.getUserAnswer()) && TextUtils.isEmpty(questionBean.getStudentAnswer())) {
                    return false;
                }
                if (!(TextUtils.isEmpty(questionBean.getUserAnswer()) || TextUtils.isEmpty(questionBean.getStudentAnswer()))) {
                    if (questionBean.getUserAnswer().equals(questionBean.getStudentAnswer())) {
                        return false;
                    }
                    questionBean.setStudentAnswer(questionBean.getUserAnswer());
                    return true;
                }
                questionBean.setStudentAnswer(questionBean.getUserAnswer());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onChangeNetStatus(boolean state) {

    }

    /**
     * A plain Handler created while the activity is built. It receives 1001 and 1003 from the
     * onEvent methods, so adapter setup and paging run in message order.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Replaces the question list. An empty or null list leaves the pager without
                    // an adapter, and the buttons then do nothing because questionBeans is null or
                    // empty.
                    questionBeans = (List<QuestionBean>) msg.obj;
                    if (questionBeans != null && questionBeans.size() > 0) {
                        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                // Pages are only built here; instantiateItem wires them,
                                // restored ones included.
                                QuestionBean questionBean = questionBeans.get(position);
                                if ("单选题".equals(questionBean.getDictionaryName())) {
                                    return CourseSingleChoiceQuestionFragment.newInstance(questionBean);
                                } else if ("多选题".equals(questionBean.getDictionaryName())) {
                                    return CourseMultiplyChoiceQuestionFragment.newInstance(questionBean);
                                } else if ("判断题".equals(questionBean.getDictionaryName())) {
                                    return CourseJudgementQuestionFragment.newInstance(questionBean);
                                } else if ("填空题".equals(questionBean.getDictionaryName())) {
                                    return CourseFillInQuestionFragment.newInstance(questionBean);
                                } else if ("问答题".equals(questionBean.getDictionaryName())) {
                                    return CourseEssayQuestionFragment.newInstance(questionBean);
                                } else if ("组合题".equals(questionBean.getDictionaryName())) {
                                    // The composite fragment also gets the 1-based page number,
                                    // position + 1.
                                    return CourseCombinatorialQuestionFragment.newInstance(questionBean, position + 1);
                                } else {
                                    return CoursePractiseQuestionFragment.newInstance(questionBean);
                                }
                            }

                            @Override
                            public Object instantiateItem(ViewGroup container, int position) {
                                Object page = super.instantiateItem(container, position);
                                // Each page type gets a commit callback that routes to
                                // postCommitExamAnswer. Any other fragment type, including
                                // CoursePractiseQuestionFragment, is returned without a callback.
                                if (page instanceof CourseSingleChoiceQuestionFragment) {
                                    ((CourseSingleChoiceQuestionFragment) page).setOnCommitAnswerClick(new CourseSingleChoiceQuestionFragment.OnCommitAnswerClick() {
                                        @Override
                                        public void onCommitAnswer(QuestionBean questionBean) {
                                            postCommitExamAnswer(questionBean);
                                        }
                                    });
                                } else if (page instanceof CourseMultiplyChoiceQuestionFragment) {
                                    ((CourseMultiplyChoiceQuestionFragment) page).setOnCommitAnswerClick(new CourseMultiplyChoiceQuestionFragment.OnCommitAnswerClick() {
                                        @Override
                                        public void onCommitAnswer(QuestionBean questionBean) {
                                            postCommitExamAnswer(questionBean);
                                        }
                                    });
                                } else if (page instanceof CourseJudgementQuestionFragment) {
                                    ((CourseJudgementQuestionFragment) page).setOnCommitAnswerClick(new CourseJudgementQuestionFragment.OnCommitAnswerClick() {
                                        @Override
                                        public void onCommitAnswer(QuestionBean questionBean) {
                                            postCommitExamAnswer(questionBean);
                                        }
                                    });
                                } else if (page instanceof CourseFillInQuestionFragment) {
                                    ((CourseFillInQuestionFragment) page).setOnCommitAnswerClick(new CourseFillInQuestionFragment.OnCommitAnswerClick() {
                                        @Override
                                        public void onCommitAnswer(QuestionBean questionBean) {
                                            postCommitExamAnswer(questionBean);
                                        }
                                    });
                                } else if (page instanceof CourseEssayQuestionFragment) {
                                    ((CourseEssayQuestionFragment) page).setOnCommitAnswerClick(new CourseEssayQuestionFragment.OnCommitAnswerClick() {
                                        @Override
                                        public void onCommitAnswer(QuestionBean questionBean) {
                                            postCommitExamAnswer(questionBean);
                                        }
                                    });
                                } else if (page instanceof CourseCombinatorialQuestionFragment) {
                                    ((CourseCombinatorialQuestionFragment) page).setOnCommitAnswerClick(new CourseCombinatorialQuestionFragment.OnCommitAnswerClick() {
                                        @Override
                                        public void onViewPagerChanged(boolean isBack) {
                                        }

                                        @Override
                                        public void onCommitAnswer(QuestionBean questionBean) {
                                            postCommitExamAnswer(questionBean);
                                        }
                                    });
                                    // The map entry is replaced so it always points at the
                                    // instance shown.
                                    fragmentMap.put(position, (Fragment) page);
                                }
                                return page;
                            }
                            @Override
                            public int getCount() {
                                return questionBeans.size();
                            }
                        });
                        // With a single question there is no later page to select, so the next
                        // button label for that one page is set here. It is "继续练习" unless a
                        // composite fragment is already in the map and has another sub-question.
                        if (questionBeans.size() == 1) {
                            String dictionaryName = questionBeans.get(0).getDictionaryName();
                            if ("组合题".equals(dictionaryName)) {
                                CourseCombinatorialQuestionFragment fragment = (CourseCombinatorialQuestionFragment) fragmentMap.get(0);
                                if (fragment != null && fragment.hasNext()) {
                                    btnNext.setText("下一题");
                                } else {
                                    btnNext.setText("继续练习");
                                }
                            } else {
                                btnNext.setText("继续练习");
                            }
                        }
                        // String concatenation runs left to right, so the 1 is appended as text
                        // and gives the same "name1/size" form that onPageSelected builds for
                        // position 0.
                        questionOrder.setText(questionBeans.get(0).getDictionaryName() + 1 + "/" + questionBeans.size());
                    }
                    break;
                case 1003:
                    // Advances one page after a successful answer reply. On the last page the
                    // index equals the size, so the pager stays where it is.
                    int currentItem = readerViewPager.getCurrentItem();
                    currentItem++;
                    if (currentItem < questionBeans.size()) {
                        if (currentItem < 0) {
                            currentItem = 0;
                        }
                        readerViewPager.setCurrentItem(currentItem, true);
                    }
                    break;
            }
        }
    };

    /**
     * Handles the onViewPageChangeAction broadcast by reading the "chageStatus" extra, which
     * defaults to -1. It only acts while the current page is a "组合题", and any status other than 0,
     * 1 or 2 leaves the buttons unchanged.
     */
    class OnChildViewChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("onViewPageChangeAction".equals(action)) {
                int status = intent.getIntExtra("chageStatus", -1);
                Log.i("接收小题更新UI消息：", String.valueOf(status));
                int currentItem = readerViewPager.getCurrentItem();
                String dictionaryName = questionBeans.get(currentItem).getDictionaryName();
                if ("组合题".equals(dictionaryName)) {
                    CourseCombinatorialQuestionFragment fragment = (CourseCombinatorialQuestionFragment) fragmentMap.get(currentItem);
                    switch (status) {
                        // Status 0: when the fragment has no earlier sub-question, the previous
                        // button is hidden only on the first page. The next label is set to "下一题"
                        // when the fragment has a further sub-question.
                        case 0:
                            if (fragment != null) {
                                if (!fragment.hasPrevious()) {
                                    if (currentItem == 0) {
                                        btnPrevious.setVisibility(View.GONE);
                                    } else {
                                        btnPrevious.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (fragment.hasNext()) {
                                    btnNext.setText("下一题");
                                }
                            }
                            break;
                        // Status 1 shows both buttons and sets the label to "下一题" without checking
                        // the fragment.
                        case 1:
                            btnPrevious.setVisibility(View.VISIBLE);
                            btnNext.setVisibility(View.VISIBLE);
                            btnNext.setText("下一题");
                            break;
                        // Status 2: the previous button is shown. The label becomes "继续练习" only
                        // when the fragment has no further sub-question and this is the last page.
                        // Otherwise it is "下一题".
                        case 2:
                            btnPrevious.setVisibility(View.VISIBLE);
                            if (fragment != null) {
                                if (!fragment.hasNext()) {
                                    if (currentItem == questionBeans.size() - 1) {
                                        btnNext.setText("继续练习");
                                    } else {
                                        btnNext.setText("下一题");
                                    }
                                } else {
                                    btnNext.setText("下一题");
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * 初始化操作
     */
    private void initState() {
        // Sets llBar's height to the status bar height reported by Utils. The cast requires
        // llBar's parent in the layout to be a RelativeLayout.
        llBar.setVisibility(View.VISIBLE);
        int statusBarHight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHight;
        llBar.setLayoutParams(layoutParams);
    }
}
