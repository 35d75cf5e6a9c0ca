/*
 * Shows a composite question: the parent's title sits at the top, and each child question is one
 * page of a ViewPager whose fragment is chosen by the child's type name. newInstance packs the
 * parent bean and its position into arguments, and onCreateView binds the views, unpacks the
 * arguments and calls initView to wire the pager and render the title. While pages scroll, the
 * fragment broadcasts a status and tells its listener when the first or last child is reached.
 * Answers committed on child pages go to that same listener.
 */
package com.norvinex.learn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.QuestionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextToHtmlUtils;
import com.norvinex.learn.view.ReaderViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 组合题Fragment
 */

public class CourseCombinatorialQuestionFragment extends BaseFragment {

    /**
     * Filled by ButterKnife in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.reader_viewpager)
    public ReaderViewPager readerViewPager;
    @BindView(R.id.question_order)
    public TextView questionOrder;
    @BindView(R.id.question_title)
    public TextView questionTitle;
    private Unbinder unbinder;
    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    private static final String QUESTIONBEAN="questionBean";
    private static final String PARENTPOSITION="parentPosition";
    /**
     * Single host listener that may be null; every call site checks it first and reads it at call
     * time.
     */
    private OnCommitAnswerClick onCommitAnswerClick;
    /**
     * Replaced by the parent's own child list when arguments are present. initView reads element
     * 0, so at least one child is required.
     */
    List<QuestionBean> childQuestions = new ArrayList<>();
    private QuestionBean questionBean;
    //父类题目的position,用于重定位
    private int parentPosition = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_combinatorial, container, false);
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        if (getArguments() != null) {
            // newInstance stores this int boxed via putSerializable; getInt reads it back under
            // the same key and gives 0 if the key is absent.
            parentPosition = getArguments().getInt(PARENTPOSITION);
            questionBean=(QuestionBean)getArguments().getSerializable(QUESTIONBEAN);
            // Keeps the bean's list itself, not a copy, so getItem's setParentId writes show on
            // the parent's children.
            childQuestions=questionBean.getChilds();
        }
        // Must come after binding and argument reading, since initView uses the bound views,
        // questionBean and childQuestions.
        initView();
        return view;
    }


    public static CourseCombinatorialQuestionFragment newInstance(QuestionBean questionBean,int parentPosition) {
        CourseCombinatorialQuestionFragment fragment = new CourseCombinatorialQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTIONBEAN,questionBean);
        bundle.putSerializable(PARENTPOSITION,parentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // onPageScrolled fires repeatedly while a page moves, so the same broadcast can go out
        // many times. With three children, position 2 sends 2 and onViewPagerChanged(true),
        // position 0 sends 0 and false, and position 1 sends 1 only. With one child, position 0
        // equals size-1 and takes the last-page branch.
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //判断，如果当前item是最后一项，改变父题目的viewpager，显示提交按钮
                    if (position==childQuestions.size()-1) {
                        //如果当前item是最后一项，初始化为父viewpager的第二个item，显示提交
                        initParentPosition(2);
                        if (onCommitAnswerClick != null) {
                            onCommitAnswerClick.onViewPagerChanged(true);
                        }
                    } else if (position == 0) {
                        //如果当前item是第一项，初始化为父viewpager的第一个item，不显示提交
                        initParentPosition(0);
                        if (onCommitAnswerClick != null) {
                            onCommitAnswerClick.onViewPagerChanged(false);
                        }
                    } else if (position<childQuestions.size()-1) {
                        initParentPosition(1);
                    }
            }

            @Override
            public void onPageSelected(int position) {
                // Labels are 1-based: page index 2 shows (3) followed by that child's type name.
                questionOrder.setText("("+(position+1)+")"+childQuestions.get(position).getDictionaryName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // ViewPager raises any limit below 1 to its default of 1, so neighbouring pages are still
        // built.
        readerViewPager.setOffscreenPageLimit(0);
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for that position,
        // so each page is built once; instantiateItem wires every page, restored ones included.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page type is chosen by exact match on the child's dictionary name. The page is
                // wired in instantiateItem.
                final QuestionBean questionBean = childQuestions.get(position);
                // Writes the parent's id into the shared child bean each time a page is built.
                questionBean.setParentId(CourseCombinatorialQuestionFragment.this.questionBean.getId());
                //单选题Fragment
                if ("单选题".equals(questionBean.getDictionaryName())) {
                    return CourseSingleChoiceQuestionFragment.newInstance(questionBean);
                }
                //多选题Fragment
                if ("多选题".equals(questionBean.getDictionaryName())) {
                    return CourseMultiplyChoiceQuestionFragment.newInstance(questionBean);
                }
                //判断题Fragment
                if ("判断题".equals(questionBean.getDictionaryName())) {
                    return CourseJudgementQuestionFragment.newInstance(questionBean);
                }
                // equals is called on the constant, so a null type name matches nothing and
                // reaches the practise fallback.
                if ("填空题".equals(questionBean.getDictionaryName())) {
                    return CourseFillInQuestionFragment.newInstance(questionBean);
                }
                if ("问答题".equals(questionBean.getDictionaryName())) {
                    return CourseEssayQuestionFragment.newInstance(questionBean);
                }
                // Any other type name falls back to a practise page built from the child bean.
                return CoursePractiseQuestionFragment.newInstance(questionBean);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem reuses a fragment the child manager already holds by tag,
                // and calls getItem only when none exists.
                Object page = super.instantiateItem(container, position);
                // Each handler only forwards onCommitAnswer to this fragment's listener, if one is
                // set.
                if (page instanceof CourseSingleChoiceQuestionFragment) {
                    ((CourseSingleChoiceQuestionFragment) page).setOnCommitAnswerClick(new CourseSingleChoiceQuestionFragment.OnCommitAnswerClick() {
                        @Override
                        public void onCommitAnswer(QuestionBean bean) {
                            if (onCommitAnswerClick != null) {
                                onCommitAnswerClick.onCommitAnswer(bean);
                            }
                        }
                    });
                } else if (page instanceof CourseMultiplyChoiceQuestionFragment) {
                    ((CourseMultiplyChoiceQuestionFragment) page).setOnCommitAnswerClick(new CourseMultiplyChoiceQuestionFragment.OnCommitAnswerClick() {
                        @Override
                        public void onCommitAnswer(QuestionBean bean) {
                            if (onCommitAnswerClick != null) {
                                onCommitAnswerClick.onCommitAnswer(bean);
                            }
                        }
                    });
                } else if (page instanceof CourseJudgementQuestionFragment) {
                    ((CourseJudgementQuestionFragment) page).setOnCommitAnswerClick(new CourseJudgementQuestionFragment.OnCommitAnswerClick() {
                        @Override
                        public void onCommitAnswer(QuestionBean bean) {
                            if (onCommitAnswerClick != null) {
                                onCommitAnswerClick.onCommitAnswer(bean);
                            }
                        }
                    });
                } else if (page instanceof CourseFillInQuestionFragment) {
                    ((CourseFillInQuestionFragment) page).setOnCommitAnswerClick(new CourseFillInQuestionFragment.OnCommitAnswerClick() {
                        @Override
                        public void onCommitAnswer(QuestionBean bean) {
                            if (onCommitAnswerClick != null) {
                                onCommitAnswerClick.onCommitAnswer(bean);
                            }
                        }
                    });
                } else if (page instanceof CourseEssayQuestionFragment) {
                    ((CourseEssayQuestionFragment) page).setOnCommitAnswerClick(new CourseEssayQuestionFragment.OnCommitAnswerClick() {
                        @Override
                        public void onCommitAnswer(QuestionBean bean) {
                            if (onCommitAnswerClick != null) {
                                onCommitAnswerClick.onCommitAnswer(bean);
                            }
                        }
                    });
                }
                // Pages of any other class, the practise fallback included, are returned without a
                // commit listener.
                return page;
            }

            @Override
            public int getCount() {
                return childQuestions.size();
            }
        });
        //题目的内容html解析
        if (questionBean.getTitle().contains("<img src=\"data:image/")) {
            TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                @Override
                public void toFile(CharSequence data) {
                    questionTitle.setText(data);
                }
            }, questionBean.getTitle(), getActivity(), "question", questionBean.getDictionaryName()+"_"+questionBean.getId());
        } else {
            questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
        }
        // ViewPager does not call onPageSelected for the first page when the adapter is set, so
        // page 0's label is written here.
        questionOrder.setText("(1)"+childQuestions.get(0).getDictionaryName());
    }

    @Override
    public void onDestroyView() {
        // Clears the three bound fields; they stay null until onCreateView binds again.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * 上、下一题
     */

    public boolean hasPrevious() {
        // Before binding or after unbind the pager is null, and this reports true.
        if (readerViewPager == null) return true;
        return readerViewPager.getCurrentItem() != 0;
    }

    public boolean hasNext() {
        return readerViewPager.getCurrentItem() != childQuestions.size() - 1;
    }

    public void showNext() {
        // ViewPager clamps the index to the range 0 to count-1, so calling this on the last page
        // leaves it there.
        int index = readerViewPager.getCurrentItem() + 1;
        readerViewPager.setCurrentItem(index, true);
    }

    public void showPrevious() {
        int index = readerViewPager.getCurrentItem() - 1;
        readerViewPager.setCurrentItem(index, true);
    }

    public QuestionBean getCurrentQuestion() {
        // Returns null when the list is null or the pager index is past its end.
        int pos = readerViewPager.getCurrentItem();
        if (childQuestions != null && childQuestions.size() > pos) {
            return childQuestions.get(pos);
        }
        return null;
    }

    @Override
    protected void getError() {
       
    }

    /**
     * Child pages' handlers read this field when an answer is committed, so a listener set after
     * the pages exist still receives commits.
     */
    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswerClick) {
        this.onCommitAnswerClick = onCommitAnswerClick;
    }

    /**
     * 是否显示提交
     * 改变parentQuestion的position
     */

    private void initParentPosition(int status) {
        // Receivers must match the action and the extra key chageStatus exactly; status is 0 on
        // the first child, 1 in between and 2 on the last. The fragment must be attached, because
        // the broadcast goes through getActivity().
        Intent intent = new Intent();
        intent.setAction("onViewPageChangeAction");
        intent.putExtra("chageStatus", status);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 回调接口
     */

    public interface OnCommitAnswerClick {
        void onCommitAnswer(QuestionBean questionBean);
        /**
         * True when the last child page is reached and false on the first; middle pages do not
         * call it.
         */
        void onViewPagerChanged(boolean isLast);
    }
}
