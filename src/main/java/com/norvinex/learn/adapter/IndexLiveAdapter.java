/*
 * Binds live-session rows in a BaseAdapter-backed list, one row per LiveBean in the list passed to
 * the constructor. getView inflates a row only when no recycled view is supplied, keeps its four
 * child views in a ViewHolder stored as the view's tag, and then fills in the title, the teacher
 * line, a short date and time range, and a cover image for that position.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvinex.learn.R;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.view.NiceImageView;

import java.util.List;

public class IndexLiveAdapter extends BaseAdapter {

    /**
     * Kept by reference, so later changes to the caller's list show up on the next refresh.
     * getCount and getView read it directly.
     */
    private List<LiveBean> liveBeans ;
    private LayoutInflater mInflater;
    private Context context;

    public IndexLiveAdapter(Context context, List<LiveBean> liveBeans) {
        this.liveBeans = liveBeans;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return liveBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return liveBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it follows the index rather than the bean.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("BaseAdapterTest", "getView " + position + " " + convertView);
        ViewHolder holder;
        // A null convertView means there is nothing to reuse. The row is inflated and its children
        // looked up once. A recycled row gets its holder back from the tag set below.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.item_index_live, null);
            holder = new ViewHolder();
            holder.liveTitle = (TextView) convertView.findViewById(R.id.live_title);
            holder.liveTeacher = (TextView) convertView.findViewById(R.id.live_teacher);
            holder.liveTime = (TextView) convertView.findViewById(R.id.live_time);
            holder.liveCover = (NiceImageView) convertView.findViewById(R.id.live_cover);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取list_View中显示的标题数据
        LiveBean liveBean = liveBeans.get(position);
        //获取titleView中设置标题
        holder.liveTitle.setText(liveBean.getTitle());
        holder.liveTeacher.setText("主讲老师：" + liveBean.getTeacher());
        // Assumes timestamps shaped like "yyyy-MM-dd HH:mm...", at least 16 characters long, or
        // substring throws. substring(5,10) gives "MM-dd", which becomes "MM / dd".
        // substring(11,16) gives "HH:mm" for the start and end times.
        String startTime = liveBean.getStartTime().substring(5,10).replace("-"," / ");
        String startTimeText = liveBean.getStartTime().substring(11,16);
        String endTimeText = liveBean.getEndTime().substring(11,16);
        holder.liveTime.setText("直播时间：" + startTime + " " + startTimeText + "-" + endTimeText);
        // Glide loads the cover asynchronously into the reused view. The shape settings after it
        // are applied again on every bind.
        Glide.with(context).load(liveBean.getCover()).into(holder.liveCover);
        holder.liveCover.setType(1);
        holder.liveCover.setRoundRadius(10);
        //返回修改过的View。
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    public final class ViewHolder {
        public TextView liveTitle;
        public TextView liveTeacher;
        public TextView liveTime;
        public NiceImageView liveCover;
    }
}
