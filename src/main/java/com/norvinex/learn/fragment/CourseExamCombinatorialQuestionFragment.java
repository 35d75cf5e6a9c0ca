/*
 * Shows a compound exam question: the parent's title on top and its child questions as swipeable
 * pages in a ReaderViewPager. onCreateView reads the parent bean and its child list from the
 * arguments. initView then wires a page listener, an adapter that builds one page fragment per
 * child chosen by the child's type name, and the title. On each page change the header shows the
 * child's number and type, and a broadcast reports whether the pager is on the first, a middle or
 * the last child. The listener is told only when the first or last child is reached. hasNext,
 * hasPrevious, showNext, showPrevious and getCurrentQuestion let the host step through the
 * children.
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

public class CourseExamCombinatorialQuestionFragment extends BaseFragment {

    private @Nullable
    Unbinder unbinder;

    private final static String QUESTIONBEAN = "questionBean";
    private final static String PARENTPOSITION = "parentPosition";

    private QuestionBean questionBean;
    private OnCommitAnswerClick onCommitAnswerClick;

    @BindView(R.id.question_order)
    public TextView questionOrder;
    @BindView(R.id.question_title)
    public TextView questionTitle;
    @BindView(R.id.reader_viewpager)
    public ReaderViewPager readerViewPager;

    /**
     * Child questions of the parent bean, replaced by getChilds() in onCreateView and indexed by
     * pager position everywhere else.
     */
    List<QuestionBean> childQuestions = new ArrayList<>();

    private int parentPosition = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_combinatorial, container, false);
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();

        if (getArguments() != null) {
            parentPosition = getArguments().getInt(PARENTPOSITION);
            questionBean = (QuestionBean) getArguments().getSerializable(QUESTIONBEAN);
            // The pager's pages come from this list, so it has to be filled before initView sets
            // the adapter.
            childQuestions = questionBean.getChilds();
        }

        initView();
        return view;
    }

    public static CourseExamCombinatorialQuestionFragment newInstance(QuestionBean questionBean, int position) {
        CourseExamCombinatorialQuestionFragment fragment = new CourseExamCombinatorialQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(QUESTIONBEAN, questionBean);
        // The int is boxed into an Integer here; onCreateView reads it back with getInt, which
        // unboxes it.
        bundle.putSerializable(PARENTPOSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based but labelled from one, so position 2 shows "(3)" followed
                // by that child's type name.
                questionOrder.setText("(" + (position + 1) + ")" + childQuestions.get(position).getDictionaryName());
                // The end checks come first. With three children, positions 0, 1 and 2 broadcast
                // 0, 1 and 2. With a single child, position 0 is also the last, so it broadcasts 2
                // and reports isLast as true.
                if (position == childQuestions.size() - 1) {
                    initParentPosition(2);
                    if (onCommitAnswerClick != null)
                        onCommitAnswerClick.onViewPagerChanged(true);
                } else if (position == 0) {
                    initParentPosition(0);
                    if (onCommitAnswerClick != null)
                        onCommitAnswerClick.onViewPagerChanged(false);
                } else if (position < childQuestions.size() - 1) {
                    initParentPosition(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter uses the child fragment manager, so the child pages belong to this fragment
        // rather than to the activity.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                QuestionBean questionBean = childQuestions.get(position);
                // Each child is given the parent's id before its page is created, so the page's
                // bean carries a link to its parent.
                questionBean.setParentId(CourseExamCombinatorialQuestionFragment.this.questionBean.getId());
                // The page type is chosen by an exact match of the child's type name against five
                // names. equals is called on the constant, so a null name falls through to the
                // fallback.
                if ("单选题".equals(questionBean.getDictionaryName())) {
                    return CourseExamSingleChoiceQuestionFragment.newInstance(questionBean);
                } else if ("多选题".equals(questionBean.getDictionaryName())) {
                    return CourseExamMultiplyChoiceQuestionFragment.newInstance(questionBean);
                } else if ("判断题".equals(questionBean.getDictionaryName())) {
                    return CourseExamJudgementQuestionFragment.newInstance(questionBean);
                } else if ("填空题".equals(questionBean.getDictionaryName())) {
                    return CourseExamFillInQuestionFragment.newInstance(questionBean);
                } else if ("问答题".equals(questionBean.getDictionaryName())) {
                    return CourseExamEssayQuestionFragment.newInstance(questionBean);
                }
                // Any unrecognised type name falls back to a practise page built from the child bean.
                return CoursePractiseQuestionFragment.newInstance(questionBean);
            }

            @Override
            public int getCount() {
                return childQuestions.size();
            }
        });


        // The title is rendered like the other question pages, with a "type_id" key for inline
        // images.
        if (questionBean.getTitle().contains("<img src=\"data:image/")) {
            TextToHtmlUtils.getBitmap(new TextToHtmlUtils.ToHtml() {
                @Override
                public void toFile(CharSequence charSequence) {
                    questionTitle.setText(charSequence);
                }
            }, questionBean.getTitle(), getActivity(), "question",
                    questionBean.getDictionaryName() + "_" + questionBean.getId());
        } else {
            questionTitle.setText(Html.fromHtml(questionBean.getTitle()));
        }

        // The first label is set here because the pager does not call onPageSelected for its
        // initial page. This reads index 0, so the child list must hold at least one question.
        questionOrder.setText("(1)" + childQuestions.get(0).getDictionaryName());
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    public boolean hasPrevious() {
        // True unless the pager shows the first child.
        return readerViewPager.getCurrentItem() != 0;
    }

    public boolean hasNext() {
        // With four children, item 3 is the last and gives false; items 0 to 2 give true.
        return readerViewPager.getCurrentItem() != childQuestions.size() - 1;
    }

    public void showNext() {
        int currentItem = readerViewPager.getCurrentItem();
        // There is no bound check here; hasNext tells whether a next page exists, and ViewPager
        // clamps an index past the end to the last page.
        readerViewPager.setCurrentItem(currentItem + 1, true);
    }

    public void showPrevious() {
        int currentItem = readerViewPager.getCurrentItem();
        readerViewPager.setCurrentItem(currentItem - 1, true);
    }

    public QuestionBean getCurrentQuestion() {
        // Returns null when the list is null or shorter than the pager index; otherwise returns
        // the child at the current page.
        int currentItem = readerViewPager.getCurrentItem();
        if (childQuestions != null && childQuestions.size() > currentItem) {
            return childQuestions.get(currentItem);
        }

        return null;
    }

    @Override
    protected void getError() {

    }

    public void setOnCommitAnswerClick(OnCommitAnswerClick onCommitAnswerClick) {
        this.onCommitAnswerClick = onCommitAnswerClick;
    }

    /**
     * onViewPagerChanged fires only on reaching the first child (false) or the last child (true),
     * not on middle pages.
     */
    public interface OnCommitAnswerClick {
        void onCommitAnswer(QuestionBean answerBean);

        void onViewPagerChanged(boolean isLast);
    }

    /**
     * Broadcasts the page's place as the "chageStatus" extra under the action
     * "onViewPageChangeAction": 0 for first, 1 for middle, 2 for last. It calls getActivity(), so
     * it must run while the fragment is attached.
     */
    private void initParentPosition(int position) {
        Intent intent = new Intent();
        intent.setAction("onViewPageChangeAction");
        intent.putExtra("chageStatus", position);
        getActivity().sendBroadcast(intent);//发送广播
    }
}
