/*
 * Binds goods from the base adapter's mDataList into a layout chosen by the caller. Each row gets
 * a cover image, a price line from the first price entry, a shortened keyword line, an enrollment
 * count, and a type tag for codes 0 to 2. When the tag is shown, the name is padded with leading
 * spaces.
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

public class CategoryGoodsAdapter extends ListBaseAdapter<GoodsBean> {

    private Context context;
    private int resId;
    private DecimalFormat decimalFormat;

    public CategoryGoodsAdapter(Context context, int res) {
        super(context);
        this.context = context;
        this.resId = res;
        // Formats to at most two decimals, without trailing zeros. For example, 99.50 gives "99.5"
        // and 100.0 gives "100".
        decimalFormat = new DecimalFormat("##.##");
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        DefineCircleImageView goodsCover = holder.getView(R.id.goods_cover);
        TextView goodsName = holder.getView(R.id.goods_name);
        TextView goodsKeyword = holder.getView(R.id.goods_keyword);
        TextView goodsPrice = holder.getView(R.id.goods_price);
        TextView price = holder.getView(R.id.price);
        TextView goodsSellNum = holder.getView(R.id.goods_sell_num);
        TextView goodsType = holder.getView(R.id.goods_type);

        GoodsBean goodsBean = mDataList.get(position);
        goodsCover.setType(1, 3, 5);
        GlideUtils.glideCourseCoverView(goodsBean.getCover(), goodsCover);
        goodsCover.setType(1);

        List<GoodsPriceBean> goodsPriceBeanList = goodsBean.getGoodsPrices();
        // Only the first price entry is used. A null or empty price list blanks both price views.
        if (goodsPriceBeanList != null && goodsPriceBeanList.size() > 0) {
            GoodsPriceBean goodsPriceBean = goodsPriceBeanList.get(0);
            // A positive discount price shows the goods price and also the other price, struck
            // through. Otherwise only the goods price is shown.
            if (goodsPriceBean.getDiscountPrice() > 0) {
                goodsPrice.setText("¥" + decimalFormat.format(goodsPriceBean.getGoodsPrice()));
                price.setText("¥" + decimalFormat.format(goodsPriceBean.getPrice()));
                price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
                goodsPrice.setText("¥" + decimalFormat.format(goodsPriceBean.getGoodsPrice()));
                price.setText("");
            }
        } else {
            goodsPrice.setText("");
            price.setText("");
        }
        if (!TextUtils.isEmpty(goodsBean.getKeyWord())) {
            // Splits on commas, cuts each part to its first four characters, and joins the parts
            // with " · ". For example, "Grammar,IELTS,Math" gives "Gram · IELT · Math".
            String[] ks = goodsBean.getKeyWord().split(",");
            String keyword = "";
            if (ks != null && ks.length > 0) {
                for (int i = 0; i < ks.length; i++) {
                    //最多显示四个字
                    if (ks[i].length() > 4) {
                        // The first non-empty result starts the string without a leading
                        // separator.
                        if (TextUtils.isEmpty(keyword)) {
                            keyword = ks[i].substring(0, 4);
                        } else {
                            keyword = keyword + " · " + ks[i].substring(0, 4);
                        }
                    } else {
                        if (TextUtils.isEmpty(keyword)) {
                            keyword = ks[i];
                        } else {
                            keyword = keyword + " · " + ks[i];
                        }
                    }
                }
            }
            goodsKeyword.setText(keyword);
        } else {
            goodsKeyword.setText("");
        }
        // Shows the sell count followed by a fixed suffix.
        goodsSellNum.setText(String.valueOf(goodsBean.getSellNum()) + "人报名");
        //类型：0点播、1直播、2课程包
        goodsType.setVisibility(View.GONE);
        // Codes 0 and 1 show a two-character tag and pad the name with nine spaces. Code 2 has a
        // three-character tag and uses eleven spaces.
        if (goodsBean.getType() == 0) {
            goodsType.setVisibility(View.VISIBLE);
            goodsType.setText("点播");
            goodsType.setBackgroundResource(R.drawable.layout_goods_video_bg);
            goodsName.setText("         " + goodsBean.getName());
        } else if (goodsBean.getType() == 1) {
            goodsType.setVisibility(View.VISIBLE);
            goodsType.setText("直播");
            goodsType.setBackgroundResource(R.drawable.layout_goods_live_bg);
            goodsName.setText("         " + goodsBean.getName());
        } else if (goodsBean.getType() == 2) {
            goodsType.setVisibility(View.VISIBLE);
            goodsType.setText("课程包");
            goodsType.setBackgroundResource(R.drawable.layout_goods_course_bg);
            goodsName.setText("           " + goodsBean.getName());
        } else if (goodsBean.getType() == 3) {
            goodsType.setVisibility(View.GONE);
            goodsType.setText("");
            goodsName.setText(goodsBean.getName());
        } else {
            goodsType.setVisibility(View.GONE);
            goodsType.setText("");
            goodsName.setText(goodsBean.getName());
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
    }
}
