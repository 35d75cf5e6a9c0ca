/*
 * Runs the app's home screen: a pull-to-refresh scroll view holding a banner, a category grid, a
 * coupon strip, a course list, a hot-goods grid and a register-gift prompt. getData checks the
 * network and sends several requests through sendMessageManager. Each reply comes back as an
 * EventBus event, and its subscriber stores the payload in a field and posts a code to
 * liveHandler. liveHandler then ends the refresh animation, builds or refreshes the matching
 * adapter, and switches section and empty-state visibility. Events reach the fragment only between
 * onStart and onStop, and a coupon claim needs couponIndexBean set at tap time so the later reply
 * can name it.
 */
package com.norvinex.learn.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norvinex.learn.R;
import com.norvinex.learn.activity.CourseGoodsActivity;
import com.norvinex.learn.activity.CourseGoodsDetailActivity;
import com.norvinex.learn.activity.CourseLiveActivity;
import com.norvinex.learn.activity.LiveDetailActivity;
import com.norvinex.learn.activity.RegisterActivity;
import com.norvinex.learn.activity.SearchActivity;
import com.norvinex.learn.adapter.BannerAdapter;
import com.norvinex.learn.adapter.HomeCategoryAdapter;
import com.norvinex.learn.adapter.HomeCouponAdapter;
import com.norvinex.learn.adapter.HomeHotGoodsAdapter;
import com.norvinex.learn.adapter.HomeLivesAdapter;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.CategoryBean;
import com.norvinex.learn.bean.CouponIndexBean;
import com.norvinex.learn.bean.CouponRegisterBean;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.HomeBannerBean;
import com.norvinex.learn.bean.IndexLiveBean;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.ResultCouponBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.view.BannerLayout;
import com.norvinex.learn.view.RecycleViewCourseDividerDecoration;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.main_scrollview)
    public PullToRefreshScrollView mainScrollView;
    @BindView(R.id.banner)
    public BannerLayout banner;
    @BindView(R.id.category_list)
    public RecyclerView categoryList;
    @BindView(R.id.register_gift_title)
    public TextView couponMoney;
    @BindView(R.id.course_list)
    public RecyclerView courseList;
    @BindView(R.id.course_rl)
    public RelativeLayout courseRl;
    @BindView(R.id.goods_list)
    public RecyclerView goodsList;
    @BindView(R.id.goods_rl)
    public RelativeLayout goodsRl;
    @BindView(R.id.coupon_list)
    public RecyclerView couponList;
    private HomeLivesAdapter homeLivesAdapter;
    private List<LiveBean> liveBeans;
    private HomeCategoryAdapter homeCategoryAdapter;
    private List<CategoryBean> categoryBeans;
    private HomeHotGoodsAdapter homeHotGoodsAdapter;
    private List<GoodsBean> goodsBeans;
    private HomeCouponAdapter homeCouponAdapter;
    /**
     * Starts as an empty list and is replaced by the list in each successful coupon-list event
     * before message 1004 is posted.
     */
    private List<CouponIndexBean> couponIndexBeans = new ArrayList<>();
    /**
     * The coupon tapped last. The coupon click listener sets it before sending the claim, and the
     * ResultCouponBean handler reads it to put its name in the success toast.
     */
    private CouponIndexBean couponIndexBean;
    private BannerAdapter bannerAdapter;
    /**
     * Banner image URLs. The same list object is handed once to bannerAdapter and never
     * reassigned; liveHandler clears and refills it in place before notifying the adapter.
     */
    private ArrayList<String> list_path;
    private List<HomeBannerBean> homeBannerBeans;
    @BindView(R.id.register_gift_container)
    public RelativeLayout couponRegisterContainer;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.on_data_container)
    public RelativeLayout onDataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetContainer;
    @BindView(R.id.no_data_view)
    public ImageView noDataView;
    @BindView(R.id.tip_text_view)
    public TextView tipTextView;
    @BindView(R.id.retry_layout)
    public LinearLayout retryLayout;
    @BindView(R.id.data_container)
    public LinearLayout dataContainer;
    @BindView(R.id.no_hot_container)
    public LinearLayout noHotContainer;
    /**
     * Set to false while the fragment is hidden through onHiddenChanged; onResume refreshes only
     * when it is true. It starts true, so the first resume refreshes.
     */
    private boolean visiable = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to happen before initView, which configures the bound views. The Unbinder is
        // kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Only pulling from the top is enabled. A pull calls getData, which reloads every section
        // at once.
        mainScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mainScrollView.setPullToRefreshOverScrollEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.progressbar);
        mainScrollView.setLoadingDrawable(drawable);
        mainScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                  getData();
            }
        });
        // These three fallback URLs fill the banner until server banners arrive. liveHandler
        // restores the same three whenever a banner reply has an empty list.
        list_path = new ArrayList<>();
        list_path.add("https://cdn.example/images/home_banner_one.png");
        list_path.add("https://cdn.example/images/home_banner_two.png");
        list_path.add("https://cdn.example/images/home_banner_three.png");
        bannerAdapter = new BannerAdapter(getActivity(), list_path);
        // The click listener is empty, so tapping a banner does nothing.
        bannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        banner.setAdapter(bannerAdapter);
        // Five-column grid for categories. Vertical scrolling is turned off here and in the other
        // vertical lists, so the outer pull-to-refresh scroll view does all the vertical
        // scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        categoryList.setLayoutManager(gridLayoutManager);
        // Two-column grid for hot goods, with the same scrolling turned off.
        GridLayoutManager gridLayoutGoodsManager = new GridLayoutManager(getActivity(),2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        goodsList.setLayoutManager(gridLayoutGoodsManager);
        // Adds 10 dp of spacing, converted to pixels for this device, in the colour color_FFFFFF
        // between goods cells; the course list below gets the same spacing.
        goodsList.addItemDecoration(new RecycleViewCourseDividerDecoration(getActivity(),
                PixAndDpUtil.dp2px(10, getActivity()), R.color.color_FFFFFF));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        courseList.addItemDecoration(new RecycleViewDividerDecoration(getActivity(),
                PixAndDpUtil.dp2px(10, getActivity()), R.color.color_FFFFFF));
        courseList.setLayoutManager(linearLayoutManager);
        // Coupons scroll horizontally, so this manager keeps its default scrolling.
        LinearLayoutManager couponLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false);
        couponList.setLayoutManager(couponLayoutManager);
        // The empty-state image and text are set once here. Tapping either of them, or the retry
        // layout, calls getData through onMoreCourseClick.
        noDataView.setImageResource(R.mipmap.icon_hot_no_course);
        tipTextView.setText("暂无课程，敬请期待");

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden is not refreshed; a visible one calls refreshView
        // on every resume.
        if(visiable){
            refreshView();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means replies that arrive while the
        // fragment is stopped are not delivered to it. onStart runs before onResume, so a refresh
        // started there already has a subscriber.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void getError() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexLiveBean indexLiveBean) {
        Log.i("接收消息：", indexLiveBean.toString());
        if(indexLiveBean!= null && indexLiveBean.code == 0){
            liveBeans = indexLiveBean.getData();
            liveHandler.sendEmptyMessage(1001);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryBean categoryBean) {
        Log.i("接收消息：", categoryBean.toString());
        if(categoryBean!=null && categoryBean.code == 0){
            categoryBeans = categoryBean.getData();
            liveHandler.sendEmptyMessage(1002);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponRegisterBean couponRegisterBean) {
        Log.i("接收消息：", couponRegisterBean.toString());
        if(couponRegisterBean!=null && couponRegisterBean.code == 0){
            if(couponRegisterBean.getData()!=null && couponRegisterBean.getData().getDiscount()>0){
                if(SharePreferencesUtils.getBoolean(getActivity(),"fromRegister")){
                    SharePreferencesUtils.put(getActivity(),"fromRegister",false);
                    showDialog(couponRegisterBean.getData());
                    couponRegisterContainer.setVisibility(View.GONE);
                }else{
                    couponMoney.setText(couponRegisterBean.getData().getDiscount()+"大礼包");
                    couponRegisterContainer.setVisibility(View.VISIBLE);
                }

            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsBean goodsBean) {
        Log.i("接收消息：", goodsBean.toString());
        if(goodsBean!=null && goodsBean.code == 0){
            goodsBeans = goodsBean.getData();
            liveHandler.sendEmptyMessage(1003);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponIndexBean couponRegisterBean) {
        Log.i("接收消息：", couponRegisterBean.toString());
        if(couponRegisterBean!=null && couponRegisterBean.code == 0){
            // The whole coupon list from this reply replaces couponIndexBeans, and message 1004
            // then rebuilds the coupon strip from it.
            couponIndexBeans = couponRegisterBean.getData();
            liveHandler.sendEmptyMessage(1004);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeBannerBean homeBannerBean) {
        Log.i("接收消息：", homeBannerBean.toString());
        if(homeBannerBean!=null && homeBannerBean.code == 0){
            homeBannerBeans = homeBannerBean.getData();
            liveHandler.sendEmptyMessage(1005);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultCouponBean resultCouponBean) {
        Log.i("接收消息：", resultCouponBean.toString());
        if(resultCouponBean!=null){
            if(resultCouponBean.code == 0){
                couponSuccessToast(couponIndexBean.getName());
                getHomeCouponList();
            }else if(resultCouponBean.code == 712){
                ToastShowUtils.showToastMessage(getActivity(),""+resultCouponBean.message);
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // 1001 courses, 1002 categories, 1003 hot goods, 1004 coupons, 1005 banners
    Handler liveHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case ends the pull-to-refresh animation first, so the first reply to arrive
            // stops the spinner even while other requests are still pending. In the list sections,
            // the adapter is created on the first non-empty list and only refreshed after that, so
            // each click listener is attached once.
            switch (msg.what){
                case 1005:
                    mainScrollView.onRefreshComplete();
                    // A non-empty server list replaces the URLs with each banner's mobile cover.
                    // An empty or missing list restores the three fallbacks, so after this message
                    // the banner list always has at least one entry.
                    if(homeBannerBeans != null && homeBannerBeans.size()>0){
                        list_path.clear();
                        for (int i=0;i<homeBannerBeans.size();i++){
                            list_path.add(homeBannerBeans.get(i).getActivityMobileCover());
                        }
                    }else{
                        list_path.clear();
                        list_path.add("https://cdn.example/images/home_banner_one.png");
                        list_path.add("https://cdn.example/images/home_banner_two.png");
                        list_path.add("https://cdn.example/images/home_banner_three.png");
                    }
                    bannerAdapter.notifyDataSetChanged();
                    break;
                case 1004:
                    mainScrollView.onRefreshComplete();
                    if(couponIndexBeans !=null && couponIndexBeans.size()>0){
                        if(homeCouponAdapter!=null){
                            homeCouponAdapter.refresh(couponIndexBeans);
                        }else{
                            homeCouponAdapter = new HomeCouponAdapter(couponIndexBeans,getActivity(),R.layout.item_home_coupon);
                            homeCouponAdapter.setOnItemClickListener(new HomeCouponAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Ignores a position at or past the adapter's current item
                                    // count. The tapped coupon is stored in the field before the
                                    // request, so the ResultCouponBean handler can name it.
                                    if(homeCouponAdapter.getItemCount()>position){
                                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                                            couponIndexBean = homeCouponAdapter.getItem(position);
                                            postReceiveCoupon(couponIndexBean);
                                        } else {
                                            ToastShowUtils.showNetWorkMessage(getActivity());
                                        }
                                    }
                                }
                            });
                            couponList.setAdapter(homeCouponAdapter);
                        }
                        // A non-empty section shows the data container and hides the no-data view.
                        // An empty section only hides itself and leaves the no-data view as it
                        // was.
                        couponList.setVisibility(View.VISIBLE);
                        if(dataContainer.getVisibility() == View.GONE){
                            dataContainer.setVisibility(View.VISIBLE);
                        }
                        if(noDataContainer.getVisibility() == View.VISIBLE){
                            noDataContainer.setVisibility(View.GONE);
                        }
                    }else{
                        couponList.setVisibility(View.GONE);
                    }
                    break;
                case 1001:
                    mainScrollView.onRefreshComplete();
                    if(liveBeans != null &&liveBeans.size()>0){
                        if(homeLivesAdapter!=null){
                            homeLivesAdapter.refresh(liveBeans);
                        }else{
                            homeLivesAdapter = new HomeLivesAdapter(liveBeans,getActivity());
                            homeLivesAdapter.setOnItemClickListener(new HomeLivesAdapter.OnItemClickListener() {
                                @Override
                                public void onOtemClick(int position) {
                                    if(NetworkUtil.isNetworkConnected(getActivity())){
                                        // Reads liveBeans at tap time, which is the list from the
                                        // latest successful course event.
                                        LiveBean liveBean = liveBeans.get(position);
                                        LiveDetailActivity.newInstance(liveBean.getId(), getActivity());
                                    }else{
                                        ToastShowUtils.showNetWorkMessage(getActivity());
                                    }

                                }
                            });
                            courseList.setAdapter(homeLivesAdapter);
                        }
                        courseRl.setVisibility(View.VISIBLE);
                        if(dataContainer.getVisibility() == View.GONE){
                            dataContainer.setVisibility(View.VISIBLE);
                        }
                        if(noDataContainer.getVisibility() == View.VISIBLE){
                            noDataContainer.setVisibility(View.GONE);
                        }
                    }else{
                        courseRl.setVisibility(View.GONE);
                    }
                    break;
                case 1002:
                    mainScrollView.onRefreshComplete();
                    if(categoryBeans != null &&categoryBeans.size()>0){
                        if(homeCategoryAdapter!= null){
                            homeCategoryAdapter.refresh(categoryBeans);
                        }else{
                            homeCategoryAdapter = new HomeCategoryAdapter(categoryBeans,getActivity());
                            homeCategoryAdapter.setOnCategoryClickListener(new HomeCategoryAdapter.OnCategoryClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // CourseGoodsActivity receives the category as a Serializable
                                    // under "categoryBean", inside a Bundle stored under the extra
                                    // "category". Both keys must match on the reading side.
                                    CategoryBean categoryBean = categoryBeans.get(position);
                                    Intent intent = new Intent(getActivity(), CourseGoodsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("categoryBean",categoryBean);
                                    intent.putExtra("category",bundle);
                                    startActivity(intent);
                                }
                            });
                            categoryList.setAdapter(homeCategoryAdapter);
                        }
                        categoryList.setVisibility(View.VISIBLE);
                        if(dataContainer.getVisibility() == View.GONE){
                            dataContainer.setVisibility(View.VISIBLE);
                        }
                        if(noDataContainer.getVisibility() == View.VISIBLE){
                            noDataContainer.setVisibility(View.GONE);
                        }
                    }else{
                        categoryList.setVisibility(View.GONE);
                    }
                    break;
                case 1003:
                    mainScrollView.onRefreshComplete();
                    if(goodsBeans != null &&goodsBeans.size()>0){
                        if(homeHotGoodsAdapter!= null){
                            homeHotGoodsAdapter.refresh(goodsBeans);
                        }else{
                            homeHotGoodsAdapter = new HomeHotGoodsAdapter(goodsBeans,getActivity(),R.layout.item_home_hot_goods);
                            homeHotGoodsAdapter.setOnItemClickListener(new HomeHotGoodsAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Reads goodsBeans at tap time, which is the list from the
                                    // latest successful goods event.
                                    GoodsBean goodsBean = goodsBeans.get(position);
                                    CourseGoodsDetailActivity.newInstance(getActivity(), goodsBean);
                                }
                            });
                            goodsList.setAdapter(homeHotGoodsAdapter);
                        }
                        goodsRl.setVisibility(View.VISIBLE);
                        if(dataContainer.getVisibility() == View.GONE){
                            dataContainer.setVisibility(View.VISIBLE);
                        }
                        if(noDataContainer.getVisibility() == View.VISIBLE){
                            noDataContainer.setVisibility(View.GONE);
                        }
                        // A non-empty goods list hides the no-hot placeholder again if an earlier
                        // empty reply had shown it.
                        if(noHotContainer.getVisibility() == View.VISIBLE){
                            noHotContainer.setVisibility(View.GONE);
                        }
                    }else{
                        goodsRl.setVisibility(View.GONE);
                        // On an empty goods list, the no-hot placeholder is shown only when the
                        // general no-data view is already gone.
                        if(noDataContainer.getVisibility() == View.GONE){
                            noHotContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

            }

        }
    };
    /**
     * Each request builder passes a parameter map to sendMessageManager, and the reply arrives as
     * one of the EventBus events handled above. Only the category and banner requests carry
     * parameters.
     */
    private void getStudyIndex(){
        HashMap<String, Object> map = new HashMap<>();
        sendMessageManager.getStudyIndex(getActivity(),map);
    }
    private void getHomeCategory(){
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "0");
        sendMessageManager.getHomeCategory(getActivity(),map);
    }
    private void getHomeBanners(){
        Map<String, Object> map = new HashMap<>();
        // Banners are requested for the school code held in ConstantUtil.SERVER_NAME.
        map.put("schoolCode", ConstantUtil.SERVER_NAME);
        sendMessageManager.getHomeBanners(getActivity(),map);
    }
    private void getHomeHotGoods(){
        HashMap<String, Object> map = new HashMap<>();
        sendMessageManager.getHomeHotGoods(getActivity(),map);
    }
    private void getRegisterCouponDetail(){
        HashMap<String, Object> map = new HashMap<>();
        sendMessageManager.getRegisterCouponDetail(getActivity(),map);
    }
    private void getHomeCouponList(){
        HashMap<String, Object> map = new HashMap<>();
        sendMessageManager.getHomeCouponList(getActivity(),map);
    }
    private void postReceiveCoupon(CouponIndexBean couponIndexBean){
        Map<String, Object> map = new HashMap<>();
        // Only the coupon's id is sent. Its name is read later from the couponIndexBean field when
        // the reply arrives.
        map.put("couponId", couponIndexBean.getId());
        sendMessageManager.postReceiveCoupon(getActivity(),map);
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    @OnClick({R.id.no_data_view,R.id.collect_immediately,R.id.retry_layout,R.id.more_course,R.id.search_rl,R.id.tip_text_view})
    public void onMoreCourseClick(View view) {
        // Three views (the no-data image, the retry layout and the tip text) all reload through
        // getData. The other ids open the search, register or course-live screens.
        switch (view.getId()) {
            case R.id.no_data_view:
                getData();
                break;
            case R.id.search_rl:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.collect_immediately:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.retry_layout:
                getData();
                break;
            case R.id.more_course:
                startActivity(new Intent(getActivity(), CourseLiveActivity.class));
                break;
            case R.id.tip_text_view:
                getData();
                break;
        }
    }
    @Override
    public void onDestroyView() {
        // The views are unbound before the superclass tears the view down, so the bound fields
        // must not be used after this point. refreshCompleteView checks mainScrollView for null
        // before using it.
        unbinder.unbind();
        super.onDestroyView();
    }
    private void couponSuccessToast(String couponName) {
        // The layout is inflated with no parent, so its data_container view is given a fixed size
        // of 270 × 160 dp, converted to pixels, before it becomes the toast's custom view.
        View toastView = getLayoutInflater().inflate(R.layout.layout_dialog_coupon_success, null);
        LinearLayout toastRoot = toastView.findViewById(R.id.data_container);
        toastRoot.setLayoutParams(new LinearLayout.LayoutParams(PixAndDpUtil.dp2px(270, getActivity()),
                PixAndDpUtil.dp2px(160, getActivity())));
        TextView countText = (TextView) toastView.findViewById(R.id.coupon_name);
        countText.setText(couponName);
        // The toast is centred on screen and shown for the short duration.
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("目前可见状态HomeFragment：", String.valueOf(hidden));
        if(hidden){
            visiable = false;
        }else {
            visiable = true;
        }
    }
    public void refreshView(){
        // Puts the scroll view into its refreshing state. The first liveHandler message ends it,
        // or getData's offline branch does.
        mainScrollView.setRefreshing(true);

    }
    public void refreshCompleteView(){
        // Skips the call when the view is not bound.
        if(mainScrollView!=null){
            mainScrollView.onRefreshComplete();
        }
    }

    public void getData(){
        // With a network connection, the no-network view is hidden and every section is requested
        // again in parallel. Replies can arrive in any order, and each one updates only its own
        // section.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            if(noNetContainer.getVisibility() == View.VISIBLE){
                noNetContainer.setVisibility(View.GONE);
            }
            // With a network connection, the offline view is swapped back for the content view
            // before the five requests are sent.
            if(onDataContainer.getVisibility() == View.GONE){
                onDataContainer.setVisibility(View.VISIBLE);
            }
            getHomeCategory();
            getHomeBanners();
            getStudyIndex();
            getHomeHotGoods();
            getHomeCouponList();
            // The register-gift request is sent when the stored user id is -1 or the fromRegister
            // flag is set. For any other user the prompt is hidden and no request is sent.
            if(SharePreferencesUtils.getUserId(getActivity()) == -1){
                getRegisterCouponDetail();
            }else{
                if(SharePreferencesUtils.getBoolean(getActivity(),"fromRegister")){
                    getRegisterCouponDetail();
                }else{
                    couponRegisterContainer.setVisibility(View.GONE);
                }
            }
        } else {
            // Offline, the refresh animation is ended here because no reply will arrive to end it.
            mainScrollView.onRefreshComplete();
            // If the content view is hidden, the first offline attempt shows the no-network view
            // and later attempts show a toast. With content visible, only a toast is shown and the
            // old data stays on screen.
            if(onDataContainer.getVisibility() == View.GONE){
                if(noNetContainer.getVisibility() == View.GONE){
                    noNetContainer.setVisibility(View.VISIBLE);
                }else{
                    ToastShowUtils.showNetWorkMessage(getActivity());
                }
            }else{
                ToastShowUtils.showNetWorkMessage(getActivity());
            }
        }
    }
    private void showDialog(CouponIndexBean couponIndexBean) {
        // Inflated with no parent. The dialog uses the TransparentDialog style so the inflated
        // layout supplies the look.
        View toastView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_coupon_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog)
                .setView(toastView)
                .create();
        ImageView imageView = toastView.findViewById(R.id.close_coupon_view);
        TextView couponMoney = toastView.findViewById(R.id.coupon_money);
        // Shows the bare discount number, unlike the inline prompt, which adds 大礼包.
        couponMoney.setText(String.valueOf(couponIndexBean.getDiscount()));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window is adjusted after show(), once the dialog's window exists. Its decor padding
        // is removed and it is stretched to fill both screen dimensions.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
