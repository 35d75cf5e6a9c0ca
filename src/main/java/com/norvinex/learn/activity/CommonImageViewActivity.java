/*
 * Opens a single image whose address arrives in the "urlPath" intent extra, and closes again when
 * the image is tapped. Callers start it through newInstance, which puts that extra on the intent.
 * init sets the layout, binds the image view, then loads the image through GlideUtils. onDestroy
 * releases the bindings made in init.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.utils.GlideUtils;

/**
 * 描述:图片
 */

public class CommonImageViewActivity extends BaseActivity {

    @BindView(R.id.common_imageview)
    public ImageView commonImageView;

    private Unbinder unbinder;

    @Override
    protected void init() {
        setContentView(R.layout.activity_common_imageview);
        // Binding has to come after setContentView, because it looks up common_imageview in the
        // layout just inflated, and initParams needs commonImageView to be set.
        unbinder = ButterKnife.bind(this);
       initView();
        initParams();

    }

    public static void newInstance(Activity activity, String urlPath) {
        Intent intent = new Intent(activity, CommonImageViewActivity.class);
        // The key "urlPath" must match the one initParams reads back.
        intent.putExtra("urlPath", urlPath);
        activity.startActivity(intent);
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // urlPath is null when the extra was never put, and it is passed on unchanged.
            String urlPath = intent.getStringExtra("urlPath");
            RequestOptions options = new RequestOptions();
            GlideUtils.glideCourseCoverView(urlPath,commonImageView);

        }
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    @OnClick(R.id.common_imageview)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // The click binding covers only common_imageview, so a tap on the image finishes the
        // activity.
        if (viewId == R.id.common_imageview) {
            finish();
        }
    }

    private void initView() {

    }


    @Override
    protected void onDestroy() {
        // Clears commonImageView and detaches its click listener before the base class tears down;
        // unbinder is set only in init.
        unbinder.unbind();
        super.onDestroy();
    }
}
