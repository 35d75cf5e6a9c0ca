/*
 * Binds a RecyclerView of live sessions. Each row shows a cover loaded through GlideUtils, a
 * title, the teacher, the start and end time, and a status badge whose text, background and colour
 * depend on the session status. Tapping anywhere on a row reports its position to the optional
 * OnItemClickListener. add appends a page of items and announces only the inserted range, while
 * refresh replaces the whole content of the list the caller passed in.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvinex.learn.R;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.view.DefineCircleImageView;

import java.util.List;

public class CourseLiveAdapter extends RecyclerView.Adapter<CourseLiveAdapter.ViewHolder> {

    /**
     * This is the caller's list itself; add and refresh modify it in place.
     */
    private List<LiveBean> mList;
    private Context context;

    public CourseLiveAdapter(List<LiveBean> list,Context context) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public CourseLiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_live,null);
        return new CourseLiveAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseLiveAdapter.ViewHolder holder, final int position) {
        LiveBean liveBean = mList.get(position);

        holder.imageView.setType(1,4,5);
        //直播封面
        GlideUtils.glideLiveCoverView(liveBean.getCover(),holder.imageView);

        // Only statuses 1, 2, 3 and 5 change the badge. The animated live icon is shown only for
        // status 2, and each of the other three branches hides it again, so a holder recycled from
        // a live row loses the icon.
        if (liveBean.getStatus() == 1) { //直播未开始
            holder.liveStatus.setVisibility(View.GONE);
            holder.statusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
            holder.liveStatusText.setText("去预约");
            holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        }else if (liveBean.getStatus() == 2) { //直播进行中
            holder.statusContainer.setBackgroundResource(R.drawable.layout_live_status_bg);
            Glide.with(context).load(R.mipmap.icon_live_status_on).into(holder.liveStatus);
            holder.liveStatus.setVisibility(View.VISIBLE);
            holder.liveStatusText.setText("直播中");
            holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        }else if (liveBean.getStatus() == 3) { //直播已结束
            holder.liveStatus.setVisibility(View.GONE);
            holder.statusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
            holder.liveStatusText.setText("已结束");
            holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        }else if (liveBean.getStatus() == 5) { //直播可回放
            holder.liveStatus.setVisibility(View.GONE);
            holder.statusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
            holder.liveStatusText.setText("看回放");
            holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        }

        holder.title.setText(liveBean.getTitle());
        holder.liveTeacher.setText("主讲：" + liveBean.getTeacher());
        // Reads fixed character positions of a yyyy-MM-dd HH:mm:ss style string. Characters 0-9
        // give the date with dashes turned into slashes, and characters 11-15 give HH:mm, so the
        // line reads yyyy/MM/dd HH:mm ~ HH:mm. A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        holder.liveTime.setText("开播：" + liveBean.getStartTime().substring(0, 10).replace("-", "/") + " "
                + liveBean.getStartTime().substring(11, 16) + " ~ " + liveBean.getEndTime().substring(11, 16));

        // The whole row view is the click target, and the position reported is the one captured
        // when this row was bound.
        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void add(List<LiveBean> list) {
        // New items go after the current last item; e.g. with 10 items and 5 new ones, positions
        // 10 to 14 are announced as inserted.
        int currentCount = mList.size();
        mList.addAll(currentCount, list);
        notifyItemRangeInserted(currentCount, list.size());
    }

    public void refresh(List<LiveBean> list) {
        // Removing the list from itself empties it before the new items are copied in; the full
        // notify then redraws every row.
        mList.removeAll(mList);
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        //封面
        DefineCircleImageView imageView;
        //标题
        TextView title;
        //直播状态
        LinearLayout statusContainer;
        ImageView liveStatus;
        TextView liveStatusText;
        //主讲老师
        TextView liveTeacher;
        //直播时间
        TextView liveTime;


        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            imageView = view.findViewById(R.id.live_cover);
            title = view.findViewById(R.id.live_title);
            liveTeacher = view.findViewById(R.id.live_teacher);
            liveTime = view.findViewById(R.id.live_time);
            liveStatusText = view.findViewById(R.id.live_status);
            liveStatus = view.findViewById(R.id.icon_live_status);
            statusContainer = view.findViewById(R.id.status_container);
        }
    }

    /**
     * Set through setOnItemClickListener; while it is null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
