/*
 * Binds enrollment order rows from EnrollOrderBean: school logo via GlideUtils, school name, a
 * price with two decimals, a two-line detail string, and a status label with pay, after-sales and
 * delete buttons. All three buttons are hidden and the status text cleared before the status
 * switch, so a row shows only what its own status turns on. Button clicks forward the bound
 * position to the OnItemClickListener set through setOnItemClickListener.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.EnrollOrderBean;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.view.NiceImageView;

import java.text.DecimalFormat;
import java.util.List;

public class MineEnrollOrdersAdapter extends ListBaseAdapter<EnrollOrderBean> {

    private Context context;
    private int resId;
    /**
     * Built once in the constructor and reused for every row; the pattern always gives two
     * fraction digits, so 12.5 shows as "12.50" and 3 as "3.00", rounding half-even by the
     * DecimalFormat default.
     */
    private DecimalFormat decimalFormat;

    public MineEnrollOrdersAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
        decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        NiceImageView schoolLogo = holder.getView(R.id.school_logo);
        TextView schoolName = holder.getView(R.id.school_name);
        TextView orderStatus = holder.getView(R.id.order_status);
        TextView enrollDetail = holder.getView(R.id.enroll_detail);
        TextView orderPrice = holder.getView(R.id.order_price);
        TextView projectType = holder.getView(R.id.project_type);
        TextView orderPay = holder.getView(R.id.order_pay);
        TextView orderService = holder.getView(R.id.order_service);
        TextView orderDelete = holder.getView(R.id.order_delete);

        EnrollOrderBean enrollOrderBean = mDataList.get(position);
        schoolLogo.setType(0);
        // The logo is loaded through GlideUtils, so the URL is fetched asynchronously and not set
        // on the view directly.
        GlideUtils.glideSchoolIconView(enrollOrderBean.getCollegeLogoUrl(), schoolLogo);
        schoolName.setText(enrollOrderBean.getEnrollSchool());
        orderPrice.setText("¥" + decimalFormat.format(enrollOrderBean.getPayMoney()));
        // The first line joins batch type, batch, arrangement and major with middle dots, and the
        // second line joins school year and pay item; a null getter prints as "null" through
        // string concatenation.
        enrollDetail.setText(enrollOrderBean.getBatchTypeName() + "·" + enrollOrderBean.getEnrollBatch() + "·" +
                enrollOrderBean.getEnrollArrangment() + "·" + enrollOrderBean.getMajor() + "\n" + enrollOrderBean.getPaySchoolYear() +
                "·" + enrollOrderBean.getPayItem());
        projectType.setText(enrollOrderBean.getProjectType());
        // Resetting all three buttons to GONE is what lets each case below show only the buttons
        // it needs on a recycled row.
        orderDelete.setVisibility(View.GONE);
        orderService.setVisibility(View.GONE);
        orderPay.setVisibility(View.GONE);
        orderStatus.setText("");

        // Status 0 awaits payment and shows only the pay button; 1 and 2 both read as paid with
        // delete; 4 and 5 are refund states with after-sales and delete. Any other status, 3
        // included, leaves the status text empty and keeps all three buttons hidden.
        switch (enrollOrderBean.getStatus()) {

            case 0:
                orderStatus.setText("待支付");
                // Each case sets both text and color, so a recycled row never keeps a status color
                // from an earlier item.
                orderStatus.setTextColor(context.getResources().getColor(R.color.color_f25b58));
                orderPay.setVisibility(View.VISIBLE);
                orderDelete.setVisibility(View.GONE);
                break;
            case 1:
                orderStatus.setText("支付成功");
                orderStatus.setTextColor(context.getResources().getColor(R.color.color_24CF74));
                orderDelete.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderStatus.setText("支付成功");
                orderStatus.setTextColor(context.getResources().getColor(R.color.color_24CF74));
                orderDelete.setVisibility(View.VISIBLE);
                break;
            case 4:
                orderStatus.setText("部分退款");
                orderStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                orderService.setVisibility(View.VISIBLE);
                orderDelete.setVisibility(View.VISIBLE);
                break;
            case 5:
                orderStatus.setText("已退款");
                orderStatus.setTextColor(context.getResources().getColor(R.color.color_f25b58));
                orderService.setVisibility(View.VISIBLE);
                orderDelete.setVisibility(View.VISIBLE);
        }

        // Listeners are attached whatever the status, but a button left GONE receives no clicks,
        // so only visible buttons fire their callbacks.
        orderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDeleteClick(position);
                }
            }
        });
        orderService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemServiceClick(position);
                }
            }
        });
        orderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemPayClick(position);
                }
            }
        });


    }

    /**
     * Binding with payloads does nothing here, so a payload refresh leaves the row as it was.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    public interface OnItemClickListener {
        void onItemPayClick(int position);

        void onItemServiceClick(int position);

        void onItemDeleteClick(int position);
    }


    /**
     * Null until setOnItemClickListener is called; the click handlers skip the callback while it
     * is null.
     */
    private MineEnrollOrdersAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MineEnrollOrdersAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
