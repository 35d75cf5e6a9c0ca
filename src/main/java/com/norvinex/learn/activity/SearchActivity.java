/*
 * Lets the user search live sessions and course goods by keyword, suggesting live titles while
 * typing. Each text change with a non-empty keyword sends a title request, and a suggestion tap,
 * the keyboard search action or the confirm button sends a full search with the trimmed input.
 * Both replies come back as EventBus events while the page is started. Suggestions fill the title
 * list, and results fill the live and goods lists and switch their sections and the no-data view
 * on or off. Two flags keep a suggestion tap from requesting titles again and keep late
 * suggestions from showing over results.
 */
package com.norvinex.learn.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvinex.learn.R;
import com.norvinex.learn.adapter.HomeLivesAdapter;
import com.norvinex.learn.adapter.SearchGoodsAdapter;
import com.norvinex.learn.adapter.SearchTitleAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.SearchDataBean;
import com.norvinex.learn.bean.SearchTitleBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索：输入时联想直播标题，搜索后显示匹配的直播和课程商品
 */
public class SearchActivity extends BaseActivity {
    private EditText searchInput;
    private RecyclerView titleList;
    private View resultContainer;
    private View liveContainer;
    private View goodsContainer;
    private TextView noDataView;

    private SearchTitleAdapter searchTitleAdapter;
    private HomeLivesAdapter liveAdapter;
    private SearchGoodsAdapter goodsAdapter;
    /**
     * These lists are handed to the adapters at construction, and after each refresh the event
     * handlers read their sizes to set visibility.
     */
    private List<String> titles = new ArrayList<>();
    private List<LiveBean> liveBeans = new ArrayList<>();
    private List<GoodsBean> goodsBeans = new ArrayList<>();
    /*选中联想标题时改写输入框，不再请求联想*/
    private boolean ignoreTextChange = false;
    /*输入后显示联想，开始搜索后不再显示*/
    private boolean showTitles = false;

    @Override
    protected void init() {
        setContentView(R.layout.activity_search);
        Utils.setStatusBar(this, false, false);
        sendMessageManager = SendMessageManager.getInstance();
        findViewById(R.id.ll_bar).getLayoutParams().height = Utils.getStatusBarHeight(this);
        searchInput = findViewById(R.id.search_input);
        titleList = findViewById(R.id.search_title_list);
        resultContainer = findViewById(R.id.search_result_container);
        liveContainer = findViewById(R.id.search_live_container);
        goodsContainer = findViewById(R.id.search_goods_container);
        noDataView = findViewById(R.id.search_no_data);
        RecyclerView liveList = findViewById(R.id.search_live_list);
        RecyclerView goodsList = findViewById(R.id.search_goods_list);

        searchTitleAdapter = new SearchTitleAdapter(titles, this);
        searchTitleAdapter.setOnItemClickListener(new SearchTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index) {
                // The flag is raised only around setText so afterTextChanged returns at once, and
                // it is cleared again before the search runs. The cursor is then moved to the end
                // of the chosen title.
                ignoreTextChange = true;
                searchInput.setText(titles.get(index));
                searchInput.setSelection(searchInput.getText().length());
                ignoreTextChange = false;
                getSearchData();
            }
        });
        titleList.setLayoutManager(new LinearLayoutManager(this));
        titleList.setAdapter(searchTitleAdapter);

        liveAdapter = new HomeLivesAdapter(liveBeans, this);
        liveAdapter.setOnItemClickListener(new HomeLivesAdapter.OnItemClickListener() {
            @Override
            public void onOtemClick(int position) {
                if (NetworkUtil.isNetworkConnected(SearchActivity.this)) {
                    // The network is checked before the detail page opens; without a connection
                    // only a network toast is shown.
                    LiveDetailActivity.newInstance(liveBeans.get(position).getId(), SearchActivity.this);
                } else {
                    ToastShowUtils.showNetWorkMessage(SearchActivity.this);
                }
            }
        });
        liveList.setLayoutManager(new LinearLayoutManager(this));
        liveList.setNestedScrollingEnabled(false);
        liveList.setAdapter(liveAdapter);

        goodsAdapter = new SearchGoodsAdapter(goodsBeans, this, R.layout.item_search_goods);
        goodsAdapter.setOnItemClickListener(new SearchGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                CourseGoodsDetailActivity.newInstance(SearchActivity.this, goodsBeans.get(index));
            }
        });
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.setNestedScrollingEnabled(false);
        goodsList.setAdapter(goodsAdapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignoreTextChange) {
                    return;
                }
                // Whitespace-only input counts as empty: it hides the suggestions and sends no
                // request.
                String keyword = s.toString().trim();
                showTitles = !TextUtils.isEmpty(keyword);
                if (!showTitles) {
                    titleList.setVisibility(View.GONE);
                } else {
                    getSearchTitle(keyword);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other editor action returns false and
                // gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchData();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchData();
            }
        });
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 联想直播标题
     */
    private void getSearchTitle(String keyword) {
        // The keyword is passed to the adapter before the title request is sent.
        searchTitleAdapter.setPositionStr(keyword);
        Map<String, String> params = new HashMap<>();
        params.put("title", keyword);
        sendMessageManager.getSearchTitle(this, params);
    }

    /**
     * 搜索直播和课程
     */
    private void getSearchData() {
        String keyword = searchInput.getText().toString().trim();
        // An empty or whitespace-only keyword shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastShowUtils.showToastMessage(this, "请输入搜索内容");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastShowUtils.showNetWorkMessage(this);
            return;
        }
        // Clearing showTitles before the request makes any suggestion reply still in flight be
        // ignored, and the list is hidden right away.
        showTitles = false;
        titleList.setVisibility(View.GONE);
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("title", keyword);
        sendMessageManager.getSearchData(this, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchTitleBean searchTitleBean) {
        Log.i("接收消息：", searchTitleBean.toString());
        // 输入框已清空或已开始搜索时不再显示联想
        if (showTitles && searchTitleBean.code == 0 && searchTitleBean.getData() != null) {
            searchTitleAdapter.refresh(searchTitleBean.getData());
            // The list is shown only when the refreshed titles list is non-empty.
            titleList.setVisibility(titles.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchDataBean searchDataBean) {
        Log.i("接收消息：", searchDataBean.toString());
        hideLoading();
        // On a failure code or missing data a toast is shown, and the lists keep their previous
        // results.
        if (searchDataBean.code != 0 || searchDataBean.getData() == null) {
            ToastShowUtils.showToastMessage(this, "搜索失败，请重试");
            return;
        }
        SearchDataBean data = searchDataBean.getData();
        // Missing live or hot lists are replaced with empty lists, so each adapter is cleared
        // instead of keeping old results. For example, two lives and no goods show only the live
        // section, and none of either shows the no-data view.
        liveAdapter.refresh(data.getLive() != null ? data.getLive() : new ArrayList<LiveBean>());
        goodsAdapter.refresh(data.getHot() != null ? data.getHot() : new ArrayList<GoodsBean>());
        liveContainer.setVisibility(liveBeans.size() > 0 ? View.VISIBLE : View.GONE);
        goodsContainer.setVisibility(goodsBeans.size() > 0 ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(liveBeans.isEmpty() && goodsBeans.isEmpty() ? View.VISIBLE : View.GONE);
        // The result container becomes visible after the first successful search and is never
        // hidden again here.
        resultContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so replies arriving while the page is stopped are
        // not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getError() {
        // Only hides the loading indicator that getSearchData shows.
        hideLoading();
    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }
}
