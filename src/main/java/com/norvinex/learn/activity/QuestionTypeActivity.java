/*
 * Lets the user pick a question type for a course and a question count, then starts the practice
 * screen with both choices. init sets the layout, binds views, sizes the status-bar spacer, reads
 * the course id from the intent and requests the course's types through SendMessageManager while
 * showing loading. The reply arrives as a QuestionTypeBean event on the main thread while the
 * activity is between onStart and onStop. onEvent hides loading and, on code 0, passes the list
 * through the Handler, which marks the first type current and installs the grid adapter. Tapping a
 * type or a count button updates dictionaryId or questionCount, and the start view passes
 * courseId, questionCount and dictionaryId to QuestionPractiseActivity.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseQuestionTypeAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.QuestionTypeBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionTypeActivity extends BaseActivity{
    /**
     * Intent extra key, written by startActivityForPractise and read by initParams.
     */
    private static final String COURSE_ID = "course_id";
    /**
     * Set by initParams from the extra. It stays -1 if the extra is absent, and then the type
     * request sends "-1".
     */
    private int courseId = -1;
    /**
     * Defaults to 5 until a count button is tapped; the six buttons set it to 5, 10, 20, 30, 50 or
     * 100.
     */
    private int questionCount = 5;
    /**
     * Stays -1 until the types load. Marking the first type current on load sets it to that type's
     * id, and tapping a type changes it.
     */
    private int dictionaryId = -1;
    @BindView(R.id.practise_type)
    public RecyclerView projectType;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.count_five)
    public TextView countFive;
    @BindView(R.id.count_ten)
    public TextView countTen;
    @BindView(R.id.count_twenty)
    public TextView countTwenty;
    @BindView(R.id.count_thirsty)
    public TextView countThirsty;
    @BindView(R.id.count_fifty)
    public TextView countFifty;
    @BindView(R.id.count_hundred)
    public TextView countHundred;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    /**
     * Created only when a non-empty type list arrives, so it is null before that.
     */
    private CourseQuestionTypeAdapter courseQuestionTypeAdapter;
    private Unbinder unbinder;

    @Override
    protected void init() {
        // sendMessageManager is not declared in this class; it must be set before
        // getCourseQuestionType uses it at the end of init.
        sendMessageManager = SendMessageManager.getInstance();
        setContentView(R.layout.activity_question_type);
        Utils.setStatusBar(this, false, false);
        ActivityUtil.getInstance().addActivity(this);
        // Binding must follow setContentView so the views exist, and precede initState and
        // initView, which use llBar, projectType and commonTitle.
        unbinder = ButterKnife.bind(this);
        initState();
        initView();
        // initParams runs before getCourseQuestionType because the request needs courseId.
        initParams();
        getCourseQuestionType();
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent !=null){
            courseId = intent.getIntExtra(COURSE_ID,-1);
        }
    }

    public static void startActivityForPractise(Activity activity, int course_id) {
        Intent intent = new Intent(activity, QuestionTypeActivity.class);
        intent.putExtra(COURSE_ID,course_id);
        activity.startActivity(intent);
    }

    public void initView() {
        // Lays the type cells out in two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView 上下滑动
                return false;
            }
        };
        projectType.setLayoutManager(layoutManager);
        commonTitle.setText("题型专练");
    }

    //获取题型
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1001 is the only code onEvent sends; any other code is ignored.
                case 1001:
                    List<QuestionTypeBean> courseType = (List<QuestionTypeBean>) msg.obj;
                    // A null or empty list leaves the grid without an adapter and leaves
                    // dictionaryId at -1.
                    if( courseType != null && courseType.size() > 0 ) {
                        // Clears every flag first, so only the first item ends up current,
                        // whatever flags the beans arrived with.
                        for (int i = 0; i < courseType.size(); i++) {
                            QuestionTypeBean dataBean = courseType.get(i);
                            dataBean.setCurrent(false);
                        }
                        QuestionTypeBean  dataBean= courseType.get(0);
                        dataBean.setCurrent(true);
                        dictionaryId = dataBean.getDictionaryId();

                        // A new adapter is built for each list that arrives, replacing any earlier
                        // one.
                        courseQuestionTypeAdapter = new CourseQuestionTypeAdapter(courseType,QuestionTypeActivity.this);
                        courseQuestionTypeAdapter.setOnItemClickListener(new CourseQuestionTypeAdapter.OnItemClickListener(){
                            @Override
                            public void onItemClick(int position) {
                                // A position outside the list is ignored and dictionaryId keeps
                                // its value. Example: with 4 types, position 4 does nothing, while
                                // position 2 makes item 2 the only current one and takes its
                                // dictionary id.
                                if (courseQuestionTypeAdapter.getDataList().size()>position) {
                                    for (int i = 0; i < courseQuestionTypeAdapter.getDataList().size(); i++) {
                                        QuestionTypeBean dataBean1 = courseQuestionTypeAdapter.getDataList().get(i);
                                        dataBean1.setCurrent(false);
                                    }
                                    QuestionTypeBean dataBean1 = courseQuestionTypeAdapter.getDataList().get(position);
                                    dataBean1.setCurrent(true);
                                    dictionaryId =  courseQuestionTypeAdapter.getDataList().get(position).getDictionaryId();
                                    // A full refresh rebinds every cell after the flags change,
                                    // not just the tapped one.
                                    courseQuestionTypeAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                        projectType.setAdapter(courseQuestionTypeAdapter);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void getCourseQuestionType() {
        // hideLoading is called in onEvent when the reply event arrives.
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The course id goes out as a string.
        params.put("courseId",String.valueOf(courseId));
        sendMessageManager.getCourseQuestionType(this, params);
    }


    /**
     * Delivered on the main thread, and only while this activity is registered, between onStart
     * and onStop. A reply posted after onStop does not reach this instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionTypeBean loginBean) {
        Log.i("接收消息：", loginBean.toString());
        hideLoading();
        // Only code 0 leads to the list being shown; any other code just hides loading.
        if (loginBean != null && loginBean.code == 0) {
            // The list is handed to handler rather than applied here, so the grid update runs on a
            // later pass of the main loop.
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = loginBean.getData();
            handler.sendMessage(msg);
        }
    }


    @Override
    protected void getError(){

    }


    /**
     * Unbinding nulls the bound view fields and detaches their click listeners, so onClickListener
     * and setPressNormal must not run after this.
     */
    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each register here is matched by the unregister in onStop, so the same instance is never
        // registered twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Each of these eight ids routes here, and the switch picks the action by the clicked view's
     * id.
     */
    @OnClick({R.id.common_back,R.id.start_layout,R.id.count_five,R.id.count_ten,R.id.count_twenty,R.id.count_thirsty,R.id.count_fifty,R.id.count_hundred})
    public void onClickListener(View view){
        switch (view.getId()){
            case R.id.common_back:
                finish();
                break;
            case R.id.count_five:
                // Every count button is greyed first and then only the tapped one is highlighted,
                // so exactly one count looks selected.
                setPressNormal();
                this.countFive.setTextColor(getResources().getColor(R.color.color_24CF74));
                this.countFive.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);

                questionCount = 5;
                break;
            case R.id.count_ten:
                setPressNormal();
                this.countTen.setTextColor(getResources().getColor(R.color.color_24CF74));
                this.countTen.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
                questionCount = 10;
                break;
            case R.id.count_twenty:
                setPressNormal();
                this.countTwenty.setTextColor(getResources().getColor(R.color.color_24CF74));
                this.countTwenty.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
                questionCount = 20;
                break;
            case R.id.count_thirsty:
                setPressNormal();
                this.countThirsty.setTextColor(getResources().getColor(R.color.color_24CF74));
                this.countThirsty.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
                questionCount = 30;
                break;
            case R.id.count_fifty:
                setPressNormal();
                this.countFifty.setTextColor(getResources().getColor(R.color.color_24CF74));
                this.countFifty.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
                questionCount = 50;
                break;
            case R.id.count_hundred:
                setPressNormal();
                this.countHundred.setTextColor(getResources().getColor(R.color.color_24CF74));
                this.countHundred.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
                questionCount = 100;
                break;
            case R.id.start_layout:
                // Passes whatever dictionaryId holds, which is -1 if no types have loaded or the
                // list was empty.
                QuestionPractiseActivity.startActivityForPractise(QuestionTypeActivity.this,courseId,questionCount,dictionaryId);
                break;
            default:
                break;
        }
    }

 /**
  * Paints all six count buttons with the unselected text colour and the grey background.
  */
 private void setPressNormal() {
  this.countFive.setTextColor(getResources().getColor(R.color.color_333333));
  this.countTen.setTextColor(getResources().getColor(R.color.color_333333));
  this.countTwenty.setTextColor(getResources().getColor(R.color.color_333333));
  this.countThirsty.setTextColor(getResources().getColor(R.color.color_333333));
  this.countFifty.setTextColor(getResources().getColor(R.color.color_333333));
  this.countHundred.setTextColor(getResources().getColor(R.color.color_333333));

  this.countFive.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
  this.countTen.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
  this.countTwenty.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
  this.countThirsty.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
  this.countFifty.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
  this.countHundred.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
 }

    @Override
    public void onChangeNetStatus(boolean b) {

    }
    /**
     * Gives llBar the status bar's height, so the content below starts under the status bar. The
     * cast requires llBar's parent to be a RelativeLayout.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
