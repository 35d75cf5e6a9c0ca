/*
 * Shows the user's coupons in a RecyclerView through ListBaseAdapter. Each bind formats the
 * amount, minimum spend and validity dates, then uses the coupon's status to pick the backgrounds,
 * colours and visible controls. A type label is shown in front of the name for type 2 coupons. A
 * per-row toggle expands or collapses the detail section without any adapter state, and the use
 * button reports its position to an optional listener.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.CouponIndexBean;

import java.text.DecimalFormat;
import java.util.List;

public class MineCouponAdapter extends ListBaseAdapter<CouponIndexBean> {


    private Context context;
    private int resId;
    /**
     * "##.##" drops trailing zeros and keeps at most two decimals. For example, 10.0 shows as "10"
     * and 5.5 as "5.5".
     */
    private DecimalFormat decimalFormat;

    /**
     * The listener is only called from the use button, which is visible only for status 0.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public MineCouponAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
        decimalFormat = new DecimalFormat("##.##");
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        LinearLayout moneyContainer = (LinearLayout) holder.getView(R.id.money_container);
        LinearLayout couponDetailContainer = (LinearLayout) holder.getView(R.id.coupon_detail_container);
        LinearLayout showDetailContainer = (LinearLayout) holder.getView(R.id.show_detail_container);
        ImageView iconEffective = (ImageView) holder.getView(R.id.icon_effective);
        ImageView iconDirection = (ImageView) holder.getView(R.id.icon_direction);
        TextView couponName = (TextView) holder.getView(R.id.coupon_name);
        TextView couponCondition = (TextView) holder.getView(R.id.coupon_condition);
        TextView discountPrice = (TextView) holder.getView(R.id.discount_price);
        TextView useCoupon = (TextView) holder.getView(R.id.use_coupon);
        TextView couponTime = (TextView) holder.getView(R.id.coupon_time);
        TextView couponDescription = (TextView) holder.getView(R.id.coupon_description);
        TextView couponType = (TextView) holder.getView(R.id.coupon_type);
        CouponIndexBean couponIndexBean = mDataList.get(position);

        // The amount and minimum charge go through the same formatter. A minimum of 100.0 shows as
        // "100".
        discountPrice.setText("¥" + decimalFormat.format(couponIndexBean.getDiscount()));
        couponCondition.setText("满" + decimalFormat.format(couponIndexBean.getMinCharge()) + "元可用");
        // Each timestamp has "-" replaced with "/" and is cut at the first space. "yyyy-MM-dd
        // HH:mm" becomes "yyyy/MM/dd". A value with no space is kept whole.
        couponTime.setText(couponIndexBean.getEffectiveTime().replace("-", "/").split(" ")[0] +
                " ~ " + couponIndexBean.getExpirationTime().replace("-", "/").split(" ")[0]);

        // Empty or null descriptions get a placeholder text instead.
        if (TextUtils.isEmpty(couponIndexBean.getDescription())){
            couponDescription.setText("暂无说明");
        }else {
            couponDescription.setText(couponIndexBean.getDescription());
        }

        // Hidden by default so a recycled row does not keep the label. Status values other than 0,
        // 1 or 2 match no case below, so the other views keep whatever an earlier bind set.
        couponType.setVisibility(View.GONE);

        // status: 0 usable, 1 used, 2 expired; type 2 shows a type label in front of the name
        switch (couponIndexBean.getStatus()){
            case 0:
                moneyContainer.setBackgroundResource(R.mipmap.icon_coupon_useful);
                discountPrice.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                couponCondition.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                iconEffective.setVisibility(View.GONE);
                useCoupon.setVisibility(View.VISIBLE);
                showDetailContainer.setVisibility(View.VISIBLE);
                couponDetailContainer.setVisibility(View.GONE);
                iconDirection.setImageResource(R.mipmap.icon_down);

                // The leading spaces move the name to the right, next to the type label shown in
                // front of it. Each status uses its own label background.
                if (couponIndexBean.getType() == 2){
                    couponName.setText("               " + couponIndexBean.getName());
                    couponType.setVisibility(View.VISIBLE);
                    couponType.setBackgroundResource(R.drawable.layout_coupon_type_bg);
                    couponType.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                }else {
                    couponName.setText(couponIndexBean.getName());
                    couponType.setVisibility(View.GONE);
                }

                break;
            // Used coupons grey out the amount and condition, and hide the use button and the
            // effective icon.
            case 1:
                moneyContainer.setBackgroundResource(R.mipmap.icon_coupon_used);
                discountPrice.setTextColor(context.getResources().getColor(R.color.color_999999));
                couponCondition.setTextColor(context.getResources().getColor(R.color.color_999999));
                iconEffective.setVisibility(View.GONE);
                useCoupon.setVisibility(View.GONE);
                showDetailContainer.setVisibility(View.GONE);
                // Used and expired coupons collapse the details and hide the toggle. Status 0
                // starts with the details collapsed and the toggle shown.
                couponDetailContainer.setVisibility(View.GONE);

                if (couponIndexBean.getType() == 2){
                    couponName.setText("               " + couponIndexBean.getName());
                    couponType.setVisibility(View.VISIBLE);
                    couponType.setBackgroundResource(R.drawable.layout_coupon_type_unused_bg);
                    couponType.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                }else {
                    couponName.setText(couponIndexBean.getName());
                    couponType.setVisibility(View.GONE);
                }

                break;
            // Expired coupons keep white amount text but show the effective icon and hide the use
            // button.
            case 2:
                moneyContainer.setBackgroundResource(R.mipmap.icon_coupon_unuseful);
                discountPrice.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                couponCondition.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                iconEffective.setVisibility(View.VISIBLE);
                useCoupon.setVisibility(View.GONE);
                showDetailContainer.setVisibility(View.GONE);
                couponDetailContainer.setVisibility(View.GONE);

                if (couponIndexBean.getType() == 2){
                    couponName.setText("               " + couponIndexBean.getName());
                    couponType.setVisibility(View.VISIBLE);
                    couponType.setBackgroundResource(R.drawable.layout_coupon_type_useless_bg);
                    couponType.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                }else {
                    couponName.setText(couponIndexBean.getName());
                    couponType.setVisibility(View.GONE);
                }

                break;
        }

        // The listener is attached for every status, but the button can only be tapped while
        // visible, which is status 0.
        useCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // The expanded state lives only in the view's visibility. It is not stored per position,
        // so rebinding a status 0 row collapses it again with the down arrow.
        showDetailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponDetailContainer.getVisibility() == View.VISIBLE){
                    couponDetailContainer.setVisibility(View.GONE);
                    iconDirection.setImageResource(R.mipmap.icon_down);
                }else {
                    couponDetailContainer.setVisibility(View.VISIBLE);
                    iconDirection.setImageResource(R.mipmap.icon_up);
                }
            }
        });

    }

    /**
     * The payload variant does nothing, so partial updates leave coupon rows unchanged.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    /**
     * Receives the bound position of the coupon whose use button was tapped.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
