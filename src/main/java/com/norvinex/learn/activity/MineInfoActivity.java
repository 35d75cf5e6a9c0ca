/*
 * Shows the signed-in user's profile (avatar, nickname, real name, mobile and ID card), lets the
 * user open the screens that edit parts of it, and replaces the avatar. Each onResume calls
 * getUserInfo, which asks sendMessageManager for the profile. The reply arrives as a UserInfoBean
 * event on the main thread and is stored in dataBean; message 1001 on the handler then copies it
 * into userBean and the views. A new avatar goes from the camera or gallery to
 * ImagePreviewActivity for a 3:2 crop into mIconPhotoPath, then to upload. Events are received
 * only between onStart and onStop, while the activity is registered with EventBus.
 */
package com.norvinex.learn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.norvinex.learn.bean.UserBean;
import com.norvinex.learn.bean.UserInfoBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineInfoActivity extends BaseActivity {


    @BindView(R.id.mine_icon)
    public ImageView mineIcon;

    @BindView(R.id.mine_nickname)
    public TextView nickName;

    @BindView(R.id.mine_name)
    public TextView mineName;

    @BindView(R.id.mine_mobile)
    public TextView mobile;

    @BindView(R.id.mine_card)
    public TextView mineCard;

    @BindView(R.id.nickcard_right)
    public ImageView nickCardRight;

    @BindView(R.id.common_title)
    public TextView commonTitle;

    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Profile part of the last successful reply, set only in the handler; it stays null until the
     * first load, and the nickname tap is ignored while it is null.
     */
    private UserBean.DataBean userBean;

    /**
     * Request codes that onActivityResult switches on: camera and gallery results start the crop
     * step, and REQUEST_CLIP_IMAGE marks the crop result that triggers the upload.
     */
    public static final int CAMERA_REQUEST_CODE = 16;// 启动相机标识
    public static final int GALLERY_REQUEST_CODE = 32;// 相册选择标识
    public final static int REQUEST_CLIP_IMAGE = 2028;
    public final static int REQUEST_TAKE_PHOTO = 2029;


    /**
     * Built on first use and then reused, so its listeners are attached only once.
     */
    private BottomSheetDialog imageChooseDialog;

    // 临时照片的路径
    private String mTempPhotoPath;

    // 头像照片的路径
    private String mIconPhotoPath;

    /**
     * Content URI for mTempPhotoPath, handed to the camera as EXTRA_OUTPUT so the full photo is
     * written to that file.
     */
    private Uri imageUri;


    private Unbinder unbinder;

    /**
     * The order matters: the layout must be set before ButterKnife.bind can find the views, and
     * binding must come before initState and setText, which use the bound fields.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_mine_info);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("个人信息");
    }

    /**
     * One handler for all bound clicks. Each action except back and the real-name row first checks
     * connectivity and shows the network toast when offline; the real-name row only shows a toast,
     * because the name is not editable here.
     */
    @OnClick({R.id.nickcard_right, R.id.mine_nickname, R.id.mine_card, R.id.mine_icon, R.id.common_back, R.id.mine_name, R.id.mine_mobile, R.id.nickname_right, R.id.mobile_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.mine_icon:
                if (NetworkUtil.isNetworkConnected(MineInfoActivity.this)) {
                    // When checkPermissionStatus returns true the sheet opens right away;
                    // otherwise it opens only from the permissionGranted callback.
                    if (checkPermissionStatus(new RequestPermissionCallBack() {
                        @Override
                        public void permissionGranted() {
                            showImageChooseDialog();
                        }

                        @Override
                        public void permissionDenied() {

                        }
                    })) {
                        showImageChooseDialog();
                    }

                } else {
                    ToastShowUtils.showNetWorkMessage(MineInfoActivity.this);
                }
                break;
            case R.id.mobile_right:
            case R.id.mine_mobile:
                if (NetworkUtil.isNetworkConnected(MineInfoActivity.this)) {
                    UpdateMobileActivity.startUpdateActivity(MineInfoActivity.this);
                } else {
                    ToastShowUtils.showNetWorkMessage(MineInfoActivity.this);
                }
                break;
            case R.id.mine_card:
                if (NetworkUtil.isNetworkConnected(MineInfoActivity.this)) {
                    // Binding is offered only when the loaded profile reports studentStatus 0;
                    // with no profile loaded yet, or any other status, the tap does nothing.
                    if (dataBean != null && dataBean.getInfo() != null && dataBean.getInfo().getStudentStatus() == 0) {
                        //切换到绑定状态
                        startActivity(new Intent(MineInfoActivity.this, BindingStudentActivity.class));
                    }
                } else {
                    ToastShowUtils.showNetWorkMessage(MineInfoActivity.this);
                }
                break;

            case R.id.nickname_right:
            case R.id.mine_nickname:
                if (NetworkUtil.isNetworkConnected(MineInfoActivity.this)) {
                    // Passes the current nickname to the edit screen; before the first successful
                    // load userBean is null and the tap is ignored.
                    if (userBean != null) UpdateNickNameActivity.startUpdateActivity(MineInfoActivity.this, userBean.getNickname());
                } else {
                    ToastShowUtils.showNetWorkMessage(MineInfoActivity.this);
                }

                break;

            case R.id.mine_name:
                ToastShowUtils.showToastMessage(MineInfoActivity.this, "修改真实姓名，请联系学习中心老师");
                break;
        }
    }

    @Override
    protected void getError() {

    }

    /**
     * Reloads on every resume, so the profile is fetched again after returning from the mobile,
     * nickname or binding screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Registering here and unregistering in onStop means both onEvent methods receive events only
     * while the activity is started; a reply posted after onStop is not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        //订阅者处理数据
        EventBus.getDefault().register(this);
    }

    /**
     * Payload of the last good reply. onEvent writes it before posting 1001 and the handler reads
     * it, so it must be set before the message is sent.
     */
    private UserInfoBean.DataBean dataBean;

    /**
     * Created with the default constructor while the activity is built, so it runs on the main
     * thread and can touch views directly; only message 1001 updates the screen.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // userBean is replaced on every successful load. The nickname passed to the edit
                // screen therefore always comes from the latest response.
                userBean = dataBean.getInfo();
                if (userBean != null) {

                    // TextUtils.isEmpty also covers null, so a missing nickname or name shows the
                    // placeholder instead of a blank row.
                    if (TextUtils.isEmpty(userBean.getNickname())) {
                        nickName.setText("未填写");
                    } else {
                        nickName.setText(userBean.getNickname());
                    }

                    if (TextUtils.isEmpty(userBean.getName())) {
                        mineName.setText("未填写");
                    } else {
                        mineName.setText(userBean.getName());
                    }

                    mobile.setText(userBean.getMobile());

                    // Placement of the ID-card text depends on whether a card is bound. Unbound,
                    // the arrow shows and the text sits 10dp to its left; bound, the arrow is gone
                    // and the text is pinned to the parent's right edge with a 20dp margin.
                    if (TextUtils.isEmpty(userBean.getIdentityCard())) {
                        mineCard.setText("未绑定");
                        nickCardRight.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mineCard.getLayoutParams();
                        params.rightMargin = PixAndDpUtil.dp2px(10, MineInfoActivity.this);
                        params.addRule(RelativeLayout.LEFT_OF, nickCardRight.getId());
                        mineCard.setLayoutParams(params);
                    } else {
                        mineCard.setText(userBean.getIdentityCard());
                        nickCardRight.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mineCard.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.rightMargin = PixAndDpUtil.dp2px(20, MineInfoActivity.this);
                        mineCard.setLayoutParams(params);
                    }

                    // Falls back to the bundled default head when the reply has no icon URL;
                    // otherwise GlideUtils loads the URL into mineIcon.
                    if (TextUtils.isEmpty(userBean.getUserIcon())) {
                        mineIcon.setImageResource(R.mipmap.icon_user_default_head);
                    } else {
                        GlideUtils.glideUserIcon(userBean.getUserIcon(), mineIcon);
                    }
                }
            }
        }
    };


    @Override
    public void onChangeNetStatus(boolean connectionStatus) {

    }


    /**
     * Hides the loading indicator for any reply, then forwards only replies with code 0 and
     * non-null data to the handler as 1001; a non-zero code posts 1002.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoBean userInfoBean) {//传入自定义Event作为参数
        hideLoading();
        Log.i("接收消息：", userInfoBean.toString());
        if (userInfoBean != null && userInfoBean.code == 0) {

            dataBean = userInfoBean.getData();
            if (dataBean != null) {
                handler.sendEmptyMessage(1001);
            }
        } else {
            handler.sendEmptyMessage(1002);
        }
    }

    /**
     * Any ResultBean with code 0 that reaches this activity fetches the profile again; other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        if (resultBean.code == 0) {
            getUserInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消订阅者接收消息数据
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unbinding clears the view fields and click listeners before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Sends an empty parameter map. The screen is updated later by onEvent(UserInfoBean), not by a
     * return value; offline, only the network toast shows and the views keep their last values.
     */
    private void getUserInfo() {
        if (NetworkUtil.isNetworkConnected(MineInfoActivity.this)) {
            HashMap param = new HashMap<>();
            sendMessageManager.getUserInfo(this, param);
        } else {
            ToastShowUtils.showNetWorkMessage(MineInfoActivity.this);
        }
    }

    /**
     * Sets llBar's height to the status bar height in pixels, so the content below it starts under
     * the status bar.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        lp.height = statusHeight;
        llBar.setLayoutParams(lp);
    }

    /**
     * Later calls reuse the sheet and show it only when it is hidden, so repeated taps do not
     * stack copies.
     */
    public void showImageChooseDialog() {
        if (null == imageChooseDialog) {
            imageChooseDialog = new BottomSheetDialog(MineInfoActivity.this);
            // 获取布局
            View view = LayoutInflater.from(MineInfoActivity.this).inflate(R.layout.layout_image_dialog, null);
            // 初始化控件
            TextView takeImageView = view.findViewById(R.id.take_image);
            TextView takePhotoView = view.findViewById(R.id.take_photo);
            TextView delView = view.findViewById(R.id.cancel_action);

            // Each item dismisses the sheet before acting, so it is closed by the time the chosen
            // screen returns.
            delView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    imageChooseDialog.dismiss();
                }
            });

            takeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageChooseDialog.dismiss();
                    ImagePickerActivity.startActivityForResult(MineInfoActivity.this, GALLERY_REQUEST_CODE);
                }
            });

            takePhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageChooseDialog.dismiss();
                    takePhoto();
                }
            });

            // Outside taps are ignored; the cancel item or a choice closes the sheet.
            imageChooseDialog.setCanceledOnTouchOutside(false);
            imageChooseDialog.setContentView(view);
            // Making the sheet's container transparent lets the layout's own background show; a
            // failure here is only logged, and the sheet still opens.
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.setBackgroundResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageChooseDialog.show();
        } else {
            if (!imageChooseDialog.isShowing()) {
                imageChooseDialog.show();
            }
        }
    }

    /**
     * Both paths are in the external storage root and named by user id: if getUserId gives 42, the
     * camera writes photo_42.jpeg and the crop later writes icon_photo_42.jpeg.
     * FileProvider.getUriForFile throws if no provider with the package name plus ".fileprovider"
     * authority covers that path.
     */
    private void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo_" + SharePreferencesUtils.getUserId(this) + ".jpeg";
        mIconPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "icon_photo_" + SharePreferencesUtils.getUserId(this) + ".jpeg";
        imageUri = FileProvider.getUriForFile(MineInfoActivity.this, this.getApplicationContext().getPackageName() + ".fileprovider", new File(mTempPhotoPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * The paths are saved because this activity can be destroyed while the camera runs; without
     * them a recreated activity would crop and upload from null paths.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mTempPhotoPath", mTempPhotoPath);
        outState.putString("mIconPhotoPath", mIconPhotoPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mTempPhotoPath = savedInstanceState.getString("mTempPhotoPath");
        mIconPhotoPath = savedInstanceState.getString("mIconPhotoPath");
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, picker or crop uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == MineInfoActivity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // 启动截图
                    try {
                        // Crops the camera photo at 3:2 into mIconPhotoPath; an exception is only
                        // logged and the flow stops there.
                        ImagePreviewActivity.prepare()
                                .aspectX(3)
                                .aspectY(2)
                                .inputPath(mTempPhotoPath)
                                .outputPath(mIconPhotoPath)
                                .startForResult(MineInfoActivity.this, REQUEST_CLIP_IMAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE:
                    try {
                        // The picker returns the chosen file under the extra "imagePath"; without
                        // extras this case ends.
                        if (data.getExtras() == null) {
                            break;
                        }
                        String inputImagePath = data.getExtras().getString("imagePath");
                        // getFilePath(this, "icon") is first used as a directory and created if
                        // missing; then that prefix plus icon_photo_<userId>.jpeg becomes the crop
                        // output, and gallery crops are also capped at maxWidth 300.
                        mIconPhotoPath = ConstantUtil.getFilePath(this, "icon");
                        File file = new File(mIconPhotoPath);
                        if (!file.exists())
                            file.mkdirs();
                        mIconPhotoPath = ConstantUtil.getFilePath(this, "icon") + "icon_photo_" + SharePreferencesUtils.getUserId(this) + ".jpeg";
                        ImagePreviewActivity.prepare()
                                .aspectX(3)
                                .aspectY(2)
                                .maxWidth(300)
                                .inputPath(inputImagePath)
                                .outputPath(mIconPhotoPath)
                                .startForResult(MineInfoActivity.this, REQUEST_CLIP_IMAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CLIP_IMAGE:
                    // 上传裁剪后的头像，成功后重新获取用户信息
                    sendMessageManager.postUpdateUserIcon(this, new HashMap<>(), mIconPhotoPath);
                    break;
            }

        }
        // Every result goes on to the base class, whether it was handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
