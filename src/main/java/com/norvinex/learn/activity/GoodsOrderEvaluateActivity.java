/*
 * Lets the user write a review for an order. The evaluateType extra selects the mode: 0 gives a
 * first review with a star score, 1 gives a follow-up with text only. init lays out the screen,
 * reads the extras and sets the title and rating visibility to match the mode. Tapping the right
 * title text checks that some text was entered and posts a parameter map through
 * SendMessageManager. The outcome returns as a ResultBean over EventBus on the main thread. A
 * Handler then shows a toast and, on success, sets result 1005 and finishes.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品订单评价页面：发表评价或追评
 */

public class GoodsOrderEvaluateActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;  //标题
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * 中间内容
     */
    @BindView(R.id.evaluate_content)
    public EditText evaluateContent; //评价内容
    @BindView(R.id.star_content)
    public TextView starContent;//星星 提示语
    @BindView(R.id.common_right_text)
    public TextView commonRightText;// 发布评价
    @BindView(R.id.goods_score)
    public RatingBar goodsScore;


    /**
     * Extra keys shared by newInstance and initParams, so both sides must use these same
     * constants.
     */
    private static final String ORDER_ID = "orderId";
    private static final String EVALUATE_TYPE = "evaluateType";
    /**
     * Both stay -1 when an extra is missing; with evaluateType -1 neither mode branch in initView
     * or postEvaluateMineOrder runs, and the request carries only orderId.
     */
    private int orderId = -1;
    private int evaluateType = -1;

    private Unbinder unbinder;

    @Override
    protected void init() {
        // The layout must be set before ButterKnife.bind resolves the @BindView fields, and
        // initState and everything after it use those fields.
        setContentView(R.layout.activity_evaluate_goods_order);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();

        sendMessageManager = SendMessageManager.getInstance();
        commonRightText.setVisibility(View.VISIBLE);
        commonRightText.setText("发布");
        // initParams has to run before initView, because initView branches on evaluateType.
        initParams();
        initView();
    }

    @Override
    protected void getError() {

    }

    /**
     * Started with request code 1005, and the success path replies with result code 1005, so the
     * caller can match both on that value.
     */
    public static void newInstance(Activity context, int orderId, int evaluateType) {
        Intent intent = new Intent(context, GoodsOrderEvaluateActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(EVALUATE_TYPE, evaluateType);
        context.startActivityForResult(intent, 1005);

    }

    private void initView() {

        // Only whole ratings 1 to 5 change the hint; any other value, such as 3.5 or 0, leaves the
        // previous text in place.
        goodsScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (rating == 1.0F) {
                starContent.setText("极差，课程很糟糕，我要吐槽");
            } else if (rating == 2.0F) {
                starContent.setText("差，我对课程不满意");
            } else if (rating == 3.0F) {
                starContent.setText("中评，课程很一般");
            } else if (rating == 4.0F) {
                starContent.setText("良好，课程还可以");
            } else if (rating == 5.0F) {
                starContent.setText("推荐，课程非常棒");
            }

        });

        //评价
        if (evaluateType == 0) {
            commonTitle.setText("发表评价");
            goodsScore.setVisibility(View.VISIBLE);
            starContent.setVisibility(View.VISIBLE);
            //追评
        } else if (evaluateType == 1) {
            commonTitle.setText("发表追评");
            goodsScore.setVisibility(View.GONE);
            starContent.setVisibility(View.GONE);
        }


    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getIntExtra(ORDER_ID, -1);
            evaluateType = intent.getIntExtra(EVALUATE_TYPE, -1);
        }

    }


    @OnClick({R.id.common_back, R.id.common_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_right_text:
                // The text is trimmed before the check, so input made only of spaces counts as
                // empty and no request is sent.
                if (TextUtils.isEmpty(evaluateContent.getText().toString().trim())) {
                    ToastShowUtils.showToastMessage(this, "写点什么吧！");
                    return;
                }
                postEvaluateMineOrder();
                break;


        }

    }

    private void postEvaluateMineOrder() {
        // Paired with hideLoading in onEvent, so the loading state lasts until a ResultBean
        // arrives.
        showLoading();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", String.valueOf(orderId));
        if (evaluateType == 0) {
            paramsMap.put("type", String.valueOf(0));
            // The float rating is truncated, so 4.5 is sent as 4; follow-up reviews send no score
            // at all.
            paramsMap.put("score", String.valueOf((int) goodsScore.getRating()));
            paramsMap.put("content", evaluateContent.getText().toString().trim());

        } else if (evaluateType == 1) {
            paramsMap.put("type", String.valueOf(1));
            paramsMap.put("content", evaluateContent.getText().toString().trim());
        }
        // Nothing comes back from this call; the result arrives later as a ResultBean event
        // handled by onEvent.
        sendMessageManager.postEvaluateGoodsOrder(this, paramsMap);

    }

    /**
     * EventBus接收提交评价的结果。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        hideLoading();
        Log.i("接收消息：", resultBean.toString());
        // Any code other than 0 counts as a failure and keeps the screen open for another try.
        if (resultBean != null && resultBean.code == 0) {
            handler.sendEmptyMessage(1001);
        } else {
            handler.sendEmptyMessage(1002);
        }
    }


    //***************************************handler******************************************

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    ToastShowUtils.showToastMessage(GoodsOrderEvaluateActivity.this, "提交评价成功");
                    Intent intent = new Intent();
                    setResult(1005, intent);
                    finish();
                    break;
                case 1002:
                    ToastShowUtils.showToastMessage(GoodsOrderEvaluateActivity.this, "提交评价失败，请重试");
                    break;
            }


        }
    };


    @Override
    public void onChangeNetStatus(boolean netState) {

    }


    //***************************************LifeCycle******************************************

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart until onDestroy, so a result that arrives while the screen is
        // stopped is still delivered.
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
        // Pairs with the isRegistered-guarded register in onStart; EventBus holds its subscribers,
        // so skipping this would keep the destroyed activity referenced.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }


    /***********************设置状态栏高度*****************************/
    private void initState() {
        // Sizes the ll_bar placeholder to the status bar height so the content starts below it;
        // the cast needs ll_bar's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }


}
