/*
 * Shows one goods item and lets the user share it, collect it, call for service or buy it. The
 * item passed in the start intent supplies the id; getGoodsDetail asks SendMessageManager for
 * details, and EventBus delivers that reply, collect results and category results to the onEvent
 * methods, which only post codes to the main-thread handler that updates the views. Three tabs in
 * a RadioGroup share one fragment container: showFragment builds each fragment lazily, hides the
 * others and moves an underline through ImageViewAnimationHelper, and it does nothing until the
 * first detail reply has built that helper. Picking a section in the category tab hides the cover
 * and loads that section's video into the player, whose state follows the activity's stop,
 * restart, back and destroy calls. A bottom sheet shares the item to WeChat, and a receiver
 * registered in init turns the share result into a toast.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CategoryGoodsBean;
import com.norvinex.learn.bean.CourseSectionBean;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.GoodsDetailBean;
import com.norvinex.learn.bean.GoodsPriceBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.fragment.CourseGoodsCategoryFragment;
import com.norvinex.learn.fragment.CourseGoodsDetailFragment;
import com.norvinex.learn.fragment.CourseGoodsEvaluationFragment;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.ImageViewAnimationHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

/**
 * 商品详情
 */
public class CourseGoodsDetailActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.goods_cover)
    public ImageView goodsCover;
    @BindView(R.id.title_container)
    public RadioGroup radioContainer;
    @BindView(R.id.course_category)
    public RadioButton courseCategory;
    @BindView(R.id.course_introduce)
    public RadioButton courseDetail;
    @BindView(R.id.course_evaluation)
    public RadioButton courseEvaluation;
    @BindView(R.id.button_line)
    public ImageView bottomLine;
    @BindView(R.id.video_player)
    public VideoPlayer videoPlayer;
    @BindView(R.id.icon_collected)
    public ImageView iconCollected;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.goods_price)
    public TextView goodsPrice;
    @BindView(R.id.service_title)
    public TextView serviceTitle;
    @BindView(R.id.goods_data_container)
    public RelativeLayout goodsDataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetworkContainer;
    @BindView(R.id.goods_service_container)
    public RelativeLayout goodsServiceContainer;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.no_data_container)
    public LinearLayout noDataContainer;
    @BindView(R.id.no_goods_container)
    public LinearLayout noGoodsContainer;

    /**
     * Created on the first section change, then reset and reused for every later section.
     */
    private VideoPlayerController controller;
    /**
     * Built on the first share tap and reused; the share receiver also dismisses it when a result
     * arrives.
     */
    private BottomSheetDialog shareWechatDialog;
    /**
     * Registered in init and unregistered in onDestroy.
     */
    private WechatShareStatusReceiver wechatShareStatusReceiver;
    private Unbinder unbinder;
    private FragmentManager fManager;
    /**
     * Starts as the item from the intent, is replaced by the detail reply's data, and has its
     * collected flag flipped locally by message 1003.
     */
    private GoodsBean goodsBean;
    /**
     * Each tab fragment stays null until its tab is first shown; transactionFragment hides every
     * one that is not null.
     */
    private CourseGoodsEvaluationFragment courseGoodsEvaluationFragment;
    private CourseGoodsDetailFragment courseGoodsDetailFragment;
    private CourseGoodsCategoryFragment courseGoodsCategoryFragment;
    /**
     * Null until message 1001 builds it; showFragment returns early while it is null, so tab
     * changes before details arrive do nothing.
     */
    private ImageViewAnimationHelper imageViewAnimationHelper;
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 59.90 becomes "59.9", 60.00
     * becomes "60" and 19.999 rounds to "20".
     */
    DecimalFormat decimalFormat2 = new DecimalFormat("##.##");
    /**
     * Static, so all instances share it and other classes can read it; set true only while the
     * introduction tab is shown.
     */
    public static boolean isDetailVisiable = true;
    /**
     * Created in initView with the configured app id and used by shareToWechat.
     */
    private IWXAPI msgApi;

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity, the
     * main thread. 1001 renders details, 1003 flips the collected state and 1004 shows the
     * not-found view; any other code, such as 1002, reaches default and changes nothing.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The reply's data can be null, in which case nothing is rendered and the tabs
                    // stay inactive.
                    if (goodsBean!=null){
                        if (goodsDataContainer.getVisibility() == View.GONE) {
                            goodsDataContainer.setVisibility(View.VISIBLE);
                        }

                        if (noDataContainer.getVisibility() == View.VISIBLE) {
                            noDataContainer.setVisibility(View.GONE);
                        }

                        GlideUtils.glideCourseCoverView(goodsBean.getCover(), goodsCover);
                        if (goodsBean.getIsCollected()==1){
                            iconCollected.setSelected(true);
                        }else {
                            iconCollected.setSelected(false);
                        }
                        // Only the first price entry is shown; a null or empty list leaves both
                        // price views as they were.
                        if (goodsBean.getGoodsPrices()!=null && goodsBean.getGoodsPrices().size()>0){
                            GoodsPriceBean goodsPriceBean = goodsBean.getGoodsPrices().get(0);
                            // With a discount, price shows getPrice struck through and goodsPrice
                            // shows getGoodsPrice, e.g. 99 and 79 give a struck "¥99" beside
                            // "¥79"; without one only getPrice is shown.
                            if (goodsPriceBean.getDiscountPrice()>0){
                                price.setVisibility(View.VISIBLE);
                                price.setText("¥" + decimalFormat2.format(goodsPriceBean.getPrice()));
                                goodsPrice.setText("¥" + decimalFormat2.format(goodsPriceBean.getGoodsPrice()));
                                // OR-ing keeps the existing paint flags and adds the
                                // strike-through; the else branch hides this view rather than
                                // clearing the flag.
                                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            }else {
                                price.setVisibility(View.GONE);
                                goodsPrice.setText("¥" + decimalFormat2.format(goodsPriceBean.getPrice()));
                            }
                        }

                        // Types 0 and 1 keep three tabs, with type 1 labelling the category tab as
                        // a book; type 2 and any other value hide the category tab, leaving two,
                        // and the last branch uses shorter labels.
                        if (goodsBean.getType()==0){
                            courseDetail.setText(R.string.course_introduce);
                            courseCategory.setText(R.string.course_category);
                            courseEvaluation.setText(R.string.course_evaluation);
                        }else if (goodsBean.getType()==1){
                            courseDetail.setText(R.string.course_introduce);
                            courseCategory.setText(R.string.course_book);
                            courseEvaluation.setText(R.string.course_evaluation);
                        }else if (goodsBean.getType()==2){
                            courseCategory.setVisibility(View.GONE);
                            courseDetail.setText(R.string.course_introduce);
                            courseEvaluation.setText(R.string.course_evaluation);
                        }else {
                            courseCategory.setVisibility(View.GONE);
                            courseDetail.setText(R.string.introduce);
                            courseEvaluation.setText(R.string.evaluation);
                        }

                        // 3f for types 0 and 1 and 2f otherwise, matching the three or two tabs
                        // left visible above.
                        if (goodsBean.getType()==0 || goodsBean.getType()==1){
                            imageViewAnimationHelper = new ImageViewAnimationHelper(CourseGoodsDetailActivity.this, bottomLine, 3f, PixAndDpUtil.dp2px(10, CourseGoodsDetailActivity.this));
                        }else {
                            imageViewAnimationHelper = new ImageViewAnimationHelper(CourseGoodsDetailActivity.this, bottomLine, 2f, PixAndDpUtil.dp2px(10, CourseGoodsDetailActivity.this));
                        }
                        // Must stay after the helper is built: checking the tab fires showFragment
                        // through the group listener, which moves the underline with
                        // imageViewAnimationHelper. It fires only if the button was not already
                        // checked, so a repeated 1001 does not rebuild the tab content; a tab
                        // checked before the helper existed is shown directly.
                        if (courseDetail.isChecked() && courseGoodsDetailFragment == null) {
                            showFragment(R.id.course_introduce);
                        } else {
                            courseDetail.setChecked(true);
                        }
                    }
                    break;

                // Sent only after the server reports success, so the local flag changes only then;
                // flipping it makes the next toggle request send the opposite status.
                case 1003://收藏更新成功
                    if (goodsBean.getIsCollected() == 1) {
                        goodsBean.setIsCollected(0);
                        iconCollected.setSelected(false);
                    } else {
                        goodsBean.setIsCollected(1);
                        iconCollected.setSelected(true);
                    }
                    break;
                // Posted for reply code 701: shows the empty panel with the no-goods view and
                // hides both the network panel and the goods data.
                case 1004:

                    if (noDataContainer.getVisibility() == View.GONE) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    }

                    if (noGoodsContainer.getVisibility() == View.GONE) {
                        noGoodsContainer.setVisibility(View.VISIBLE);
                    }

                    if (noNetworkContainer.getVisibility() == View.VISIBLE) {
                        noNetworkContainer.setVisibility(View.GONE);
                    }

                    if (goodsDataContainer.getVisibility() == View.VISIBLE) {
                        goodsDataContainer.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 状态栏占位高度
     */
    private void initState() {
        // Sizes the placeholder bar to the status bar height from Utils so the content below it
        // starts under the status bar. The cast requires llBar's parent to be a RelativeLayout.
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void init() {
        sendMessageManager = SendMessageManager.getInstance();
        setContentView(R.layout.activity_course_goods_detail);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        ActivityUtil.getInstance().addActivity(this);
        wechatShareStatusReceiver = new WechatShareStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatShareStatusChangeAction");
        registerReceiver(wechatShareStatusReceiver, filter);
        fManager = getSupportFragmentManager();
        initView();
    }

    @Override
    protected void getError() {

    }

    /**
     * Wraps the item in a Bundle under "goodsBean" and stores it as extra "goods"; initView reads
     * these two keys, so they must stay in step.
     */
    public static void newInstance(Activity activity, GoodsBean goodsBean) {
        Intent intent = new Intent(activity, CourseGoodsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsBean", goodsBean);
        intent.putExtra("goods", bundle);
        activity.startActivity(intent);
    }

    /**
     * The checked-change listener is attached before the detail request, so the tab checked by
     * message 1001 reaches showFragment.
     */
    public void initView() {
        commonTitle.setText("商品详情");
        msgApi = WXAPIFactory.createWXAPI(this, ConstantUtil.WECHAT_APP_ID);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("goods");
            goodsBean = (GoodsBean) bundle.getSerializable("goodsBean");
        }
        radioContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showFragment(checkedId);
            }
        });

        videoPlayer.setPlayerType(222);
        // Html.fromHtml colours the number in the text; onClickListener dials the same literal, so
        // both must change together.
        serviceTitle.setText(Html.fromHtml("拨打<font color=\"#24CF74\">12300000000</font>为您解答疑惑"));
        getGoodsDetail();
    }


    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    /**
     * Online, it shows the data container and sends the request, whose reply arrives in
     * onEvent(GoodsDetailBean). Offline, it shows the empty panel with the network view instead of
     * the no-goods view, and retry_layout calls this method again.
     */
    private void getGoodsDetail() {
        if (NetworkUtil.isNetworkConnected(CourseGoodsDetailActivity.this)) {

            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (goodsDataContainer.getVisibility() == View.GONE) {
                goodsDataContainer.setVisibility(View.VISIBLE);
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("goodsId", String.valueOf(goodsBean.getId()));
            sendMessageManager.getGoodsDetail(this, hashMap);
        } else {

            if (goodsDataContainer.getVisibility() == View.VISIBLE) {
                goodsDataContainer.setVisibility(View.GONE);
            }

            if (noDataContainer.getVisibility() == View.GONE) {
                noDataContainer.setVisibility(View.VISIBLE);
            }

            if (noGoodsContainer.getVisibility() == View.VISIBLE) {
                noGoodsContainer.setVisibility(View.GONE);
            }

            if (noNetworkContainer.getVisibility() == View.GONE) {
                noNetworkContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the main thread and only while registered between onStart and onStop. Code 0
     * replaces goodsBean and posts 1001, code 701 posts 1004, and any other code leaves the screen
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsDetailBean bean) {

        Log.i("接收消息：", bean.toString());

        if (bean != null) {
            if (bean.code == 0) {
                goodsBean = bean.getData();
                handler.sendEmptyMessage(1001);
            } else if (bean.code ==701) {//不存在该商品
                handler.sendEmptyMessage(1004);
            }
        }
    }


    /**
     * Requests the opposite of the current flag, e.g. collected 1 sends status "0". When the post
     * returns false no reply will come, so loading is hidden at once; otherwise
     * onEvent(ResultBean) hides it.
     */
    private void updateCollectedStatus() {
        showLoading();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("goodsId", String.valueOf(goodsBean.getId()));
        if (goodsBean.getIsCollected() == 1) {
            hashMap.put("status", String.valueOf(0));
        } else {
            hashMap.put("status", String.valueOf(1));
        }
        if (!sendMessageManager.postUpdateCollectedStatus(this, hashMap)) {
            hideLoading();
        }
    }

    /**
     * Resets all three tabs to grey 13sp, then marks the chosen one green 16sp, and builds one
     * transaction committed at the end. commitAllowingStateLoss lets the commit run after state is
     * saved, at the cost of that change being lost if the activity is restored.
     */
    private void showFragment(int checkedId) {
        if (imageViewAnimationHelper == null) {
            return;
        }
        initRadioButtonNormal();
        FragmentTransaction transaction = fManager.beginTransaction();
        switch (checkedId) {
            case R.id.course_category:
                isDetailVisiable = false;
                // Index 1 because the category tab is second from the left.
                imageViewAnimationHelper.startAnimation(1);
                if (courseGoodsCategoryFragment == null) {
                    courseGoodsCategoryFragment = CourseGoodsCategoryFragment.newInstance(goodsBean.getCourseCode(), goodsBean.getType());
                    // Each section pick releases the current playback, reuses or creates the
                    // controller, loads the section cover into the controller's image and sets up
                    // the section's video.
                    courseGoodsCategoryFragment.setOnSectionChangeListener(new CourseGoodsCategoryFragment.OnSectionChangeListener() {
                        @Override
                        public void onSectionChanger(CourseSectionBean courseSectionBean) {

                            if (goodsCover.getVisibility() == View.VISIBLE) {
                                goodsCover.setVisibility(View.GONE);
                            }

                            // Released before setUp so the previous video stops before the new one
                            // is attached.
                            videoPlayer.release();
                            if (controller == null) {
                                controller = new VideoPlayerController(CourseGoodsDetailActivity.this);
                            } else {
                                controller.reset();
                            }
                            Glide.with(CourseGoodsDetailActivity.this).load(courseSectionBean.getCover()).into(controller.imageView());
                            videoPlayer.setUp(courseSectionBean.getVideo(), null);
                            videoPlayer.setController(controller);
                        }
                    });
                    transactionFragment(transaction, courseGoodsCategoryFragment);
                } else {
                    transactionFragment(transaction, courseGoodsCategoryFragment);
                }
                courseCategory.setTextColor(getResources().getColor(R.color.color_24CF74));
                courseCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;

            case R.id.course_introduce:
                isDetailVisiable = true;
                imageViewAnimationHelper.startAnimation(0);
                // A first creation is a plain add without hiding others; this relies on the
                // introduction being the first tab shown after 1001, since earlier tab changes
                // return before reaching here.
                if (courseGoodsDetailFragment == null) {
                    courseGoodsDetailFragment = CourseGoodsDetailFragment.newInstance(goodsBean.getId(), goodsBean.getCourseCode(), goodsBean.getType(), goodsBean.getDetail());
                    // These buttons check another tab, and the group listener then shows it
                    // through this method.
                    courseGoodsDetailFragment.setOnButtonClickListener(new CourseGoodsDetailFragment.OnButtonClickListener() {
                        @Override
                        public void onMoreCategoryClickListener() {
                            courseCategory.setChecked(true);
                        }

                        @Override
                        public void OnMoreEvaluationCliclListener() {
                            courseEvaluation.setChecked(true);
                        }
                    });
                    transaction.add(R.id.fragment_container, courseGoodsDetailFragment);
                } else {
                    transactionFragment(transaction, courseGoodsDetailFragment);
                }
                courseDetail.setTextColor(getResources().getColor(R.color.color_24CF74));
                courseDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;

            case R.id.course_evaluation:

                // The evaluation underline goes to index 2 when three tabs show and to index 1
                // when the category tab is hidden.
                if (courseCategory.getVisibility() == View.VISIBLE) {
                    imageViewAnimationHelper.startAnimation(2);
                } else {
                    imageViewAnimationHelper.startAnimation(1);
                }

                isDetailVisiable = false;
                if (courseGoodsEvaluationFragment == null) {
                    courseGoodsEvaluationFragment = CourseGoodsEvaluationFragment.newInstance(goodsBean.getId());
                    transactionFragment(transaction, courseGoodsEvaluationFragment);
                } else {
                    transactionFragment(transaction, courseGoodsEvaluationFragment);
                }

                courseEvaluation.setTextColor(getResources().getColor(R.color.color_24CF74));
                courseEvaluation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every created fragment, adds the target only if it is not added yet, then shows it, so
     * only the target is visible after commit. E.g. with category shown, a first evaluation tap
     * hides detail and category, then adds and shows evaluation.
     */
    private void transactionFragment(FragmentTransaction transaction, Fragment fragment) {
        if (courseGoodsDetailFragment != null) {
            transaction.hide(courseGoodsDetailFragment);
        }
        if (courseGoodsCategoryFragment != null) {
            transaction.hide(courseGoodsCategoryFragment);
        }
        if (courseGoodsEvaluationFragment != null) {
            transaction.hide(courseGoodsEvaluationFragment);
        }

        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        }

        transaction.show(fragment);
    }

    /**
     * Hides loading, and on code 0 posts 1002.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryGoodsBean categoryGoodsBean) {
        Log.i("接收消息：", categoryGoodsBean.toString());
        hideLoading();
        if (categoryGoodsBean != null && categoryGoodsBean.code == 0) {
            handler.sendEmptyMessage(1002);
        }
    }

    /**
     * Hides the loading started by updateCollectedStatus; code 0 posts 1003 to flip the collected
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        Log.i("接收消息：", resultBean.toString());
        hideLoading();
        if (resultBean != null && resultBean.code == 0) {
            handler.sendEmptyMessage(1003);
        }
    }

    /**
     * Unbinds views and unregisters the share receiver; the shared player is released after
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        unbinder.unbind();
        if (wechatShareStatusReceiver != null) {
            unregisterReceiver(wechatShareStatusReceiver);
        }
        super.onDestroy();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Paired with the unregister in onStop so the activity is registered once per start; EventBus
     * throws if the same subscriber registers twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregistering first stops replies from reaching a stopped screen; the player is
        // suspended here and resumed in onRestart.
        EventBus.getDefault().unregister(this);
        super.onStop();
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager handles back it returns true and the activity stays; otherwise
        // the player is released before the activity closes.
        if (VideoPlayerManager.instance().onBackPressed()) return;
        VideoPlayerManager.instance().releaseVideoPlayer();
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        VideoPlayerManager.instance().resumeVideoPlayer();
    }

    /**
     * The share dialog's own close_detail view is not bound here; showBottomSheetDialog gives it
     * its own listener, so this case closes only the service panel.
     */
    @OnClick({R.id.close_detail, R.id.share_rl, R.id.retry_layout,
            R.id.common_back, R.id.layout_service,R.id.layout_collected, R.id.layout_buy, R.id.service_title, R.id.video_player_back})
    public void onClickListener(View view) {

        switch (view.getId()) {
            case R.id.share_rl:
                showBottomSheetDialog();
                break;

            case R.id.close_detail:
                if (goodsServiceContainer.getVisibility() == View.VISIBLE){
                    goodsServiceContainer.setVisibility(View.GONE);
                }
                break;

            case R.id.common_back:
            case R.id.video_player_back:
                finish();
                break;

            case R.id.service_title:
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "12300000000");
                intent.setData(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.retry_layout:
                getGoodsDetail();
                break;

            case R.id.layout_collected:
                updateCollectedStatus();
                break;

            case R.id.layout_service:
                if (goodsServiceContainer.getVisibility() == View.VISIBLE){
                    goodsServiceContainer.setVisibility(View.GONE);
                }else {
                    goodsServiceContainer.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layout_buy:
                //登录判断
                boolean isNeedLogin = SendMessageManager.isNeedLogin(this);
                // The order screen opens only when isNeedLogin returns false.
                if (!isNeedLogin) {
                    CommitGoodsOrderActivity.newInstance(this, goodsBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The sheet cannot be cancelled by touch or by the default back handling, so the key listener
     * dismisses it on back instead, and each share icon dismisses it after sending.
     */
    private void showBottomSheetDialog() {
        if (shareWechatDialog == null) {
            shareWechatDialog = new BottomSheetDialog(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_goods_share, null);
            ImageView ivClose = (ImageView) dialogView.findViewById(R.id.close_detail);
            ImageView ivFriend = (ImageView) dialogView.findViewById(R.id.icon_wechat);
            ImageView ivWxCircle = (ImageView) dialogView.findViewById(R.id.icon_wechat_circle);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWechatDialog.dismiss();
                }
            });
            ivFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToWechat(0);
                    shareWechatDialog.dismiss();
                }
            });
            ivWxCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToWechat(1);
                    shareWechatDialog.dismiss();
                }
            });

            shareWechatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        shareWechatDialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            shareWechatDialog.setCanceledOnTouchOutside(false);
            shareWechatDialog.setCancelable(false);
            shareWechatDialog.setContentView(dialogView);
        }
        shareWechatDialog.show();
    }

    /**
     * The flag becomes the request scene, where in this SDK 0 is a chat and 1 is the moments
     * timeline. The launcher icon is scaled to 120 by 150 as the thumbnail and the source bitmap
     * is recycled.
     */
    private void shareToWechat(int flag) {
        if (!msgApi.isWXAppInstalled()) {
            hideLoading();
            ToastShowUtils.showToastMessage(this, "请安装微信");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = ConstantUtil.SHARE_GOODS_BASE_URL + goodsBean.getId();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = goodsBean.getName();
            msg.description = goodsBean.getKeyWord();
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
            bmp.recycle();
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Current time in milliseconds labels the request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            msgApi.sendReq(req);
        }
    }

    /**
     * Returns all three tabs to the unselected grey 13sp style before showFragment highlights one.
     */
    public void initRadioButtonNormal() {
        courseDetail.setTextColor(getResources().getColor(R.color.color_999999));
        courseDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        courseCategory.setTextColor(getResources().getColor(R.color.color_999999));
        courseCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        courseEvaluation.setTextColor(getResources().getColor(R.color.color_999999));
        courseEvaluation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * 微信回调的广播接受者
     */
    class WechatShareStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status extra yields -7, which matches none of the three cases and shows
            // the unknown-error toast; every result also hides loading and dismisses the share
            // sheet.
            if ("wechatShareStatusChangeAction".equals(intent.getAction())) {
                int wechatShareStatus = intent.getIntExtra("wechatShareStatus", -7);
                Log.i("接收微信消息：", String.valueOf(wechatShareStatus));
                hideLoading();
                if (shareWechatDialog != null) {
                    shareWechatDialog.dismiss();
                }
                switch (wechatShareStatus) {
                    case BaseResp.ErrCode.ERR_OK://分享成功
                        ToastShowUtils.showToastMessage(CourseGoodsDetailActivity.this, "分享成功");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL://分享取消
                        ToastShowUtils.showToastMessage(CourseGoodsDetailActivity.this, "您已取消分享");
                        break;
                    case BaseResp.ErrCode.ERR_COMM://分享失败
                        ToastShowUtils.showToastMessage(CourseGoodsDetailActivity.this, "分享失败");
                        break;
                    default:
                        ToastShowUtils.showToastMessage(CourseGoodsDetailActivity.this, "未知错误，请重试");
                        break;
                }
            }
        }
    }

}
