/*
 * Shows a local file inside a TbsReaderView. The caller passes filePath and fileName as extras.
 * init titles the screen with the name, adds the reader to webViewGroup so it fills it, and opens
 * the file only if preOpen accepts the file's extension. The file's parent directory is handed to
 * the reader as its temporary folder.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.TbsReaderView;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.Utils;

import java.io.File;

/**
 * 加载本地文件
 */
public class ViewFileActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.webViewGroup)
    public ViewGroup webViewGroup;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    /**
     * Created in init and stopped in onDestroy.
     */
    private TbsReaderView mTbsReaderView;
    private String fileName;
    private String filePath;
    private Unbinder unbinder;

    @Override
    protected void init() {
        setContentView(R.layout.activity_view_file);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        fileName = intent.getStringExtra("fileName");
        commonTitle.setText(fileName);
        // filePath must be non-null, because the File constructor rejects null, and it must have a
        // parent directory, because getParentFile is dereferenced for tempPath.
        File file = new File(filePath);
        //创建TBS文件浏览控件
        mTbsReaderView = new TbsReaderView(this, this);
        //往webViewGroup 布局中添加 腾讯提供的 文件浏览器控件
        webViewGroup.addView(mTbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();
        //传入路径
        bundle.putString("filePath", filePath);
        //传入临时文件夹
        bundle.putString("tempPath", file.getParentFile().getPath());
        //按扩展名预先检查能否打开
        boolean result = mTbsReaderView.preOpen(fileName.substring(fileName.lastIndexOf(".") + 1), false);
        // The extension is the text after the last dot; for example, "notes.pdf" gives "pdf", and
        // a name with no dot yields the whole name because lastIndexOf returns -1. If preOpen
        // rejects the extension, the reader stays empty and no message is shown.
        if (result) {
            //打开文件
            mTbsReaderView.openFile(bundle);
        }
    }

    /**
     * 跳转到当前界面
     */
    public static void startCourseViewFileActivity(Activity activity, String filePath, String fileName) {
        // The extra keys must match the ones init reads.
        Intent intent = new Intent(activity, ViewFileActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", fileName);
        activity.startActivity(intent);
    }

    @Override
    protected void getError() {

    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
        mTbsReaderView.onStop();
    }

    /**
     * Reader callbacks are accepted but ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @OnClick(R.id.common_back)
    public void onClickListener(View view) {
        // Only the back view is wired to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
        }
    }

    @Override
    public void onChangeNetStatus(boolean isAvailable) {

    }

    /**
     * 修改状态栏高度
     */
    private void initState() {
        // Sizes llBar to the status bar height; the cast requires llBar's parent to be a
        // RelativeLayout.
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = statusBarHeight;
        llBar.setLayoutParams(params);
    }
}
