/*
 * Shows the outcome of one exam attempt as three tabs (correct, wrong and other questions), each
 * with a count and a list of the matching questions. Startup binds the views, reads the paper and
 * record ids from the intent and sends one request through SendMessageManager. The reply arrives
 * as an EventBus event on the main thread and is handed to handler as message 1001, which stores
 * it in questionBean, fills the tab counts and selects the correct tab. That selection makes the
 * RadioGroup listener restyle the tabs and load the matching question list into the adapter.
 * Request failures and connectivity loss both post message 1002, which shows an error toast only
 * while no result is held.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.ExaminationQuestionResultAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.ExaminationQuestionResultBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试试卷结果
 */

public class ExaminationQuestionResultActivity extends BaseActivity {
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.title_container)
    public RadioGroup orderContainer;
    @BindView(R.id.question_correct)
    public RadioButton questionCorrect;
    @BindView(R.id.question_wrong)
    public RadioButton questionWrong;
    @BindView(R.id.question_uncommit)
    public RadioButton questionUncommit;
    @BindView(R.id.question_list)
    public RecyclerView questionList;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    private Unbinder unbinder;
    private ExaminationQuestionResultAdapter examinationQuestionResultAdapter;
    private List<QuestionBean> mList = new ArrayList<>();
    /**
     * Used both as intent extra keys and as request parameter names, so newInstance, initParams
     * and postExaminationQuestionResult must agree on them.
     */
    private static final String EXAMPAPER_ID = "examPaperId";
    private static final String EXAMRECORD_ID = "examRecordId";
    /**
     * -1 marks "not supplied"; initParams keeps it when the intent lacks the extra, and it is then
     * sent to the server as the string "-1".
     */
    private int examPaperId = -1;
    private int examRecordId = -1;
    /**
     * Null until the first successful reply. Tab switches read it, and the 1002 branch uses null
     * to decide whether an error is worth showing.
     */
    private ExaminationQuestionResultBean questionBean;

    @Override
    protected void init() {
        // Order matters: the content view must exist before ButterKnife binds, and initState and
        // initView use bound views. initParams runs last because the request it sends may be
        // answered through handler, which writes to those views.
        setContentView(R.layout.activity_examination_question_result);
        Utils.setStatusBar(this, false, false);
        ActivityUtil.getInstance().addActivity(this);
        // Assigns the inherited sendMessageManager field before initParams uses it to post the
        // request.
        sendMessageManager = SendMessageManager.getInstance();
        unbinder = ButterKnife.bind(this);
        initState();
        initView();
        initParams();
    }

    @Override
    protected void getError() {
        // A failed request takes the same path as a lost connection, so both share the single
        // error handling in handler.
        handler.sendEmptyMessage(1002);
    }


    /*****接收传值******/
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            examPaperId = intent.getIntExtra(EXAMPAPER_ID, -1);
            examRecordId = intent.getIntExtra(EXAMRECORD_ID, -1);
        }
        // The request is sent even when the intent was null or lacked ids, in which case both
        // parameters are "-1".
        postExaminationQuestionResult();
    }

    public static void newInstance(Activity context, int examPaperId, int examRecordId) {
        Intent intent = new Intent(context, ExaminationQuestionResultActivity.class);
        intent.putExtra(EXAMPAPER_ID, examPaperId);
        intent.putExtra(EXAMRECORD_ID, examRecordId);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread that created the activity, so both message types may update views
     * directly.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1001 carries the result data from onEvent. 1002 reports a failed request or lost network.
            if (msg.what == 1002 && questionBean == null) {
                hideLoading();
                ToastShowUtils.showToastMessage(ExaminationQuestionResultActivity.this, "加载失败");
            }
            if (msg.what == 1001) {
                // The whole result object is kept so later tab switches can fetch the other
                // question lists without another request.
                questionBean = (ExaminationQuestionResultBean) msg.obj;
                if (questionBean != null) {
                    // Each tab label gets its count in full-width parentheses, for example a right
                    // count of 8 gives "正确（8）".
                    questionCorrect.setText("正确（" + questionBean.getRigjtCount() + "）");
                    questionWrong.setText("错误（" + questionBean.getWrongCount() + "）");
                    questionUncommit.setText("其它（" + questionBean.getUnanswerCount() + "）");
                    // Checking the correct tab is what loads the first list: the RadioGroup
                    // listener set up in initView responds to the change and refreshes the adapter
                    // with the right questions.
                    questionCorrect.setChecked(true);

                }
            }
        }
    };

    private void initView() {
        commonTitle.setText("试卷解析");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        questionList.setLayoutManager(layoutManager);
        // The adapter starts with the empty mList; from then on its content is replaced only
        // through refresh() when a tab is selected.
        examinationQuestionResultAdapter = new ExaminationQuestionResultAdapter(mList, this, null);
        questionList.setAdapter(examinationQuestionResultAdapter);
        orderContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All three tabs are reset to 14sp grey first, so only the newly checked tab ends
                // up enlarged to 16sp and green.
                initRadioBtnNormal();
                switch (checkedId) {
                    case R.id.question_correct:
                        questionCorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        questionCorrect.setTextColor(getResources().getColor(R.color.color_24CF74));
                        // Before any result has arrived, a tab switch only restyles the labels and
                        // leaves the list as it was.
                        if (questionBean != null) {
                            examinationQuestionResultAdapter.setTotalCount(questionBean.getTotalCount());
                            examinationQuestionResultAdapter.refresh(questionBean.getRightQuestions());
                        }
                        break;
                    case R.id.question_wrong:
                        questionWrong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        questionWrong.setTextColor(getResources().getColor(R.color.color_24CF74));
                        if (questionBean != null) {
                            examinationQuestionResultAdapter.setTotalCount(questionBean.getTotalCount());
                            examinationQuestionResultAdapter.refresh(questionBean.getWrongQuestions());
                        }
                        break;
                    case R.id.question_uncommit:
                        questionUncommit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        questionUncommit.setTextColor(getResources().getColor(R.color.color_24CF74));
                        if (questionBean != null) {
                            examinationQuestionResultAdapter.setTotalCount(questionBean.getTotalCount());
                            examinationQuestionResultAdapter.refresh(questionBean.getUnansweredQuestions());
                        }
                        break;
                    default:
                        break;

                }

            }
        });
        questionList.addItemDecoration(new RecycleViewDividerDecoration(this));
    }

    @Override
    public void onChangeNetStatus(boolean connected) {
        // Only a lost connection is reported; regaining the connection does not resend the
        // request.
        if (!connected) {
            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lives only between onStart and onStop, so a reply posted while the
        // activity is stopped is not delivered to onEvent.
        EventBus.getDefault().register(this);
    }

    //发送请求
    private void postExaminationQuestionResult() {
        Map<String, String> map = new HashMap<>();
        map.put(EXAMPAPER_ID, String.valueOf(examPaperId));
        map.put(EXAMRECORD_ID, String.valueOf(examRecordId));
        sendMessageManager.postExaminationQuestionResult(this, map);
    }

    //接收请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExaminationQuestionResultBean bean) {
        // Loading is hidden for every reply. Only code 0 moves on to the display path; any other
        // code leaves the screen empty without a toast.
        hideLoading();
        Log.i("接收消息：", bean.toString());
        if (bean != null) {
            if (bean.code == 0) {
                Message msg = new Message();
                msg.what = 1001;
                // Only the data part is forwarded; the handler casts msg.obj to
                // ExaminationQuestionResultBean and stores it as questionBean.
                msg.obj = bean.getData();
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the views bound in init; the unbinder throws if this runs a second time.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.common_back)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Sets the unselected style (14sp, color_999999) on all three tabs, which the checked-change
     * listener then overrides for the selected one.
     */
    private void initRadioBtnNormal() {
        questionCorrect.setTextColor(getResources().getColor(R.color.color_999999));
        questionWrong.setTextColor(getResources().getColor(R.color.color_999999));
        questionUncommit.setTextColor(getResources().getColor(R.color.color_999999));
        questionWrong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        questionCorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        questionUncommit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /**
     * Sizes the llBar spacer to the status bar height, presumably so the title clears a status bar
     * made transparent by Utils.setStatusBar. The cast requires llBar's parent in the layout to be
     * a RelativeLayout.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
