/*
 * A single Robolectric test that follows a live on air from the live list into the live room and
 * collects it there. Each activity is built with its own ActivityController from the intent the
 * one before started, and all are destroyed explicitly at the end. Rows and started activities are
 * polled in 50 ms idles for up to 15 seconds. An Events instance captures the server's answers to
 * the room entry and to the collected-lives query.
 */
package com.norvinex.learn;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvinex.learn.activity.CourseLiveActivity;
import com.norvinex.learn.activity.LiveDetailActivity;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.LiveStudentResultBean;
import com.norvinex.learn.bean.MineCollectedLiveBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.polyv.PolyvCloudClassHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveRoomTest {

    @Test
    public void aLiveOnAirIsEnteredFromTheLiveListAndCollectedInItsRoom() {
        // A newly registered user, so the collected-lives list holds only what this test collects.
        Session.register();
        ActivityController<CourseLiveActivity> list = Robolectric.buildActivity(CourseLiveActivity.class).setup();
        RecyclerView living = list.get().findViewById(R.id.live_list);
        long end = System.currentTimeMillis() + 15000;
        // Loops until the adapter is set and has laid out a row, or until 15 seconds pass; on
        // timeout, getChildAt(0) below returns null.
        while ((living.getAdapter() == null || living.getChildCount() == 0) && System.currentTimeMillis() < end) {
            Events.idleUntil(50);
        }
        View onAir = living.getChildAt(0);
        String title = ((TextView) onAir.findViewById(R.id.live_title)).getText().toString();
        onAir.performClick();

        Intent detail = shadowOf(list.get()).getNextStartedActivity();
        // The routing screen gets the exact intent the list started; the loop then idles until the
        // routing screen starts the room.
        ActivityController<LiveDetailActivity> routing = Robolectric.buildActivity(LiveDetailActivity.class, detail).setup();
        Intent room = null;
        end = System.currentTimeMillis() + 15000;
        while (room == null && System.currentTimeMillis() < end) {
            Events.idleUntil(50);
            room = shadowOf(routing.get()).getNextStartedActivity();
        }
        assertNotNull("the live room was not started", room);
        assertEquals(PolyvCloudClassHomeActivity.class.getName(), room.getComponent().getClassName());
        // Once the room intent is taken, the routing screen is no longer needed and is torn down.
        routing.pause().stop().destroy();

        // Created before the room is built so that the entry answer is captured.
        Events events = new Events();
        ActivityController<PolyvCloudClassHomeActivity> home = Robolectric.buildActivity(PolyvCloudClassHomeActivity.class, room).setup();
        // the stand-in accepts the entry only for a live it knows
        assertEquals(0, events.await(LiveStudentResultBean.class).code);
        events.close();
        assertTrue(((TextView) home.get().findViewById(R.id.polyv_player_status)).getText().toString().contains(title));

        // the introduction tab collects the live at the stand-in
        home.get().findViewById(R.id.icon_collected_status).performClick();
        // One second for the collect request and its toast.
        Events.idleUntil(1000);
        assertEquals("收藏成功", Screens.toast());
        events = new Events();
        SendMessageManager.getInstance().getMineCollectedLive(home.get(), new HashMap<String, String>());
        List<LiveBean> collected = events.await(MineCollectedLiveBean.class).getData();
        events.close();
        assertEquals(1, collected.size());
        assertEquals(title, collected.get(0).getTitle());
        home.pause().stop().destroy();
        list.pause().stop().destroy();
    }
}
