/*
 * Binds a compact RecyclerView of live sessions showing the title, the teacher, and a full start
 * date with year plus the end time. The dates are parsed and zero-padded with a SimpleDateFormat.
 * The divider under each row is hidden only on the last row, and add rebinds the old last row so
 * its divider reappears once items are appended. Rows have no click handling, and add and refresh
 * change the caller's list directly.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.LiveBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CourseLiveItemAdapter extends RecyclerView.Adapter<CourseLiveItemAdapter.ViewHolder> {
    private List<LiveBean> mList;
    /**
     * Shared by every bind; the start and end strings must match this pattern or the date text is
     * skipped.
     */
    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
    private Context context;

    public CourseLiveItemAdapter(List<LiveBean> list,Context context) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_live,null);
        return new ViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LiveBean liveBean = mList.get(position);
        holder.livleTitle.setText(liveBean.getTitle());
        holder.teacherName.setText("主讲：" + liveBean.getTeacher());


        Calendar calendar = Calendar.getInstance();
        try {
            //获取开始日期详细参数
            calendar.setTime(formatter.parse(liveBean.getStartTime()));

            // All start fields are read before the Calendar is overwritten with the end time.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            //获取结束日期 --- 小时
            calendar.setTime(formatter.parse(liveBean.getEndTime()));
            int endHour = calendar.get(Calendar.HOUR_OF_DAY);
            int endMinute = calendar.get(Calendar.MINUTE);

            String monthStr = month < 10 ? "0" + month:month + "";
            String dayStr = day < 10 ? "0" + day:day + "";
            String hourStr = hour < 10 ? "0" + hour:hour + "";
            String endHourStr = endHour < 10 ? "0" + endHour:endHour + "";
            String minuteStr = minute < 10 ? "0" + minute:minute + "";
            String endMinuteStr = endMinute < 10 ? "0" + endMinute:endMinute + "";

            // Single-digit fields are padded, e.g. a session from 9:05 to 10:30 ends with 09:05 ~
            // 10:30.
            holder.liveDate.setText("开播：" + year + " / " + monthStr + " / " + dayStr + " " + hourStr + ":" + minuteStr + " ~ " + endHourStr + ":" + endMinuteStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Visibility is set in both branches because a holder can be reused between the last
        // position and any other.
        if (position == mList.size() - 1) {
            holder.dividedLine.setVisibility(View.GONE);
        }else {
            holder.dividedLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void add(List<LiveBean> list) {
        int currentCount = mList.size();
        mList.addAll(currentCount, list);
        notifyItemRangeInserted(currentCount, list.size());
        // The former last row is rebound, as it is no longer the last.
        if (currentCount > 0) {
            // currentCount - 1 is the old last index; the guard skips this step when the list was
            // empty before.
            notifyItemChanged(currentCount - 1);
        }
    }

    public void refresh(List<LiveBean> list) {
        // Removing the list from itself empties it before the new items are copied in.
        mList.removeAll(mList);
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        //直播大标题
        TextView livleTitle;
        //主讲老师
        TextView teacherName;
        //开播日期
        TextView liveDate;
        //分割线
        View dividedLine;

        public ViewHolder(View view,Context context) {
            super(view);
            categoryView = view;

            livleTitle = (TextView)view.findViewById(R.id.tv_title);
            teacherName = (TextView)view.findViewById(R.id.tv_publisher);
            liveDate = (TextView)view.findViewById(R.id.tv_starttime);
            dividedLine = view.findViewById(R.id.divided_line);
        }
    }

}
