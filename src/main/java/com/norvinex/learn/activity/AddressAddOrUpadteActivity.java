/*
 * Lets the user create a new delivery address, or edit or delete an existing one, and returns the
 * outcome to the calling activity as a result. newInstance with a bean starts the screen in edit
 * mode, initParams copies that bean into the form, and postAddressAdd validates the form and sends
 * either an add or an edit request through SendMessageManager. Replies arrive as EventBus events
 * and are turned into handler messages: 1001 for a saved new address, 1004 or 1005 for edit and
 * delete outcomes, and 1003 for a failed add reply or a getError call. Toasts, setResult and
 * finish all happen in that handler. The isDelete flag, set just before an edit or delete request,
 * decides how a ResultBean reply is worded.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.AddressDetailBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.MobileUtils;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.AddressPickerView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*NOTE
* 收货地址的新增和编辑
* */
public class AddressAddOrUpadteActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_right_text)
    public TextView commonRightText;
    @BindView(R.id.account_name)
    public EditText accountName;
    @BindView(R.id.account_mobile)
    public EditText accountMobile;
    @BindView(R.id.human_location)
    public TextView humanLocation;
    @BindView(R.id.address_detail)
    public EditText addressDetail;
    @BindView(R.id.choose_status)
    public Switch chooseStatus;
    @BindView(R.id.delete_address)
    public TextView deleteAddress;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.delete_address_container)
    public RelativeLayout deleteAddressContainer;

    /**
     * Created on first use and then reused, so the picker keeps its view between openings.
     */
    private BottomSheetDialog bottomSheetDialog;

    private Unbinder unbinder;

    /**
     * Tells the shared ResultBean reply apart: it is true after postAddressDelete and false after
     * an edit request; the add path does not change it.
     */
    private boolean isDelete = false;

    /**
     * Null means add mode. Non-null means edit mode, and then this same object is updated from the
     * form and returned to the caller.
     */
    private AddressDetailBean addressDetailBean = null;

    /**
     * Starts the screen in add mode with plain startActivity, so the caller gets no activity
     * result back.
     */
    public static void newInstance(Activity context) {
        context.startActivity(new Intent(context, AddressAddOrUpadteActivity.class));
    }

    /**
     * Request code 2002 marks an edit and 2001 an add. With a null bean no bundle is attached, so
     * initParams leaves the form empty and the screen works in add mode.
     */
    public static void newInstance(Activity context, AddressDetailBean addressDetailBean) {
        Intent intent = new Intent(context, AddressAddOrUpadteActivity.class);
        if (addressDetailBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressDetailBean", addressDetailBean);
            intent.putExtra("bundle", bundle);
            context.startActivityForResult(intent, 2002);
        } else {
            context.startActivityForResult(intent, 2001);
        }
    }

    @Override
    protected void init() {
        // Order matters: setContentView must come before ButterKnife.bind, and bind must come
        // before initState and initParams, which read the bound views.
        setContentView(R.layout.activity_add_address);
        // 设置状态栏颜色
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("添加收货地址");
        commonRightText.setVisibility(View.VISIBLE);
        commonRightText.setText("保存并使用");
        initView();
        initParams();
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // The bean travels inside a nested Bundle stored under the key bundle, as newInstance
            // puts it; without that bundle the delete container keeps the visibility set in the
            // layout.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                addressDetailBean = (AddressDetailBean) bundle.getSerializable("addressDetailBean");
                if (addressDetailBean != null) {
                    // Province, city and area are joined with single spaces. postAddressAdd later
                    // splits this text on a space and reads parts 0, 1 and 2, so it must stay
                    // three space-separated parts.
                    humanLocation.setText(addressDetailBean.getProvince() + " " + addressDetailBean.getCity() + " " + addressDetailBean.getArea());
                    addressDetail.setText(addressDetailBean.getParticulars());
                    accountName.setText(addressDetailBean.getReceiver());
                    accountMobile.setText(addressDetailBean.getMobile());
                    deleteAddressContainer.setVisibility(View.VISIBLE);
                    // An isDefault of 1 checks the switch and any other value clears it, which
                    // matches the 1 or 0 that postAddressAdd sends.
                    if (addressDetailBean.getIsDefault() == 1) {
                        chooseStatus.setChecked(true);
                    } else {
                        chooseStatus.setChecked(false);
                    }
                } else {
                    deleteAddressContainer.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    protected void getError() {
        // Any error reported through this hook shows the same save-failed toast as a failed add
        // reply.
        handler.sendEmptyMessage(1003);
    }

    /**
     * Every reply outcome ends in one of these cases; what values not listed here are ignored.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1003:
                    ToastShowUtils.showToastMessage(AddressAddOrUpadteActivity.this, "保存失败，请重试");
                    break;
                case 1004:
                    // Code 1004 comes from a successful ResultBean reply. After a delete the
                    // result intent carries no extras; after an edit it carries the field
                    // addressDetailBean, which postAddressAdd has already updated from the form.
                    Intent intent = new Intent();
                    if (isDelete) {
                        ToastShowUtils.showToastMessage(AddressAddOrUpadteActivity.this, "删除成功");
                    } else {
                        ToastShowUtils.showToastMessage(AddressAddOrUpadteActivity.this, "保存成功");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressDetailBean", addressDetailBean);
                        intent.putExtras(bundle);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 1001:
                    ToastShowUtils.showToastMessage(AddressAddOrUpadteActivity.this, "保存成功");
                    // Code 1001 comes from a successful add reply: the address object carried in
                    // the message replaces the field, and that object is what the caller receives.
                    addressDetailBean = (AddressDetailBean)msg.obj;
                    Intent newIntent = new Intent();
                    Bundle newBundle = new Bundle();
                    newBundle.putSerializable("addressDetailBean", addressDetailBean);
                    newIntent.putExtras(newBundle);
                    setResult(RESULT_OK, newIntent);
                    finish();
                    break;
                case 1005:
                    if (isDelete){
                        ToastShowUtils.showToastMessage(AddressAddOrUpadteActivity.this, "删除失败，请重试");
                    }else {
                        ToastShowUtils.showToastMessage(AddressAddOrUpadteActivity.this, "编辑保存失败，请重试");
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.common_back, R.id.common_right_text, R.id.human_location, R.id.choose_location, R.id.delete_address, R.id.delete_address_container})
    public void onViewClicked(View view) {
        // Clicks on the region text or its chooser open the same picker, and clicks on the delete
        // text or its container open the same confirmation dialog.
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.choose_location:
            case R.id.human_location:
                showChooseLocationDialog();
                break;
            case R.id.common_right_text:
                postAddressAdd();
                break;
            case R.id.delete_address:
            case R.id.delete_address_container:
                showDeleteDialog("确定删除地址吗？");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stays registered until onDestroy, so responses posted while the activity is stopped are
        // still delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onChangeNetStatus(boolean isAvailable) {

    }

    /**
     * The parameter shadows the field: this event is the add reply, and only its getData() value
     * reaches the field, through message 1001; a nonzero code is reported through 1003.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressDetailBean addressDetailBean) {
        hideLoading();
        Log.i("接收消息：", addressDetailBean.toString());
        if (addressDetailBean != null) {
            if (addressDetailBean.code == 0) {
                Message message = new Message();
                message.what = 1001;
                message.obj = addressDetailBean.getData();
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(1003);
            }
        } else {
            handler.sendEmptyMessage(1003);
        }
    }

    /**
     * ResultBean replies serve both edit and delete, so code 0 maps to 1004 and any other code to
     * 1005, and the handler picks its wording from isDelete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        hideLoading();
        Log.i("接收消息：", resultBean.toString());
        if (resultBean != null) {
            if (resultBean.code == 0) {
                handler.sendEmptyMessage(1004);
            } else {
                handler.sendEmptyMessage(1005);
            }
        } else {
            handler.sendEmptyMessage(1005);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here rather than in onStop matches the registration note in onStart;
        // unbind then clears the views that the event handlers and handler cases use.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /*
    * 地址添加
    * */
    private void postAddressAdd() {
        // Checks run in form order and stop at the first failure with a toast, before showLoading,
        // so invalid input never shows the loading indicator.
        if (TextUtils.isEmpty(accountName.getText().toString().trim())) {
            ToastShowUtils.showToastMessage(this, "收货人不能为空！");
            return;
        }
        if (TextUtils.isEmpty(accountMobile.getText().toString().trim())) {
            ToastShowUtils.showToastMessage(this, "联系电话不能为空！");
            return;
        }
        if (!MobileUtils.isPhoneNumber(accountMobile.getText().toString().trim())) {
            ToastShowUtils.showToastMessage(this, "请输入正确的联系电话");
            return;
        }
        // The region is also rejected while its text equals the placeholder string compared here.
        if (TextUtils.isEmpty(humanLocation.getText().toString().trim()) || "选择所在地区".equals(humanLocation.getText().toString().trim())) {
            ToastShowUtils.showToastMessage(this, "所在地区不能为空！");
            return;
        }
        if (TextUtils.isEmpty(addressDetail.getText().toString().trim())) {
            ToastShowUtils.showToastMessage(this, "详细地址不能为空！");
            return;
        }
        showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("receiver", accountName.getText().toString().trim());
        paramsMap.put("mobilePhone", accountMobile.getText().toString().trim());
        // For example, a region text of three space-separated names puts the first into province,
        // the second into city and the third into area.
        paramsMap.put("province", humanLocation.getText().toString().split(" ")[0]); // 省
        paramsMap.put("city", humanLocation.getText().toString().split(" ")[1]); // 市
        paramsMap.put("area", humanLocation.getText().toString().split(" ")[2]); // 区
        if (chooseStatus.isChecked()) {
            paramsMap.put("isDefault", 1);
        } else {
            paramsMap.put("isDefault", 0);
        }
        paramsMap.put("particulars", addressDetail.getText().toString().trim());
        // A null field selects the add request. Otherwise the bean is updated in place before the
        // edit request, so a successful 1004 reply can hand it straight back.
        if (addressDetailBean == null) {
            // 新增地址
            sendMessageManager.postAddressAdd(this, paramsMap);
        } else {
            // 编辑地址
            addressDetailBean.setReceiver(accountName.getText().toString().trim());
            addressDetailBean.setMobile(accountMobile.getText().toString().trim());
            addressDetailBean.setProvince(humanLocation.getText().toString().split(" ")[0]); // 省
            addressDetailBean.setCity(humanLocation.getText().toString().split(" ")[1]); // 市
            addressDetailBean.setArea(humanLocation.getText().toString().split(" ")[2]); // 区
            addressDetailBean.setParticulars(addressDetail.getText().toString().trim());
            addressDetailBean.setIsDefault(chooseStatus.isChecked() ? 1 : 0);
            // Apart from the id key, the edit request carries the same parameters as the add
            // request.
            paramsMap.put("id", addressDetailBean.getId());
            isDelete = false;
            sendMessageManager.postAddressEdit(this, paramsMap);
        }
    }

    /*
    * 地址删除
    * */
    private void postAddressDelete() {
        showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        // Set before the request so that the ResultBean reply is worded as a delete.
        isDelete = true;
        if (addressDetailBean != null) {
            paramsMap.put("id", addressDetailBean.getId());
            sendMessageManager.postAddressDelete(this, paramsMap);
        }
    }

    /*
    * 所在地区选择
    * */
    private void showChooseLocationDialog() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_location_choose, null);
            AddressPickerView addressPickerView = (AddressPickerView) view.findViewById(R.id.address_picker_view);
            // Confirming writes the picker's combined address string into humanLocation; the
            // separate province, city and area arguments go unused, so postAddressAdd depends on
            // the spaces in that string.
            addressPickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
                @Override
                public void onSureClick(String address, String province, String cityname, String areaName) {
                    humanLocation.setText(address);
                    bottomSheetDialog.dismiss();
                }
            });
            // Outside touches are blocked from closing the sheet.
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            bottomSheetDialog.setContentView(view);
        }

        bottomSheetDialog.show();
    }

    /*
    * 地址删除弹框
    * */
    private void showDeleteDialog(String tipContent) {
        // A new dialog is inflated on every call, and neither the back key nor an outside touch
        // can cancel it, so only its two buttons close it.
        View dialogSplashInfo = LayoutInflater.from(this).inflate(R.layout.layout_splash_confirm, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogSplashInfo).create();
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button btnCancel = (Button) dialogSplashInfo.findViewById(R.id.btn_cancel_high_opion);
        Button btnAgree = (Button) dialogSplashInfo.findViewById(R.id.btn_agree_high_opion);
        btnCancel.setText("取消");
        btnAgree.setText("确定");

        TextView confirmTitle = (TextView) dialogSplashInfo.findViewById(R.id.confirm_title);
        confirmTitle.setText(tipContent);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the delete request starts; the outcome arrives later as
                // a ResultBean event.
                postAddressDelete();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The size is set after show so that it applies to the shown window; 280 by 320 dp are
        // converted to pixels for this screen.
        dialog.getWindow().setLayout(PixAndDpUtil.dp2px(280, this), PixAndDpUtil.dp2px(320, this));
    }

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int height = Utils.getStatusBarHeight(this);
        // The cast requires llBar's parent to be a RelativeLayout; the bar's height is then set to
        // the status bar height.
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = height;
        llBar.setLayoutParams(params);
    }

    /**
     * 初始化视图
     */
    private void initView() {
    }

}
