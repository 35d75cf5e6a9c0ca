/*
 * Shows the user's enroll records in a pull-to-refresh list and lets the user switch to one of
 * them. init builds the list and calls getData, which starts a refresh. The refresh listener
 * clears the adapter and asks SendMessageManager for the records. The reply comes back as a
 * UserEnrollBean EventBus event, which onEvent turns into handler message 1001 or 1002 to fill the
 * list or show the no-data view. Tapping an item stores it in userEnrollBean, confirms in a dialog
 * and posts the switch; the ResultBean reply saves the new studentId and reloads the list.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.MineEnrollsAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.bean.UserEnrollBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineEnrollSActivity extends BaseActivity {

    /**
     * Set in init by ButterKnife.bind; onDestroy calls unbind on it, which clears the bound view
     * fields and click listeners.
     */
    private Unbinder unbinder;

    private MineEnrollsAdapter mineEnrollsAdapter;

    /**
     * Wraps mineEnrollsAdapter for LRecyclerView; the refresh listener notifies this wrapper after
     * clearing the inner adapter so the emptied list is redrawn.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Record list from the last successful UserEnrollBean event, read by handler case 1001; null
     * or empty shows the no-data view instead of the list.
     */
    private List<UserEnrollBean> dataBean;

    @BindView(R.id.common_title)
    public TextView commonTitle;

    @BindView(R.id.education_list)
    public LRecyclerView educationList;

    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;

    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;

    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Sizes llBar to the status bar height so the content starts below it; the cast requires
     * llBar's layout params to be RelativeLayout.LayoutParams, or it throws ClassCastException.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = llBar.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }

    /**
     * Built on the main thread along with the activity, so messages are handled there. Code 1001
     * shows the list, or the no-data view when dataBean is null or empty; 1002 toasts a failure
     * and shows the no-data view. Both first end the refresh indicator.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    educationList.refreshComplete(20);
                    if (dataBean != null && dataBean.size() > 0) {
                        mineEnrollsAdapter.setDataList(dataBean);
                        educationList.setVisibility(View.VISIBLE);
                        noDataContainer.setVisibility(View.GONE);
                    } else {
                        educationList.setVisibility(View.GONE);
                        noDataContainer.setVisibility(View.VISIBLE);
                    }

                    break;
                case 1002:
                    educationList.refreshComplete(20);
                    ToastShowUtils.showToastMessage(MineEnrollSActivity.this, "获取学历信息失败，请重试！");
                    educationList.setVisibility(View.GONE);
                    noDataContainer.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void init() {
        // The layout must be set before ButterKnife.bind, and the bound views must exist before
        // initState and initView touch them.
        setContentView(R.layout.activity_mine_enrolls);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        // Needed before initView, because initView ends in getData, which can start a refresh that
        // calls getUserEnrolls.
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("我的学历");
        initView();
    }


    private void initView() {

        mineEnrollsAdapter = new MineEnrollsAdapter(this, R.layout.item_mine_education);

        mineEnrollsAdapter.setOnViewClickListener(new MineEnrollsAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(int position) {
                // Skips a position past the current list, for example after a refresh has just
                // cleared the adapter.
                if (mineEnrollsAdapter.getDataList().size() > position) {
                    // Kept in a field because postChangeEnrolls and the ResultBean callback read
                    // it after the dialog closes.
                    userEnrollBean = mineEnrollsAdapter.getDataList().get(position);
                    String tips = "您确定要切换成该学历吗？";
                    showChangeEnrollDialog(tips);
                }
            }
        });
        //绑定Adapter
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineEnrollsAdapter);
        educationList.setAdapter(mLRecyclerViewAdapter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        educationList.setLayoutManager(layoutManager);
        //设置头部加载样式
        educationList.setRefreshProgressStyle(23);
        educationList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        //设置底部加载样式
        educationList.setLoadingMoreProgressStyle(22);
        educationList.addItemDecoration(new RecycleViewDividerDecoration(this, getResources().getDimensionPixelSize(R.dimen.margin_10), R.color.color_FFFFFF));
        //禁止加载更多
        educationList.setLoadMoreEnabled(false);
        // Online, the list is emptied before the request so old rows are not shown beside the new
        // reply; offline, it only stops the indicator and toasts.
        educationList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkConnected(MineEnrollSActivity.this)) {
                    mineEnrollsAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    getUserEnrolls();
                } else {
                    educationList.refreshComplete(20);
                    ToastShowUtils.showNetWorkMessage(MineEnrollSActivity.this);
                }
            }
        });

        getData();
    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {
    }

    /**
     * Online, it hides both placeholder views, shows the list and starts a refresh, whose listener
     * sends the request. Offline, it hides the list and shows the no-network view; if that view is
     * already visible, it toasts instead.
     */
    public void getData() {
        if (NetworkUtil.isNetworkConnected(MineEnrollSActivity.this)) {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (noNetWorkContainer.getVisibility() == View.VISIBLE) {
                noNetWorkContainer.setVisibility(View.GONE);
            }
            if (educationList.getVisibility() == View.GONE) {
                educationList.setVisibility(View.VISIBLE);
            }
            educationList.refresh();
        } else {
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (educationList.getVisibility() == View.VISIBLE) {
                educationList.setVisibility(View.GONE);
            }
            if (noNetWorkContainer.getVisibility() == View.GONE) {
                noNetWorkContainer.setVisibility(View.VISIBLE);
            } else {

                ToastShowUtils.showNetWorkMessage(this);
            }
        }
    }


    /**
     * Starts this screen from another activity.
     */
    public static void newInstance(Activity context) {
        Intent intent = new Intent(context, MineEnrollSActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getError() {
        // Stops the refresh indicator so the list does not keep spinning after an error.
        educationList.refreshComplete(20);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; onStop unregisters, so replies that arrive while the
        // screen is stopped do not reach the onEvent methods.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEnrollBean bean) {
        Log.i("接收消息：", bean.toString());
        // Code 0 counts as success. The list is stored in dataBean before message 1001 is posted,
        // so the handler reads the new data.
        if (bean != null && bean.code == 0) {
            dataBean = bean.getData();
            handler.sendEmptyMessage(1001);
        } else {
            handler.sendEmptyMessage(1002);
        }
    }

    //切换学历 回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean bean) {
        Log.i("接收消息：", bean.toString());
        // Reply to postChangeEnrolls: the loading view shown there is hidden whatever the outcome.
        // Only code 0 with data true counts as a switch.
        hideLoading();
        if (bean != null && bean.code == 0) {
            if (bean.isData()) {
                // Saves the studentId of the record confirmed in the dialog, then reloads the
                // list.
                SharePreferencesUtils.put(this, "studentId", String.valueOf(userEnrollBean.getStudentId()));
                ToastShowUtils.showToastMessage(this, "成功切换学历");
                educationList.refresh();
            } else {
                ToastShowUtils.showToastMessage(this, "切换学历失败");
            }
        } else {
            ToastShowUtils.showToastMessage(this, "切换学历失败，请重试");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        // Unbinding clears every bound view field and removes the two click listeners.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Sends an empty parameter map; the records come back through the UserEnrollBean event.
     */
    private void getUserEnrolls() {
        HashMap<String, String> params = new HashMap<>();

        sendMessageManager.getUserEnrolls(this, params);
    }

    /**
     * Posts the chosen record's studentId. If postChangeUserEnrolls returns false, the loading
     * view is hidden at once rather than waiting for a ResultBean reply; with no selection, it
     * only toasts.
     */
    private void postChangeEnrolls() {
        if (userEnrollBean != null) {
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("studentId", String.valueOf(userEnrollBean.getStudentId()));
            if (!sendMessageManager.postChangeUserEnrolls(this, params)) {
                hideLoading();
            }
        } else {
            ToastShowUtils.showToastMessage(this, "切换学历失败，请重试");
        }

    }

    /**
     * Record picked in the list, set on item click and read when posting the switch and when
     * saving its studentId.
     */
    private UserEnrollBean userEnrollBean;


    /**
     * Back closes the screen; tapping the no-data view retries by starting a list refresh.
     */
    @OnClick({R.id.common_back, R.id.no_data_view})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.no_data_view:
                educationList.refresh();
                break;
        }
    }


    /**
     * Builds a confirmation dialog that ignores outside taps and back: agree posts the switch and
     * then dismisses, cancel only dismisses.
     */
    private void showChangeEnrollDialog(String tip) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_logout_confirm, null, false);

        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // Transparent window background so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel_high_opion);
        Button btnAgree = (Button) view.findViewById(R.id.btn_agree_high_opion);
        TextView contentTextView = (TextView) view.findViewById(R.id.confirm_title);
        contentTextView.setText(tip);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postChangeEnrolls();

                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        // Fixes the window at 280 by 320 dp after show(), so the size show() applies does not
        // replace it.
        dialog.getWindow().setLayout(PixAndDpUtil.dp2px(280, this), PixAndDpUtil.dp2px(320, this));
    }
}
