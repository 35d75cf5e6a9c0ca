/*
 * Shows live sessions as RecyclerView rows built from one fixed item layout. Each bind loads the
 * cover, picks status styling from the bean's status code, and writes the title, teacher and a
 * time range cut out of the start and end time strings. The list passed to the constructor is used
 * directly, so add and refresh change it and then notify the RecyclerView. Row taps go to an
 * optional listener through onOtemClick with the bound position.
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

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeLivesAdapter extends RecyclerView.Adapter<HomeLivesAdapter.ViewHolder> {

    /**
     * Caller's list, held by reference and read on every bind and count.
     */
    private List<LiveBean> mList;
    private Context context;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public interface OnItemClickListener {
        void onOtemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeLivesAdapter(List<LiveBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, unlike the goods adapters, which take a layout id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_live_hot, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        LiveBean liveBean = mList.get(position);
        holder.imageView.setType(1, 4, 5);
        GlideUtils.glideLiveCoverView(liveBean.getCover(), holder.imageView);
        // Statuses 1, 3 and 5 share one look, a plain background with green text and no icon, and
        // differ only in their label. Status 2 alone gets its own background, white text and an
        // icon loaded through Glide. Any other code leaves these views as the holder's last bind
        // set them.
        if (liveBean.getStatus() == 1) {
            holder.liveStatus.setVisibility(View.GONE);
            holder.statusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
            holder.liveStatusText.setText("去预约");
            holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        } else if (liveBean.getStatus() == 2) {
            holder.statusContainer.setBackgroundResource(R.drawable.layout_live_status_bg);
            Glide.with(context).load(R.mipmap.icon_live_status_on).into(holder.liveStatus);
            // The icon is shown here and hidden in every other listed status, since holders are
            // reused.
            holder.liveStatus.setVisibility(View.VISIBLE);
            holder.liveStatusText.setText("直播中");
            holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        } else if (liveBean.getStatus() == 3) {
            holder.liveStatus.setVisibility(View.GONE);
            holder.statusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
            holder.liveStatusText.setText("已结束");
            holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        } else if (liveBean.getStatus() == 5) {
            holder.liveStatus.setVisibility(View.GONE);
            holder.statusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
            holder.liveStatusText.setText("看回放");
            holder.liveStatusText.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        }

        holder.liveTitle.setText(liveBean.getTitle());
        // The teacher name follows a fixed prefix.
        holder.liveTeacher.setText("主讲：" + liveBean.getTeacher());
        // Expects times laid out as yyyy-MM-dd HH:mm:ss: characters 0 to 9 give the date, with
        // dashes turned into slashes, and 11 to 15 give hours and minutes. A start ending
        // "14:00:00" and an end ending "15:30:00" read "14:00 ~ 15:30"; the end date is not shown.
        // Strings shorter than 16 characters throw StringIndexOutOfBoundsException.
        holder.liveTime.setText("开播：" + liveBean.getStartTime().substring(0, 10).replace("-", "/") + " "
                + liveBean.getStartTime().substring(11, 16)
                + " ~ " + liveBean.getEndTime().substring(11, 16));

        // A new listener on each bind reports this holder's current position; with no listener the
        // tap is ignored.
        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onOtemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 用于RecyclerView的添加
     */
    public void add(List<LiveBean> addItem) {
        // Appends after the current end and announces only the new range.
        int oldSize = mList.size();
        mList.addAll(oldSize, addItem);
        notifyItemRangeInserted(oldSize, addItem.size());
    }

    /**
     * 用于RecyclerView的刷新
     */
    public void refresh(List<LiveBean> refreshItems) {
        // Clears the shared list in place, copies refreshItems into it and rebinds every row.
        mList.removeAll(mList);
        mList.addAll(refreshItems);
        notifyDataSetChanged();
    }

    //extend ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        DefineCircleImageView imageView;
        TextView liveTitle;
        TextView liveTeacher;
        TextView liveTime;
        TextView liveStatusText;
        ImageView liveStatus;
        LinearLayout statusContainer;

        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            imageView = view.findViewById(R.id.live_cover);
            liveTitle = view.findViewById(R.id.live_title);
            liveTeacher = view.findViewById(R.id.live_teacher);
            liveTime = view.findViewById(R.id.live_time);
            liveStatusText = view.findViewById(R.id.live_status);
            liveStatus = view.findViewById(R.id.icon_live_status);
            statusContainer = view.findViewById(R.id.status_container);
        }
    }
}
