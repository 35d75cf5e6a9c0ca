/*
 * Binds notice rows from MineNoticeBean: the summary, a send time shown relative to now through
 * DateUtil.checkDateTMAs, a title and icon chosen by notice type, and a badge area showing either
 * a repeat count or the readStatus view. The send time is expected as a date and a time separated
 * by a single space, with colon-separated time parts, and the code splits and trims on that shape.
 * The adapter sets no click listeners.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.MineNoticeBean;
import com.norvinex.learn.utils.DateUtil;

import java.util.List;

public class MineNoticeAdapter extends ListBaseAdapter<MineNoticeBean> {

    private Context context;
    private int resId;

    public MineNoticeAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        ImageView iconNoticeType = holder.getView(R.id.icon_notice_type);
        RelativeLayout readStatus = holder.getView(R.id.read_status);
        RelativeLayout repeatCount = holder.getView(R.id.repeat_count);
        TextView noticeRepeatCount = holder.getView(R.id.notice_repeat_count);
        TextView noticeTitle = holder.getView(R.id.notice_title);
        TextView noticeSummary = holder.getView(R.id.notice_summary);
        TextView noticeTime = holder.getView(R.id.notice_time);
        TextView noticeFile = holder.getView(R.id.notice_file);

        MineNoticeBean noticeBean = mDataList.get(position);

        noticeSummary.setText(noticeBean.getSummary());
        // Takes the part after the first space; a send time with no space makes index 1 throw
        // ArrayIndexOutOfBoundsException.
        String time = noticeBean.getSendTime().split(" ")[1];

        // The switch below handles four codes: -1 for a full date, 0 for today, 1 for yesterday
        // and 2 for a very recent send; any other code sets no time text.
        int dateStatus = DateUtil.checkDateTMAs(noticeBean.getSendTime());

        switch (dateStatus) {
            case -1:
                // Cutting at the last colon drops the seconds, and the dashes become slashes, so a
                // time of the form "yyyy-MM-dd HH:mm:ss" shows as "yyyy/MM/dd HH:mm".
                noticeTime.setText(noticeBean.getSendTime().substring(0, noticeBean.getSendTime().lastIndexOf(":")).replace("-", "/"));
                break;
            case 0:
                // The time part is cut at its last colon, so "08:30:15" shows as the today prefix
                // followed by "08:30".
                noticeTime.setText("今天 " + time.substring(0, time.lastIndexOf(":")));
                break;
            case 1:
                noticeTime.setText("昨天 " + time.substring(0, time.lastIndexOf(":")));
                break;
            case 2:
                noticeTime.setText("刚刚");
                break;
        }

        // Hidden first so that only type 3, which sets it visible with a file count, shows the
        // attachment label on a recycled row.
        noticeFile.setVisibility(View.GONE);

        // Types 1 and 3 use the title and type 2 uses keyword1; any other type sets neither title
        // nor icon.
        switch (noticeBean.getNoticeType()) {
            case 1:
                noticeTitle.setText(noticeBean.getTitle());
                iconNoticeType.setImageResource(R.mipmap.icon_notice_ring_selected);
                break;
            case 2:
                noticeTitle.setText(noticeBean.getKeyword1());
                iconNoticeType.setImageResource(R.mipmap.icon_notice_metting);
                break;
            case 3:
                noticeTitle.setText(noticeBean.getTitle());
                iconNoticeType.setImageResource(R.mipmap.icon_notice_files);
                noticeFile.setVisibility(View.VISIBLE);
                noticeFile.setText("附件" + noticeBean.getFilesCount());
                break;
        }

        // Only a feedback result of -1 shows an indicator: a positive repeat count shows the count
        // badge, otherwise the readStatus view appears; any other result hides both.
        if (noticeBean.getFeedbackResult() == -1) {

            if (noticeBean.getRepeatCount() > 0) {
                repeatCount.setVisibility(View.VISIBLE);
                noticeRepeatCount.setText(String.valueOf(noticeBean.getRepeatCount()));
                readStatus.setVisibility(View.GONE);

            } else {
                repeatCount.setVisibility(View.GONE);
                readStatus.setVisibility(View.VISIBLE);
            }
        } else {
            repeatCount.setVisibility(View.GONE);
            readStatus.setVisibility(View.GONE);
        }

    }

    /**
     * Binding with payloads does nothing here.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }
}
