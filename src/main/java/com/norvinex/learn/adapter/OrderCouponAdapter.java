/*
 * Shows the coupons for an order, one row per CouponIndexBean, using the layout resource id passed
 * to the constructor. Each bind fills in the name, face value, minimum spend and validity dates.
 * It marks a coupon as selected from the bean's selected field and passes row taps to an optional
 * listener as the row's position at bind time. The adapter never changes the selected field
 * itself, so to move the check the caller must update the beans and rebind.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.CouponIndexBean;

import java.text.DecimalFormat;
import java.util.List;

public class OrderCouponAdapter extends ListBaseAdapter<CouponIndexBean> {

    private Context context;
    private int resId;
    private DecimalFormat decimalFormat;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public OrderCouponAdapter(Context context, int resId){
        super(context);
        this.context = context;
        this.resId = resId;
        // Keeps at most two fraction digits and drops trailing zeros, so 20.0 prints as "20", 12.5
        // as "12.5" and 150.5 as "150.5"; the integer part is never cut.
        decimalFormat = new DecimalFormat("##.##");
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ImageView select = holder.getView(R.id.icon_selected);
        TextView couponName = holder.getView(R.id.coupon_name);          //优惠券名称
        TextView couponState = holder.getView(R.id.coupon_condition);    //优惠券使用条件
        TextView discountView = holder.getView(R.id.discount_price);     //优惠券面额
        TextView discountTime = holder.getView(R.id.coupon_time);        //优惠券有效期
        TextView specialView = holder.getView(R.id.coupon_type);

        CouponIndexBean couponBean = mDataList.get(position);
        couponName.setText(couponBean.getName());
        discountView.setText("¥"+decimalFormat.format(couponBean.getDiscount()));
        couponState.setText("满"+decimalFormat.format(couponBean.getMinCharge())+"元可用");
        // Keeps only the date part: dashes become slashes and everything from the first space on
        // is dropped, so a value shaped "yyyy-MM-dd HH:mm" shows as "yyyy/MM/dd".
        discountTime.setText(
                couponBean.getEffectiveTime().replace("-","/").split(" ")[0] +
                        " ~ "+
                        couponBean.getExpirationTime().replace("-","/").split(" ")[0]
        );

        // Type 2 coupons get fifteen leading spaces before the name and a visible coupon_type
        // label. Every other type shows the plain name and hides the label.
        if(couponBean.getType() == 2){
            couponName.setText("               "+couponBean.getName());
            specialView.setVisibility(View.VISIBLE);
        }else{
            couponName.setText(couponBean.getName());
            specialView.setVisibility(View.GONE);
        }

        // Only the value 1 counts as selected; any other value shows the normal circle.
        if(couponBean.getSelected() == 1)
            select.setImageResource(R.mipmap.icon_pay_way_selected);
        else
            select.setImageResource(R.drawable.layout_circle_answer_normal);

        // The position is captured when the row is bound, so a row that moves without being
        // rebound still reports its old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i, List<Object> list) {

    }

    public interface OnItemClickListener{
        void onItemClick(int index);
    }
}
