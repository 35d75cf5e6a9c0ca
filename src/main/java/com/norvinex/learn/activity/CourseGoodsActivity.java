/*
 * Shows the course catalogue: a row of parent categories, a row of child categories for the
 * checked parent, and a two-column pull-to-refresh grid of goods for the checked pair. Categories
 * are requested once from the network; the response arrives as an EventBus event, is stored, and
 * handler message 1001 fills the parent menu and checks the category passed in the launching
 * intent. Checking a child category calls goodsList.refresh(), which clears the grid and asks for
 * page 1; load-more asks for the next page. Each goods response goes through handler message 1002
 * and each failure through 1003. Events are only received between onStart and onStop.
 */
package com.norvinex.learn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CategoryGoodsAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CategoryBean;
import com.norvinex.learn.bean.CategoryGoodsBean;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.HorizontalScrollChildMenu;
import com.norvinex.learn.view.HorizontalScrollParentMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选课中心
 */
public class CourseGoodsActivity extends BaseActivity {

    @BindView(R.id.goods_list)
    public LRecyclerView goodsList;
    @BindView(R.id.parnet_menu)
    public HorizontalScrollParentMenu horizontalScrollParentMenu;
    @BindView(R.id.child_menu)
    public HorizontalScrollChildMenu horizontalScrollChildMenu;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.data_container)
    public LinearLayout dataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
	
    /**
     * Released in onDestroy; unbinding nulls every bound view field, so later code that touches
     * those views must check for null.
     */
    private Unbinder unbinder;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private CategoryGoodsAdapter categoryGoodsAdapter;
    /**
     * Replaced, not filled, when the category response arrives, so the parent menu is handed the
     * new list again in message 1001.
     */
    private List<CategoryBean> categoryBeans = new ArrayList<>();
    /**
     * Starts as the category from the launching intent and then follows whichever parent item is
     * checked; it is matched by id against the loaded list.
     */
    private CategoryBean categoryBean;
    private List<CategoryBean> categoryChildBeans;
    /**
     * Stays null until a child item is checked; refresh loads nothing while it or categoryBean is
     * null.
     */
    private CategoryBean categoryChildBean;


    /**
     * Last page loaded successfully; it moves only in message 1002, so it never runs ahead of data
     * actually shown.
     */
    private int page=1;
    private int perNum=10;
    /**
     * Page of the most recent request, copied into page on success. For example, with page 2 a
     * load-more asks for 3; success makes page 3, while failure leaves it at 2.
     */
    private int requestedPage=1;

    @Override
    protected void init() {
        sendMessageManager = SendMessageManager.getInstance();
        // The layout must be set before binding, and binding must come before initState and
        // initView because both use the bound views.
        setContentView(R.layout.activity_course_goods);
        Utils.setStatusBar(this,false,false);
        ActivityUtil.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);
        initState();
        initView();
    }

    /**
     * Runs on the main thread, so grid and menu updates happen there; 1001 means categories
     * loaded, 1002 means a goods page loaded, 1003 means a failed or cancelled load.
     */
    final Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    if(categoryBeans!=null&&categoryBeans.size()>0){
                        horizontalScrollParentMenu.notifyDataSetChanged(categoryBeans);
                        if(categoryBean!=null){
                            // Finds the parent item matching the intent's category; if none
                            // matches, no position is set here.
                            for(int i=0;i<categoryBeans.size();i++){
                                // Two null ids count as a match, so a category without an id can
                                // still be selected.
                                if(categoryBean.getId()==null&&categoryBeans.get(i).getId()==null){
                                    horizontalScrollParentMenu.setCheckedPosition(i);
                                    break;
                                }
                                if(categoryBean.getId()!=null&&categoryBeans.get(i).getId()!=null){
                                    if(categoryBean.getId().intValue()==categoryBeans.get(i).getId().intValue()){
                                        horizontalScrollParentMenu.setCheckedPosition(i);
                                        break;
                                    }
                                }
                            }
                        }else {
                            // With no category from the intent, the first parent item is checked.
                            horizontalScrollParentMenu.setCheckedPosition(0);
                        }
                    }
                    break;
                case 1002:
                    // Commits the page that was asked for now that its data has arrived.
                    page=requestedPage;
                    List<GoodsBean> goodsBeanList=(List<GoodsBean>) msg.obj;
                    if (goodsBeanList != null && goodsBeanList.size() > 0) {
                        categoryGoodsAdapter.addAll(goodsBeanList);
                    }
                    // A short page ends paging: with perNum 10, a reply of 7 items or a null list
                    // marks the grid as having no more data.
                    if (goodsBeanList == null || goodsBeanList.size() < perNum) {
                        goodsList.setNoMore(true);
                    }
                    // Ends the loading or refresh indicator in every case, including empty
                    // replies.
                    goodsList.refreshComplete(perNum);
                    break;
                case 1003:
                    // The null check matters because this message can arrive after unbind has
                    // cleared goodsList.
                    if(goodsList!=null){
                        goodsList.refreshComplete(perNum);
                    }
                    break;
            }
        }
    };

    @Override
    protected void getError() {
        // Ends any running refresh or load-more indicator through message 1003.
        handler.sendEmptyMessage(1003);
    }

    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Expects the category inside a bundle named "category" under the key "categoryBean";
            // a null value leads to the first parent item being checked.
            categoryBean=(CategoryBean)intent.getBundleExtra("category").getSerializable("categoryBean");
        }
        commonTitle.setText("选课中心");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        goodsList.setLayoutManager(gridLayoutManager);
        categoryGoodsAdapter = new CategoryGoodsAdapter(this,R.layout.item_home_hot_goods);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(categoryGoodsAdapter);
        goodsList.setAdapter(mLRecyclerViewAdapter);

        goodsList.setRefreshProgressStyle(23);
        goodsList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        goodsList.setLoadingMoreProgressStyle(22);
        goodsList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without both levels of category there is nothing to query, so the pull is simply
                // ended.
                if (categoryBean == null || categoryChildBean == null) {
                    goodsList.refreshComplete(perNum);
                } else if (NetworkUtil.isNetworkConnected(CourseGoodsActivity.this)) {
                    // Drops the old items before page 1 is requested, so the new first page is not
                    // appended to the old list.
                    categoryGoodsAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    page=1;
                    getCategoryGoodsList(page,perNum,categoryBean.getId(),categoryChildBean.getId());
                } else {
                    ToastShowUtils.showNetWorkMessage(CourseGoodsActivity.this);
                    goodsList.refreshComplete(perNum);
                }
            }
        });
        goodsList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page advances only when the response arrives, so a failed request asks again for the same page.
                getCategoryGoodsList(page+1,perNum,categoryBean.getId(),categoryChildBean.getId());
            }
        });

        goodsList.setFooterViewColor(R.color.color_24CF74, R.color.black, android.R.color.white);
        goodsList.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions past the loaded items; the tapped goods item goes to the
                // detail screen in a bundle named "goods" under "goodsBean".
                if (categoryGoodsAdapter.getDataList().size() > position) {
                    GoodsBean goodsBean = categoryGoodsAdapter.getDataList().get(position);
                    Intent intent = new Intent(CourseGoodsActivity.this,CourseGoodsDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("goodsBean",goodsBean);
                    intent.putExtra("goods",bundle);
                    startActivity(intent);
                }
            }
        });
        // Starts with the empty list; the real categories are passed in message 1001.
        horizontalScrollParentMenu.initView(categoryBeans);
        horizontalScrollParentMenu.setOnItemCheckedListener(new HorizontalScrollParentMenu.OnItemCheckedListener() {
            @Override
            public void onOtemCheckedListener(int position) {
                // Switching parents resets the child menu to its first item; a parent with no
                // children leaves the child menu and the grid unchanged.
                categoryBean=categoryBeans.get(position);
                categoryChildBeans=categoryBean.getChildrenGoodsCategorys();
                if(categoryChildBeans!=null&&categoryChildBeans.size()>0){
                    horizontalScrollChildMenu.notifyDataSetChanged(categoryChildBeans);
                    horizontalScrollChildMenu.setCheckedPosition(0);
                }
            }
        });
        horizontalScrollChildMenu.setOnItemCheckedListener(new HorizontalScrollChildMenu.OnItemCheckedListener() {
            @Override
            public void onOtemCheckedListener(int position) {
                // Reads the children from the current parent so that position indexes the same
                // list the child menu shows.
                categoryChildBeans=categoryBean.getChildrenGoodsCategorys();
                if(categoryChildBeans!=null&&categoryChildBeans.size()>0){
                    categoryChildBean=categoryChildBeans.get(position);
                   //切换二级分类，刷新
                    goodsList.refresh();
                }
            }
        });
        // Requests categories; goods are loaded only later, once a child category has been
        // checked.
        getCourseCategory();
    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {
        // Losing the network stops any indicator still spinning; regaining it starts no reload.
        if (!isConnected) {
            handler.sendEmptyMessage(1003);
        }
    }
    @OnClick({R.id.common_back, R.id.retry_layout})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.retry_layout:
                getCourseCategory();
                break;
        }
    }
    private void getCourseCategory(){
       if(NetworkUtil.isNetworkConnected(this)){
           // When online, the data area is shown and the no-network view hidden before the request
           // is sent.
           if(dataContainer.getVisibility()== View.GONE){
               dataContainer.setVisibility(View.VISIBLE);
           }
           if(noNetWorkContainer.getVisibility()==View.VISIBLE){
               noNetWorkContainer.setVisibility(View.GONE);
           }
           Map<String,String> map=new HashMap<>();
           // The category request is sent with flag set to "1".
           map.put("flag", "1");
           sendMessageManager.getHomeCategory(this,map);
       }else{
           // Offline, the no-network view appears only when neither view is showing; otherwise a
           // toast is shown, so a second tap on retry gives a toast.
           if(dataContainer.getVisibility()==View.GONE){
               if(noNetWorkContainer.getVisibility()==View.GONE){
                   noNetWorkContainer.setVisibility(View.VISIBLE);
               }else{
                   ToastShowUtils.showNetWorkMessage(this);
               }
           }else{
               ToastShowUtils.showNetWorkMessage(this);
           }

       }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryBean categoryBean) {
        Log.i("接收消息：", categoryBean.toString());
        // Code 0 counts as success; other codes are dropped, so the menus stay as they were.
        if (categoryBean != null && categoryBean.code == 0) {
            this.categoryBeans=categoryBean.getData();
            handler.sendEmptyMessage(1001);
        }
    }


    private void getCategoryGoodsList(Integer page, Integer perNum, Integer firstCategoryId, Integer secondCategoryId){
         Map<String,String> map=new HashMap<>();
        if(page!=null){
            // requestedPage is updated only when a page is given, and it is committed in message
            // 1002 once the reply arrives.
            requestedPage=page;
            map.put("page",String.valueOf(page));
        }
        if(perNum!=null){
            map.put("perNum",String.valueOf(perNum));
        }
        if(firstCategoryId!=null){
            map.put("firstCategoryId",String.valueOf(firstCategoryId));
        }
        if(secondCategoryId!=null){
            map.put("secondCategoryId",String.valueOf(secondCategoryId));
        }
        sendMessageManager.getCategoryGoodsList(this,map);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryGoodsBean categoryGoodsBean){
        Log.i("接收消息：", categoryGoodsBean.toString());
        // A non-zero code ends the indicator through 1003 and leaves page unchanged, so load-more
        // asks for the same page again.
        if (categoryGoodsBean != null && categoryGoodsBean.code == 0) {
             Message message=new Message();
             message.what=1002;
             message.obj=categoryGoodsBean.getData();
             handler.sendMessage(message);
        }else{
            handler.sendEmptyMessage(1003);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the base teardown, clearing the view fields and click listeners.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the visible period, so replies arriving while stopped are not
        // delivered to this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initState(){
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight=Utils.getStatusBarHeight(this);
        // The cast requires llBar's parent to be a RelativeLayout; the bar is given the status
        // bar's height.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height=statusBarHeight;
        llBar.setLayoutParams(params);
    }
}
