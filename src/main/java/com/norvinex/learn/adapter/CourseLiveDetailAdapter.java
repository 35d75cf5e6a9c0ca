/*
 * Binds a RecyclerView of live sessions for a detail screen, showing the title, the teacher, a
 * start date with a time range, and a status label. The date is rebuilt by parsing the bean's
 * start and end strings with SimpleDateFormat and zero-padding each field. Only the status label
 * is clickable, and it reports the row position to OnLiveStatusCliclListener. add, refresh and
 * getDataBeans all work directly on the list the caller passed in.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 直播列表适配器
 *
 */
public class CourseLiveDetailAdapter extends RecyclerView.Adapter<CourseLiveDetailAdapter.ViewHolder> {
    private List<LiveBean> mList;
    /**
     * One parser per adapter, used only from onBindViewHolder; its pattern fixes the layout that
     * the start and end strings must follow.
     */
    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
    private Context context;

    public CourseLiveDetailAdapter(List<LiveBean> list,Context context) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_live_detail,null);
        return new ViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LiveBean liveBean = mList.get(position);
        holder.livleTitle.setText(liveBean.getTitle());
        holder.teacherName.setText("主讲：" + liveBean.getTeacher());


        // A single Calendar is reused: the start fields are read first, then it is overwritten
        // with the end time, so the order of these reads matters.
        Calendar calendar = Calendar.getInstance();
        try {
            //获取开始日期详细参数
            calendar.setTime(formatter.parse(liveBean.getStartTime()));

            // Calendar.MONTH is zero-based, so 1 is added to get the usual month number.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            //获取结束日期 --- 小时
            calendar.setTime(formatter.parse(liveBean.getEndTime()));
            int endHour = calendar.get(Calendar.HOUR_OF_DAY);
            int endMinute = calendar.get(Calendar.MINUTE);

            // Values below 10 get a leading zero, e.g. month 3 becomes 03 while minute 45 stays
            // 45. The result is 开播：MM / dd HH:mm ~ HH:mm, with no year.
            String monthStr = month < 10 ? "0" + month:month + "";
            String dayStr = day < 10 ? "0" + day:day + "";
            String hourStr = hour < 10 ? "0" + hour:hour + "";
            String endHourStr = endHour < 10 ? "0" + endHour:endHour + "";
            String minuteStr = minute < 10 ? "0" + minute:minute + "";
            String endMinuteStr = endMinute < 10 ? "0" + endMinute:endMinute + "";

            holder.liveDate.setText("开播：" + monthStr + " / " + dayStr + " " + hourStr + ":" + minuteStr + " ~ " + endHourStr + ":" + endMinuteStr);
        } catch (ParseException e) {
            // When either string fails to parse, the error is only logged and the date text is not
            // updated for this row.
            e.printStackTrace();
        }

        // Colour, background and icon are reset before the status branch, so a holder recycled
        // from a live row drops the white text, the selected background and the icon.
        holder.liveStatus.setTextColor(context.getResources().getColor(R.color.color_24CF74));
        holder.liveStatusContainer.setBackgroundResource(R.drawable.layout_mine_course_bt_bg);
        holder.iconLiveStatus.setVisibility(View.GONE);

        if (liveBean.getStatus() == 1) { //直播未开始
            holder.liveStatus.setText("未开始");
        }else if (liveBean.getStatus() == 2) { //直播进行中
            holder.iconLiveStatus.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.icon_live_status_on).into(holder.iconLiveStatus);
            holder.liveStatus.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            holder.liveStatusContainer.setBackgroundResource(R.drawable.education_type_bg_selected);
            holder.liveStatus.setText("直播中");
        }else if (liveBean.getStatus() == 3) { //直播已结束
            holder.liveStatus.setText("已结束");
        } else if (liveBean.getStatus() == 5) { //直播可回放
            holder.liveStatus.setText("看回放");
        }

        // The position passed on is the one captured at bind time.
        holder.liveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLiveStatusCliclListener!=null){
                    onLiveStatusCliclListener.onStatusClick(position);
                }

            }
        });
    }

    /**
     * Returns the adapter's backing list itself, so callers see and affect the same items that are
     * displayed.
     */
    public List<LiveBean> getDataBeans() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void add(List<LiveBean> list) {
        int currentCount = mList.size();
        mList.addAll(currentCount, list);
        notifyItemRangeInserted(currentCount, list.size());
    }

    public void refresh(List<LiveBean> list) {
        // Removing the list from itself empties it before the new items are copied in.
        mList.removeAll(mList);
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        //直播标题
        TextView livleTitle;
        //直播状态容器
        LinearLayout liveStatusContainer;
        //直播主讲老师
        TextView teacherName;
        //直播日期和时间
        TextView liveDate;
        //直播状态（未开始，正在进行直播，已结束，回放）
        TextView liveStatus;
        //正在直播中的icon
        ImageView iconLiveStatus;

        public ViewHolder(View view,Context context) {
            super(view);
            categoryView = view;
            livleTitle = (TextView)view.findViewById(R.id.tv_title);
            teacherName = (TextView)view.findViewById(R.id.tv_publisher);
            liveDate = (TextView)view.findViewById(R.id.tv_starttime);
            liveStatus = (TextView)view.findViewById(R.id.live_status);
            iconLiveStatus = (ImageView)view.findViewById(R.id.icon_live_status);
            liveStatusContainer = (LinearLayout)view.findViewById(R.id.live_status_container);
        }
    }

    private OnLiveStatusCliclListener onLiveStatusCliclListener;

    public void setOnLiveStatusCliclListener(OnLiveStatusCliclListener onLiveStatusCliclListener) {
        this.onLiveStatusCliclListener = onLiveStatusCliclListener;
    }

    public interface OnLiveStatusCliclListener {
        void onStatusClick(int position);
    }

}
