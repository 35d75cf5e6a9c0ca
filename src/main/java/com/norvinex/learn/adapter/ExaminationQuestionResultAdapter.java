/*
 * Shows the questions of a finished exam as a scrolling list. Each question's type name picks a
 * row layout and holder. Binding fills in the order label, title, the user's answer, the correct
 * answer and the analysis, and nests an answer adapter for choice questions. Combined questions
 * nest another instance of this adapter over their child questions. A non-null parentQuestionBean
 * switches that nested instance to the child layouts and child order format. Content that embeds
 * base64 images goes through TextToHtmlUtils, which returns the text through a callback; other
 * content is parsed with Html.fromHtml.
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
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.utils.TextToHtmlUtils;

import java.util.List;

/**
 * 考试题目结果界面
 */
public class ExaminationQuestionResultAdapter extends RecyclerView.Adapter {


    /**
     * Kept as passed in and never copied, so add and refresh change the caller's list too; adapter
     * positions index straight into it.
     */
    private List<QuestionBean> mList;
    /**
     * Used to inflate every row layout and handed on to TextToHtmlUtils and to the nested
     * adapters.
     */
    private Context context;

    /**
     * 单选题
     */
    private final static int QUESTION_SINGLE_CHOICE = 1001;

    /**
     * 多选题
     */
    private final static int QUESTION_MULTIPLY_CHOICE = QUESTION_SINGLE_CHOICE + 1;

    /**
     * 填空题
     */
    private final static int QUESTION_FILL_IN = QUESTION_MULTIPLY_CHOICE + 1;

    /**
     * 问答题
     */
    private final static int QUESTION_ESSAY = QUESTION_FILL_IN + 1;

    /**
     * 组合题
     */
    private final static int QUESTION_COMBINATORIAL = QUESTION_ESSAY + 1;

    /**
     * Null for a top-level list. For a nested list it is the combined question that owns the rows,
     * which selects the child layouts and the "(sort)name" order label.
     */
    private QuestionBean parentQuestionBean;

    /**
     * 因为组合题用到此适配器，存在子题，为了区别子题的显示问题需要加题号
     */
    private int totalCount = 0;

    /**
     * Only the top-level order label reads this value, as the denominator of "name sort/total";
     * set it before the rows are bound, or the label shows the default 0.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The list, context and parent are stored by reference; passing null for the parent makes this
     * a top-level question list.
     */
    public ExaminationQuestionResultAdapter(List<QuestionBean> mList, Context context, QuestionBean parentQuestionBean) {
        this.mList = mList;
        this.context = context;
        this.parentQuestionBean = parentQuestionBean;
    }

    /**
     * Returns a holder for the view type from getItemViewType; each of the four answerable types
     * has a top-level and a child layout, chosen by whether parentQuestionBean is set.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // QUESTION_SINGLE_CHOICE also covers true/false questions, because getItemViewType maps
        // both type names to it.
        if (viewType == QUESTION_SINGLE_CHOICE) {
            View questionSingleChoice;
            // The child layout must define the same view ids as the top-level one, since the same
            // holder class looks them up in either.
            if (parentQuestionBean == null) {
                questionSingleChoice = LayoutInflater.from(context).inflate(R.layout.item_question_single_choice, parent, false);
            } else {
                questionSingleChoice = LayoutInflater.from(context).inflate(R.layout.item_question_child_single_choice, parent, false);
            }
            viewHolder = new SingleChoiceViewHolder(questionSingleChoice);
        } else if (viewType == QUESTION_MULTIPLY_CHOICE) {
            View questionSingleChoice;
            if (parentQuestionBean == null) {
                questionSingleChoice = LayoutInflater.from(context).inflate(R.layout.item_question_multiply_choice, parent, false);
            } else {
                questionSingleChoice = LayoutInflater.from(context).inflate(R.layout.item_question_child_multiply_choice, parent, false);
            }
            viewHolder = new MultiplyChoiceViewHolder(questionSingleChoice);
        } else if (viewType == QUESTION_FILL_IN) {
            View questionSingleChoice;
            if (parentQuestionBean == null) {
                questionSingleChoice = LayoutInflater.from(context).inflate(R.layout.item_question_fill_in, parent, false);
            } else {
                questionSingleChoice = LayoutInflater.from(context).inflate(R.layout.item_question_child_fill_in, parent, false);
            }
            viewHolder = new FillInViewHolder(questionSingleChoice);
        } else if (viewType == QUESTION_ESSAY) {
            View questionSingleChoice;
            if (parentQuestionBean == null) {
                questionSingleChoice = LayoutInflater.from(context).inflate(R.layout.item_question_essay_choice, parent, false);
            } else {
                questionSingleChoice = LayoutInflater.from(context).inflate(R.layout.item_question_child_essay_choice, parent, false);
            }
            viewHolder = new EssayViewHolder(questionSingleChoice);
        } else if (viewType == QUESTION_COMBINATORIAL) {
            View questionSingleChoice;
            // A combined question uses one layout whether or not it is itself nested, unlike the
            // other types.
            questionSingleChoice = LayoutInflater.from(context).inflate(R.layout.item_question_combinatorial, parent, false);
            viewHolder = new CombinatorialViewHolder(questionSingleChoice);
        } else {
            // Other type names get an empty row, as the practice screen shows them an empty page.
            viewHolder = new RecyclerView.ViewHolder(new View(context)) {};
        }
        // Every branch assigns the holder, so the initial null is never returned.
        return viewHolder;
    }

    /**
     * Rebinds every field on each call because holders are recycled; each text view gets either
     * content or a placeholder, so no text from an earlier question stays behind. The holder's
     * class decides which fields are set, and the plain fallback holder matches none of the
     * branches, so nothing is bound for it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the same position that getItemViewType used, so the bean's type matches the holder
        // it arrives with.
        QuestionBean bean = mList.get(position);
        if (holder instanceof SingleChoiceViewHolder) {
            SingleChoiceViewHolder singleChoiceViewHolder = (SingleChoiceViewHolder) holder;
            if (parentQuestionBean == null) {
                // Top-level label: name, sort, then the total, e.g. name "单选题", sort 3 and
                // totalCount 20 give "单选题3/20".
                singleChoiceViewHolder.questionOrder.setText(bean.getDictionaryName() + bean.getSort()
                        + "/" + totalCount);
            } else {
                // Child label: sort in parentheses, then the name, e.g. sort 2 gives "(2)单选题".
                singleChoiceViewHolder.questionOrder.setText("(" + bean.getSort()
                        + ")" + bean.getDictionaryName());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                // A title that embeds an inline base64 image is not passed to Html.fromHtml;
                // TextToHtmlUtils handles it and delivers the text through the callback.
                if (bean.getTitle().contains("<img src=\"data:image/")) {
                    // The callback sets the title on this holder; the name passed is
                    // dictionaryName_id, e.g. "单选题_57", and the answer and analysis calls add
                    // "_answer.png" and "_analyse.png".
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            singleChoiceViewHolder.questionTitle.setText(charSequence);
                        }
                    }, bean.getTitle(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId());
                } else {
                    // Plain HTML without inline images is parsed directly and shown at once.
                    singleChoiceViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            } else {
                // Setting an empty string clears any title a recycled holder still shows.
                singleChoiceViewHolder.questionTitle.setText("");
            }

            String userAnswer = bean.getUserAnswer();

            // An empty or null user answer shows the placeholder "无" instead of a blank field.
            if (TextUtils.isEmpty(userAnswer)) {
                singleChoiceViewHolder.practiseAnswer.setText("无");
            } else {
                singleChoiceViewHolder.practiseAnswer.setText(userAnswer);
            }

            // The correct answer follows the same rule as the title: inline image content goes
            // through the callback, other HTML through Html.fromHtml, and empty shows "无".
            if (!TextUtils.isEmpty(bean.getAnswer())) {
                if (bean.getAnswer().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            singleChoiceViewHolder.questionAnswer.setText(charSequence);
                        }
                    }, bean.getAnswer(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId() + "_answer.png");
                } else {
                    singleChoiceViewHolder.questionAnswer.setText(Html.fromHtml(bean.getAnswer()));
                }
            } else {
                singleChoiceViewHolder.questionAnswer.setText("无");
            }
            // Empty analysis shows "无解析" rather than an empty view.
            if (!TextUtils.isEmpty(bean.getAnalyze())) {
                if (bean.getAnalyze().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            singleChoiceViewHolder.questionAnalyse.setText(charSequence);
                        }
                    }, bean.getAnalyze(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId() + "_analyse.png");
                } else {
                    singleChoiceViewHolder.questionAnalyse.setText(Html.fromHtml(bean.getAnalyze()));
                }
            } else {
                singleChoiceViewHolder.questionAnalyse.setText("无解析");
            }
            // The inner option list cannot scroll vertically, so vertical drags go to the outer
            // question list rather than being taken by the nested list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {//把冲突的layoutmanager变为不可滑动状态
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            singleChoiceViewHolder.questionAnswerList.setLayoutManager(layoutManager);
            // A new answers adapter is built over this question's answers on every bind, replacing
            // whatever a recycled holder had attached.
            ExaminationResultAnswersAdapter answersAdapter = new ExaminationResultAnswersAdapter(bean.getAnswers(), context, bean);
            singleChoiceViewHolder.questionAnswerList.setAdapter(answersAdapter);
        }else if (holder instanceof MultiplyChoiceViewHolder) {
            // Multiple-choice rows are bound the same way as single-choice rows; only the
            // user-answer text is set after the analysis instead of before the correct answer.
            MultiplyChoiceViewHolder multiplyChoiceViewHolder = (MultiplyChoiceViewHolder) holder;
            if (parentQuestionBean == null) {
                multiplyChoiceViewHolder.questionOrder.setText(bean.getDictionaryName() + bean.getSort()
                        + "/" + totalCount);
            } else {
                multiplyChoiceViewHolder.questionOrder.setText("(" + bean.getSort()
                        + ")" + bean.getDictionaryName());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                if (bean.getTitle().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            multiplyChoiceViewHolder.questionTitle.setText(charSequence);
                        }
                    }, bean.getTitle(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId());
                } else {
                    multiplyChoiceViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            } else {
                multiplyChoiceViewHolder.questionTitle.setText("");
            }

            if (!TextUtils.isEmpty(bean.getAnswer())) {
                if (bean.getAnswer().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            multiplyChoiceViewHolder.questionAnswer.setText(charSequence);
                        }
                    }, bean.getAnswer(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId() + "_answer.png");
                } else {
                    multiplyChoiceViewHolder.questionAnswer.setText(Html.fromHtml(bean.getAnswer()));
                }
            } else {
                multiplyChoiceViewHolder.questionAnswer.setText("无");
            }
            if (!TextUtils.isEmpty(bean.getAnalyze())) {
                if (bean.getAnalyze().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            multiplyChoiceViewHolder.questionAnalyse.setText(charSequence);
                        }
                    }, bean.getAnalyze(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId() + "_analyse.png");
                } else {
                    multiplyChoiceViewHolder.questionAnalyse.setText(Html.fromHtml(bean.getAnalyze()));
                }
            } else {
                multiplyChoiceViewHolder.questionAnalyse.setText("无解析");
            }

            // The user answer is read twice here, so both reads must return the same value for the
            // check and the shown text to agree.
            if (TextUtils.isEmpty(bean.getUserAnswer())) {
                multiplyChoiceViewHolder.practiseAnswer.setText("无");
            }else {
                multiplyChoiceViewHolder.practiseAnswer.setText(bean.getUserAnswer());
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {//把冲突的layoutmanager变为不可滑动状态
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            multiplyChoiceViewHolder.questionAnswerList.setLayoutManager(layoutManager);
            ExaminationResultAnswersAdapter answersAdapter = new ExaminationResultAnswersAdapter(bean.getAnswers(), context, bean);
            multiplyChoiceViewHolder.questionAnswerList.setAdapter(answersAdapter);
        } else if (holder instanceof FillInViewHolder) {
            // Fill-in rows have no nested option list, only text fields.
            FillInViewHolder fillInViewHolder = (FillInViewHolder) holder;
            if (parentQuestionBean == null) {
                fillInViewHolder.questionOrder.setText(bean.getDictionaryName() + bean.getSort()
                        + "/" + totalCount);
            } else {
                fillInViewHolder.questionOrder.setText("(" + bean.getSort()
                        + ")" + bean.getDictionaryName());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                if (bean.getTitle().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            fillInViewHolder.questionTitle.setText(charSequence);
                        }
                    }, bean.getTitle(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId());
                } else {
                    fillInViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            } else {
                fillInViewHolder.questionTitle.setText("");
            }

            if (TextUtils.isEmpty(bean.getUserAnswer())) {
                fillInViewHolder.practiseAnswer.setText("无");
            }else {
                fillInViewHolder.practiseAnswer.setText(bean.getUserAnswer());
            }
            if (!TextUtils.isEmpty(bean.getAnswer())) {
                // Drops a comma that follows a closing paragraph tag, e.g. "<p>a</p>,<p>b</p>"
                // becomes "<p>a</p><p>b</p>", so no stray comma shows between the paragraphs. The
                // cleaned string is also the one checked for images and passed on.
                final String html = bean.getAnswer().replace("</p>,", "</p>");
                if (html.contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            fillInViewHolder.questionAnswer.setText(charSequence);
                        }
                    }, html, context, "question", bean.getDictionaryName()
                            + "_" + bean.getId() + "_answer.png");
                } else {
                    fillInViewHolder.questionAnswer.setText(Html.fromHtml(html));
                }
            } else {
                fillInViewHolder.questionAnswer.setText("无");
            }
            if (!TextUtils.isEmpty(bean.getAnalyze())) {
                // The analysis gets the same comma cleanup as the answer before the image check.
                String html = bean.getAnalyze().replace("</p>,", "</p>");
                if (html.contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            fillInViewHolder.questionAnalyse.setText(charSequence);
                        }
                    }, html, context, "question", bean.getDictionaryName()
                            + "_" + bean.getId() + "_analyse.png");
                } else {
                    fillInViewHolder.questionAnalyse.setText(Html.fromHtml(html));
                }
            } else {
                fillInViewHolder.questionAnalyse.setText("无解析");
            }

        } else if (holder instanceof EssayViewHolder) {
            // Essay rows bind the same text fields as fill-in rows but show the answer and
            // analysis HTML unchanged.
            EssayViewHolder essayViewHolder = (EssayViewHolder) holder;
            if (parentQuestionBean == null) {
                essayViewHolder.questionOrder.setText(bean.getDictionaryName() + bean.getSort()
                        + "/" + totalCount);
            } else {
                essayViewHolder.questionOrder.setText("(" + bean.getSort()
                        + ")" + bean.getDictionaryName());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                if (bean.getTitle().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            essayViewHolder.questionTitle.setText(charSequence);
                        }
                    }, bean.getTitle(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId());
                } else {
                    essayViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            } else {
                essayViewHolder.questionTitle.setText("");
            }

            if (TextUtils.isEmpty(bean.getUserAnswer())) {
                essayViewHolder.practiseAnswer.setText("无");
            }else {
                essayViewHolder.practiseAnswer.setText(bean.getUserAnswer());
            }

            if (!TextUtils.isEmpty(bean.getAnswer())) {
                if (bean.getAnswer().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            essayViewHolder.questionAnswer.setText(charSequence);
                        }
                    }, bean.getAnswer(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId() + "_answer.png");
                } else {
                    essayViewHolder.questionAnswer.setText(Html.fromHtml(bean.getAnswer()));
                }
            } else {
                essayViewHolder.questionAnswer.setText("无");
            }
            if (!TextUtils.isEmpty(bean.getAnalyze())) {
                if (bean.getAnalyze().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            essayViewHolder.questionAnalyse.setText(charSequence);
                        }
                    }, bean.getAnalyze(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId() + "_analyse.png");
                } else {
                    essayViewHolder.questionAnalyse.setText(Html.fromHtml(bean.getAnalyze()));
                }
            } else {
                essayViewHolder.questionAnalyse.setText("无解析");
            }

        } else if (holder instanceof CombinatorialViewHolder) {
            // A combined question shows only its order label and title itself; its sub-questions
            // come from the nested list below.
            CombinatorialViewHolder combinatorialViewHolder = (CombinatorialViewHolder) holder;
            if (parentQuestionBean == null) {
                combinatorialViewHolder.questionOrder.setText(bean.getDictionaryName() + bean.getSort()
                        + "/" + totalCount);
            } else {
                combinatorialViewHolder.questionOrder.setText("(" + bean.getSort()
                        + ")" + bean.getDictionaryName());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                if (bean.getTitle().contains("<img src=\"data:image/")) {
                    TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                        @Override
                        public void toFile(CharSequence charSequence) {
                            combinatorialViewHolder.questionTitle.setText(charSequence);
                        }
                    }, bean.getTitle(), context, "question", bean.getDictionaryName()
                            + "_" + bean.getId());
                } else {
                    combinatorialViewHolder.questionTitle.setText(Html.fromHtml(bean.getTitle()));
                }
            } else {
                combinatorialViewHolder.questionTitle.setText("");
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {//把冲突的layoutmanager变为不可滑动状态
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // The nested list also cannot scroll, for the same reason as the answer lists.
            combinatorialViewHolder.questionList.setLayoutManager(layoutManager);
            // Passing this bean as the parent makes each child row use the child layouts and the
            // "(sort)name" label; a child of type 组合题 would nest yet another level the same way.
            ExaminationQuestionResultAdapter examinationQuestionResultAdapter = new
                    ExaminationQuestionResultAdapter(bean.getChilds(), context, bean);
            // Sets the nested adapter's count to this combined question's own sort value.
            examinationQuestionResultAdapter.setTotalCount(bean.getSort());
            combinatorialViewHolder.questionList.setAdapter(examinationQuestionResultAdapter);
        }
    }

    /**
     * Maps a question to a view type in two steps: first the Chinese type name to an index 0 to 5,
     * then the index to one of the constants 1001 to 1005. "单选题" and "判断题" both give 1001.
     */
    @Override
    public int getItemViewType(int position) {
        // The type name must not be null, because a switch on a null String throws
        // NullPointerException.
        String dictionaryName = mList.get(position).getDictionaryName();
        int value = -1;
        switch (dictionaryName) {
            case "单选题":
                value = 0;
                break;
            case "判断题":
                value = 1;
                break;
            case "多选题":
                value = 2;
                break;
            case "填空题":
                value = 3;
                break;
            case "问答题":
                value = 4;
                break;
            case "组合题":
                value = 5;
                break;
        }
        // An unmatched name leaves value at -1, which no case handles, so control falls through to
        // the fallback below.
        switch (value) {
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
        }
        // RecyclerView.Adapter returns 0 here, which matches no constant, so onCreateViewHolder
        // builds the empty fallback row.
        return super.getItemViewType(position);
    }

    /**
     * The count is simply the size of the shared list.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 添加题目
     *
     * @param list 题目列表
     */
    public void add(List<QuestionBean> list) {
        // Appends at the end and reports only the new range, e.g. 10 existing plus 5 new items are
        // announced as an insertion at positions 10 to 14.
        int size = mList.size();
        mList.addAll(size, list);
        notifyItemRangeInserted(size, list.size());
    }

    /**
     * 刷新数据
     */
    public void refresh(List<QuestionBean> list) {
        // Empties the shared list in place, refills it, and redraws every row, since positions and
        // types may all have changed.
        mList.removeAll(mList);
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Single-choice and true/false holder; both its layouts must contain all six ids looked up
     * here.
     */
    static class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionTitle;
        TextView questionAnswer;
        TextView questionAnalyse;
        RecyclerView questionAnswerList;
        TextView questionOrder;
        TextView practiseAnswer;

        public SingleChoiceViewHolder(View itemView) {
            super(itemView);
            // Keeps the row's root view in a named field.
            categoryView = itemView;
            questionTitle = itemView.findViewById(R.id.question_title);
            questionOrder = itemView.findViewById(R.id.question_order);
            practiseAnswer = itemView.findViewById(R.id.practise_answer);
            questionAnswer = itemView.findViewById(R.id.question_answer);
            questionAnalyse = itemView.findViewById(R.id.question_analyse);
            // Holds the option list that onBindViewHolder fills with an
            // ExaminationResultAnswersAdapter.
            questionAnswerList = itemView.findViewById(R.id.question_answer_list);
        }
    }

    static class MultiplyChoiceViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionTitle;
        TextView questionAnswer;
        TextView questionAnalyse;
        RecyclerView questionAnswerList;
        TextView questionOrder;
        TextView practiseAnswer;

        public MultiplyChoiceViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView;
            questionTitle = itemView.findViewById(R.id.question_title);
            questionOrder = itemView.findViewById(R.id.question_order);
            practiseAnswer = itemView.findViewById(R.id.practise_answer);
            questionAnswer = itemView.findViewById(R.id.question_answer);
            questionAnalyse = itemView.findViewById(R.id.question_analyse);
            questionAnswerList = itemView.findViewById(R.id.question_answer_list);
        }
    }

    /**
     * Fill-in holder; it looks up no option list, so its layouts need not contain
     * question_answer_list.
     */
    static class FillInViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionTitle;
        TextView questionAnswer;
        TextView questionAnalyse;
        TextView questionOrder;
        TextView practiseAnswer;

        public FillInViewHolder(View itemView) {
            super(itemView);

            categoryView = itemView;
            questionTitle = itemView.findViewById(R.id.question_title);
            questionOrder = itemView.findViewById(R.id.question_order);
            practiseAnswer = itemView.findViewById(R.id.practise_answer);
            questionAnswer = itemView.findViewById(R.id.question_answer);
            questionAnalyse = itemView.findViewById(R.id.question_analyse);
        }
    }

    /**
     * Essay holder with the same five text fields as the fill-in holder.
     */
    static class EssayViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionTitle;
        TextView questionAnswer;
        TextView questionAnalyse;
        TextView questionOrder;
        TextView practiseAnswer;
        public EssayViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView;
            questionTitle = itemView.findViewById(R.id.question_title);
            questionOrder = itemView.findViewById(R.id.question_order);
            practiseAnswer = itemView.findViewById(R.id.practise_answer);
            questionAnswer = itemView.findViewById(R.id.question_answer);
            questionAnalyse = itemView.findViewById(R.id.question_analyse);
        }
    }

    /**
     * Holder for combined questions: order label, title and the list that nests the child
     * questions.
     */
    static class CombinatorialViewHolder extends RecyclerView.ViewHolder {
        View categoryView;
        TextView questionTitle;
        TextView questionOrder;
        RecyclerView questionList;
        public CombinatorialViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView;
            questionTitle = itemView.findViewById(R.id.question_title);
            questionOrder = itemView.findViewById(R.id.question_order);
            // Gets a nested ExaminationQuestionResultAdapter on every bind.
            questionList = itemView.findViewById(R.id.question_list);
        }
    }
}
