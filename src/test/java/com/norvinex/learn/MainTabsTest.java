/*
 * Signs in as the seeded student, launches the main screen and checks that each of the four bottom
 * tabs shows what the backend serves. The home tab is checked against the seed data: banner count
 * and image URLs, category names and hot goods names. The study, notice and mine tabs are opened
 * in turn by tapping their bottom entries. After each tap Events.idleUntil gives the requests time
 * to answer before the view text is read.
 */
package com.norvinex.learn;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.utils.TextManagerUtils;
import com.norvinex.learn.view.BannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The h2000dp qualifier gives a 2000dp tall screen, so rows further down the home scroll view are
 * laid out and their text can be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainTabsTest {

    @Test
    public void theFourTabsShowTheBackendsData() {
        Session.login(Session.STUDENT);
        ActivityController<MainActivity> controller = Screens.launch();
        MainActivity activity = controller.get();
        // Lets the home tab's requests answer before anything is read.
        Events.idleUntil(3000);

        View home = activity.findViewById(R.id.main_scrollview);
        String shown = Screens.text(home);
        // Prints the collected home text to the test output, which shows what was on screen when
        // one of the asserts below fails.
        System.out.println("Home tab:\n" + shown);
        BannerLayout banner = activity.findViewById(R.id.banner);
        // The banner's first child is a RecyclerView, and its adapter holds one item per banner.
        RecyclerView.Adapter<?> banners = ((RecyclerView) banner.getChildAt(0)).getAdapter();
        assertEquals(Screens.seed("banners").size(), banners.getItemCount());
        // the stand-in's banner images (under its host), not the three defaults
        List<String> images = ReflectionHelpers.getField(banners, "urlList");
        List<String> covers = Screens.seedValues("banners", "activityMobileCover", null);
        // The URLs are compared by suffix because the adapter holds full URLs with the host in
        // front of each seeded cover path.
        for (int i = 0; i < covers.size(); i++) {
            assertTrue(images.get(i), images.get(i).endsWith(covers.get(i)));
        }
        for (String category : Screens.seedValues("categories", "name", null)) {
            assertTrue(category, shown.contains(category));
        }
        // Only goods selected by the "_hot" key of the seed are expected on the home tab.
        for (String goods : Screens.seedValues("goods", "name", "_hot")) {
            // the hot goods are shown in full-width characters
            assertTrue(goods, shown.contains(TextManagerUtils.toSBC(goods)));
        }

        activity.findViewById(R.id.layout_study).performClick();
        Events.idleUntil(2000);
        // the study tab replaces the home tab, not laid over it
        assertFalse(home.isShown());
        // The study tab lists the student's course by name.
        assertTrue(Screens.text(activity.findViewById(R.id.mine_course_list)).contains("会计基础精讲"));

        activity.findViewById(R.id.layout_notice).performClick();
        Events.idleUntil(2000);
        String notices = Screens.text(activity.findViewById(R.id.mine_notice_list));
        // the school's notices and the student's own, not another user's
        assertTrue(notices.contains("春季学期开学通知"));
        assertTrue(notices.contains("2023 届毕业典礼"));
        assertFalse(notices.contains("欢迎加入"));

        activity.findViewById(R.id.layout_mine).performClick();
        Events.idleUntil(2000);
        // The mine tab shows the student's nickname.
        assertTrue(Screens.text(activity.findViewById(R.id.mine_nickname)).contains("学员小明"));
        controller.pause().stop().destroy();
    }
}
