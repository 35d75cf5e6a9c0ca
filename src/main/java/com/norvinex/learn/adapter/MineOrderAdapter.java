/*
 * Binds each order in the adapter's list to one row of an orders list: cover, name with a type
 * tag, price, keywords, type name and a status line, plus a set of action buttons.
 * onBindItemHolder first hides every action except delete, and then the order's status and
 * evaluation status turn on the ones that apply. Button taps are passed, with the row's position,
 * to an optional OnItemClickListener set through setOnItemClickListener; with no listener set,
 * taps do nothing. The payload overload leaves the row untouched.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.OrderBean;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.view.NiceImageView;

import java.text.DecimalFormat;
import java.util.List;

public class MineOrderAdapter extends ListBaseAdapter<OrderBean> {

    /**
     * Used only to look up the status text colors from resources.
     */
    private Context context;
    /**
     * The pattern "0.00" always prints two decimals, so an order price of 9.5 shows as ¥9.50 and
     * 12 shows as ¥12.00.
     */
    private DecimalFormat decimalFormat;
    /**
     * Row layout resource given by the caller and returned from getLayoutId, so the layout must
     * contain every view ID looked up in onBindItemHolder.
     */
    private int resId;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until setOnItemClickListener is called; every click handler checks for null before
     * calling it.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Callbacks for the row's action buttons; each one receives the position the row was bound at.
     */
    public interface OnItemClickListener {
        /**
         * 删除
         *
         * @param position
         */
        void onItemDeleteClick(int position);

        /**
         * 评价
         *
         * @param position
         */
        void onItemEvaluationClick(int position);

        /**
         * 追加评价
         *
         * @param position
         */
        void onItemAddEvaluationClick(int position);

        /**
         * 联系客服
         *
         * @param position
         */
        void onItemServiceClick(int position);

        /**
         * 去支付
         *
         * @param position
         */
        void onItemPayClick(int position);
    }

    public MineOrderAdapter(Context context, int resId) {
        super(context);
        this.context= context;
        this.resId = resId;
        decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        NiceImageView courseLogo = (NiceImageView) holder.getView(R.id.goods_cover);
        TextView courseName = (TextView) holder.getView(R.id.goods_name);
        TextView orderStatus = (TextView) holder.getView(R.id.order_status);
        TextView courseKwd = (TextView) holder.getView(R.id.goods_keyword);
        TextView courseType = (TextView) holder.getView(R.id.goods_price);
        TextView payType = (TextView) holder.getView(R.id.goods_type);
        TextView goodsDelete = (TextView) holder.getView(R.id.goods_delete);
        TextView goodsEvaluate = (TextView) holder.getView(R.id.goods_evaluate);
        TextView goodsPay = (TextView) holder.getView(R.id.goods_pay);
        TextView goodsService = (TextView) holder.getView(R.id.goods_service);
        TextView goodsAddEvaluate = (TextView) holder.getView(R.id.goods_add_evaluate);
        TextView goodsClass = (TextView) holder.getView(R.id.goods_class);

        OrderBean entity = mDataList.get(position);

        // 课程封面
        courseLogo.setType(1);
        GlideUtils.glideCourseCoverView(entity.getCover(),courseLogo);

        // The tag is hidden before the type check and only types 0 to 2 turn it back on, so any
        // other type ends with no tag.
        goodsClass.setVisibility(View.GONE);
        // 课程价格
        courseType.setText("¥" + decimalFormat.format(entity.getOrderPrice()));
        // Types 0, 1 and 2 each get their own label and background, and the name is padded with
        // leading spaces: nine for the two-character labels and eleven for the three-character
        // one. Type 3 and any unknown type show the bare name with no tag.
        if (entity.getType() == 0) {
            goodsClass.setVisibility(View.VISIBLE);
            goodsClass.setText("点播");
            courseName.setText("         " + entity.getGoodsName());
            goodsClass.setBackgroundResource(R.drawable.layout_goods_video_bg);
        } else if (entity.getType() == 1) {
            goodsClass.setVisibility(View.VISIBLE);
            goodsClass.setText("直播");
            courseName.setText("         " + entity.getGoodsName());
            goodsClass.setBackgroundResource(R.drawable.layout_goods_live_bg);
        } else if (entity.getType() == 2) {
            goodsClass.setVisibility(View.VISIBLE);
            goodsClass.setText("课程包");
            courseName.setText("           " + entity.getGoodsName());
            goodsClass.setBackgroundResource(R.drawable.layout_goods_course_bg);
        } else if (entity.getType() == 3) {
            goodsClass.setText("");
            goodsClass.setVisibility(View.GONE);
            courseName.setText(entity.getGoodsName());
        } else {
            goodsClass.setText("");
            goodsClass.setVisibility(View.GONE);
            courseName.setText(entity.getGoodsName());
        }
        // Each comma-separated keyword is cut to its first four characters, and the pieces are
        // joined with " · ". For example, "会计基础知识,税法" becomes "会计基础 · 税法". An empty keyword string
        // leaves courseKwd empty.
        courseKwd.setText("");
        if (!TextUtils.isEmpty(entity.getKeyWord())) {
            String[] keyWords = entity.getKeyWord().split(",");
            String newKeyWord = "";
            if (keyWords != null && keyWords.length > 0) {
                for (int i = 0; i < keyWords.length; i++) {
                    if (keyWords[i].length() > 4) {
                        newKeyWord = TextUtils.isEmpty(newKeyWord) ? keyWords[i].substring(0, 4) : newKeyWord + " · " + keyWords[i].substring(0, 4);
                    } else {
                        newKeyWord = TextUtils.isEmpty(newKeyWord) ? keyWords[i] : newKeyWord + " · " + keyWords[i];
                    }
                }
            }
            courseKwd.setText(newKeyWord);
        }

        // This color is the default for every status; only status 1 switches it. Setting it on
        // every bind means a row that showed status 1 does not keep that color.
        orderStatus.setTextColor(context.getResources().getColor(R.color.color_f25b58));
        // 课程标签
        payType.setText(entity.getTypeName());

        // Moves the cover above its sibling views in the parent's drawing order.
        courseLogo.bringToFront();
        // 删除
        goodsDelete.setVisibility(View.VISIBLE);
        // 评价
        goodsEvaluate.setVisibility(View.GONE);
        // 追加评价
        goodsAddEvaluate.setVisibility(View.GONE);
        // 客服
        goodsService.setVisibility(View.GONE);
        // 去支付
        goodsPay.setVisibility(View.GONE);
        // Status 0 (awaiting payment) shows the pay button. Status 1 (paid) shows customer
        // service, plus evaluate when evaluationStatus is 0, add evaluation when it is 1, or
        // neither for other values. Statuses 2 and 3 only set the text. A status outside 0 to 3
        // sets no status text in this bind, so the view keeps the text it already had.
        switch (entity.getStatus()) {
            case 0: {
                orderStatus.setText("待支付");
                goodsPay.setVisibility(View.VISIBLE);
            }
            break;
            case 1: {
                orderStatus.setText("支付成功");
                orderStatus.setTextColor(context.getResources().getColor(R.color.color_24CF74));
                goodsService.setVisibility(View.VISIBLE);
                if (entity.getEvaluationStatus() == 0) {
                    goodsEvaluate.setVisibility(View.VISIBLE);
                } else if (entity.getEvaluationStatus() == 1) {
                    goodsAddEvaluate.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 2:
                orderStatus.setText("申请售后");
                break;
            case 3:
                orderStatus.setText("已售后");
                break;
        }

        // The five click handlers share one pattern: if a listener is set, they forward the bound
        // position to the matching method. Buttons set to GONE keep their handler but cannot be
        // tapped.
        goodsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDeleteClick(position);
                }
            }
        });
        goodsEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemEvaluationClick(position);
                }
            }
        });
        goodsAddEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemAddEvaluationClick(position);
                }
            }
        });
        goodsService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemServiceClick(position);
                }
            }
        });
        goodsPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemPayClick(position);
                }
            }
        });
    }

    /**
     * Partial rebinds that carry payloads are ignored, so the row stays as it is.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }
}
