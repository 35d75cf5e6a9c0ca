/*
 * Binds one course row per MineCourseBean into a caller-supplied layout: three HTML progress
 * lines, a type badge, and up to three action entries (video, question, file), each a label with
 * an icon. The bean's type picks between two branches, and each branch has its own progress text,
 * badge and rule for showing the video entry. Every bind first hides all six entry views, and the
 * branches only switch them back on. A label and its icon reach the same callback on the
 * OnItemClickListener given to setOnItemClickListener, which receives the position captured at
 * bind time.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.MineCourseBean;

import java.util.List;

public class MineCourseAdapter extends ListBaseAdapter<MineCourseBean> {

    private Context context;
    /**
     * Layout resource handed back by getLayoutId, so the caller decides which row layout every
     * item inflates.
     */
    private int resId;

    public MineCourseAdapter(Context context, int resId) {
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

        // Every id looked up here must exist in the layout passed as resId, since each view is
        // dereferenced below without a null check.
        TextView courseName = holder.getView(R.id.course_name);
        TextView courseVideo = holder.getView(R.id.course_video);
        TextView courseQuestion = holder.getView(R.id.course_question);
        TextView courseFile = holder.getView(R.id.course_file);
        TextView videoRecord = holder.getView(R.id.video_record);
        TextView examPaperRecord = holder.getView(R.id.exampaper_record);
        TextView questionRecord = holder.getView(R.id.question_record);
        TextView goodsType = holder.getView(R.id.goods_type);
        ImageView iconCourseVideo = holder.getView(R.id.icon_course_video);
        ImageView iconCourseQuestion = holder.getView(R.id.icon_course_question);
        ImageView iconCourseFiles = holder.getView(R.id.icon_course_files);


        // mDataList comes from ListBaseAdapter, and position must lie within its bounds.
        MineCourseBean mineCourseBean = mDataList.get(position);
        courseName.setText("       " + mineCourseBean.getName());
        // The branches below only ever set VISIBLE, so this reset is what stops a recycled row
        // from keeping entries shown for an earlier item.
        courseQuestion.setVisibility(View.GONE);
        courseVideo.setVisibility(View.GONE);
        courseFile.setVisibility(View.GONE);
        iconCourseVideo.setVisibility(View.GONE);
        iconCourseQuestion.setVisibility(View.GONE);
        iconCourseFiles.setVisibility(View.GONE);


        // Only a type of exactly 0 takes this branch; every other value falls through to the live
        // branch.
        if (mineCourseBean.getType() == 0) { //录播
            // Html.fromHtml turns the font tag into a colored span, so only the number and its
            // percent sign are colored; a percent of 40 shows the label followed by a colored
            // "40%".
            videoRecord.setText(Html.fromHtml("已学视频 <font color='#24CF74'>" + mineCourseBean.getPercent() + "%</font>"));
            // Only the numerator sits inside the font tag: 3 papers done out of 10 shows a colored
            // "3" followed by a plain "/ 10".
            examPaperRecord.setText(Html.fromHtml("已做试卷 <font color='#24CF74'>" + mineCourseBean.getStudentPaperCount() + "</font> / " + mineCourseBean.getPaperCount()));
            questionRecord.setText(Html.fromHtml("已做题 <font color='#24CF74'>" + mineCourseBean.getStudentQuestionCount() + "</font> / " + mineCourseBean.getQuestionCount()));
            goodsType.setText("点播");
            goodsType.setBackgroundResource(R.drawable.layout_goods_video_bg);
            courseVideo.setText("视频");
            // The video label and icon are fixed for this branch, unlike the live branch, where
            // they depend on the button mark.
            iconCourseVideo.setImageResource(R.mipmap.icon_course_video_normal);

            // Here the video entry depends on total time being positive; a time of zero or less
            // keeps it hidden even if other counts are positive.
            if (mineCourseBean.getTotalTime() > 0) { //视频
                courseVideo.setVisibility(View.VISIBLE);
                iconCourseVideo.setVisibility(View.VISIBLE);
            }
            if (mineCourseBean.getQuestionCount() > 0) { //练习
                courseQuestion.setVisibility(View.VISIBLE);
                iconCourseQuestion.setVisibility(View.VISIBLE);

            }
            if (mineCourseBean.getMaterialCount() > 0) { //文件
                courseFile.setVisibility(View.VISIBLE);
                iconCourseFiles.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind, so each captures the position of the item
            // bound now; the label and its icon share a callback.
            courseVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onVideoClick(position);
                    }
                }
            });
            iconCourseVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onVideoClick(position);
                    }
                }
            });
            courseQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onExamClick(position);
                    }
                }
            });
            iconCourseQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onExamClick(position);
                    }
                }
            });
            courseFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onFileClick(position);
                    }
                }
            });
            iconCourseFiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onFileClick(position);
                    }
                }
            });

        } else { //直播
            // Live progress compares the current count against the total live count instead of
            // showing a percent.
            videoRecord.setText(Html.fromHtml("已开直播 <font color='#24CF74'>" + mineCourseBean.getCurrentTotal() + "</font> / " + mineCourseBean.getTotalLive()));
            examPaperRecord.setText(Html.fromHtml("已做试卷 <font color='#24CF74'>" + mineCourseBean.getStudentPaperCount() + "</font> / " + mineCourseBean.getPaperCount()));
            questionRecord.setText(Html.fromHtml("已做题 <font color='#24CF74'>" + mineCourseBean.getStudentQuestionCount() + "</font> / " + mineCourseBean.getQuestionCount()));
            goodsType.setText("直播");
            goodsType.setBackgroundResource(R.drawable.layout_goods_live_bg);

            // A mark of -1 returns before any entry text, visibility or listener is set, so the
            // row keeps all six entry views hidden from the reset above.
            if (mineCourseBean.getCourseButtonMark() == -1) { //无按钮
                return;
            }

            // Each mark picks the label and icon of the first entry; a value other than 0, 1 or 2
            // matches no case and sets neither.
            switch (mineCourseBean.getCourseButtonMark()) {

                case 0:
                    courseVideo.setText("预告");
                    iconCourseVideo.setImageResource(R.mipmap.icon_live_notice_selected);
                    break;
                case 1:
                    courseVideo.setText("直播");
                    iconCourseVideo.setImageResource(R.mipmap.icon_course_live_selected);
                    break;
                case 2:
                    courseVideo.setText("回放");
                    iconCourseVideo.setImageResource(R.mipmap.icon_live_playback_selected);
                    break;

            }

            // The live branch shows the video entry when the total live count is positive, not
            // when total time is, as in the recorded branch.
            if (mineCourseBean.getTotalLive() > 0) {
                courseVideo.setVisibility(View.VISIBLE);
                iconCourseVideo.setVisibility(View.VISIBLE);
            }
            if (mineCourseBean.getQuestionCount() > 0) {
                courseQuestion.setVisibility(View.VISIBLE);
                iconCourseQuestion.setVisibility(View.VISIBLE);

            }
            if (mineCourseBean.getMaterialCount() > 0) {
                courseFile.setVisibility(View.VISIBLE);
                iconCourseFiles.setVisibility(View.VISIBLE);

            }

            // Routing is the same as in the recorded branch: video, question and file entries go
            // to onVideoClick, onExamClick and onFileClick.
            courseVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onVideoClick(position);
                    }
                }
            });
            iconCourseVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onVideoClick(position);
                    }
                }
            });
            courseQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onExamClick(position);
                    }
                }
            });
            iconCourseQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onExamClick(position);
                    }
                }
            });
            courseFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onFileClick(position);
                    }
                }
            });
            iconCourseFiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onFileClick(position);
                    }
                }
            });
        }

    }

    /**
     * Binding with payloads does nothing here, so a partial refresh with payloads leaves the row
     * unchanged.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    /**
     * Null until setOnItemClickListener is called; every click handler checks for null, so clicks
     * made before then are dropped.
     */
    private OnItemClickListener onItemClickListener;


    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {

        void onVideoClick(int position);

        void onExamClick(int position);

        void onFileClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
