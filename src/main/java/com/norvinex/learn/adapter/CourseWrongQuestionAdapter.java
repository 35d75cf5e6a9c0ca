/*
 * Shows a list of wrongly answered questions in a RecyclerView, picking each row's layout from the
 * question's type name and filling it with the title, the user's answer, the correct answer and
 * the explanation. getItemViewType turns the type name into one of five view-type codes.
 * onCreateViewHolder inflates the top-level or the nested layout for that code, depending on
 * whether a parent question was given, and onBindViewHolder fills the matching holder. A combined
 * question binds a second instance of this adapter over its child questions and passes itself as
 * parent, so nested rows hide the delete icon and number themselves by sort. The list passed in is
 * held by reference and changed in place by add, removeByPosition and refresh.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.utils.TextToHtmlUtils;

import java.util.List;

/**
 * 数据适配器
 */

public class CourseWrongQuestionAdapter extends RecyclerView.Adapter{

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; they must stay
     * distinct from each other and from 0, the fallback type that gets an empty row.
     */
    private static final int QUESTION_SINGLE_CHOICE = 1001;//单选题
    private static final int QUESTION_MULTIPLY_CHOICE = 1002;//多选题
    private static final int QUESTION_FILL_IN = 1003;//填空题
    private static final int QUESTION_ESSAY = 1004;//问答题
    private static final int QUESTION_COMBINATORIAL = 1005;//组合题
    /**
     * Total shown after the slash in top-level row numbers. It is 0 until setQuestionCount is
     * called and drops by one on each removeByPosition; rows of nested adapters never show it.
     */
    private int questionCount=0;
    /**
     * Stored by reference, not copied, so add, refresh and removeByPosition also change the list
     * the caller passed in.
     */
    private List<QuestionBean> mList;
    private Context context;
    private OnItemViewClickListener onItemViewClickListener;
    /**
     * Null for the top-level adapter. For a nested adapter it is the combined question whose
     * children are listed, and its presence selects the child layouts, hides the delete icon and
     * switches numbering to the sort value.
     */
    private QuestionBean parentQuestionBean;

    /**
     * Pass null as parent for the top-level list; onBindViewHolder builds nested adapters with the
     * combined question as parent.
     */
    public CourseWrongQuestionAdapter(List<QuestionBean> mList, Context context,QuestionBean parentQuestionBean) {
        this.mList = mList;
        this.context =context;
        this.parentQuestionBean =parentQuestionBean;
    }

    /**
     * Optional; with no listener set, tapping a delete icon does nothing.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener){
        this.onItemViewClickListener=onItemViewClickListener;
    }
    /**
     * Receives the adapter position of the row whose delete icon was tapped; only top-level rows
     * show the icon.
     */
    public interface OnItemViewClickListener{
        void onDeleteClick(int position);
    }

    /**
     * 根据题型创建对应的ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each question type has a top-level and a child layout, chosen by whether a parent
        // question was given; one holder class serves both, so both layouts need the same view
        // ids.
        if (viewType == QUESTION_SINGLE_CHOICE){
            View view;
            if(parentQuestionBean==null){
                view= LayoutInflater.from(context).inflate(R.layout.item_question_single_choice,parent,false);
            }else{
                view= LayoutInflater.from(context).inflate(R.layout.item_question_child_single_choice,parent,false);
            }
            return new SingleChoiceViewHolder(view);
        } else if (viewType==QUESTION_MULTIPLY_CHOICE){
            View view;
            if(parentQuestionBean==null){
                view = LayoutInflater.from(context).inflate(R.layout.item_question_multiply_choice,parent,false);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.item_question_child_multiply_choice,parent,false);
            }

            return new MultiplyChoiceViewHolder(view);
        }else if (viewType==QUESTION_FILL_IN){
            View view;
            if(parentQuestionBean==null){
                view = LayoutInflater.from(context).inflate(R.layout.item_question_fill_in,parent,false);
            }else{
                view= LayoutInflater.from(context).inflate(R.layout.item_question_child_fill_in,parent,false);
            }
            return new FillInViewHolder(view);
        }else if (viewType==QUESTION_ESSAY){
            View view;
            if(parentQuestionBean==null){
                view =LayoutInflater.from(context).inflate(R.layout.item_question_essay_choice,parent,false);
            }else{
                view =LayoutInflater.from(context).inflate(R.layout.item_question_child_essay_choice,parent,false);
            }

            return new EssayViewHolder(view);
        }else if (viewType==QUESTION_COMBINATORIAL){
            // Combined questions use one layout whether top-level or nested, since their body is a
            // nested list of child questions.
            View view = LayoutInflater.from(context).inflate(R.layout.item_question_combinatorial,parent,false);
            return new CombinatorialViewHolder(view);
        }

        // Other type names get an empty row, as the practice screen shows them an empty page.
        return new RecyclerView.ViewHolder(new View(context)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The five branches repeat the same steps for the order label, delete icon and title, and
        // the first four repeat them for the user answer, correct answer and explanation too; they
        // differ in the holder they write to and in whether an option list is bound.
        final QuestionBean bean =mList.get(position);

        if (holder instanceof SingleChoiceViewHolder){
            final SingleChoiceViewHolder singleChoiceViewHolder = (SingleChoiceViewHolder)holder;
            if(parentQuestionBean==null){//第一级
                singleChoiceViewHolder.questionDelete.setVisibility(View.VISIBLE);
                singleChoiceViewHolder.questionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemViewClickListener!=null){
                            // The position is the one captured when the row was bound;
                            // removeByPosition calls notifyDataSetChanged so every row is rebound
                            // and its listener captures the new position.
                            onItemViewClickListener.onDeleteClick(position);
                        }
                    }
                });
                // Top-level numbering is type name, 1-based position, slash, total: a 单选题 at
                // position 2 with questionCount 10 reads 单选题3/10.
                singleChoiceViewHolder.questionOrder.setText(bean.getDictionaryName()+(position+1)+"/"+questionCount);
            }else{
                singleChoiceViewHolder.questionDelete.setVisibility(View.GONE);
                // Child rows are numbered by their stored sort value instead: sort 2 and name 填空题
                // give (2)填空题.
                singleChoiceViewHolder.questionOrder.setText("("+bean.getSort()+")"+bean.getDictionaryName());
            }
            if(!TextUtils.isEmpty(bean.getTitle())){
                // Content with an embedded data-URI image goes to TextToHtmlUtils.getBitmap, whose
                // toFile callback hands back the text to set; the last argument names the image
                // from type name and id, such as 单选题_7 for the title of question 7. Other
                // non-empty content is parsed as HTML directly.
                if(bean.getTitle().contains("<img src=\"data:image")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            singleChoiceViewHolder.questionTitle.setText(cs);
                        }
                    },bean.getTitle(),context,"question",bean.getDictionaryName()+"_"+bean.getId());
                }else{
                    singleChoiceViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            }else{
                // An empty or null title clears the view so a reused holder does not keep the
                // previous question's title.
                singleChoiceViewHolder.questionTitle.setText("");
            }
            if(TextUtils.isEmpty(bean.getUserAnswer())){
                // 无 marks a missing user answer or missing correct answer, while a missing
                // explanation shows 无解析.
                singleChoiceViewHolder.practiseAnswer.setText("无");
            }else{
                // The user's answer is set as plain text, unlike the title, answer and
                // explanation, which are parsed as HTML.
                singleChoiceViewHolder.practiseAnswer.setText(bean.getUserAnswer());
            }
            if(!TextUtils.isEmpty(bean.getAnswer())){
                // Answer images are named with an _answer.png suffix and explanation images with
                // _analyse.png, so question 7 of type 单选题 gets 单选题_7_answer.png and
                // 单选题_7_analyse.png, kept apart from its title image.
                if(bean.getAnswer().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            singleChoiceViewHolder.questionAnswer.setText(cs);
                        }
                    },bean.getAnswer(),context,"question",bean.getDictionaryName()+"_"+bean.getId()+"_answer.png");
                }else{
                    singleChoiceViewHolder.questionAnswer.setText(Html.fromHtml(bean.getAnswer()));
                }
            }else{
                singleChoiceViewHolder.questionAnswer.setText("无");
            }
            if(!TextUtils.isEmpty(bean.getAnalyze())){
                if(bean.getAnalyze().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            singleChoiceViewHolder.questionAnalyse.setText(cs);
                        }
                    },bean.getAnalyze(),context,"question",bean.getDictionaryName()+"_"+bean.getId()+"_analyse.png");
                }else{
                    singleChoiceViewHolder.questionAnalyse.setText(Html.fromHtml(bean.getAnalyze()));
                }
            }else{
                singleChoiceViewHolder.questionAnalyse.setText("无解析");
            }
            // Vertical scrolling of the inner option list is switched off so it does not scroll on
            // its own inside the row.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            singleChoiceViewHolder.questionAnswerList.setLayoutManager(linearLayoutManager);
            // A new options adapter is made on every bind and is given the whole question along
            // with its option list, so the inner list never keeps options from a previously bound
            // question.
            ExaminationResultAnswersAdapter examinationResultAnswersAdapter=new ExaminationResultAnswersAdapter(bean.getAnswers(),context,bean);
            singleChoiceViewHolder.questionAnswerList.setAdapter(examinationResultAnswersAdapter);
        }else if (holder instanceof  MultiplyChoiceViewHolder){

            // Same steps as the single-choice branch, written to the multiple-choice holder,
            // including the option list.
            final MultiplyChoiceViewHolder multiplyChoiceViewHolder = (MultiplyChoiceViewHolder)holder;
            if(parentQuestionBean==null){//第一级
                multiplyChoiceViewHolder.questionDelete.setVisibility(View.VISIBLE);
                multiplyChoiceViewHolder.questionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemViewClickListener!=null){
                            onItemViewClickListener.onDeleteClick(position);
                        }
                    }
                });
                multiplyChoiceViewHolder.questionOrder.setText(bean.getDictionaryName()+(position+1)+"/"+questionCount);
            }else{
                multiplyChoiceViewHolder.questionDelete.setVisibility(View.GONE);
                multiplyChoiceViewHolder.questionOrder.setText("("+bean.getSort()+")"+bean.getDictionaryName());
            }
            if(!TextUtils.isEmpty(bean.getTitle())){
                if(bean.getTitle().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            multiplyChoiceViewHolder.questionTitle.setText(cs);
                        }
                    },bean.getTitle(),context,"question",bean.getDictionaryName()+"_"+bean.getId());
                }else{
                    multiplyChoiceViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            }else{
                multiplyChoiceViewHolder.questionTitle.setText("");
            }
            if(TextUtils.isEmpty(bean.getUserAnswer())){
                multiplyChoiceViewHolder.practiseAnswer.setText("无");
            }else{
                multiplyChoiceViewHolder.practiseAnswer.setText(bean.getUserAnswer());
            }

            if(!TextUtils.isEmpty(bean.getAnswer())){
                if(bean.getAnswer().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            multiplyChoiceViewHolder.questionAnswer.setText(cs);
                        }
                    },bean.getAnswer(),context,"question",bean.getDictionaryName()+"_"+bean.getId()+"_answer.png");
                }else{
                    multiplyChoiceViewHolder.questionAnswer.setText(Html.fromHtml(bean.getAnswer()));
                }
            }else{
                multiplyChoiceViewHolder.questionAnswer.setText("无");
            }
            if(!TextUtils.isEmpty(bean.getAnalyze())){
                if(bean.getAnalyze().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            multiplyChoiceViewHolder.questionAnalyse.setText(cs);
                        }
                    },bean.getAnalyze(),context,"question",bean.getDictionaryName()+"_"+bean.getId()+"_analyse.png");
                }else{
                    multiplyChoiceViewHolder.questionAnalyse.setText(Html.fromHtml(bean.getAnalyze()));
                }
            }else{
                multiplyChoiceViewHolder.questionAnalyse.setText("无解析");
            }
            //处理答案数据
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            multiplyChoiceViewHolder.questionAnswerList.setLayoutManager(linearLayoutManager);
            ExaminationResultAnswersAdapter examinationResultAnswersAdapter=new ExaminationResultAnswersAdapter(bean.getAnswers(),context,bean);
            multiplyChoiceViewHolder.questionAnswerList.setAdapter(examinationResultAnswersAdapter);
        }else if(holder instanceof FillInViewHolder){//填空题

            // Fill-in holders have no option list, so this branch ends after the explanation.
            final FillInViewHolder fillInViewHolder = (FillInViewHolder)holder;
            if(parentQuestionBean==null){//第一级
                fillInViewHolder.questionDelete.setVisibility(View.VISIBLE);
                fillInViewHolder.questionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemViewClickListener!=null){
                            onItemViewClickListener.onDeleteClick(position);
                        }
                    }
                });
                fillInViewHolder.questionOrder.setText(bean.getDictionaryName()+(position+1)+"/"+questionCount);
            }else{
                fillInViewHolder.questionDelete.setVisibility(View.GONE);
                fillInViewHolder.questionOrder.setText("("+bean.getSort()+")"+bean.getDictionaryName());
            }
            if(!TextUtils.isEmpty(bean.getTitle())){
                if(bean.getTitle().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            fillInViewHolder.questionTitle.setText(cs);
                        }
                    },bean.getTitle(),context,"question",bean.getDictionaryName()+"_"+bean.getId());
                }else{
                    fillInViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            }else{
                fillInViewHolder.questionTitle.setText("");
            }
            if(TextUtils.isEmpty(bean.getUserAnswer())){
                fillInViewHolder.practiseAnswer.setText("无");
            }else{
                fillInViewHolder.practiseAnswer.setText(bean.getUserAnswer());
            }
            if(!TextUtils.isEmpty(bean.getAnswer())){
                if(bean.getAnswer().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            fillInViewHolder.questionAnswer.setText(cs);
                        }
                    },bean.getAnswer(),context,"question",bean.getDictionaryName()+"_"+bean.getId()+"_answer.png");
                }else{
                    fillInViewHolder.questionAnswer.setText(Html.fromHtml(bean.getAnswer()));
                }
            }else{
                fillInViewHolder.questionAnswer.setText("无");
            }
            if(!TextUtils.isEmpty(bean.getAnalyze())){
                if(bean.getAnalyze().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            fillInViewHolder.questionAnalyse.setText(cs);
                        }
                    },bean.getAnalyze(),context,"question",bean.getDictionaryName()+"_"+bean.getId()+"_analyse.png");
                }else{
                    fillInViewHolder.questionAnalyse.setText(Html.fromHtml(bean.getAnalyze()));
                }
            }else{
                fillInViewHolder.questionAnalyse.setText("无解析");
            }
        }else if(holder instanceof  EssayViewHolder){

            // Essay rows are bound like fill-in rows, with no option list.
            final EssayViewHolder essayViewHolder = (EssayViewHolder)holder;
            if(parentQuestionBean==null){//第一级
                essayViewHolder.questionDelete.setVisibility(View.VISIBLE);
                essayViewHolder.questionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemViewClickListener!=null){
                            onItemViewClickListener.onDeleteClick(position);
                        }
                    }
                });
                essayViewHolder.questionOrder.setText(bean.getDictionaryName()+(position+1)+"/"+questionCount);
            }else{
                essayViewHolder.questionDelete.setVisibility(View.GONE);
                essayViewHolder.questionOrder.setText("("+bean.getSort()+")"+bean.getDictionaryName());
            }
            if(!TextUtils.isEmpty(bean.getTitle())){
                if(bean.getTitle().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            essayViewHolder.questionTitle.setText(cs);
                        }
                    },bean.getTitle(),context,"question",bean.getDictionaryName()+"_"+bean.getId());
                }else{
                    essayViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            }else{
                essayViewHolder.questionTitle.setText("");
            }
            if(TextUtils.isEmpty(bean.getUserAnswer())){
                essayViewHolder.practiseAnswer.setText("无");
            }else{
                essayViewHolder.practiseAnswer.setText(bean.getUserAnswer());
            }
            if(!TextUtils.isEmpty(bean.getAnswer())){
                if(bean.getAnswer().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            essayViewHolder.questionAnswer.setText(cs);
                        }
                    },bean.getAnswer(),context,"question",bean.getDictionaryName()+"_"+bean.getId()+"_answer.png");
                }else{
                    essayViewHolder.questionAnswer.setText(Html.fromHtml(bean.getAnswer()));
                }
            }else{
                essayViewHolder.questionAnswer.setText("无");
            }
            if(!TextUtils.isEmpty(bean.getAnalyze())){
                if(bean.getAnalyze().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            essayViewHolder.questionAnalyse.setText(cs);
                        }
                    },bean.getAnalyze(),context,"question",bean.getDictionaryName()+"_"+bean.getId()+"_analyse.png");
                }else{
                    essayViewHolder.questionAnalyse.setText(Html.fromHtml(bean.getAnalyze()));
                }
            }else{
                essayViewHolder.questionAnalyse.setText("无解析");
            }
        }else if (holder instanceof CombinatorialViewHolder){//组合题

            // Combined rows show only their own order label, delete icon and title; answers and
            // explanations come from the nested child rows.
            final CombinatorialViewHolder combinatorialViewHolder = (CombinatorialViewHolder)holder;
            if(parentQuestionBean==null){//第一级
                combinatorialViewHolder.questionDelete.setVisibility(View.VISIBLE);
                combinatorialViewHolder.questionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemViewClickListener!=null){
                            onItemViewClickListener.onDeleteClick(position);
                        }
                    }
                });
                combinatorialViewHolder.questionOrder.setText(bean.getDictionaryName()+(position+1)+"/"+questionCount);
            }else{
                combinatorialViewHolder.questionDelete.setVisibility(View.GONE);
                combinatorialViewHolder.questionOrder.setText("("+bean.getSort()+")"+bean.getDictionaryName());
            }
            if(!TextUtils.isEmpty(bean.getTitle())){
                if(bean.getTitle().contains("<img src=\"data:image/")){
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence cs) {
                            combinatorialViewHolder.questionTitle.setText(cs);
                        }
                    },bean.getTitle(),context,"question",bean.getDictionaryName()+"_"+bean.getId());
                }else{
                    combinatorialViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            }else{
                combinatorialViewHolder.questionTitle.setText("");
            }
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            combinatorialViewHolder.questionList.setLayoutManager(linearLayoutManager);
            // The combined question's sort is set to its 1-based position before it is handed down
            // as parent; child rows are still numbered by their own sort values.
            bean.setSort(position+1);
            // Because this question is the parent, every child row uses a child layout, hides the
            // delete icon and is numbered by sort. The nested adapter gets no delete listener and
            // keeps questionCount 0, neither of which child rows use. A child that is itself a
            // combined question nests again the same way.
            CourseWrongQuestionAdapter courseWrongQuestionAdapter = new CourseWrongQuestionAdapter(bean.getChilds(),context,bean);
            combinatorialViewHolder.questionList.setAdapter(courseWrongQuestionAdapter);
        }
    }

    /**
     * RecyclerView calls this before onCreateViewHolder, which receives the returned code as
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        // Mapping runs in two steps: the type name becomes an index from 0 to 5, then the index
        // becomes a view-type code; -1 remains for any unlisted name.
        int type=-1;
        String dictionaryName= mList.get(position).getDictionaryName();
        // A switch on a null String throws NullPointerException, so every question needs a
        // non-null type name.
        switch (dictionaryName){
            case "单选题":
                type=0;
                break;
            case "多选题":
                type=2;
                break;
            case "填空题":
                type=3;
                break;
            case "判断题":
                type=1;
                break;
            case "问答题":
                type=4;
                break;
            case "组合题":
                type=5;
                break;
        }
        //判断题与单选题共用同一布局
        switch (type) {
            // Indices 0 and 1, 单选题 and 判断题, both give the single-choice code, so true/false
            // questions get the single-choice holder and its option list too.
            case 0:
            case 1:
                return QUESTION_SINGLE_CHOICE;
            case 2:
                return QUESTION_MULTIPLY_CHOICE;
            case 3:
                return QUESTION_FILL_IN;
            case 4:
                return QUESTION_ESSAY;
            case 5:
                return QUESTION_COMBINATORIAL;
            default:
                // Unmatched names get the superclass's default view type, 0, which matches none of
                // the 1001-1005 constants and so gets an empty row.
                return super.getItemViewType(position);
        }
    }


    @Override
    public int getItemCount() {
        // Counts only this level's questions; children of combined questions are counted by their
        // nested adapters.
        return mList.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it skip the notify calls made here.
     */
    public List<QuestionBean> getDataList(){
        return mList;
    }

    public void removeByPosition(int position){
        // List.remove throws IndexOutOfBoundsException for a position outside the list. Removal
        // and decrement go together, so with questionCount 10, removing one row leaves headers
        // reading n/9; notifyDataSetChanged then rebinds every row so later rows renumber.
        mList.remove(position);
        questionCount--;
        notifyDataSetChanged();
    }
    /**
     * 在末尾追加数据
     * @param uList
     */
    public void add(List<QuestionBean> uList){
        // New items go after the existing ones and only that range is announced: with 5 rows and 3
        // new ones, positions 5 to 7 are inserted. questionCount is not changed here.
        int start =mList.size();
        mList.addAll(start,uList);
        notifyItemRangeInserted(start, uList.size());
    }
    /**
     * 替换全部数据
     */
    public void refresh(List<QuestionBean> uList){

        //清空数据
        mList.removeAll(mList);
        // The list is emptied in place and refilled, then every row is rebound; questionCount is
        // left unchanged.
        mList.addAll(uList);
        notifyDataSetChanged();
    }

    /**
     * 单选题
     */
    static class SingleChoiceViewHolder extends RecyclerView.ViewHolder{
        /**
         * categoryView keeps the row's root view, and the other views are looked up once here so
         * binding does not search the view tree again.
         */
        View categoryView;
        TextView questionTitle;//题目
        TextView questionOrder;//顺序号
        ImageView questionDelete;//删除图标
        TextView practiseAnswer;//用户答案
        TextView questionAnswer;
        TextView questionAnalyse;//解析
        RecyclerView questionAnswerList;
        public SingleChoiceViewHolder(View view){
            super(view);
            categoryView=view;
            questionTitle =categoryView.findViewById(R.id.question_title);
            questionOrder =categoryView.findViewById(R.id.question_order);
            questionDelete =categoryView.findViewById(R.id.question_delete);
            practiseAnswer =categoryView.findViewById(R.id.practise_answer);
            questionAnswer =categoryView.findViewById(R.id.question_answer);
            questionAnalyse =categoryView.findViewById(R.id.question_analyse);
            questionAnswerList=categoryView.findViewById(R.id.question_answer_list);
        }
    }

    /**
     * 多选题
     */
    static class MultiplyChoiceViewHolder extends RecyclerView.ViewHolder{
        /**
         * Same views as the single-choice holder, including the option list bound to
         * ExaminationResultAnswersAdapter.
         */
        View categoryView;
        TextView questionTitle;
        TextView questionOrder;
        ImageView questionDelete;
        TextView practiseAnswer;
        TextView questionAnswer;
        TextView questionAnalyse;
        RecyclerView questionAnswerList;
        public MultiplyChoiceViewHolder(View view){
            super(view);
            categoryView=view;
            questionTitle =categoryView.findViewById(R.id.question_title);
            questionOrder =categoryView.findViewById(R.id.question_order);
            questionDelete =categoryView.findViewById(R.id.question_delete);
            practiseAnswer =categoryView.findViewById(R.id.practise_answer);
            questionAnswer =categoryView.findViewById(R.id.question_answer);
            questionAnalyse =categoryView.findViewById(R.id.question_analyse);
            questionAnswerList=categoryView.findViewById(R.id.question_answer_list);
        }
    }

    /**
     * 填空题
     */
    static class FillInViewHolder extends RecyclerView.ViewHolder{
        /**
         * Has no option list, unlike the choice holders; onBindViewHolder binds no options for
         * fill-in rows.
         */
        View categoryView;
        TextView questionTitle;
        TextView questionOrder;
        ImageView questionDelete;
        TextView practiseAnswer;
        TextView questionAnswer;
        TextView questionAnalyse;
        public FillInViewHolder(View view){
            super(view);
            categoryView=view;
            questionTitle =categoryView.findViewById(R.id.question_title);
            questionOrder =categoryView.findViewById(R.id.question_order);
            questionDelete =categoryView.findViewById(R.id.question_delete);
            practiseAnswer =categoryView.findViewById(R.id.practise_answer);
            questionAnswer =categoryView.findViewById(R.id.question_answer);
            questionAnalyse =categoryView.findViewById(R.id.question_analyse);
        }
    }

    /**
     * 问答题
     */
    static class EssayViewHolder extends RecyclerView.ViewHolder{
        /**
         * Same views as the fill-in holder, with no option list.
         */
        View categoryView;
        TextView questionTitle;
        TextView questionOrder;
        ImageView questionDelete;
        TextView practiseAnswer;
        TextView questionAnswer;
        TextView questionAnalyse;
        public EssayViewHolder(View view){
            super(view);
            categoryView=view;
            questionTitle =categoryView.findViewById(R.id.question_title);
            questionOrder =categoryView.findViewById(R.id.question_order);
            questionDelete =categoryView.findViewById(R.id.question_delete);
            practiseAnswer =categoryView.findViewById(R.id.practise_answer);
            questionAnswer =categoryView.findViewById(R.id.question_answer);
            questionAnalyse =categoryView.findViewById(R.id.question_analyse);
        }
    }

    /**
     * 组合题
     */
    static class CombinatorialViewHolder extends RecyclerView.ViewHolder{
        /**
         * Has no answer or explanation views; question_list receives the nested adapter over the
         * child questions.
         */
        View categoryView;
        TextView questionTitle;
        TextView questionOrder;
        ImageView questionDelete;
        RecyclerView questionList;
        public CombinatorialViewHolder(View view){
            super(view);
            categoryView=view;
            questionTitle =categoryView.findViewById(R.id.question_title);
            questionDelete =categoryView.findViewById(R.id.question_delete);
            questionOrder =categoryView.findViewById(R.id.question_order);
            questionList=categoryView.findViewById(R.id.question_list);
        }
    }

    /**
     * Top-level headers read this total at bind time, and setting it notifies nothing, so rows
     * already on screen keep the old total until they are rebound.
     */
    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
