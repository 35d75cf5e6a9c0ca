/*
 * Shows the outcome of one submitted exam. The paper and record ids arrive as intent extras, a
 * result request goes out through SendMessageManager, and the reply comes back as an EventBus
 * event. init runs in a fixed order: layout, view binding, status-bar spacer, title, ids,
 * candidate name, then the request, which is sent only when the network is connected. onEvent
 * hands a successful reply to the main-thread handler, which fills the time, score and progress
 * views. The buttons either leave the screen, open the per-question analysis, or restart practice
 * on the same paper.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.ExamPaperResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.MobileUtils;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.NormalRoundProgressBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseExaminationResultActivity extends BaseActivity {

    /**
     * The same keys name both the intent extras read in initParams and the request parameters sent
     * in getExaminationResult.
     */
    private static final String EXAMPAPER_ID = "examPaperId";
    private static final String EXAMRECORD_ID = "examRecordId";
    @BindView(R.id.common_title) public TextView commonTitle;
    @BindView(R.id.commit_time) public TextView commitTime;// 交卷时间
    @BindView(R.id.object_score) public TextView objectScore;// 客观题总分
    @BindView(R.id.student_score) public TextView studentScore;// 个人得分
    @BindView(R.id.exam_time) public TextView exanTime;// 考试用时
    @BindView(R.id.learning_percent) public NormalRoundProgressBar normalRoundProgressBar;
    @BindView(R.id.ll_bar) public LinearLayout llBar;
    @BindView(R.id.student_name) public TextView studentName;

    private Unbinder unbinder;

    /**
     * These stay -1 when the activity is started without the extras, and -1 is then sent as-is in
     * the request.
     */
    private int examPaperId = -1;// 试卷编号
    private int examRecordId = -1;// 考试记录编号

    @Override
    protected void init() {
        setContentView(R.layout.activity_exampaper_result);
        Utils.setStatusBar(this,false,false);
        // Binding must follow setContentView so the views exist, and it must come before initState
        // and setText, which use the bound fields.
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("考试结果");
        initParams();
        initView();
        // Without a connection no request is sent, and the views keep their layout defaults.
        if (NetworkUtil.isNetworkConnected(this)) {
            getExaminationResult();
        }
    }

    private void initView() {
        // The displayed name falls back in order: stored studentName, then nickName, then the
        // stored mobile passed through MobileUtils.getStarMobile. Each preference is read as a
        // string with an empty default.
        String sName = "";
        if (!TextUtils.isEmpty(SharePreferencesUtils.get(this,"studentName","").toString())){
            sName = SharePreferencesUtils.get(this,"studentName","").toString();
        }else if (!TextUtils.isEmpty(SharePreferencesUtils.get(this,"nickName","").toString())){
            sName  = SharePreferencesUtils.get(this,"nickName","").toString();
        }else{
            sName = MobileUtils.getStarMobile(SharePreferencesUtils.get(this,"mobile","").toString());
        }

        studentName.setText("考生："+sName);
    }

    private void initParams() {
        Intent intent = getIntent();
        if(intent != null){
            examPaperId = intent.getIntExtra(EXAMPAPER_ID, -1);
            examRecordId = intent.getIntExtra(EXAMRECORD_ID, -1);
        }
    }

    /**
     * Starts this screen from any activity, carrying both ids as int extras under the keys that
     * initParams reads.
     */
    public static void newInstance(Activity activity, int examPaperId, int examRecordId) {
        Intent intent = new Intent(activity, CourseExaminationResultActivity.class);
        intent.putExtra(EXAMPAPER_ID, examPaperId);
        intent.putExtra(EXAMRECORD_ID, examRecordId);
        activity.startActivity(intent);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a result posted while the screen is
        // stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    // Called when the exam result response is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExamPaperResultBean bean) {
        // Loading is hidden for every delivered reply, but only a reply with code 0 passes its
        // data on to the handler as message 1001.
        hideLoading();
        Log.i("接收消息：", bean.toString());
        if (bean != null && bean.code == 0) {
            Message message = new Message();
            message.what = 1001;
            message.obj = bean.getData();
            handler.sendMessage(message);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void getError() {

    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void getExaminationResult() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put(EXAMPAPER_ID, String.valueOf(examPaperId));
        params.put(EXAMRECORD_ID, String.valueOf(examRecordId));
        // The result is not returned here; it arrives later through onEvent.
        sendMessageManager.getExamnationResult(this, params);
    }

    @OnClick({R.id.common_back, R.id.more_exampaper, R.id.analyse, R.id.again}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.more_exampaper:
                finish();
                break;

            case R.id.analyse:
                ExaminationQuestionResultActivity.newInstance(this, examPaperId, examRecordId);
                break;

            // Practice restarts with only the paper id, and finishing this screen keeps back
            // navigation from returning to the old result.
            case R.id.again:
                QuestionExamPractiseActivity.startActivityForPractise(this, examPaperId);
                finish();
                break;
        }
    }

    /**
     * The handler is created with no Looper argument while the activity is built, so it handles
     * messages on the main thread that owns the views.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    ExamPaperResultBean resultBean = (ExamPaperResultBean) msg.obj;
                    if (resultBean != null) {
                        if (!TextUtils.isEmpty(resultBean.getExamPaperTitle())) {
                            commonTitle.setText(resultBean.getExamPaperTitle());
                        }
                        commitTime.setText("交卷时间："+resultBean.getCommitTime());
                        // The int casts drop any fractional part before the scores are displayed.
                        objectScore.setText(String.valueOf((int) resultBean.getObjectScore()));
                        studentScore.setText(String.valueOf((int) resultBean.getPoints()));
                        exanTime.setText(resultBean.getExamTime());
                        // The guard skips the division when the objective total is zero or
                        // negative and shows 0. Otherwise the points-to-total ratio is scaled by
                        // 100 and truncated to an int percentage.
                        if (resultBean.getObjectScore() > 0) {
                            int progress = (int) (resultBean.getPoints() / resultBean.getObjectScore() * 100);
                            normalRoundProgressBar.setProgress(progress);
                        } else {
                            normalRoundProgressBar.setProgress(0);
                        }
                    }
                    break;
            }
        }
    };

    @Override public void onChangeNetStatus(boolean isConnect) {

    }

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(CourseExaminationResultActivity.this);
        // The cast requires llBar's parent to be a RelativeLayout. The bar is sized to the status
        // bar height so that the content starts below it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
