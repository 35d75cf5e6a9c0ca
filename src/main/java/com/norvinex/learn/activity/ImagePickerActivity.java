/*
 * Shows the device's photos in a three-column grid, lets the user pick at most one, and returns
 * its path to the caller. init binds the views and wraps an ImagePickerAdapter in an
 * LRecyclerViewAdapter. It then calls getImageDatas, which reads photos on a background thread and
 * posts them to imageHandler, which adds them to the adapter on the main thread. The selection is
 * kept both in each ImageBean's isSelected flag and in imagePath, and the item callbacks keep the
 * two in step. Tapping the right-hand title text finishes with RESULT_OK and the path in the
 * "imagePath" extra.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.ImagePickerAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.ImageBean;
import com.norvinex.learn.bean.VersionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.PhotoUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ImagePickerActivity
 * 选择照片
 */
public class ImagePickerActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_right_text)
    public TextView commonRightText;
    @BindView(R.id.images_list)
    public LRecyclerView imagesList;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    private Unbinder unbinder;     //view注入;
    private ImagePickerAdapter imagePickerAdapter;     //适配器;
    /**
     * Backing list handed to the adapter; the photos arrive later through the adapter's add.
     */
    private List<ImageBean> imageList = new ArrayList<>();
    /**
     * Path of the single selected photo, or null when none is selected; the confirm button returns
     * it as is.
     */
    private String imagePath = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    @Override
    protected void init() {
        setContentView(R.layout.activity_image_picker);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        commonTitle.setText("选择照片");
        commonRightText.setText("确定");
        commonRightText.setVisibility(View.VISIBLE);
        // initState uses llBar, so it must run after ButterKnife.bind.
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        imagesList.setLayoutManager(mLayoutManager);
        imagePickerAdapter = new ImagePickerAdapter(imageList,this);
        imagePickerAdapter.setOnCategoryClickListener(new ImagePickerAdapter.OnCategoryClickListener() {
            @Override
            public void onItemChecked(int parPos) {
                // Positions beyond the adapter's item count are ignored, so getItem is never asked
                // for an out-of-range index.
                if (imagePickerAdapter.getItemCount()>parPos) {
                    // Tapping the selected item deselects it. Tapping any other item clears every
                    // item first, so at most one stays selected. For example, with item 2
                    // selected, tapping item 5 resets item 2 to 0, stores item 5's path and marks
                    // item 5 as 1.
                    if (1 == imagePickerAdapter.getItem(parPos).getIsSelected()) {
                        imagePath = null;
                        imagePickerAdapter.getItem(parPos).setIsSelected(0);
                    } else {
                        for (int i = 0; i < imagePickerAdapter.getDatas().size();i++){
                            imagePickerAdapter.getItem(i).setIsSelected(0);
                        }
                        imagePath = imagePickerAdapter.getItem(parPos).getFilePath();
                        imagePickerAdapter.getItem(parPos).setIsSelected(1);
                    }
                    // The whole list is refreshed because the item that was selected before may be
                    // at another position.
                    imagePickerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemUnChecked(int parPos) {
                if (imagePickerAdapter.getItemCount()>parPos) {
                    // Clears only an item that is actually selected; an uncheck event on an
                    // unselected item leaves imagePath unchanged.
                    if (1 == imagePickerAdapter.getItem(parPos).getIsSelected()) {
                        imagePath = null;
                        imagePickerAdapter.getItem(parPos).setIsSelected(0);
                    }
                    imagePickerAdapter.notifyDataSetChanged();
                }
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(imagePickerAdapter);
        imagesList.setAdapter(mLRecyclerViewAdapter);
        // All photos come in one batch, so pull-to-refresh and load-more are switched off.
        imagesList.setLoadMoreEnabled(false);
        imagesList.setPullRefreshEnabled(false);
        getImageDatas();
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced, so events
        // arrive only while the activity is started.
        EventBus.getDefault().register(this);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only this launch lets the caller receive the chosen path; the plain startActivity above
     * gives the caller no result.
     */
    public static void startActivityForResult(Activity activity, int requestCodeActivity) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        activity.startActivityForResult(intent, requestCodeActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VersionBean newer) {
        hideLoading();
    }

    @Override
    public void onChangeNetStatus(boolean isConnect) {

    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the view references that ButterKnife.bind set up in init.
        unbinder.unbind();
        super.onDestroy();
    }

    public void getImageDatas(){
        // The photo query runs off the main thread, and its result goes through imageHandler
        // because the adapter may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageBean> lists = PhotoUtils.getPhotoes(ImagePickerActivity.this);
                // what 1 carries the photo list in obj; what 2 carries nothing and signals that
                // the query returned null.
                if(lists!=null){
                    Message message = new Message();
                    message.what = 1;
                    message.obj = lists;
                    imageHandler.sendMessage(message);
                }else{
                    Message message = new Message();
                    message.what = 2;
                    imageHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there.
     */
    Handler imageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    List<ImageBean> temp = (List<ImageBean>) msg.obj;
                    imagePickerAdapter.add(temp);
                    break;
                case 2:
                    ToastShowUtils.showToastMessage(ImagePickerActivity.this,"获取本地图片失败！");
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.common_back, R.id.common_right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_right_text:
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                // The path is stored as a Serializable String and is null when the user confirms
                // without choosing a photo.
                mBundle.putSerializable("imagePath", imagePath);
                mIntent.putExtras(mBundle);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Gives the llBar spacer the status bar's height, so the content starts below the status bar.
     */
    private void initState () {
        llBar.setVisibility(View.VISIBLE);
        int height = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams)
                llBar.getLayoutParams();
        lay.height = height;
        llBar.setLayoutParams(lay);
    }
}
