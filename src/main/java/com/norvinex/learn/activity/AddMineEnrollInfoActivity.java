/*
 * Collects an online enrollment form: a name, an intended qualification picked from four toggle
 * labels, a province and city from a bottom-sheet picker, a phone number, and an optional school,
 * major and work unit. Tapping the title-bar text validates the form and sends it through
 * SendMessageManager.postMineSignUp. The reply arrives as a ResultBean EventBus event on the main
 * thread. Both the reply and getError become Handler messages: 1001 shows a success toast and
 * closes the screen, and 1003 hides loading and shows a retry toast.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.MobileUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.AddressPickerModelView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMineEnrollInfoActivity extends BaseActivity {

    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Created on the first location tap and reused afterwards, so later taps show the same dialog
     * and picker view instead of inflating new ones.
     */
    private BottomSheetDialog bottomSheetDialog;

    @BindView(R.id.account_name)
    public EditText accountName;

    @BindView(R.id.zhuan_ke)
    public TextView zhuanKe;


    @BindView(R.id.zhuan_sheng_ben)
    public TextView zhuanShengBen;

    @BindView(R.id.gao_qi_ben)
    public TextView gaoQiBen;

    @BindView(R.id.yan_jiu_sheng)
    public TextView yanJiuSheng;


    @BindView(R.id.human_location)
    public TextView humanLocation;


    @BindView(R.id.human_mobile)
    public EditText humanMobile;


    @BindView(R.id.human_major)
    public EditText humanMajor;

    @BindView(R.id.common_title)
    public TextView commonTitle;

    @BindView(R.id.common_right_text)
    public TextView commonRightText;

    @BindView(R.id.human_workspace)
    public EditText humanWorkspace;

    @BindView(R.id.human_school)
    public EditText humanSchool;

    /**
     * Stays null until a qualification label is tapped. Only initNormalView sets it, always to one
     * of four fixed strings, and submission is refused while it is empty.
     */
    private String arrangement = null;


    private Unbinder unbinder;

    public static void newInstance(Activity context) {
        Intent intent = new Intent(context, AddMineEnrollInfoActivity.class);
        context.startActivity(intent);
    }

    protected void init() {

        // The layout and binding must come before initState and the title setup, which use the
        // bound fields.
        setContentView(R.layout.activity_add_mine_enroll_info);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("在线报名");
        commonRightText.setVisibility(View.VISIBLE);
        commonRightText.setText("我要报名");
        initView();
        initParams();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getError() {
        // Sends a failed request down the same 1003 path as a failed reply, which hides loading
        // and asks the user to retry.
        handler.sendEmptyMessage(1003);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, because onStop does not unregister. The check stops
        // a later onStart, after a stop, from registering again, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }



    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.common_back, R.id.common_right_text, R.id.human_location, R.id.choose_location, R.id.zhuan_ke, R.id.zhuan_sheng_ben, R.id.gao_qi_ben, R.id.yan_jiu_sheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_right_text:
                postAddressAdd();
                break;
            // The location text and the choose_location control both open the same picker.
            case R.id.human_location:
                showChooseLocationDialog();
                break;
            case R.id.choose_location:
                showChooseLocationDialog();
                break;
            case R.id.zhuan_ke:
                initNormalView(R.id.zhuan_ke);
                break;
            case R.id.zhuan_sheng_ben:
                initNormalView(R.id.zhuan_sheng_ben);
                break;
            case R.id.gao_qi_ben:
                initNormalView(R.id.gao_qi_ben);
                break;
            case R.id.yan_jiu_sheng:
                initNormalView(R.id.yan_jiu_sheng);
                break;
            default:
                break;
        }
    }

    /**
     * Built with no Looper, so it binds to the main thread's looper. handleMessage therefore runs
     * there and can show toasts and finish the activity.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    ToastShowUtils.showLongToastMessage(AddMineEnrollInfoActivity.this,"报名信息已提交，学业顾问会联系您，请保持电话畅通。");
                    // Loading was already hidden in onEvent, so success needs only the toast and
                    // the close.
                    finish();
                    break;
                case 1003:
                    hideLoading();
                    ToastShowUtils.showToastMessage(AddMineEnrollInfoActivity.this,"保存报名失败，请重试");
                    break;

            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        hideLoading();
        Log.i("接收消息：", resultBean.toString());
        // A reply counts as success only when code is 0 and isData() is true. A code of 0 with
        // false data, or any other code, goes to 1003.
        if (resultBean != null && resultBean.code == 0) {
            if (resultBean.isData()) {
                handler.sendEmptyMessage(1001);
            } else {
                handler.sendEmptyMessage(1003);
            }
        } else {
            handler.sendEmptyMessage(1003);
        }
    }

    /**
     * @Description: 提交报名信息
     */
    private void postAddressAdd() {
        // Checks run in form order and stop at the first failure with its own toast. Loading
        // starts only after every check passes.
        if (TextUtils.isEmpty(accountName.getText().toString().trim())) {
            ToastShowUtils.showToastMessage(this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(arrangement)) {
            ToastShowUtils.showToastMessage(this, "请选择意向学历");
            return;
        }
        if (TextUtils.isEmpty(humanLocation.getText().toString().trim())) {
            ToastShowUtils.showToastMessage(this, "请选择现居省市");
            return;
        }
        if (TextUtils.isEmpty(humanMobile.getText().toString().trim())) {
            ToastShowUtils.showToastMessage(this, "请输入手机号码");
            return;
        }
        // The format check runs on the trimmed number, which the check above has already found
        // non-empty.
        if (!MobileUtils.isPhoneNumber(humanMobile.getText().toString().trim())) {
            ToastShowUtils.showToastMessage(this, "请输入正确的手机号码");
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("arrangement", arrangement);
        map.put("name", accountName.getText().toString().trim());
        map.put("mobileNum", humanMobile.getText().toString().trim());
        // The location text is split on single spaces: the first token is sent as province and the
        // second as city, so "A B" sends province A and city B. The text must contain a space for
        // index 1 to exist.
        map.put("province", humanLocation.getText().toString().split(" ")[0]);
        map.put("city", humanLocation.getText().toString().split(" ")[1]);

        // The optional fields go into the map only when they are non-blank, so the request carries
        // no empty values for them.
        if (!TextUtils.isEmpty(humanSchool.getText().toString().trim())) {
            map.put("enrollSchool", humanSchool.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(humanMajor.getText().toString().trim())) {
            map.put("major", humanMajor.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(humanWorkspace.getText().toString().trim())) {
            map.put("workUnit", humanWorkspace.getText().toString().trim());
        }
        // A false return hides the loading indicator at once. Otherwise it stays until onEvent or
        // getError hides it.
        if (!sendMessageManager.postMineSignUp(this, map)) {
            hideLoading();
        }

    }


    @Override
    public void onChangeNetStatus(boolean flag) {

    }


    private void showChooseLocationDialog() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(AddMineEnrollInfoActivity.this);
            View view = LayoutInflater.from(AddMineEnrollInfoActivity.this).inflate(R.layout.layout_dialog_location_choose_model, null);
            AddressPickerModelView addressImpressionDetailModelView = (AddressPickerModelView) view.findViewById(R.id.address_picker_view);
            addressImpressionDetailModelView.setOnAddressPickerSure(new AddressPickerModelView.OnAddressPickerSureListener() {
                @Override
                public void onSureClick(String address, String province_code, String city_code) {
                    // Only the display text is kept; the province and city codes are dropped, and
                    // postAddressAdd later splits this text.
                    humanLocation.setText(address);
                    bottomSheetDialog.dismiss();
                }
            });
            // Taps outside the sheet do not dismiss it.
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            bottomSheetDialog.setContentView(view);
        }
        bottomSheetDialog.show();
    }


    /**
     * Acts like a radio group. All four labels are first reset to grey text and background, then
     * the tapped one is highlighted and its qualification stored in arrangement. Tapping
     * gao_qi_ben leaves the other three grey and sets arrangement to "高起本". An unknown id greys
     * all four but leaves arrangement unchanged.
     */
    private void initNormalView(int id) {
        zhuanKe.setTextColor(getResources().getColor(R.color.color_333333));
        zhuanShengBen.setTextColor(getResources().getColor(R.color.color_333333));
        gaoQiBen.setTextColor(getResources().getColor(R.color.color_333333));
        yanJiuSheng.setTextColor(getResources().getColor(R.color.color_333333));
        zhuanKe.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
        zhuanShengBen.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
        gaoQiBen.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
        yanJiuSheng.setBackgroundResource(R.drawable.layout_mine_order_grey_bg);
        switch (id) {
            case R.id.zhuan_ke:
                this.arrangement = "专科";
                zhuanKe.setTextColor(getResources().getColor(R.color.color_24CF74));
                zhuanKe.setBackgroundResource(R.drawable.course_category_child_normal);
                break;
            case R.id.zhuan_sheng_ben:
                this.arrangement = "专升本";
                zhuanShengBen.setTextColor(getResources().getColor(R.color.color_24CF74));
                zhuanShengBen.setBackgroundResource(R.drawable.course_category_child_normal);
                break;
            case R.id.gao_qi_ben:
                this.arrangement = "高起本";
                gaoQiBen.setTextColor(getResources().getColor(R.color.color_24CF74));
                gaoQiBen.setBackgroundResource(R.drawable.course_category_child_normal);
                break;
            case R.id.yan_jiu_sheng:
                this.arrangement = "研究生";
                yanJiuSheng.setTextColor(getResources().getColor(R.color.color_24CF74));
                yanJiuSheng.setBackgroundResource(R.drawable.course_category_child_normal);
                break;
            default:
                break;

        }

    }

    private void initParams() {}

    private void initView() {}

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        // As in AboutUsActivity, the cast requires ll_bar's parent to be a RelativeLayout, and the
        // spacer takes the status bar's height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = statusBarHeight;
        llBar.setLayoutParams(params);
    }
}
