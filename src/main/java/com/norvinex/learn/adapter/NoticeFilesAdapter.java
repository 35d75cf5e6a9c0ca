/*
 * Lists the file URLs attached to a notice, one row per URL, showing the file name with download
 * and view buttons. Taps are passed by position to an optional OnItemClickListener. The view
 * button appears only for names that FileUtils.otherFile does not flag. The list given to the
 * constructor is kept, not copied, and add and refresh change that same object before notifying
 * the RecyclerView.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.FileUtils;

import java.io.File;
import java.util.List;

public class NoticeFilesAdapter extends RecyclerView.Adapter<NoticeFilesAdapter.ViewHolder> {

    private List<String> mList;
    private Context context;
    private int noticeId;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onViewClick(int position);

        void onDownloadClick(int position);
    }

    public NoticeFilesAdapter(List<String> mList, Context context, int noticeId) {
        this.mList = mList;
        this.context = context;
        this.noticeId = noticeId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_file, null);
        return new ViewHolder(categoryView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String url = mList.get(position);
        // The title is the text after the last '/', so "docs/a/report.pdf" gives "report.pdf".
        // With no '/', lastIndexOf returns −1 and the whole string is used.
        holder.fileTitle.setText(url.substring(url.lastIndexOf("/") + 1));

        File file = new File(ConstantUtil.getFilePath(context, "files", String.valueOf(noticeId)) + url.substring(url.lastIndexOf("/")));
        holder.downloadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDownloadClick(position);
                }
            }
        });
        // When otherFile is true, the view button is hidden and keeps any listener from an earlier
        // bind; otherwise it is shown and gets a new listener.
        if (FileUtils.otherFile(url.substring(url.lastIndexOf("/") + 1))) {
            holder.viewFile.setVisibility(View.GONE);
        } else {
            holder.viewFile.setVisibility(View.VISIBLE);
            holder.viewFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onViewClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /************************************ toolbox ******************************************************/
    public List<String> getDataList() {
        return mList;
    }

    /**
     * Appends at the end and notifies only the new range: 3 existing items plus 2 new ones gives
     * notifyItemRangeInserted(3, 2).
     */
    public void add(List<String> list) {
        int startIndex = mList.size();
        mList.addAll(startIndex, list);
        notifyItemRangeInserted(startIndex, list.size());
    }

    /**
     * Empties mList in place and copies data into it, so the adapter keeps the same list object,
     * then redraws all rows.
     */
    public void refresh(List<String> data) {
        mList.removeAll(mList);
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 内部类
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View categoryView;
        TextView viewFile;
        TextView downloadFile;
        TextView fileTitle;

        /**
         * Caches the three text views of the item layout so that binds do not call findViewById
         * again.
         */
        public ViewHolder(View view) {
            super(view);
            categoryView = view;
            fileTitle = (TextView) view.findViewById(R.id.notice_file_title);
            downloadFile = (TextView) view.findViewById(R.id.download_file);
            viewFile = (TextView) view.findViewById(R.id.view_file);
        }
    }
}
