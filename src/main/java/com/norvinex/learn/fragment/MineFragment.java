/*
 * Shows the signed-in user's avatar, nickname, mobile and three order counters, and turns taps on
 * the listed entries into screen launches. Views are bound in onCreateView, which also attaches
 * one click listener to every id in CLICK_IDS. The fragment takes EventBus events only between
 * onStart and onStop. getUserInfo, run from onResume while visible or from outside, sends the two
 * requests whose answers reach the two onEvent methods on the main thread. With no stored user id
 * it shows a login prompt instead, and onClick gates most entries on login.
 */
package com.norvinex.learn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.activity.FeedBackActivity;
import com.norvinex.learn.activity.LoginActivity;
import com.norvinex.learn.activity.MineAddressActivity;
import com.norvinex.learn.activity.MineCollectedGoodsActivity;
import com.norvinex.learn.activity.MineCollectedLiveActivity;
import com.norvinex.learn.activity.MineCouponsActivity;
import com.norvinex.learn.activity.MineDownLoadActivity;
import com.norvinex.learn.activity.MineEnrollActivity;
import com.norvinex.learn.activity.MineEnrollOrdersActivity;
import com.norvinex.learn.activity.MineEnrollSActivity;
import com.norvinex.learn.activity.MineInfoActivity;
import com.norvinex.learn.activity.MineOrdersActivity;
import com.norvinex.learn.activity.SystemSettingsActivity;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.MineInfoBean;
import com.norvinex.learn.bean.MineOrderCountBean;
import com.norvinex.learn.bean.UserBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：用户头像昵称、订单数量，以及订单、优惠券、收藏、下载、学历、地址、反馈、设置等入口；
 * 未登录时显示登录提示
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every id here gets this fragment as its click listener and needs a branch in onClick; an id
     * missing from the inflated layout would make findViewById return null and crash onCreateView.
     */
    private static final int[] CLICK_IDS = {R.id.mine_header, R.id.mine_all_orders, R.id.mine_prepay_order,
            R.id.mine_payed_order, R.id.mine_service_order, R.id.mine_coupons, R.id.mine_collected_goods,
            R.id.mine_collected_live, R.id.mine_download, R.id.mine_enroll, R.id.mine_enrolls,
            R.id.mine_enroll_orders, R.id.mine_address, R.id.mine_feedback, R.id.mine_settings};

    /**
     * These views stay null until onCreateView runs, which is why getUserInfo and both onEvent
     * methods test them before writing.
     */
    private ImageView mineIcon;
    private TextView mineNickname;
    private TextView mineMobile;
    private TextView prepayCount;
    private TextView payedCount;
    private TextView serviceCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Stored in the inherited sendMessageManager field, which getUserInfo uses to send both
        // requests.
        sendMessageManager = SendMessageManager.getInstance();
        mineIcon = view.findViewById(R.id.mine_icon);
        mineNickname = view.findViewById(R.id.mine_nickname);
        mineMobile = view.findViewById(R.id.mine_mobile);
        prepayCount = view.findViewById(R.id.mine_prepay_count);
        payedCount = view.findViewById(R.id.mine_payed_count);
        serviceCount = view.findViewById(R.id.mine_service_count);
        for (int id : CLICK_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps events out while the fragment is
        // stopped; registering twice without the matching unregister makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 隐藏时不刷新，重新显示时由 MainActivity 调用 getUserInfo
        if (!isHidden()) {
            getUserInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新用户信息和订单数量；未登录时显示登录提示
     */
    public void getUserInfo() {
        // Can be called before the view exists or after detach; then nothing happens.
        if (getActivity() == null || mineNickname == null) {
            return;
        }
        // -1 stands for no signed-in user, so the counters are reset to 0 and no request is sent.
        if (SharePreferencesUtils.getUserId(getActivity()) == -1) {
            showLoginPrompt();
            return;
        }
        // Offline, nothing is sent and the views keep whatever they last showed.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // Both requests go out with empty parameter maps; the onEvent methods below update the
            // screen once MineInfoBean and MineOrderCountBean events are posted.
            Map<String, Object> infoParams = new HashMap<>();
            sendMessageManager.getMineInfo(getActivity(), infoParams);
            Map<String, Object> countParams = new HashMap<>();
            sendMessageManager.getMineOrderCount(getActivity(), countParams);
        }
    }

    /**
     * Overwrites every profile view and counter so nothing from an earlier account stays visible
     * after sign-out.
     */
    private void showLoginPrompt() {
        mineIcon.setImageResource(R.mipmap.icon_user_default_head);
        mineNickname.setText("登录/注册");
        mineMobile.setText("登录后查看订单和学习信息");
        prepayCount.setText("0");
        payedCount.setText("0");
        serviceCount.setText("0");
    }

    /**
     * MAIN thread mode lets this write to views directly; code 0 with non-null data counts as
     * success, and anything else leaves the views as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineInfoBean mineInfoBean) {
        Log.i("接收消息：", mineInfoBean.toString());
        if (mineInfoBean.code == 0 && mineInfoBean.getData() != null && mineNickname != null) {
            UserBean.DataBean userBean = mineInfoBean.getData();
            // An empty or null nickname shows placeholder text instead of a blank line.
            mineNickname.setText(TextUtils.isEmpty(userBean.getNickname()) ? "未填写昵称" : userBean.getNickname());
            mineMobile.setText(userBean.getMobile());
            // Without an icon address the default head image is set, so the previous image is
            // replaced either way.
            if (TextUtils.isEmpty(userBean.getUserIcon())) {
                mineIcon.setImageResource(R.mipmap.icon_user_default_head);
            } else {
                GlideUtils.glideUserIcon(userBean.getUserIcon(), mineIcon);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineOrderCountBean orderCountBean) {
        Log.i("接收消息：", orderCountBean.toString());
        // Same success test as the profile event; the prepay, payed and pending counts fill the
        // three counters, with pending shown in the service counter.
        if (orderCountBean.code == 0 && orderCountBean.getData() != null && prepayCount != null) {
            MineOrderCountBean data = orderCountBean.getData();
            prepayCount.setText(String.valueOf(data.getPrepayCount()));
            payedCount.setText(String.valueOf(data.getPayedCount()));
            serviceCount.setText(String.valueOf(data.getPendingCount()));
        }
    }

    /**
     * Check order matters: settings opens for everyone, a header tap while signed out goes
     * straight to the login screen, and every other entry stops when
     * SendMessageManager.isNeedLogin returns true.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 设置不需要登录，其余入口未登录时打开登录页
        if (id == R.id.mine_settings) {
            SystemSettingsActivity.startActivity(getActivity());
            return;
        }
        if (id == R.id.mine_header && SharePreferencesUtils.getUserId(getActivity()) == -1) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (SendMessageManager.isNeedLogin(getActivity())) {
            return;
        }
        switch (id) {
            case R.id.mine_header:
                startActivity(new Intent(getActivity(), MineInfoActivity.class));
                break;
            case R.id.mine_all_orders:
                // The int picks the order list: -1 for all orders, then 0, 1 and 2 for the prepay,
                // payed and service entries, matching the three counters.
                MineOrdersActivity.startActivity(getActivity(), -1);
                break;
            case R.id.mine_prepay_order:
                MineOrdersActivity.startActivity(getActivity(), 0);
                break;
            case R.id.mine_payed_order:
                MineOrdersActivity.startActivity(getActivity(), 1);
                break;
            case R.id.mine_service_order:
                MineOrdersActivity.startActivity(getActivity(), 2);
                break;
            case R.id.mine_coupons:
                MineCouponsActivity.startActivity(getActivity());
                break;
            case R.id.mine_collected_goods:
                startActivity(new Intent(getActivity(), MineCollectedGoodsActivity.class));
                break;
            case R.id.mine_collected_live:
                startActivity(new Intent(getActivity(), MineCollectedLiveActivity.class));
                break;
            case R.id.mine_download:
                MineDownLoadActivity.newInstance(getActivity());
                break;
            case R.id.mine_enroll:
                startActivity(new Intent(getActivity(), MineEnrollActivity.class));
                break;
            case R.id.mine_enrolls:
                MineEnrollSActivity.newInstance(getActivity());
                break;
            case R.id.mine_enroll_orders:
                MineEnrollOrdersActivity.startActivity(getActivity(), 0);
                break;
            case R.id.mine_address:
                MineAddressActivity.newInstance(getActivity());
                break;
            case R.id.mine_feedback:
                FeedBackActivity.newInstance(getActivity());
                break;
        }
    }

    @Override
    protected void getError() {

    }
}
