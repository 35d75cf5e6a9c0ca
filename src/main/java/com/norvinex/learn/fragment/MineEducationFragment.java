/*
 * Shows the learner's course area: each resume checks connectivity, swaps in a no-network panel
 * when offline, and, if the fragment is not hidden, requests the user profile. The UserInfoBean
 * subscriber caches profile fields in shared preferences and posts 1001 to infoHandler.
 * infoHandler either shows the identity-number binding form when there is no enrollment, or fills
 * the enrollment details, a status banner and the selected course tab. Binding posts the number,
 * and a ResultBean with code 614 fetches the profile again. Subscribers are registered only
 * between onStart and onStop, and the three tab fragments are created lazily and switched by
 * hiding and showing them in one child transaction.
 */
package com.norvinex.learn.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.activity.AddMineEnrollInfoActivity;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.bean.UserEnrollBean;
import com.norvinex.learn.bean.UserInfoBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.view.DrawableCenterTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineEducationFragment extends BaseFragment {
    @BindView(R.id.mobile_phone)
    public TextView mobilePhone;
    @BindView(R.id.enroll_now)
    public TextView enrollNow;
    @BindView(R.id.video_container)
    public LinearLayout videoContainer;
    @BindView(R.id.files_container)
    public LinearLayout filesContainer;
    @BindView(R.id.question_container)
    public LinearLayout questionContainer;
    @BindView(R.id.course_video)
    public TextView courseVideo;
    @BindView(R.id.course_question)
    public TextView courseQuestion;
    @BindView(R.id.course_file)
    public TextView courseFile;
    @BindView(R.id.mine_identity_card)
    public EditText identityCard;
    @BindView(R.id.course_view_ll)
    public LinearLayout courseViewLL;
    @BindView(R.id.binging_view_rl)
    public RelativeLayout bingDingLayout;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetworkContainer;
    @BindView(R.id.student_batch_type)
    public TextView studentBatchType;
    @BindView(R.id.student_arrangement)
    public TextView studentArrangement;
    @BindView(R.id.student_major)
    public TextView studentMajor;
    @BindView(R.id.student_school)
    public TextView studentSchool;
    @BindView(R.id.student_status_container)
    public RelativeLayout studentStatusContainer;
    @BindView(R.id.student_status)
    public DrawableCenterTextView studentStatus;
    /**
     * Unbinder returned by ButterKnife.bind in onCreateView; onDestroyView uses it to null every
     * bound view field.
     */
    private Unbinder unbinder;
    /**
     * The three tab fragments stay null until showFragment first opens their tab, then are kept
     * and reused on every later switch.
     */
    private CourseVideoFragment courseVideoFragment;
    private CourseExamFragment courseExamFragment;
    private CourseFileFragment courseFileFragment;
    private FragmentManager fManager;
    /**
     * Last profile payload with code 0; onEvent sets it before posting 1001, and infoHandler reads
     * it from here rather than from the message.
     */
    private UserInfoBean.DataBean dataBean;
    /**
     * Follows onHiddenChanged and is false while hidden. In that state getData still updates the
     * panels but sends no profile request.
     */
    private boolean visiable=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_course_education,container,false);
        // Views must be bound before initView, which touches enrollNow.
        unbinder = ButterKnife.bind(this,contentView);
        sendMessageManager = SendMessageManager.getInstance();
        // Child manager, so the tab fragments are placed inside this fragment's fragment_container
        // and live with it.
        fManager = getChildFragmentManager();
        initView();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile and the enrollment panel refresh each time the
        // fragment comes back to the foreground.
        getData();
    }

    public void getData(){
        // Online: hide the offline panel, show the course area, then fetch only if visible.
        if(NetworkUtil.isNetworkConnected(getActivity())){
            if(noNetworkContainer.getVisibility() == View.VISIBLE){
                noNetworkContainer.setVisibility(View.GONE);
            }
            if(courseViewLL.getVisibility() == View.GONE){
                courseViewLL.setVisibility(View.VISIBLE);
            }
            if(visiable) {
                getUserInfo();
            }
        }else {
            // Offline: the first time, the no-network panel is shown. If it is already showing,
            // for example after a retry tap while still offline, a network toast is shown instead.
            if(noNetworkContainer.getVisibility() == View.GONE) {
                if(noNetworkContainer.getVisibility() == View.GONE) {
                    noNetworkContainer.setVisibility(View.VISIBLE);
                }else{
                    ToastShowUtils.showNetWorkMessage(getActivity());
                }
            }else{
                ToastShowUtils.showNetWorkMessage(getActivity());
            }
        }
    }


    public static MineEducationFragment newInstance(){
        return new MineEducationFragment();
    }

    private void initView() {
        // Underlines the enroll link text; it opens AddMineEnrollInfoActivity when tapped.
        enrollNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        enrollNow.getPaint().setAntiAlias(true);
    }

    private void getUserInfo() {
        // The loading indicator shown here is hidden in onEvent(UserInfoBean). The request carries
        // an empty parameter map.
        showLoading();
        Map<String, String> map = new HashMap<>();

        sendMessageManager.getUserInfo(getActivity(), map);
    }
    /**
     * Runs on the main thread. Code 0 caches profile fields in shared preferences for other
     * screens and posts 1001 when it carries data. Any other code, or a null result, posts 1002,
     * which infoHandler does not act on, so only the spinner is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoBean result) {
        Log.i("接收消息：", result.toString());
        hideLoading();
        if(result != null){
            if(result.code == 0){
                dataBean = result.getData();
                if(dataBean != null){
                    SharePreferencesUtils.put(getActivity(),"userId",dataBean.getInfo().getId());
                    SharePreferencesUtils.put(getActivity(),"mobile",dataBean.getInfo().getMobile());
                    SharePreferencesUtils.put(getActivity(),"nickName",dataBean.getInfo().getNickname());
                    SharePreferencesUtils.put(getActivity(),"studentName",dataBean.getInfo().getName());
                    // A student id of 0 or less is stored as an empty string, so 57 becomes "57"
                    // and 0 becomes "".
                    SharePreferencesUtils.put(getActivity(),"studentId",dataBean.getInfo().getStudentId()>0? String.valueOf(dataBean.getInfo().getStudentId()) :"");
                    SharePreferencesUtils.put(getActivity(),"studentStatus",dataBean.getInfo().getStudentStatus());
                    if(dataBean.getEnroll() != null){
                        SharePreferencesUtils.put(getActivity(),"enrollStatus",dataBean.getEnroll().getStudentStatus());
                    }
                }
                // 1001 is posted only when dataBean is set. The handler reads dataBean as set
                // just above.
                if(dataBean != null){
                    infoHandler.sendEmptyMessage(1001);
                }
            } else{
                infoHandler.sendEmptyMessage(1002);
            }

        }else{
            infoHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * Acts only on 1001; 1002 and any other code fall through with no UI change.
     */
    Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // A null enrollment means the account is not bound yet, so the else branch swaps
                // the course area for the binding form.
                UserEnrollBean enrollInfo = dataBean.getEnroll();
                if(enrollInfo != null) {
                    SharePreferencesUtils.put(getActivity(),"payStatus",dataBean.getEnroll().getPayStatus());
                    SharePreferencesUtils.put(getActivity(),"enrollStatus",dataBean.getEnroll().getStudentStatus());
                    // Checks run in order and the first match wins, so enrollment status 2 to 5
                    // each show their own message before payment is looked at. For example, status
                    // 3 with payStatus 0 shows only the status-3 text. The banner is hidden only
                    // when the status is outside 2 to 5 and payStatus is 1.
                    if (dataBean.getEnroll().getStudentStatus() == 2) {
                        studentStatus.setText("您的学籍状态为已毕业，无法进入学习。");
                        studentStatusContainer.setVisibility(View.VISIBLE);
                    } else if (dataBean.getEnroll().getStudentStatus() == 3) {
                        studentStatus.setText("您的学籍状态为已退学，无法进入学习。");
                        studentStatusContainer.setVisibility(View.VISIBLE);
                    } else if (dataBean.getEnroll().getStudentStatus() == 4) {
                        studentStatus.setText("您的学籍状态为已失效，无法进入学习。");
                        studentStatusContainer.setVisibility(View.VISIBLE);
                    } else if (dataBean.getEnroll().getStudentStatus() == 5) {
                        studentStatus.setText("您的学籍状态为未录取，无法进入学习。");
                        studentStatusContainer.setVisibility(View.VISIBLE);
                    } else if (dataBean.getEnroll().getPayStatus() != 1) {
                        studentStatus.setText("请联系学习中心老师缴纳学费后开始学习。");
                        studentStatusContainer.setVisibility(View.VISIBLE);
                    } else {
                        studentStatusContainer.setVisibility(View.GONE);
                    }
                    // The course area and tabs are shown even when a banner is up.
                    courseViewLL.setVisibility(View.VISIBLE);
                    bingDingLayout.setVisibility(View.GONE);
                    studentBatchType.setText(enrollInfo.getEducationType());
                    studentArrangement.setText(enrollInfo.getArrangement());
                    studentMajor.setText(enrollInfo.getMajor());
                    studentSchool.setText(enrollInfo.getSchool());
                    // Overwrites the studentId written in onEvent with the enrollment's id, and
                    // here 0 is stored as "0" rather than empty.
                    SharePreferencesUtils.put(getActivity(),"studentId",String.valueOf(enrollInfo.getStudentId()));


                    // Reopens whichever tab was selected before the refresh. When none is
                    // selected, as on first load, the video tab opens.
                    if (videoContainer.isSelected()) {
                        showFragment(R.id.course_video);
                    } else if (questionContainer.isSelected()) {
                        showFragment(R.id.course_question);

                    } else if (filesContainer.isSelected()) {
                        showFragment(R.id.course_file);
                    } else {
                        showFragment(R.id.course_video);
                    }
                }else{
                    courseViewLL.setVisibility(View.GONE);
                    bingDingLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * One handler serves all six clickable views, dispatched by view id.
     */
    @OnClick({R.id.video_container, R.id.question_container, R.id.files_container,R.id.retry_layout,R.id.enroll_now, R.id.binding_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_container:
                showFragment(R.id.course_video);
                break;
            case R.id.question_container:
                showFragment(R.id.course_question);
                break;
            case R.id.files_container:
                showFragment(R.id.course_file);
                break;
            case R.id.enroll_now:
                AddMineEnrollInfoActivity.newInstance(getActivity());
                break;
            case R.id.binding_layout:
                // Only an empty field is rejected, so text of spaces is still sent; the request
                // also needs a network connection.
                if(TextUtils.isEmpty(identityCard.getText().toString())){
                    ToastShowUtils.showToastMessage(getActivity(),"身份证号码不能为空");
                    return;
                }
                if(NetworkUtil.isNetworkConnected(getActivity())){
                    bindingCard();
                }else{
                    ToastShowUtils.showNetWorkMessage(getActivity());
                }

                break;
            case R.id.retry_layout:
                // Retry simply reruns the resume flow.
                getData();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so results posted while the fragment is stopped do
        // not reach these subscribers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Left empty, so getError does nothing for this fragment.
     */
    @Override
    protected void getError() {

    }

    @Override
    public void onDestroyView() {
        // Unbinding first nulls the view fields and removes the click listeners before the view is
        // torn down.
        unbinder.unbind();
        super.onDestroyView();
    }


    /**
     * Sends the identity number typed by the user; the reply is handled by onEvent(ResultBean),
     * which hides the loading indicator.
     */
    private void bindingCard() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("identityCard",identityCard.getText().toString());

        sendMessageManager.postUserCard(getActivity(), map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean result) {
        Log.i("接收消息：", result.toString());
        hideLoading();
        if(result != null){
            // Only code 614 counts as a successful binding. It switches to the course area at once
            // and refetches the profile, which runs the whole 1001 path again.
            if(result.code == 614){
                ToastShowUtils.showToastMessage(getActivity(),"欢迎加入学途");
                courseViewLL.setVisibility(View.VISIBLE);
                bingDingLayout.setVisibility(View.GONE);
                getUserInfo();
            }else{
                // Any other code shows the server's message text as a toast.
                ToastShowUtils.showToastMessage(getActivity(), result.message);
            }
        }else{
            ToastShowUtils.showToastMessage(getActivity(), "绑定失败，请重试！");
        }
    }


    //隐藏其他页面，添加并显示目标Fragment
    public void setTransaction(FragmentTransaction transaction, Fragment fragment) {
        // Hides every tab created so far, including the target, and then shows the target, so
        // exactly one tab is visible after commit.
        if (courseVideoFragment != null) {
            transaction.hide(courseVideoFragment);
        }

        if (courseExamFragment != null) {
            transaction.hide(courseExamFragment);
        }
        if (courseFileFragment != null) {
            transaction.hide(courseFileFragment);
        }
        // Adding only when not yet added keeps repeated selections from putting a second copy of a
        // tab into fragment_container.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        }
        transaction.show(fragment);
    }

    public void showFragment(int viewId) {
        // Clears all three tab highlights before one is set. An unknown id commits an empty
        // transaction and leaves every tab unhighlighted.
        initRadioBtnNormal();
        FragmentTransaction transaction = fManager.beginTransaction();
        switch (viewId) {
            case R.id.course_video:
                // Every tab is switched through setTransaction, which hides the others and adds a
                // newly created tab.
                if (courseVideoFragment == null) {
                    courseVideoFragment = CourseVideoFragment.newInstance();
                    setTransaction(transaction, courseVideoFragment);
                } else {
                    setTransaction(transaction, courseVideoFragment);
                }
                videoContainer.setSelected(true);
                courseVideo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_course_video_white),null,null,null);
                courseVideo.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                break;
            case R.id.course_question:
                if (courseExamFragment == null) {
                    courseExamFragment = CourseExamFragment.newInstance();
                    setTransaction(transaction, courseExamFragment);
                } else {
                    setTransaction(transaction, courseExamFragment);
                }
                questionContainer.setSelected(true);
                courseQuestion.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_course_question_white),null,null,null);
                courseQuestion.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                break;
            case R.id.course_file:
                if (courseFileFragment == null) {
                    courseFileFragment = CourseFileFragment.newInstance();
                    setTransaction(transaction, courseFileFragment);
                } else {
                    setTransaction(transaction, courseFileFragment);
                }
                filesContainer.setSelected(true);
                courseFile.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_course_files_white),null,null,null);
                courseFile.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                break;

        }
        // commit schedules the hide/add/show steps to run together as one transaction.
        transaction.commit();
    }

    /**
     * Resets all three tabs to unselected, with the normal icon and grey text; showFragment then
     * highlights a single tab.
     */
    public void initRadioBtnNormal() {
        videoContainer.setSelected(false);
        questionContainer.setSelected(false);
        filesContainer.setSelected(false);

        courseVideo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_course_video_normal),null,null,null);
        courseQuestion.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_course_question_normal),null,null,null);
        courseFile.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_course_files_normal),null,null,null);
        courseVideo.setTextColor(getResources().getColor(R.color.color_999999));
        courseQuestion.setTextColor(getResources().getColor(R.color.color_999999));
        courseFile.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * hidden: true:被隐藏    false:显示
     * */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("目前可见状态MineEducation：", String.valueOf(hidden));
        if(hidden){
            visiable = false;
        }else{
            visiable = true;
        }

    }
}
