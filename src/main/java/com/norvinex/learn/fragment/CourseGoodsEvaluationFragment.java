/*
 * Shows a paged list of evaluations for one goods id, with a header above it giving the average
 * star score, the number of evaluators and a bar for each star level. A pull-to-refresh or
 * load-more action sets page and calls getGoodsEvaluation, which asks SendMessageManager for that
 * page. The reply arrives as a GoodsEvaluationBean event on the main thread and is posted to
 * infoHandler, whose handleMessage fills the header and appends the page's items. onStart and
 * onStop register and unregister with EventBus, so replies only arrive while the fragment is
 * started. onCreateView must bind the views and run initView before the first refresh.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.GoodsEvaluationAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.GoodsEvaluationBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseGoodsEvaluationFragment extends BaseFragment {
    @BindView(R.id.course_evaluation_list)
    public LRecyclerView goodsEvaluationList;

    private GoodsEvaluationAdapter goodsEvaluationAdapter;
    private List<GoodsEvaluationBean> goodsEvaluationBeans = new ArrayList<>();
    private Unbinder unbinder;
    private GoodsEvaluationBean dataBean;
    /**
     * Stays -1 when the fragment was given no arguments, and getGoodsEvaluation then sends no
     * request.
     */
    private int goodsId = -1;
    /**
     * One-based page number. Refresh resets it to 1, and each load-more raises it by one before
     * the request.
     */
    private int page = 1;
    /**
     * Page size, sent to the server as perNum and also used to decide when the list has no more
     * pages.
     */
    private int perNum = 10;
    private static final String GOODS_ID = "goodsId";

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * These header views are found in initView from the inflated header, not by binding, so they
     * are null until initView runs.
     */
    public TextView totalEvaluationText,averageStar;
    public ProgressBar progressFive,progressFour,progressThree,progressTwo,progressOne;

    /**
     * A no-argument Handler posts to the looper of the thread that creates the fragment. Each 1001
     * carries its own page in msg.obj.
     */
    Handler infoHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    //更新顶部统计样式
                    dataBean = (GoodsEvaluationBean) msg.obj;
                    String starInfo = dataBean.getStarContent();
                    try {
                        JSONObject object = new JSONObject(starInfo);
                        // A positive average is shown as a large number, while zero or less shows
                        // small placeholder text instead.
                        if(object.getDouble("averageStar") > 0) {
                            averageStar.setTextSize(TypedValue.COMPLEX_UNIT_SP,40);
                            averageStar.setText(String.valueOf(object.getDouble("averageStar")));
                        }else {
                            averageStar.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                            averageStar.setText("还没有评价");
                        }
                        totalEvaluationText.setText("有"+object.getInt("totalNum")+"人评价");

                        // With zero evaluations the divisions below would divide by zero, so every
                        // bar is set to 0.
                        if(object.getInt("totalNum") == 0) {
                            progressFive.setProgress(0);
                            progressFour.setProgress(0);
                            progressThree.setProgress(0);
                            progressTwo.setProgress(0);
                            progressOne.setProgress(0);
                        }else {
                            // Integer percentage, rounded down: 3 five-star evaluations out of 7
                            // give 300 / 7 = 42.
                            progressFive.setProgress(object.getInt("starFiveNum") * 100 / object.getInt("totalNum"));
                            progressFour.setProgress(object.getInt("starFourNum") * 100 / object.getInt("totalNum"));
                            progressThree.setProgress(object.getInt("starThreeNum") * 100 / object.getInt("totalNum"));
                            progressTwo.setProgress(object.getInt("starTwoNum") * 100 / object.getInt("totalNum"));
                            progressOne.setProgress(object.getInt("starOneNum") * 100 / object.getInt("totalNum"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The page's items are appended to what is already shown; refresh empties the
                    // list before page 1 is loaded.
                    if(dataBean.getGoodsOrderEvaluations() != null && dataBean.getGoodsOrderEvaluations().size() > 0) {
                        goodsEvaluationAdapter.add(dataBean.getGoodsOrderEvaluations());
                    }

                    goodsEvaluationList.refreshComplete(perNum);
                    // A page shorter than perNum ends paging, so with perNum 10 a reply of 7 items
                    // sets no more. A full page of 10 leaves loading on, and a following empty
                    // page then sets no more.
                    if(dataBean.getGoodsOrderEvaluations() != null && dataBean.getGoodsOrderEvaluations().size() < perNum) {
                        goodsEvaluationList.setNoMore(true);
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_evaluation, container, false);
        // Binding must come before initView, which uses goodsEvaluationList.
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        if (getArguments() != null) {
            goodsId = getArguments().getInt(GOODS_ID);
        }
        initView();
        // Without a network connection, no first request is started here.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            goodsEvaluationList.refresh();
        }
        return view;
    }

    /**
     * Stores goodsId in the fragment's arguments, which onCreateView reads back.
     */
    public static CourseGoodsEvaluationFragment newInstance(int goodsId) {
        CourseGoodsEvaluationFragment fragment = new CourseGoodsEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GOODS_ID, goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        goodsEvaluationAdapter = new GoodsEvaluationAdapter(goodsEvaluationBeans, getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(goodsEvaluationAdapter);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_goods_evaluate_header, null, false);
        totalEvaluationText = headerView.findViewById(R.id.total_evaluation_text);
        averageStar = headerView.findViewById(R.id.average_star);

        progressFive = headerView.findViewById(R.id.progress_five_star);
        progressFour = headerView.findViewById(R.id.progress_four_star);
        progressThree = headerView.findViewById(R.id.progress_three_star);
        progressTwo = headerView.findViewById(R.id.progress_two_star);
        progressOne = headerView.findViewById(R.id.progress_one_star);

        // The header sits above the evaluation rows in the wrapping adapter, so handleMessage only
        // updates its views and never adds a row for it.
        mLRecyclerViewAdapter.addHeaderView(headerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        goodsEvaluationList.setLayoutManager(layoutManager);
        goodsEvaluationList.setAdapter(mLRecyclerViewAdapter);
        goodsEvaluationList.setRefreshProgressStyle(23);
        goodsEvaluationList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        goodsEvaluationList.setLoadingMoreProgressStyle(22);
        goodsEvaluationList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old rows are cleared and both adapters notified before page 1 is requested, so
                // the refreshed reply replaces the old rows instead of extending them.
                goodsEvaluationBeans.clear();
                goodsEvaluationAdapter.notifyDataSetChanged();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getGoodsEvaluation();
            }
        });
        goodsEvaluationList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request, and handleMessage appends the
                // reply for that page.
                page++;
                getGoodsEvaluation();
            }
        });
        goodsEvaluationList.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        goodsEvaluationList.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
    }

    private void getGoodsEvaluation() {
        if (goodsId != -1) {
            Map<String, String> map = new HashMap<>();
            map.put("goodsId", String.valueOf(goodsId));
            map.put("page", String.valueOf(page));
            map.put("perNum", String.valueOf(perNum));

            sendMessageManager.getGoodsEvaluationById(getActivity(), map);
        }
    }

    @Override
    protected void getError() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsEvaluationBean bean) {
        Log.i("接收消息：", bean.toString());
        // Only replies with code 0 and non-null data are passed on to infoHandler; all others are
        // dropped without touching the list.
        if (bean != null && bean.code == 0) {
            dataBean = bean.getData();
            if (dataBean != null) {
                // The data bean travels as msg.obj, and handleMessage runs on the handler's looper
                // after this event returns.
                infoHandler.sendMessage(infoHandler.obtainMessage(1001, dataBean));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only while started, so replies posted while it is stopped are
        // not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Pending 1001 messages are dropped before the views are unbound, so handleMessage does
        // not run against released views.
        infoHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroyView();
    }
}
