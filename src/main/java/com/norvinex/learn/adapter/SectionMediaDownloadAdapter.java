/*
 * Lists a course's sections so the user can choose what to download. For each bound section it
 * looks up a record in AliyunDownloadManager by section id, course id, project type and the user
 * id read from SharePreferencesUtils when the adapter is built. Locked or unpaid sections are
 * grayed out with no click handler, and sections that have a record show their download status.
 * Only the remaining sections can be toggled, and each tap is reported to the listener with the
 * new state. A row's selection lives only in its ImageView and is reset from selectedAll on every
 * full bind, while updateProgress triggers a partial rebind with the "progress" payload that
 * rewrites just the status text.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.utils.Formatter;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadManager;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.CourseSectionBean;
import com.norvinex.learn.utils.SharePreferencesUtils;

import java.util.List;

/**
 * Description: 课程章节
 */
public class SectionMediaDownloadAdapter extends ListBaseAdapter<CourseSectionBean> {

    private int resId;
    private Context context;
    private AliyunDownloadManager mAliyunDownloadManager;
    private int courseId;
    private int userId;
    private String projectType;

    private OnItemClickListener onItemClickListener;

    /**
     * Any single row tap clears this flag, so isSelectedAll stays true only until the user changes
     * one row.
     */
    private boolean selectedAll = false;    //全选状态

    public SectionMediaDownloadAdapter(Context context,int layoutId,AliyunDownloadManager mAliyunDownloadManager,int courseId,String projectType){
        super(context);
        this.context = context;
        this.resId = layoutId;
        this.mAliyunDownloadManager = mAliyunDownloadManager;
        this.courseId = courseId;
        // Read once here, so a later change to the stored user id is not seen by this adapter.
        userId = SharePreferencesUtils.getInt(context,"userId");
        this.projectType = projectType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final RelativeLayout container = holder.getView(R.id.data_item_container);
        final ImageView selectedStatus = holder.getView(R.id.selected_status); //选中状态
        TextView sectionTitle = holder.getView(R.id.section_title);       //课程章节标题
        TextView sectionDuration = holder.getView(R.id.section_duration); //课程章节时长
        TextView sectionSize = holder.getView(R.id.section_size);         //课程章节大小
        TextView downloadStatus = holder.getView(R.id.download_status);   //下载状态

        final CourseSectionBean sectionBean = mDataList.get(position);

        // Rows are recycled, so the status label is shown again and the previous row's click
        // listener is removed before the branches below decide. Without this, a locked row could
        // keep another row's click handler.
        downloadStatus.setVisibility(View.VISIBLE);
        container.setOnClickListener(null);

        // A section cannot be downloaded if it is locked (1) or unpaid (payStatus 0); either
        // condition alone is enough.
        if(sectionBean.getIsLocked() == 1 || sectionBean.getPayStatus() == 0){
            //不可下载
            selectedStatus.setImageResource(R.drawable.layout_circle_answer_normal);
            downloadStatus.setVisibility(View.GONE);
            sectionTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else{
            //是否存在当前下载项
            //判断当前任务是否已经下载
            CourseSectionMediaInfo selectedInfo  = mAliyunDownloadManager.selectedCourseSectionItem(
                    sectionBean.getId(),courseId,userId,projectType);

            sectionTitle.setTextColor(context.getResources().getColor(R.color.color_333333));

            // A non-null record means the section is already queued, downloading or done. Its
            // status is labelled, the fixed unchecked icon is shown and no click listener is set,
            // so it cannot be picked again.
            if(selectedInfo!=null){
                downloadStatus.setVisibility(View.VISIBLE);
                if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Complete){
                    downloadStatus.setText("已下载");
                }else if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Prepare){
                    downloadStatus.setText("等待下载");
                }else if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Wait){
                    downloadStatus.setText("等待下载");
                }else if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Stop){
                    downloadStatus.setText("暂停下载");
                }else if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Start){
                    downloadStatus.setText("正在下载");
                }
                selectedStatus.setImageResource(R.mipmap.icon_course_unchecked);
            }else{
                //待下载
                selectedStatus.setImageResource(R.drawable.icon_address_status_selector);
                downloadStatus.setVisibility(View.GONE);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap leaves select-all mode. Since every full bind overwrites each
                        // pending row's selection from selectedAll, the next full bind after any
                        // tap shows all pending rows unselected.
                        selectedAll = false;
                        if(selectedStatus.isSelected()){
                            selectedStatus.setSelected(false);
                        }else{
                            selectedStatus.setSelected(true);
                        }
                        if(onItemClickListener != null){
                            onItemClickListener.onItemClick(selectedStatus.isSelected(),position);
                        }
                    }
                });

                if(selectedAll){
                    selectedStatus.setSelected(true);
                }else{
                    selectedStatus.setSelected(false);
                }
            }
        }

        sectionDuration.setText(Formatter.getStringTime(sectionBean.getVideoTotalTime() * 1000));
        sectionSize.setText(Formatter.getFileSizeDescription(sectionBean.getVideoSize()));
        sectionTitle.setText(sectionBean.getTitle());
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; a non-empty one only updates the status label
        // of this row.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else{
            //更新某个单独的view
            TextView downloadStatus = holder.getView(R.id.download_status);   //下载状态

            final CourseSectionBean sectionBean = mDataList.get(position);

            //是否存在当前下载项
            //判断当前任务是否已经下载
            CourseSectionMediaInfo selectedInfo  = mAliyunDownloadManager.selectedCourseSectionItem(
                    sectionBean.getId(),courseId,userId,projectType);
            // With no download record, the label is left as it was.
            if(selectedInfo != null){
                // Only the "progress" payload is handled. Its labels differ from the full bind:
                // Prepare shows 准备下载 here, and Error gets a label. Complete shows 已下载 as in
                // the full bind.
                for(Object p : payloads){
                    // Payloads other than "progress" fall through the switch and change nothing.
                    switch (p.toString()){
                        case "progress":
                            if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Complete){
                                downloadStatus.setText("已下载");
                            }else if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Prepare){
                                downloadStatus.setText("准备下载");
                            }else if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Error){
                                downloadStatus.setText("下载错误");
                            } else if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Wait){
                                downloadStatus.setText("等待中");
                            }else if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Stop){
                                downloadStatus.setText("已暂停");
                            }else if(selectedInfo.getStatus() == CourseSectionMediaInfo.Status.Start){
                                downloadStatus.setText("正在下载");
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Finds the first row whose section id and video id both match the info and requests a partial
     * rebind for it. The loop stops there, so a later duplicate row is not updated. info.getVid()
     * must be non-null because equals is called on it, and when no row matches nothing is
     * notified.
     */
    public void updateProgress(CourseSectionMediaInfo info){
        for(int i=0;i<mDataList.size();i++){
            if(info.getSectionId() == mDataList.get(i).getId() &&
                    info.getVid().equals(mDataList.get(i).getVideoId())){
                notifyItemChanged(i,"progress");
                break;
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(boolean selected,int position);
    }

    /**
     * Triggers a full rebind in which every selectable row takes this state. The listener is not
     * called, so the caller must record the bulk selection itself. Locked rows and rows with a
     * download record are unaffected.
     */
    public void setSelectedAll(boolean selectedAll){
        this.selectedAll = selectedAll;
        notifyDataSetChanged();
    }

    /**
     * Reports the last value set here, or false once any row has been tapped since then.
     */
    public boolean isSelectedAll(){
        return selectedAll;
    }
}
