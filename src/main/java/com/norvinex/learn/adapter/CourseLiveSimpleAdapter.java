/*
 * Binds live-session rows through the project's ListBaseAdapter. The row layout is chosen by the
 * caller, and the items are held in the base class's mDataList. Each bind looks up the cover,
 * title, teacher, time and status views by id through SuperViewHolder. It fills them with the same
 * status badge rules and time text as the plain live list adapter.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.view.DefineCircleImageView;

import java.util.List;

/**
 * 直播列表适配器
 *
 */

public class CourseLiveSimpleAdapter extends ListBaseAdapter<LiveBean> {
    /**
     * Layout supplied by the caller; it must contain every view id that onBindItemHolder reads.
     */
    private int resId;
    private Context context;


    public CourseLiveSimpleAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }


    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        //封面
        DefineCircleImageView imageView = (DefineCircleImageView) holder.getView(R.id.live_cover);
        TextView livleTitle = (TextView) holder.getView(R.id.live_title);
        //主讲老师
        TextView teacherName = (TextView) holder.getView(R.id.live_teacher);
        //直播日期和时间
        TextView liveDate = (TextView) holder.getView(R.id.live_time);
        TextView liveStatus = (TextView) holder.getView(R.id.live_status);
        ImageView live_status = (ImageView) holder.getView(R.id.icon_live_status);
        //容器
        LinearLayout statusContainer = (LinearLayout) holder.getView(R.id.status_container);
        // The position indexes the base class's data list directly.
        final LiveBean liveBean = mDataList.get(position);
        imageView.setType(1,4,5);
        GlideUtils.glideLiveCoverView(liveBean.getCover(),imageView);


        //status 1-未开始 2-进行中 3-已结束 5-回放
        if (liveBean.getStatus() == 1) { //直播未开始
            //去预约
            live_status.setVisibility(View.GONE);
            // Only statuses 1, 2, 3 and 5 restyle the badge. The status 2 branch loads the live
            // icon through Glide and makes it visible, and the other three hide it.
            statusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
            liveStatus.setText("去预约");
            liveStatus.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        }else if (liveBean.getStatus() == 2) { //直播进行中
            statusContainer.setBackgroundResource(R.drawable.layout_live_status_bg);
            Glide.with(context).load(R.mipmap.icon_live_status_on).into(live_status);
            live_status.setVisibility(View.VISIBLE);
            liveStatus.setText("直播中");
            liveStatus.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        }else if (liveBean.getStatus() == 3) { //直播已结束
            live_status.setVisibility(View.GONE);
            statusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
            liveStatus.setText("已结束");
            liveStatus.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        }else if (liveBean.getStatus() == 5) { //直播可回放
            live_status.setVisibility(View.GONE);
            statusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
            liveStatus.setText("看回放");
            liveStatus.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        }

        livleTitle.setText(liveBean.getTitle());
        teacherName.setText("主讲：" + liveBean.getTeacher());
        // Reads fixed positions of yyyy-MM-dd HH:mm:ss style strings: 0-9 for the date, with
        // dashes replaced by slashes, and 11-15 for HH:mm. Shorter strings throw.
        liveDate.setText("开播：" + liveBean.getStartTime().substring(0,10).replace("-","/") + " " + liveBean.getStartTime().substring(11,16) + " ~ " + liveBean.getEndTime().substring(11,16));

    }

    /**
     * Partial rebinds that carry payloads leave the row unchanged.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

}
