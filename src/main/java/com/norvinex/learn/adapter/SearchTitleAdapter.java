/*
 * Lists title strings for a search and can highlight a search term inside each one. Binding wraps
 * every occurrence of positionStr in a colored font tag and renders the result with Html.fromHtml.
 * Titles still go through fromHtml when there is no term. add and refresh change the caller's list
 * in place and notify the RecyclerView, and setPositionStr changes the term used by later binds.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.learn.R;

import java.util.List;

public class SearchTitleAdapter extends RecyclerView.Adapter<SearchTitleAdapter.ViewHolder> {

    private List<String> titles;
    private Context context;
    private String positionStr;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * With this constructor positionStr stays null, so titles are shown without highlighting until
     * setPositionStr is called.
     */
    public SearchTitleAdapter(List<String> titles, Context context){
        this.titles = titles;
        this.context = context;
    }

    public SearchTitleAdapter(List<String> titles, Context context, String positionStr){
        this.titles = titles;
        this.context = context;
        this.positionStr = positionStr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_title,null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String newString = null;
        if(TextUtils.isEmpty(positionStr)){
            newString = titles.get(position);
        }else{
            // String.replace is literal and case-sensitive, so only exact matches are colored. For
            // example, the title "java basics" with the term "java" becomes "<font
            // color='#f25b58'>java</font> basics".
            newString = titles.get(position).replace(positionStr,"<font color='#f25b58'>"+positionStr+"</font>");
        }
        holder.title.setText(Html.fromHtml(newString));
        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Appends at the end and notifies only the inserted range. With 3 titles and 2 added,
     * positions 3 and 4 are reported.
     */
    public void add(List<String> addMessageList) {
        int position = titles.size();
        this.titles.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());
    }

    /**
     * Clears the held list and copies the new entries into it, then rebinds every row.
     */
    public void refresh(List<String> newBeanList) {
        titles.clear();
        titles.addAll(newBeanList);
        notifyDataSetChanged();
    }

    /**
     * Sends no notification, so rows already on screen keep the old highlight until they are
     * rebound, for example by refresh.
     */
    public void setPositionStr(String positionStr){
        this.positionStr = positionStr;
    }

    public interface OnItemClickListener{
        void onItemClickListener(int index);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View categoryView;
       TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView;
            title = itemView.findViewById(R.id.live_title);

        }
    }
}
