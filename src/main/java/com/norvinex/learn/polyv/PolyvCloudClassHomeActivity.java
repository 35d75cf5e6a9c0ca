/*
 * Live room screen: a launcher method packs the live record and three flags into the Intent. init
 * reads the record back, shows its title in the player area, records the visit once and adds the
 * live info fragment below. A saved fragment in the info container marks a recreated screen, which
 * skips both the visit record and the fragment add.
 */
package com.norvinex.learn.polyv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.polyv.chat.liveInfo.PolyvLiveInfoFragment;

/**
 * 直播间：上方为播放区域（保利威播放器在此环境无法运行，用普通视图代替），下方为直播简介页
 */
public class PolyvCloudClassHomeActivity extends BaseActivity {
    private static final String LIVE_BEAN = "liveBean";
    private static final String USER_ID = "userId";
    private static final String IS_ALONE_LINK_MIC = "isAloneLinkMic";
    private static final String IS_PARTICIPANT = "isParticipant";

    private LiveBean liveBean;

    /**
     * 进入直播间
     *
     * @param liveBean       直播间信息
     * @param userId         保利威用户id
     * @param isAloneLinkMic 是否为独立连麦模式
     * @param isParticipant  是否为参与者
     */
    public static void startActivityForLiveWithParticipant(Activity activity, LiveBean liveBean, String userId,
                                                           boolean isAloneLinkMic, boolean isParticipant) {
        // The live record travels as a Serializable inside a Bundle; the flags go as plain extras.
        Intent intent = new Intent(activity, PolyvCloudClassHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIVE_BEAN, liveBean);
        intent.putExtras(bundle);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(IS_ALONE_LINK_MIC, isAloneLinkMic);
        intent.putExtra(IS_PARTICIPANT, isParticipant);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        setContentView(R.layout.polyv_activity_cloudclass_home);
        liveBean = (LiveBean) getIntent().getSerializableExtra(LIVE_BEAN);
        // Without a live record the screen closes at once, before any request is sent or fragment
        // is made.
        if (liveBean == null) {
            finish();
            return;
        }
        // After recreation the fragment manager has already put back the info fragment, so its
        // presence tells a fresh entry from a restored one.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.polyv_live_info_container) != null;
        // 记录学员进入直播间
        if (!restored) {
            Map<String, Object> map = new HashMap<>();
            map.put("liveId", liveBean.getId());
            // Sent only on a fresh entry, so rotating the screen does not record the visit twice.
            sendMessageManager.postUpdateLiveStudentDetail(this, map);
        }
        TextView playerStatus = findViewById(R.id.polyv_player_status);
        playerStatus.setText("直播中：" + liveBean.getTitle());
        findViewById(R.id.polyv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adding again on restore would stack a second info fragment over the restored one.
        if (restored) {
            return;
        }
        // 直播简介页通过参数 liveBean 获取直播信息
        PolyvLiveInfoFragment liveInfoFragment = new PolyvLiveInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(LIVE_BEAN, liveBean);
        liveInfoFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.polyv_live_info_container, liveInfoFragment)
                .commit();
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }
}
