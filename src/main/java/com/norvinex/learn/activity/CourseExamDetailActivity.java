/*
 * Shows a course's question bank: a header with practice counts and links to the practice and
 * wrong-question pages, followed by a paged list of exam papers. Each onResume calls getData,
 * which either shows the no-network panel or starts the list's refresh. The refresh listener
 * clears the adapter, resets page to 1 and calls getCourseExamDetail, which sends the request
 * through SendMessageManager. Replies arrive as CourseExamDetailBean events, delivered only
 * between onStart and onStop, and onEvent turns them into handler message 1001 on success or 1002
 * on failure. The handler fills the header, appends papers, switches between the list and the
 * empty panel, and in every branch stops the list's loading indicator; page and perNum are shared
 * by the request and the handler's end-of-list check.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.ScreenUtils;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.StringUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseExamDetailIndexAdapter;
import com.norvinex.learn.adapter.ExamPaperQuestionTypeAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CourseExamDetailBean;
import com.norvinex.learn.bean.CourseExamPaperBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：考试题库详情
 * 入口参数：无
 * 返回数值：无
 */
public class CourseExamDetailActivity extends BaseActivity {

    /**
     * ButterKnife.bind in init fills these five fields by writing them directly from the generated
     * binding class, so they must not be private; unbind in onDestroy sets them back to null.
     */
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.course_exampaper_list)
    public LRecyclerView examPaperListView;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;


    private Unbinder unbinder;

    /**
     * Holds the paper items; mLRecyclerViewAdapter wraps it so the list can also carry the header
     * view and the load-more footer.
     */
    private CourseExamDetailIndexAdapter courseExamDetailIndexAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Lives in the inflated header, not in the activity layout, so initView looks it up by hand
     * instead of ButterKnife.
     */
    public TextView courseQuestion;
    /**
     * These three come from the intent extras in initView; null or -1 means the extra was absent,
     * and getCourseExamDetail then leaves that parameter out.
     */
    private String projectType = null;
    private int isMall = -1;
    private int courseId = -1;
    /**
     * Page numbers start at 1: load-more increments page before it sends the request, refresh
     * resets it to 1, and message 1002 steps it back.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also the end-of-list test: with 10 per page, a reply
     * holding 7 papers marks the list as having no more.
     */
    private int perNum = 10;
    private LinearLayout mineWrongQuestionContainer;//错题本
    private LinearLayout minePractiseQuestionContainer;//我的练习本

    /**
     * A no-argument Handler uses the looper of the thread that creates it, which is the main
     * thread for an activity field, so handleMessage may touch views.
     */
    final  Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The obj comes from onEvent and is null when a successful reply carried no
                    // data.
                    CourseExamDetailBean.DataBean dataBean = (CourseExamDetailBean.DataBean) msg.obj;
                    if (dataBean != null) {
                        // A question count of 0 shows the empty panel even if papers were
                        // returned.
                        if (dataBean.getQuestionCount() > 0) {
                            commonTitle.setText(dataBean.getName());
                            if (dataBean.getStudentQuestionCount() > 0) {
                                // Example: 3 practised out of 20 renders "已练习 3 题 | 总题量 20 题",
                                // with the 3 coloured green by Html.fromHtml.
                                String sPercent = "已练习 <font color='#24CF74'>" + dataBean.getStudentQuestionCount() + "</font>"+" 题 | 总题量 "+dataBean.getQuestionCount()+ " 题";
                                courseQuestion.setText(Html.fromHtml(sPercent));
                            } else {
                                courseQuestion.setText("总题量 " + dataBean.getQuestionCount() + " 题");
                            }
                            if (dataBean.getExamPapers() != null && dataBean.getExamPapers().size() > 0) {
                                // addAll appends, so a fresh load depends on onRefresh clearing
                                // the adapter first.
                                courseExamDetailIndexAdapter.addAll(dataBean.getExamPapers());
                            }
                            // A full page of exactly 10 keeps load-more enabled; if the next page
                            // then returns 0 papers, this check ends the list.
                            if (dataBean.getExamPapers() == null || dataBean.getExamPapers().size() < perNum) {
                                examPaperListView.setNoMore(true);
                            }
                            if (noDataContainer.getVisibility() == View.VISIBLE) {
                                noDataContainer.setVisibility(View.GONE);
                            }
                            if (examPaperListView.getVisibility() == View.GONE) {
                                examPaperListView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (noDataContainer.getVisibility() == View.GONE) {
                                noDataContainer.setVisibility(View.VISIBLE);
                            }
                            if (examPaperListView.getVisibility() == View.VISIBLE) {
                                examPaperListView.setVisibility(View.GONE);
                            }
                        }
                        // Stops the refresh or load-more indicator.
                        examPaperListView.refreshComplete(perNum);
                    } else {
                        // Same empty-state handling as a zero question count, for a reply with no
                        // data object.
                        if (noDataContainer.getVisibility() == View.GONE) {
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                        if (examPaperListView.getVisibility() == View.VISIBLE) {
                            examPaperListView.setVisibility(View.GONE);
                        }
                        examPaperListView.refreshComplete(perNum);
                    }
                    break;

                case 1002:
                    // Stops the indicator and steps page back so the same page is asked for
                    // again. The papers already shown stay in place.
                    if (page > 1) {
                        page--;
                    }
                    examPaperListView.refreshComplete(perNum);
                    break;

            }
        }
    };

    @Override
    protected void getError() {
        // The base class's error callback goes through the same failure case as an unsuccessful
        // event: the indicator stops and page is rolled back.
        handler.sendEmptyMessage(1002);
    }

    @Override
    protected void init() {
        // Order matters: the layout must be set before binding, and initState and initView both
        // use bound views.
        setContentView(R.layout.activity_course_exam_detail);
        Utils.setStatusBar(this,false,false);
        unbinder = ButterKnife.bind(this);
        initState();//初始化状态栏
        // Sets the inherited sendMessageManager that getCourseExamDetail sends requests through.
        sendMessageManager = SendMessageManager.getInstance();
        initView();
    }

    private void initView() {
        commonTitle.setText("题库练习");
        courseExamDetailIndexAdapter = new CourseExamDetailIndexAdapter(this, R.layout.item_index_exam_paper);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseExamDetailIndexAdapter);
        examPaperListView.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        examPaperListView.setLayoutManager(layoutManager);
        examPaperListView.addItemDecoration(new RecycleViewDividerDecoration(this,PixAndDpUtil.dp2px(10,this),R.color.color_FFFFFF));
        // The content view is passed as parent only to give the header proper layout params;
        // attachToRoot is false because the wrapper adapter places it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_course_exam_title,(ViewGroup)findViewById(android.R.id.content),false);
        courseQuestion =  headerView.findViewById(R.id.course_percent);
        mineWrongQuestionContainer = headerView.findViewById(R.id.mine_wrong_container);
        minePractiseQuestionContainer = headerView.findViewById(R.id.mine_practise_container);
        minePractiseQuestionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // courseId is read when the click happens, so the value that initView later reads
                // from the intent is the one used.
                QuestionTypeActivity.startActivityForPractise(CourseExamDetailActivity.this,courseId);
            }
        });
        mineWrongQuestionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseWrongQuestionsActivity.newInstance(CourseExamDetailActivity.this,courseId);
            }
        });
        mLRecyclerViewAdapter.addHeaderView(headerView);
        //获取课程Id信息
        Intent intent = getIntent();
        // The intent extras are read after the listeners are set up, which works because the
        // listeners read the fields only when clicked.
        courseId = intent.getIntExtra("courseId", -1);
        projectType = intent.getStringExtra("projectType");
        isMall = intent.getIntExtra("isMall", -1);

        examPaperListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The wrapper adapter is the one attached to the list, so it is the one notified
                // after the inner adapter is cleared.
                courseExamDetailIndexAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getCourseExamDetail();
            }
        });
        examPaperListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request; if the request fails, message 1002 steps it back so
                // a retry asks for the same page.
                page++;
                getCourseExamDetail();
            }
        });

        examPaperListView.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        // Footer texts for the loading, end-of-list and failed-load states, in that order.
        examPaperListView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a position past the loaded papers before the paper is fetched.
                if(courseExamDetailIndexAdapter.getDataList().size()>position){
                    // A paper with isLocked 1 shows a no-permission toast instead of opening the
                    // paper detail screen.
                    if(courseExamDetailIndexAdapter.getDataList().get(position).getIsLocked()==1){
                        ToastShowUtils.showToastMessage(CourseExamDetailActivity.this,"暂无练习权限，请联系学务老师");
                    }else {
                        CourseExamPaperDetailActivity.startCourseDetailActivity(CourseExamDetailActivity.this,courseExamDetailIndexAdapter.getDataList().get(position));
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so counts and papers are current after returning
        // from practice.
        getData();

    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; a reply posted while stopped is not delivered here, and
        // the next onResume reloads anyway.
        EventBus.getDefault().register(this);
    }

    /**
     * 从外部调用并跳转
     *
     * @param activity 当前Activity.this
     */
    public static void startCourseDetailActivity(Activity activity, int courseId, String projectType, int isMall) {
        // The extra keys must match the ones initView reads; a missing courseId falls back to -1
        // and blocks requests.
        Intent intent = new Intent(activity, CourseExamDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("projectType", projectType);
        intent.putExtra("isMall", isMall);
        activity.startActivity(intent);
    }

    /**
     * Delivered on the main thread; onEvent still forwards the data to the handler so success and
     * failure share one path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseExamDetailBean courseExamDetailBean) {
        Log.i("接收消息：",courseExamDetailBean.toString());
        // Code 0 counts as success; a null bean or any other code is handled as failure (message
        // 1002).
        if (courseExamDetailBean != null && courseExamDetailBean.code==0) {
            CourseExamDetailBean.DataBean courseExamPaperBeans = courseExamDetailBean.getData();
            Message message = new Message();
            message.what = 1001;
            message.obj = courseExamPaperBeans;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1002);
        }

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

    private void getCourseExamDetail() {
        // -1 means no courseId came with the intent, so only a toast is shown and no request is
        // sent.
        if (courseId == -1) {
            ToastShowUtils.showToastMessage(this, "获取课程详情错误！");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("perNum", String.valueOf(perNum));
            params.put("courseId", String.valueOf(courseId));
            // Optional filters are sent only when the caller supplied them.
            if (!StringUtils.isEmpty(projectType)){
                params.put("projectType", projectType);
            }
            if (isMall != -1){
                params.put("isMall", String.valueOf(isMall));
            }
            // Reads the stored student id with "" as the default, and appending "" turns the
            // stored value into a String.
            params.put("studentId", SharePreferencesUtils.get(this, "studentId", "") + "");
            sendMessageManager.getCourseExamDetailIndex(this, params);
        }
    }

    public void getData() {
        // When online, the list is shown and both panels hidden before refresh() runs the
        // onRefresh listener set in initView.
        if (NetworkUtil.isNetworkConnected(this)) {
            if (examPaperListView.getVisibility() == View.GONE)
            examPaperListView.setVisibility(View.VISIBLE);
            if (noDataContainer.getVisibility() == View.VISIBLE)
                noDataContainer.setVisibility(View.GONE);
            if (noNetWorkContainer.getVisibility() == View.VISIBLE)
                noNetWorkContainer.setVisibility(View.GONE);
                examPaperListView.refresh();
        } else {
            if (examPaperListView.getVisibility() == View.VISIBLE)
                examPaperListView.setVisibility(View.GONE);
            if (noDataContainer.getVisibility() == View.VISIBLE)
                noDataContainer.setVisibility(View.GONE);
            // When offline, the first call shows the no-network panel; if it is already showing, a
            // network toast is shown instead.
            if (noNetWorkContainer.getVisibility() == View.GONE)
                noNetWorkContainer.setVisibility(View.VISIBLE);
            else
            ToastShowUtils.showNetWorkMessage(this);
        }
    }

    @OnClick(R.id.common_back)
    public void onClick(View view) {
        if (view.getId() == R.id.common_back) {
            finish();
        }
    }

    /**
     * 显示详情
     *
     * @param examPaperBean
     */
    private void showExamDetailDialog(CourseExamPaperBean examPaperBean) {

        // Builds the paper summary as a dialog: title, question count and points, a list of
        // question types, and a start button.
        View outerView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_exam_detail, null, false);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setView(outerView).create();
        Button startExamBtn = (Button) outerView.findViewById(R.id.btn_agree_high_opion);
        TextView exampaperTitle = (TextView) outerView.findViewById(R.id.exampaper_title);
        TextView exampaperDetail = (TextView) outerView.findViewById(R.id.exampaper_detail);
        ImageView closeImg = (ImageView) outerView.findViewById(R.id.close_detail);
        RecyclerView examPaperType = (RecyclerView) outerView.findViewById(R.id.exampaper_type);
        examPaperType.setLayoutManager(new LinearLayoutManager(this));
        //设置数据
        exampaperTitle.setText(examPaperBean.getTitle());
        exampaperDetail.setText("总题数：" + examPaperBean.getQuestionNum() + "题 | 总分数：" + examPaperBean.getPoints() + "分");
        ExamPaperQuestionTypeAdapter examPaperQuestionTypeAdapter = new ExamPaperQuestionTypeAdapter(this, R.layout.item_exam_question_type);
        examPaperQuestionTypeAdapter.addAll(examPaperBean.getQuestionOutline());
        examPaperType.setAdapter(examPaperQuestionTypeAdapter);
        startExamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before opening the practice screen so it does not stay behind
                // when the user returns.
                dialog.dismiss();
                QuestionExamPractiseActivity.startActivityForPractise(CourseExamDetailActivity.this, examPaperBean.getId());
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Width is set after show() so it applies to the created window; integer division runs
        // first, so a 1080 px screen gives 1080/8*7 = 945 px.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth()/8*7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Turns llBar into a spacer exactly as tall as the status bar; the cast needs llBar's parent
     * in the layout to be a RelativeLayout.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
