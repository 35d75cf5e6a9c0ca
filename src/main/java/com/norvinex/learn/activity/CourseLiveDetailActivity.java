/*
 * Shows one course's live sessions: it reads the course id, project type and mall flag from the
 * launching Intent, then asks for the course details each time the screen resumes. The answer
 * comes back as a CourseInfoBean event on the main thread. That event fills the title, the session
 * count, a start-to-end date range and the session list. Tapping a session opens the live detail
 * screen only for certain statuses. The activity is registered on EventBus from onStart to onStop,
 * so results that arrive while it is stopped are not delivered here.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.StringUtils;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseLiveDetailAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CourseInfoBean;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseLiveDetailActivity extends BaseActivity {
    /**
     * Parses the server's minTime and maxTime strings. It is only used inside onEvent, on the main
     * thread.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.course_live_list)
    public RecyclerView courseLiveList;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.course_live_time)
    public TextView courseLiveTime;
    @BindView(R.id.live_count)
    public TextView liveCount;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    private Unbinder unbinder;
    private CourseLiveDetailAdapter courseLiveDetailAdapter;
    /**
     * A value of -1 means the Intent carried no id, and getCourseDetail then refuses to send a
     * request.
     */
    private int courseId=-1;
    private String projectType=null;
    /**
     * A value of -1 means no flag was passed, and the isMall parameter is then left out of the
     * request.
     */
    private int isMall=-1;
    /**
     * Holds the last successful course data. The status-5 click path writes into it before passing
     * it on.
     */
    private CourseInfoBean.DataBean courseInfoDataBean;

    @Override
    protected void getError() {
        hideLoading();
    }

    @Override
    protected void init() {
        // The layout must be set before ButterKnife.bind, and binding must come before initState,
        // which uses llBar. initView reads the extras here, before onResume sends the first
        // request.
        setContentView(R.layout.activity_course_live_detail);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a live detail screen reloads the course data.
        getCourseDetail();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseLiveList.setLayoutManager(layoutManager);
        courseLiveList.addItemDecoration(new RecycleViewDividerDecoration(this,
                this.getResources().getDimensionPixelSize(R.dimen.margin_10), R.color.color_FFFFFF));
        Intent intent = getIntent();
        // A missing extra falls back to -1, which matches the sentinels used by getCourseDetail.
        courseId = intent.getIntExtra("courseId", -1);
        projectType = intent.getStringExtra("projectType");
        isMall = intent.getIntExtra("isMall", -1);
    }

    @Override
    public void onChangeNetStatus(boolean isChange) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart means the subscriber is in place before onResume sends the
        // request.
        EventBus.getDefault().register(this);
    }

    /**
     * Puts the three extras under the same keys that initView reads back.
     */
    public static void startCourseDetailActivity(Activity activity,
                                                 int courseId,
                                                 String projectType,
                                                 int isMall) {
        Intent intent = new Intent(activity, CourseLiveDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("projectType", projectType);
        intent.putExtra("isMall", isMall);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseInfoBean courseInfoBean) {
        Log.i("接收消息：", courseInfoBean.toString());

        hideLoading();
        // Any code other than 0 leaves the screen as it was, apart from the loading indicator
        // being cleared.
        if (courseInfoBean!=null
                &&courseInfoBean.code == 0)
        {
             courseInfoDataBean = courseInfoBean.getData();
            commonTitle.setText(courseInfoDataBean.getName());
            // A new adapter is made only when sessions exist. With an empty list, an adapter from
            // an earlier load stays attached.
            if (courseInfoDataBean.getLiveBroadCasts() != null
                    && courseInfoDataBean.getLiveBroadCasts().size() > 0) {
                courseLiveDetailAdapter = new CourseLiveDetailAdapter(courseInfoDataBean.getLiveBroadCasts(), this);
                courseLiveDetailAdapter.setOnLiveStatusCliclListener(new CourseLiveDetailAdapter.OnLiveStatusCliclListener() {
                    @Override
                    public void onStatusClick(int position) {
                        // The position is checked against the adapter's own list before any
                        // element is read.
                        if(courseLiveDetailAdapter.getDataBeans().size()>position) {
                            int status = courseLiveDetailAdapter.getDataBeans().get(position).getStatus();
                            // Statuses 1, 2 and 3 open the detail screen by session id alone.
                            // Status 5 takes the branch below. Any other status does nothing.
                            if (status == 1 || status == 2 || status == 3) {
                                LiveDetailActivity.newInstance(courseLiveDetailAdapter.getDataBeans().get(position).getId(), CourseLiveDetailActivity.this);
                            }
                            if(courseLiveDetailAdapter.getDataBeans().get(position).getStatus()==5)
                            {
                                // Copies this screen's course id, project type and mall flag onto
                                // the shared bean, with type 1, so the detail screen gets them
                                // along with the session id.
                                courseInfoDataBean.setId(courseId);
                                courseInfoDataBean.setProjectType(projectType);
                                courseInfoDataBean.setIsMall(isMall);
                                courseInfoDataBean.setType(1);
                                LiveDetailActivity.newInstance(courseInfoDataBean,courseLiveDetailAdapter.getDataBeans().get(position).getId(), CourseLiveDetailActivity.this);

                            }
                        }
                    }
                });
                courseLiveList.setAdapter(courseLiveDetailAdapter);
            }
            liveCount.setText("共 " + courseInfoDataBean.getTotalLive() + " 场");
            try {
                // Builds "Y / MM / DD ~ Y / MM / DD". For example, month 3 and day 7 give "03 /
                // 07". With an empty minTime only the end part appears. With an empty maxTime the
                // text ends with " ~ ".
                String liveTimes="";
                // One Calendar is reused for both ends. Each setTime replaces the previous value.
                Calendar cal = Calendar.getInstance();
                if(!StringUtils.isEmpty(courseInfoDataBean.getMinTime())) {
                    String minTime = courseInfoDataBean.getMinTime();
                    cal.setTime(formatter.parse(minTime));
                    int startYear = cal.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so 1 is added.
                    int startMonth = cal.get(Calendar.MONTH) + 1;
                    int startDay = cal.get(Calendar.DAY_OF_MONTH);
                    liveTimes += startYear + " / ";
                    if (startMonth < 10)
                        liveTimes += "0" + startMonth + " / ";
                    else
                        liveTimes += startMonth + " / ";
                    if (startDay < 10)
                        liveTimes += "0" + startDay + " ~ ";
                    else
                        liveTimes += startDay + " ~ ";
                }
                if(!StringUtils.isEmpty(courseInfoDataBean.getMaxTime())) {
                    String maxTime = courseInfoDataBean.getMaxTime();
                    cal.setTime(formatter.parse(maxTime));
                    int endYear = cal.get(Calendar.YEAR);
                    int endMonth = cal.get(Calendar.MONTH) + 1;
                    int endDay = cal.get(Calendar.DAY_OF_MONTH);
                    liveTimes += endYear + " / ";
                    if (endMonth < 10)
                        liveTimes += "0" + endMonth + " / ";
                    else
                        liveTimes += endMonth + " / ";
                    if (endDay < 10)
                        liveTimes += "0" + endDay + "";
                    else
                        liveTimes += endDay + "";

                }
                courseLiveTime.setText(liveTimes);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    private void getCourseDetail() {
        // Without a course id, a toast is shown and no loading indicator is started.
        if(courseId==-1)
        {
            ToastShowUtils.showToastMessage(this, "获取课程详情错误");
            return;
        }
        showLoading();
        Map mapParams = new HashMap<>();
        mapParams.put("courseId", String.valueOf(courseId));
        // The type parameter is always sent as 1.
        mapParams.put("type", String.valueOf(1));
        if(!StringUtils.isEmpty(projectType))
        {
            mapParams.put("projectType", projectType);
        }
        if(isMall!=-1)
        {
            mapParams.put("isMall", String.valueOf(isMall));
        }
        // The student id comes from shared preferences and defaults to an empty string when
        // nothing is stored.
        mapParams.put("studentId", SharePreferencesUtils.get(this,
                "studentId", ""));
        // The result comes back through onEvent(CourseInfoBean); request errors come back through
        // getError.
        sendMessageManager.getCourseInfos(this,mapParams);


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

    @OnClick({R.id.common_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                this.finish();
                break;
        }
    }

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        // Makes the bar exactly as tall as the system status bar. The cast requires llBar's parent
        // in the layout to be a RelativeLayout.
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
