/*
 * Binds course files into rows of a caller-chosen layout, showing the file name, a lock state and
 * an icon chosen from the name's extension. Item IDs are the row positions. A download listener
 * can be registered through setOnItemButtonClickListener.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.base.ListBaseAdapter;
import com.norvinex.learn.base.SuperViewHolder;
import com.norvinex.learn.bean.CourseFileDetailBean;

import java.util.List;

public class CourseFileDetailIndexAdapter extends ListBaseAdapter<CourseFileDetailBean.DataBean> {

    private Context context;

    private int resId;

    public CourseFileDetailIndexAdapter(Context context, int resId) {
        super(context);
        this.context = context;
        this.resId = resId;
    }

    private OnItemButtonClickListener onItemButtonClickListener;

    /**
     * Callback carrying the position of the row whose download control was used.
     */
    public interface OnItemButtonClickListener {
        void onDownLoadListener(int position);
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView fileTitle = holder.getView(R.id.file_title);
        ImageView downloadFile = holder.getView(R.id.download_file);
        ImageView isLocked = holder.getView(R.id.is_locked);
        ImageView fileType = holder.getView(R.id.file_type);
        CourseFileDetailBean.DataBean data = mDataList.get(position);
        fileTitle.setText(data.getFileName());
        // The lock icon and the title colour are set in both branches so a recycled row never
        // shows a stale lock.
        if (data.getIsLocked() == 1) {  //锁定
            isLocked.setVisibility(View.VISIBLE);
            fileTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            isLocked.setVisibility(View.GONE);
            fileTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        // The extension is whatever follows the last dot: "notes.v2.pdf" splits into three parts
        // and gives "pdf". A name without a dot yields the whole name. A name ending in a dot
        // drops the trailing empty part, so "a." gives "a". Either case usually falls through to
        // the default icon.
        String[] array = data.getFileName().split("\\.");
        String type = array[array.length - 1];
        // Matching is case sensitive. Images, PowerPoint and PDF accept all-upper or all-lower
        // case, Word and Excel only lowercase. Any other extension clears the icon.
        switch (type) {
            case "PNG":
            case "png":
            case "JPG":
            case "jpg":
            case "JPEG":
            case "jpeg":
                fileType.setImageResource(R.mipmap.icon_file_type_image);
                break;
            case "PPT":
            case "ppt":
            case "PPTX":
            case "pptx":
                fileType.setImageResource(R.mipmap.icon_file_type_ppt);
                break;
            case "doc":
            case "docx":
                fileType.setImageResource(R.mipmap.icon_file_type_word);
                break;
            case "xls":
            case "xlsx":
                fileType.setImageResource(R.mipmap.icon_file_type_excel);
                break;
            case "PDF":
            case "pdf":
                fileType.setImageResource(R.mipmap.icon_file_type_pdf);
                break;
            default:
                // Clearing the drawable keeps a recycled row from showing the previous file's
                // icon.
                fileType.setImageDrawable(null);
                break;
        }

    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {

    }
}
