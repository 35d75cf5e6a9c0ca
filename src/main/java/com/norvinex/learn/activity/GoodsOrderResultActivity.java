/*
 * Shows the outcome of a submitted goods order: a white title on a colored bar, a status label and
 * the amount paid with two decimals. newInstance passes the OrderBean inside a nested Bundle
 * together with a fromWhere code, and initParams reads them back and fills the views. Each button
 * closes the screen. learning_course first opens MainActivity with 1. view_order first opens the
 * order detail for the bean's id, but only when fromWhere is 0.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.norvinex.learn.bean.OrderBean;
import com.norvinex.learn.utils.Utils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class GoodsOrderResultActivity extends BaseActivity {

    @BindView(R.id.common_back)
    public ImageView commonBack;        //返回
    @BindView(R.id.common_title)
    public TextView commonTitle; //标题
    @BindView(R.id.common_title_container)
    public RelativeLayout commonTitleContainer;   //标题栏容器
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;


    /**
     * 中间内容
     */
    @BindView(R.id.order_pay_money)
    public TextView orderPayMoney; //提交订单  订单 价格
    @BindView(R.id.order_status)
    public TextView orderStatusText; //订单状态
    @BindView(R.id.order_status_container)
    public LinearLayout orderStatusContainer;


    private OrderBean orderBean;
    private int orderStatus = -1;
    private int orderId = -1;
    /**
     * Stays -1 when the extra is missing; only 0 makes view_order open the detail screen.
     */
    private int fromWhere = -1;

    /**
     * Pattern 0.00 always prints two decimals, so 12.5 shows as 12.50 and 3 as 3.00.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    private Unbinder unbinder;

    @Override
    protected void init() {
        setContentView(R.layout.activity_goods_order_result);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        commonTitle.setText("订单状态");
        commonTitle.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        commonBack.setImageResource(R.mipmap.icon_left_white);
        commonTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));

        initParams();

    }

    @Override
    protected void getError() {

    }


    /**
     * The bean goes into a Bundle stored under the key bundle, so the reader has to call
     * getBundleExtra before getSerializable under the key orderBean.
     */
    public static void newInstance(Activity context, OrderBean orderBean, int fromWhere) {
        Intent intent = new Intent(context, GoodsOrderResultActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBean", orderBean);
        intent.putExtra("bundle", bundle);

        context.startActivity(intent);
    }


    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            fromWhere = intent.getIntExtra("fromWhere", -1);

            Bundle bundle = intent.getBundleExtra("bundle");
            orderBean = (OrderBean) bundle.getSerializable("orderBean");
            if (orderBean != null) {
                //订单状态
                switch (orderBean.getStatus()) {
                    case 1:
                        orderStatusText.setText("支付成功");
                        break;
                }

                //价格
                orderPayMoney.setText("实付款：\u00a5" + decimalFormat.format(orderBean.getOrderPrice()));
            }
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Every branch ends in finish, so this screen is gone once the user leaves it by any of these
     * views.
     */
    @OnClick({R.id.common_back, R.id.learning_course, R.id.view_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.learning_course:
                MainActivity.newInstance(this, 1);
                finish();
                break;
            case R.id.view_order:
                if (fromWhere == 0) {
                    // getId is called on orderBean here, so this path needs the bean that
                    // initParams read to be non-null.
                    GoodsOrderDetailActivity.newInstance(this, orderBean.getId());
                }
                finish();
                break;
        }

    }


    //***************************************LifeCycle******************************************

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, unlike the evaluate screen, which stays registered until
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        // After this the bound view fields are null.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onChangeNetStatus(boolean netState) {

    }

    /***********************设置状态栏高度和颜色*****************************/
    private void initState() {
        // Sizes the ll_bar placeholder to the status bar height and gives it the title bar's
        // color, so the two read as one strip; its parent must be a RelativeLayout for the cast to
        // succeed.
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
        llBar.setBackgroundColor(getResources().getColor(R.color.color_8ccec1));

    }

}
