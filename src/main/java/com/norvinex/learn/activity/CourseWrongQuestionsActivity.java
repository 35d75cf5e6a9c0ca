/*
 * Shows a paged, pull-to-refresh list of a course's wrong questions and lets the user remove
 * entries. Refresh and load-more both call getWrongQuestions with the current page. Results arrive
 * as EventBus events and are forwarded to a Handler, which updates the adapter and the list's
 * footer state. Deleting goes through a confirm dialog, then a request, then an
 * ExaminationQuestionResultBean event whose success removes the row at deletePosition. page and
 * loadingMore are shared by the listeners, the event handlers and getError, so a failed load-more
 * moves page back.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.ScreenUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseWrongQuestionAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.ExaminationQuestionResultBean;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseWrongQuestionsActivity extends BaseActivity {
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.question_list)
    public LRecyclerView questionList;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    private Unbinder unbinder;
    /**
     * Set when a row's delete button is tapped. Used by both the delete request and the removal
     * after success, and -1 means nothing is chosen.
     */
    private int deletePosition = -1;
    /**
     * This is the same list the adapter is built on, so clearing it here empties the adapter.
     */
    private List<QuestionBean> mList = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private CourseWrongQuestionAdapter courseWrongQuestionAdapter;
    private QuestionBean questionBean;
    private int courseId = -1;
    private int page = 1;
    /**
     * The page size sent to the server. A page with fewer rows than this is treated as the last
     * one.
     */
    private int perNum = 10;
    /**
     * True while a load-more request is waiting for its answer.
     */
    private boolean loadingMore = false;
    private static final String COURSE_ID = "courseId";
    /**
     * Created on first use and then reused. Its message text is set only when it is created.
     */
    private AlertDialog dialog;

    @Override
    protected void init() {
        setContentView(R.layout.activity_course_wrong_questions);
        Utils.setStatusBar(this, false, false);
        ActivityUtil.getInstance().addActivity(this);
        sendMessageManager = SendMessageManager.getInstance();
        unbinder = ButterKnife.bind(this);
        initState();
        initView();
        initParams();
    }


    @Override
    protected void getError() {
        // A request error ends the refresh/load indicator. The rows already shown stay.
        rollBackLoadMore();
        // Message 1002 only tells the list that refreshing or loading has finished.
        handler.sendEmptyMessage(1002);
    }

    private void rollBackLoadMore() {
        if (loadingMore) {
            // Example: load-more sets page to 2, the request fails, and page goes back to 1, so
            // the next load-more asks for page 2 again.
            page--;
            loadingMore = false;
        }
    }

    private void initParams() {
        Intent intent = getIntent();
        if(intent!=null)
        {
            // courseId is read before refresh() so that any page request sends this id; otherwise
            // it stays -1.
            courseId = intent.getIntExtra(COURSE_ID,-1);
        }
        questionList.refresh();
    }

    public static void newInstance(Activity context, int courseId) {
        Intent intent = new Intent(context, CourseWrongQuestionsActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        context.startActivity(intent);
    }

    private void initView() {
        commonTitle.setText("错题本");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        questionList.setLayoutManager(linearLayoutManager);
        courseWrongQuestionAdapter = new CourseWrongQuestionAdapter(mList, this, null);
        courseWrongQuestionAdapter.setOnItemViewClickListener(new CourseWrongQuestionAdapter.OnItemViewClickListener() {
            @Override
            public void onDeleteClick(int position) {
                deletePosition = position;
                showDialog("经常查看错题本有利于巩固知识哦！");
            }
        });

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseWrongQuestionAdapter);
        questionList.setAdapter(mLRecyclerViewAdapter);
        // 设置下拉刷新Progress的样式
        questionList.setRefreshProgressStyle(23);
        // 设置下拉刷新箭头
        questionList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        questionList.setLoadingMoreProgressStyle(22);
        questionList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old rows are cleared before page 1 is requested, so the new results are not
                // added after them.
                if (mList.size() > 0) {
                    mList.clear();
                    courseWrongQuestionAdapter.notifyDataSetChanged();
                }
                mLRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                loadingMore = false;
                getWrongQuestions();
            }
        });
        questionList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page moves forward before the request and moves back if the request fails.
                page++;
                loadingMore = true;
                getWrongQuestions();
            }
        });
        // 设置底部加载颜色
        questionList.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        questionList.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
    }

    @Override
    public void onChangeNetStatus(boolean connected) {
        if (!connected) {
            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    private void getWrongQuestions() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("courseId", String.valueOf(courseId));
        mapParams.put("page", String.valueOf(page));
        mapParams.put("perNum", String.valueOf(perNum));
        sendMessageManager.getWrongQuestions(this, mapParams);

    }

    private void deleteWrongQuestions() {
        if (deletePosition != -1) {
            // The question is looked up in the adapter's list at the stored position, and its
            // incerrectId identifies what to delete.
            questionBean = courseWrongQuestionAdapter.getDataList().get(deletePosition);
            showLoading();
            Map<String, String> mapParams = new HashMap<>();
            mapParams.put("incerrectId", String.valueOf(questionBean.getIncerrectId()));
            sendMessageManager.deleteWrongQuestions(this, mapParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionBean questionBean) {
        Log.i("接收消息：", questionBean.toString());

        hideLoading();
        // Only successful pages reach the handler as 1001. Anything else ends the indicator.
        if (questionBean != null
                && questionBean.code == 0) {
            // A successful answer clears loadingMore, so a later error no longer moves the page
            // back.
            loadingMore = false;
            Message message = new Message();
            message.what = 1001;
            message.obj = questionBean;
            handler.sendMessage(message);
        } else {
            rollBackLoadMore();
            handler.sendEmptyMessage(1002);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExaminationQuestionResultBean examinationQuestionResultBean) {
        hideLoading();
        Log.i("接收消息：", examinationQuestionResultBean.toString());

        if (examinationQuestionResultBean != null
                && examinationQuestionResultBean.code == 0) {
            // Only a successful delete reaches 1003. On failure the row stays and only the
            // indicator is closed.
            handler.sendEmptyMessage(1003);
        } else
            handler.sendEmptyMessage(1002);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();

        super.onDestroy();
    }

    @OnClick({R.id.common_back, R.id.no_data_view})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                this.finish();
                break;
            case R.id.no_data_view:
                if (NetworkUtil.isNetworkConnected(this)) {
                    showLoading();
                    mList.clear();
                    courseWrongQuestionAdapter.notifyDataSetChanged();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    // Starts again from page 1 after clearing the rows. Unlike onRefresh,
                    // loadingMore is not reset here.
                    page = 1;
                    getWrongQuestions();
                }
                break;
        }
    }

    /**
     * Created on the main thread, so every message is handled there, in the order it was sent.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1001:
                    QuestionBean questionBeans = (QuestionBean) msg.obj;
                    List<QuestionBean> questionBeanList = questionBeans.getData();
                    if (questionBeanList != null
                            && questionBeanList.size() > 0) {
                        courseWrongQuestionAdapter.setQuestionCount(questionBeans.getCount());
                        // New rows are appended. The total count shown by the adapter comes from
                        // the server's count field.
                        courseWrongQuestionAdapter.add(questionBeanList);
                    }
                    questionList.refreshComplete(perNum);
                    if (questionBeanList == null
                            || questionBeanList.size() < perNum) {
                        // Example with perNum 10: a page of 7 rows marks the end of the list. A
                        // page of exactly 10 leaves load-more enabled.
                        questionList.setNoMore(true);
                    }
                    if (questionBeanList == null || questionBeanList.size() == 0) {
                        // The empty view appears only when the first page is empty. An empty later
                        // page just marks the end.
                        if (page == 1)
                            noDataContainer.setVisibility(View.VISIBLE);
                    } else {
                        if (noDataContainer.getVisibility() == View.VISIBLE)
                            noDataContainer.setVisibility(View.GONE);
                    }
                    break;
                case 1002:
                    questionList.refreshComplete(perNum);
                    break;
                case 1003:
                    if (deletePosition != -1) {
                        // Removes the row that was confirmed in the dialog. If the list is now
                        // empty, the no-data view is shown.
                        courseWrongQuestionAdapter.removeByPosition(deletePosition);
                        if (courseWrongQuestionAdapter.getDataList().size() == 0
                                && noDataContainer.getVisibility() == View.GONE)
                            noDataContainer.setVisibility(View.VISIBLE);
                    }
                    break;

            }

        }
    };

    private void showDialog(String message) {
        if (dialog != null) {
            dialog.show();
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_logout_confirm, null, false);
            dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button btnCancelHighOption = (Button) view.findViewById(R.id.btn_cancel_high_opion);
            Button btnAgreeHighOption = (Button) view.findViewById(R.id.btn_agree_high_opion);
            btnCancelHighOption.setText("继续保留");
            btnAgreeHighOption.setText("错题移除");
            TextView confirmTitle = (TextView) view.findViewById(R.id.confirm_title);
            confirmTitle.setText(message);
            btnCancelHighOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            btnAgreeHighOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes right away. The row is removed only once the server
                    // answers successfully.
                    deleteWrongQuestions();
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Example: a 1080-pixel-wide screen gives 1080/8*7 = 945 wide and 945/27*17 = 595
            // high, using integer division. The size is set after show().
            int windowWidth = ScreenUtils.getScreenWidth() / 8 * 7;
            int windowHeight = windowWidth / 27 * 17;
            dialog.getWindow().setLayout(windowWidth, windowHeight);

        }

    }

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        // Makes the bar as tall as the status bar. The parent of llBar must be a RelativeLayout
        // for the cast to work.
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
