/*
 * Fills goods rows for a ListBaseAdapter from its inherited mDataList, using the layout resource
 * given to the constructor. Each bind sets the cover image, a type badge with a padded title, the
 * first price entry, a shortened keyword line and the sign-up count. Text, visibility and
 * strike-through are written on each bind because row views are reused across goods.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.GoodsPriceBean;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.view.DefineCircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class HomeGoodsSimpleAdapter extends ListBaseAdapter<GoodsBean> {

    /**
     * Formats prices with at most two fraction digits and no trailing zeros: 99.0 shows as "99"
     * and 12.5 as "12.5".
     */
    private DecimalFormat decimalFormat;
    private Context context;
    private int resId;

    public HomeGoodsSimpleAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
        decimalFormat=new DecimalFormat("#.##");
    }

    @Override
    public int getLayoutId() {
        // Returns the layout resource passed to the constructor, so one adapter class can serve
        // different item layouts.
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        GoodsBean goodsBean = mDataList.get(position);
        DefineCircleImageView coverView = holder.getView(R.id.goods_cover);
        TextView goodsTitle = holder.getView(R.id.goods_name);
        TextView goods_keyword = holder.getView(R.id.goods_keyword);
        TextView goods_price = holder.getView(R.id.goods_price);
        TextView price = holder.getView(R.id.price);

        TextView goods_sell_num = holder.getView(R.id.goods_sell_num);
        TextView goodsType = holder.getView(R.id.goods_class);
        // The badge starts hidden; the type branches below show it only for types 0, 1 and 2.
        goodsType.setVisibility(View.GONE);
        GlideUtils.glideCourseCoverView(goodsBean.getCover(), coverView);
        // Badge types prefix the title with spaces, leaving room at its start; type 2, whose label
        // is one character longer, gets two more spaces than types 0 and 1.
        if (goodsBean.getType() == 0) {
            goodsType.setVisibility(View.VISIBLE);
            goodsType.setText("点播");
            goodsType.setBackgroundResource(R.drawable.layout_goods_video_bg);
            goodsTitle.setText("        "+goodsBean.getName());
        } else if (goodsBean.getType() == 1) {
            goodsType.setVisibility(View.VISIBLE);
            goodsType.setText("直播");
            goodsType.setBackgroundResource(R.drawable.layout_goods_live_bg);
            goodsTitle.setText("        "+goodsBean.getName());
        } else if (goodsBean.getType() == 2) {
            goodsType.setVisibility(View.VISIBLE);
            goodsType.setText("课程包");
            goodsType.setBackgroundResource(R.drawable.layout_goods_course_bg);
            goodsTitle.setText("          "+goodsBean.getName());
        } else if (goodsBean.getType() == 3) {
            goodsType.setText("");
            goodsType.setVisibility(View.GONE);
            goodsTitle.setText(goodsBean.getName());
        } else {
            goodsType.setText("");
            goodsType.setVisibility(View.GONE);
            goodsTitle.setText(goodsBean.getName());
        }
        List<GoodsPriceBean> goodsPriceList = goodsBean.getGoodsPrices();
        // Only the first price entry is shown. With a null or empty list the price fields are
        // cleared.
        if (goodsPriceList != null && goodsPriceList.size() > 0) {
            GoodsPriceBean goodsPriceBean = goodsPriceList.get(0);
            // A positive discount price switches to two prices: goods_price shows getGoodsPrice
            // and price shows getPrice struck through. Otherwise getPrice alone goes into
            // goods_price.
            if (goodsPriceBean.getDiscountPrice() > 0) {
                goods_price.setText("\u00a5" + decimalFormat.format(goodsPriceBean.getGoodsPrice()));
                price.setText("\u00a5" + decimalFormat.format(goodsPriceBean.getPrice()));
                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                goods_price.setText("\u00a5" + decimalFormat.format(goodsPriceBean.getPrice()));
                price.setText("");
                // The strike flag is cleared here because a recycled view may still carry it from
                // a discounted row.
                price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            goods_price.setText("");
            price.setText("");
        }
        if (!TextUtils.isEmpty(goodsBean.getKeyWord())) {
            // Each comma-separated keyword is cut to its first four characters and joined with " ·
            // ": "Java,Android,UI" becomes "Java · Andr · UI". Leading empty pieces add nothing,
            // since an empty result so far is treated as the start.
            String[] keys = goodsBean.getKeyWord().split(",");
            String key = "";
            if (keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i].length() > 4) {
                        if (TextUtils.isEmpty(key)) {
                            key = keys[i].substring(0, 4);
                        } else {
                            key = key + " · " + keys[i].substring(0, 4);
                        }
                    } else {
                        if (TextUtils.isEmpty(key)) {
                            key = keys[i];
                        } else {
                            key = key + " · " + keys[i];
                        }
                    }
                }
            }
            goods_keyword.setText(key);
        } else {
            goods_keyword.setText("");
        }
        // The sell count is followed by a fixed suffix.
        goods_sell_num.setText(goodsBean.getSellNum() + "人报名");
        // Raises the cover above its siblings in their parent's drawing order.
        coverView.bringToFront();
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }
}
