/*
 * Lists the addresses returned by getMineAddressList and lets the user pick one, handing the
 * choice back to the caller as an activity result. init builds the list and sends the request. The
 * reply arrives as a MineAddressBean event on the main thread while the activity is between
 * onStart and onStop. onEvent forwards it to the handler, which marks the current address, fills
 * the adapter and shows or hides the empty-state view. addressDetailBean is the shared current
 * selection: it is read from the launching intent, replaced by item taps and child results, and
 * checked by onBackClick when leaving.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.MineAddressAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.AddressDetailBean;
import com.norvinex.learn.bean.MineAddressBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineAddressActivity extends BaseActivity {
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_right_text)
    public TextView commonRightText;
    /**
     * Wraps mineAddressAdapter; both are created in initView, which must run before anything
     * clears or notifies them.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    @BindView(R.id.address_list)
    public LRecyclerView addressList;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    private MineAddressAdapter mineAddressAdapter;
    /**
     * Current selection, null when the caller passed none; it is matched to loaded rows by id.
     */
    private AddressDetailBean addressDetailBean = null;
    private Unbinder unbinder;

    /**
     * Message 1001 carries the loaded address list in obj; 1002 only shows the empty-state view,
     * for errors, a lost network or a failed reply.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    List<AddressDetailBean> list = (List<AddressDetailBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        // Without a passed-in address, no row is marked current. Example: current
                        // id 5 with ids [3, 5, 9] marks index 1 and breaks with i = 1. Current id
                        // 8 runs i up to 3, equal to the size, so index 0 is marked.
                        if (addressDetailBean != null) {
                            int i;
                            for (i = 0; i < list.size(); i++) {
                                if (addressDetailBean.getId() == list.get(i).getId()) {
                                    list.get(i).setIsCurrent(1);
                                    break;
                                }
                            }
                            if (i == list.size()) {
                                //都未匹配到时选中第一个地址
                                list.get(0).setIsCurrent(1);
                            }
                        }
                        // addAll appends, so every request path clears the adapter first to avoid
                        // a second copy of the rows.
                        mineAddressAdapter.addAll(list);
                    }
                    // An empty or null list shows the empty-state view; a filled list hides it
                    // only if it was showing.
                    if (list == null || list.size() == 0) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    } else {
                        if (noDataContainer.getVisibility() == View.VISIBLE) {
                            noDataContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1002:
                    if (noDataContainer.getVisibility() == View.GONE) {
                        noDataContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void getError() {
        handler.sendEmptyMessage(1002);
    }

    @Override
    protected void init() {
        // The content view must be set before ButterKnife.bind, which looks the views up in it.
        // initState uses llBar, so it must follow bind.
        setContentView(R.layout.activity_mine_address);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        // sendMessageManager is assigned here before getMineAddressed uses it.
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("收货地址");
        commonRightText.setVisibility(View.VISIBLE);
        commonRightText.setText("添加新地址");
        initView();
        initParams();
        showLoading();
        mineAddressAdapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        getMineAddressed();
    }

    private void initView() {
        mineAddressAdapter = new MineAddressAdapter(this, R.layout.item_mine_address);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineAddressAdapter);
        addressList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        addressList.setLayoutManager(linearLayoutManager);
        // Pull refresh and load more are off, so a reload happens only from init or a tap on the
        // empty-state view.
        addressList.setPullRefreshEnabled(false);
        addressList.setLoadMoreEnabled(false);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The size check ignores positions past the data list. A tap marks only that row
                // current, stores it as the selection, and returns it in the result extras
                // directly (not nested under "bundle") before finishing.
                if (mineAddressAdapter.getDataList().size() > position) {
                    int i = 0;
                    for (i = 0; i < mineAddressAdapter.getDataList().size(); i++) {
                        if (position == i) {
                            mineAddressAdapter.getDataList().get(i).setIsCurrent(1);
                        } else {
                            mineAddressAdapter.getDataList().get(i).setIsCurrent(0);
                        }
                    }
                    addressDetailBean = mineAddressAdapter.getDataList().get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressDetailBean", addressDetailBean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // An edit tap opens the add/update screen with that row's bean; the list itself is not
        // changed here.
        mineAddressAdapter.setOnEditAddressClickListener(new MineAddressAdapter.OnEditAddressClickListener() {
            @Override
            public void onEditAddressListener(int position) {
                if (mineAddressAdapter.getDataList().size() > position) {
                    AddressAddOrUpadteActivity.newInstance(MineAddressActivity.this, mineAddressAdapter.getDataList().get(position));
                }
            }
        });
    }

    /**
     * Reads the bean from a Bundle nested under the key "bundle", which is the form written by
     * newInstance(Activity, AddressDetailBean). The other two launchers leave the selection null.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                addressDetailBean = (AddressDetailBean) bundle.getSerializable("addressDetailBean");
            }
        }
    }

    public static void newInstance(Activity context) {
        context.startActivity(new Intent(context, MineAddressActivity.class));
    }

    public static void newInstance(Activity context, AddressDetailBean addressDetailBean) {
        Intent intent = new Intent(context, MineAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressDetailBean", addressDetailBean);
        intent.putExtra("bundle", bundle);
        // Request code 2001 lets the caller match the result this screen sets on selection or on
        // back.
        context.startActivityForResult(intent, 2001);
    }

    public static void newInstanceForResult(Activity context) {
        context.startActivityForResult(new Intent(context, MineAddressActivity.class), 2001);
    }

    /**
     * Only losing the network shows the empty view; regaining it does not reload by itself.
     */
    @Override
    public void onChangeNetStatus(boolean netStatus) {
        if (!netStatus) {
            handler.sendEmptyMessage(1002);
        }
    }

    @OnClick({R.id.common_back, R.id.no_data_view, R.id.common_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                // onBackClick may set a result before finish, so the caller learns when its
                // current address has disappeared.
                onBackClick();
                finish();
                break;
            case R.id.no_data_view:
                // A retry from the empty view reloads only when a network is connected, repeating
                // init's clear-and-request steps.
                if (NetworkUtil.isNetworkConnected(this)) {
                    showLoading();
                    mineAddressAdapter.clear();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    getMineAddressed();
                }
                break;
            case R.id.common_right_text:
                // Passing null opens the add/update screen without an existing address.
                AddressAddOrUpadteActivity.newInstance(this, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and removal in onStop are paired, so replies arriving while the
        // activity is stopped are not delivered to this instance.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineAddressBean mineAddressBean) {
        hideLoading();
        Log.i("接收消息：", mineAddressBean.toString());
        // Only code 0 counts as success; any other code falls through to message 1002.
        if (mineAddressBean != null && mineAddressBean.code == 0) {
            Message message = new Message();
            message.what = 1001;
            message.obj = mineAddressBean.getData();
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The request sends an empty parameter map, and the reply comes back later through onEvent
     * rather than as a return value.
     */
    private void getMineAddressed() {
        HashMap<String, String> param = new HashMap<String, String>();
        sendMessageManager.getMineAddressList(this, param);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackClick only sets a result; the super call keeps the normal back behaviour that
        // closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前地址如被删除，返回第一个地址或置为空
     */
    private void onBackClick() {
        // Nothing happens unless a current address was passed in, and no result is set while that
        // address is still in the list. Example: current id 7 with loaded ids [3, 5] leaves i at
        // 2, equal to the size, so statusCode -1 and the address with id 3 are returned. With no
        // loaded rows, statusCode -1 and a null address are returned.
        if (addressDetailBean != null) {
            if (mineAddressAdapter.getDataList() != null
                    && mineAddressAdapter.getDataList().size() != 0) {
                int i = 0;
                for (i = 0; i < mineAddressAdapter.getDataList().size(); i++) {
                    if (addressDetailBean.getId() == mineAddressAdapter.getDataList().get(i).getId()) {
                        break;
                    }
                }
                if (i == mineAddressAdapter.getDataList().size()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("statusCode", -1);
                    //当地址本为空时
                    if(mineAddressAdapter.getDataList().size() == 0){
                        bundle.putSerializable("addressDetailBean", null);
                    }else {
                        bundle.putSerializable("addressDetailBean", mineAddressAdapter.getDataList().get(0));
                    }
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("statusCode", -1);
                bundle.putSerializable("addressDetailBean", null);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
         }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes end by forwarding the child's chosen address as this screen's own
        // result and finishing, so the pick passes straight back to the original caller.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2001) {
                Bundle bundle = data.getExtras();
                addressDetailBean = (AddressDetailBean) bundle.getSerializable("addressDetailBean");
                Intent intent = new Intent();
                bundle = new Bundle();
                bundle.putSerializable("addressDetailBean",addressDetailBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            } else if (requestCode == 2002) {
                Bundle bundle = data.getExtras();
                Intent intent = new Intent();
                // For 2002, missing extras give an empty result bundle and the selection field
                // keeps its old value.
                if (bundle != null) {
                    addressDetailBean = (AddressDetailBean) bundle.getSerializable("addressDetailBean");
                    bundle.putSerializable("addressDetailBean",addressDetailBean);
                } else {
                   bundle =  new Bundle();
                }
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        // The cast requires llBar's parent to be a RelativeLayout. The bar is sized to the status
        // bar height so the content starts below it.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        ll.height = statusBarHeight;
        llBar.setLayoutParams(ll);
    }
}
