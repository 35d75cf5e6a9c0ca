/*
 * Robolectric tests for the live lists, the routing of a live and the screens of each live status.
 * Expectations come from two places: the seed JSON read through Screens, and the server's own
 * answers fetched with SendMessageManager and captured by a fresh Events in liveInfo, studyLives
 * and evaluation. LiveDetailActivity is started through routeLive; nextScreen returns the intent
 * it starts, and screenFor maps statuses 1, 3 and 5 to their screens. The seed fields _public,
 * _code and _invited decide which live a test picks. Screens are started through the shared Steps
 * and closed after every test.
 */
package com.norvinex.learn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.CourseLiveActivity;
import com.norvinex.learn.activity.CourseLiveDetailActivity;
import com.norvinex.learn.activity.LiveDetailActivity;
import com.norvinex.learn.activity.LiveForFinishActivity;
import com.norvinex.learn.activity.LiveForNoticeActivity;
import com.norvinex.learn.activity.LiveVideoEvaluateActivity;
import com.norvinex.learn.activity.LiveVideoPlayBackActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.alivideo.widget.AliyunVodPlayerView;
import com.norvinex.learn.bean.IndexBean;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.LiveEvaluateBean;
import com.norvinex.learn.manager.SendMessageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.norvinex.learn.Steps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lives without the live room: the lives and a course's sessions, the routing of a live by its
 * status and invitation code, the upcoming, finished and playback screens, and evaluating a live.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveTest {

    /**
     * JUnit builds a new instance for each test, so each test has its own Steps, which
     * closeScreens closes.
     */
    private final Steps steps = new Steps();

    @After
    public void closeScreens() {
        steps.close();
    }

    @Test
    public void livesShowTheirStatusAndACourseItsSessions() {
        Session.login(Session.STUDENT);
        // The expected rows come from the server's study lives, fetched before the screen opens,
        // so all three lists are checked against one answer.
        IndexBean.DataBean lives = studyLives();
        MainActivity main = steps.launch();
        // Home data gets a second before more_course is clicked, and the click another 300 ms
        // before the started screen is followed.
        Events.idleUntil(1000);
        main.findViewById(R.id.more_course).performClick();
        Events.idleUntil(300);
        CourseLiveActivity screen = steps.next(main, CourseLiveActivity.class);
        // Waits for the history list to have rows, then checks all three lists.
        Events.until("the lives", () -> screen.historyList.getChildCount() > 0);
        assertRows(screen.liveList, lives.getLiving());
        assertRows(screen.fornoticeList, lives.getForenotice());
        assertRows(screen.historyList, lives.getHistory());
        // Every seed live marked _public must appear, by title, in at least one of the three
        // lists.
        String all = Screens.text(screen.liveList) + Screens.text(screen.fornoticeList) + Screens.text(screen.historyList);
        for (JsonElement live : Screens.seed("lives")) {
            if (live.getAsJsonObject().has("_public")) {
                assertTrue(all.contains(live.getAsJsonObject().get("title").getAsString()));
            }
        }

        // a bought live course's sessions, as MineCourseFragment opens them
        JsonObject course = liveCourse();
        // The sessions screen is given the course's id and typeName and isMall 1 as extras.
        CourseLiveDetailActivity sessions = steps.start(CourseLiveDetailActivity.class, new Intent(app(), CourseLiveDetailActivity.class)
                .putExtra("courseId", course.get("id").getAsInt()).putExtra("projectType", course.get("typeName").getAsString())
                .putExtra("isMall", 1));
        ViewGroup list = sessions.findViewById(R.id.course_live_list);
        Events.until("the sessions", () -> list.getChildCount() > 0);
        assertEquals(course.get("name").getAsString(), ((TextView) sessions.findViewById(R.id.common_title)).getText().toString());
        // The count uses the number of session ids in the course's seed _lives; with 3 ids it must
        // read "共 3 场".
        assertEquals("共 " + course.getAsJsonArray("_lives").size() + " 场", ((TextView) sessions.findViewById(R.id.live_count)).getText().toString());
        // Each of the course's sessions is looked up in the list by its seed title.
        for (JsonElement id : course.getAsJsonArray("_lives")) {
            Screens.row(list, seedLive(id.getAsInt()).get("title").getAsString());
        }
    }

    @Test
    public void theRightInvitationCodeOpensTheLive() {
        Session.register();
        // The first seed live with a _code; routeLive returns once its code dialog is showing.
        JsonObject live = codedLive();
        LiveDetailActivity detail = routeLive(live.get("id").getAsInt());
        Dialog dialog = codeDialog();
        ((EditText) dialog.findViewById(R.id.live_code)).setText(live.get("_code").getAsString());
        // This button submits the entered code.
        dialog.findViewById(R.id.btn_agree_high_opion).performClick();
        // peek leaves the intent in place, so getNextStartedActivity can take it next.
        Events.until("the next screen", () -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent next = shadowOf(detail).getNextStartedActivity();
        // The screen is chosen by the status the server reports for the live, not by a seed value.
        assertEquals(screenFor(liveInfo(live.get("id").getAsInt()).getStatus()).getName(), next.getComponent().getClassName());
        assertTrue(detail.isFinishing());
        // After the right code the live's codeStatus is 0; a refused code leaves it at 1.
        assertEquals(0, liveInfo(live.get("id").getAsInt()).getCodeStatus());
    }

    @Test
    public void upcomingLiveCountsDownAndIsSubscribedCollectedAndShared() throws Exception {
        Session.register();
        LiveBean live = null;
        for (JsonElement l : Screens.seed("lives")) {
            JsonObject o = l.getAsJsonObject();
            // The first open live whose server status is 1; if there is none, live stays null and
            // live.getId() below throws a NullPointerException.
            if (o.has("_public") && !o.has("_code") && !o.has("_invited") && liveInfo(o.get("id").getAsInt()).getStatus() == 1) {
                live = liveInfo(o.get("id").getAsInt());
                break;
            }
        }
        LiveForNoticeActivity notice = steps.start(LiveForNoticeActivity.class, nextScreen(live.getId()));
        assertEquals(live.getTitle(), notice.tvTitle.getText().toString());
        assertEquals("主讲：" + live.getTeacher(), notice.tvPublisher.getText().toString());

        // Seconds left until the start time, parsed in the default time zone. Days are left /
        // 86400 and hours the remainder / 3600, so 90061 seconds gives 01 days and 01 hours.
        long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(live.getStartTime()).getTime() - System.currentTimeMillis()) / 1000;
        assertEquals(String.format("%02d", left / 86400), notice.textDays.getText().toString());
        assertEquals(String.format("%02d", left % 86400 / 3600), notice.textHours.getText().toString());
        String seconds = notice.textSeconds.getText().toString();
        // Advancing the main looper by one second must change the seconds text, so the countdown
        // ticks on that looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(seconds, notice.textSeconds.getText().toString());

        notice.appiontLive.performClick();
        Events.until("the subscription", () -> "已预约".equals(notice.appiontLive.getText().toString()));
        notice.iconCollected.performClick();
        Events.until("the collection", () -> notice.iconCollected.isSelected());
        // The server's record of the live must show both the reservation and the collection as 1.
        LiveBean stored = liveInfo(live.getId());
        assertEquals(1, stored.getIsReserved());
        assertEquals(1, stored.getIsCollected());

        notice.shareRl.performClick();
        // The share sheet gets 300 ms before its WeChat icon is clicked.
        Events.idleUntil(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_wechat).performClick();
        assertEquals("请安装微信", Screens.toast());
    }

    @Test
    public void finishedLiveIsShownAndItsPlaybackPlays() {
        Session.login(Session.STUDENT);
        // Status 3 routes to the finished screen.
        JsonObject finished = liveWithStatus(3);
        LiveForFinishActivity done = steps.start(LiveForFinishActivity.class, nextScreen(finished.get("id").getAsInt()));
        assertEquals(finished.get("title").getAsString(), done.tvTitle.getText().toString());
        assertEquals("主讲：" + finished.get("teacher").getAsString(), done.tvPublisher.getText().toString());

        // Status 5 routes to the playback screen.
        JsonObject recorded = liveWithStatus(5);
        LiveVideoPlayBackActivity playback = steps.start(LiveVideoPlayBackActivity.class, nextScreen(recorded.get("id").getAsInt()));
        assertEquals(recorded.get("title").getAsString(), playback.tvTitle.getText().toString());
        AliyunVodPlayerView player = playback.mAliyunVodPlayerView;
        // the cover is the player's top layer
        player.getChildAt(player.getChildCount() - 1).performClick();
        // Polls until a second has played; the player's text then shows 00:01 before the slash.
        Events.until("the playback playing", () -> player.getCurrentPosition() >= 1000);
        assertTrue(Screens.text(player).contains("00:01/"));
    }

    @Test
    public void anEvaluationIsStoredAndShownReadOnly() {
        Session.register();
        JsonObject live = liveWithStatus(3);
        Intent intent = new Intent(app(), LiveVideoEvaluateActivity.class)
                .putExtra("liveId", live.get("id").getAsInt()).putExtra("liveTitle", live.get("title").getAsString());
        LiveVideoEvaluateActivity screen = steps.start(LiveVideoEvaluateActivity.class, intent);
        Events.idleUntil(500);
        // One rating per bar, in the order bars returns them; each must come back as the matching
        // question_1 to question_6 score.
        float[] ratings = {5, 4, 3, 2, 1, 4};
        for (int i = 0; i < ratings.length; i++) {
            bars(screen)[i].setRating(ratings[i]);
        }
        screen.evaluateContent.setText("讲得清楚，例子实用");
        // The right text in the title bar submits, and it hides once the evaluation is accepted.
        screen.commonRightText.performClick();
        Events.until("the submission", () -> !screen.commonRightText.isShown());
        assertFalse(screen.evaluateContent.isEnabled());

        LiveEvaluateBean.ScoreData stored = evaluation(live.get("id").getAsInt()).getData().getScore();
        int[] scores = {stored.getQuestion_1(), stored.getQuestion_2(), stored.getQuestion_3(), stored.getQuestion_4(),
                stored.getQuestion_5(), stored.getQuestion_6()};
        for (int i = 0; i < ratings.length; i++) {
            // The ratings are whole numbers, so the int cast loses nothing.
            assertEquals((int) ratings[i], scores[i]);
        }
        // The written text is stored as question_7.
        assertEquals("讲得清楚，例子实用", stored.getQuestion_7());

        // opened again, it shows the evaluation read-only
        LiveVideoEvaluateActivity again = steps.start(LiveVideoEvaluateActivity.class, intent);
        Events.until("the evaluation", () -> again.evaluateContent.length() > 0);
        assertEquals("讲得清楚，例子实用", again.evaluateContent.getText().toString());
        assertFalse(again.evaluateContent.isEnabled());
        assertFalse(again.commonRightText.isShown());
        for (int i = 0; i < ratings.length; i++) {
            // Indicator mode means the user can no longer change the bar, which is how the
            // read-only state shows.
            assertEquals(ratings[i], bars(again)[i].getRating(), 0.01);
            assertTrue(bars(again)[i].isIndicator());
        }
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void eachStatusRoutesToItsScreen() {
        // Walks every seed live and, as the student, checks how each open one is routed.
        Session.login(Session.STUDENT);
        for (JsonElement l : Screens.seed("lives")) {
            JsonObject live = l.getAsJsonObject();
            // Each live's status is taken from the server.
            int status = liveInfo(live.get("id").getAsInt()).getStatus();
            // a live on air goes into the live room; one with a code asks for it
            if (!live.has("_public") || live.has("_code") || status == 2) {
                continue;
            }
            // Lives with an invitation list refuse the student: a toast, no screen started and the
            // routing screen finishing itself; it is closed so that the next live starts fresh.
            if (live.has("_invited")) {
                LiveDetailActivity detail = routeLive(live.get("id").getAsInt());
                assertEquals("您不在受邀范围内，请联系学务老师观看直播！", Screens.toast());
                assertNull(shadowOf(detail).getNextStartedActivity());
                assertTrue(detail.isFinishing());
                steps.close(detail);
            } else {
                // The message is the live's title, naming the live that routed to the wrong
                // screen.
                assertEquals(live.get("title").getAsString(), screenFor(status).getName(),
                        nextScreen(live.get("id").getAsInt()).getComponent().getClassName());
            }
        }
    }

    @Test
    public void emptyAndWrongInvitationCodesAreRefused() {
        Session.register();
        JsonObject live = codedLive();
        LiveDetailActivity detail = routeLive(live.get("id").getAsInt());
        Dialog dialog = codeDialog();
        // Submitting with the field empty is refused with a toast.
        dialog.findViewById(R.id.btn_agree_high_opion).performClick();
        Events.idleUntil(300);
        assertEquals("请输入邀请码", Screens.toast());

        ((EditText) dialog.findViewById(R.id.live_code)).setText(live.get("_code").getAsString() + "0");
        // Appending 0 gives a code that differs from the right one.
        dialog.findViewById(R.id.btn_agree_high_opion).performClick();
        Events.until("the refusal", () -> "邀请码不正确，请重新输入".equals(Screens.toast()));
        // A wrong code keeps the dialog open, starts nothing and leaves codeStatus at 1.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(1, liveInfo(live.get("id").getAsInt()).getCodeStatus());
    }

    @Test
    public void theInvitationCodeDialogIsNotAskedAgainWhenTheScreenComesBack() {
        Session.register();
        // routeLive returns with the code dialog shown once.
        LiveDetailActivity detail = routeLive(codedLive().get("id").getAsInt());
        // restart() also starts the screen, as Android does on the way back
        steps.controller(detail).pause().stop().restart().resume();
        Events.idleUntil(1000);
        // Counts the recorded dialogs that are still showing with a code field; exactly one means
        // the return to the screen did not open a second.
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog.isShowing() && dialog.findViewById(R.id.live_code) != null ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void anEmptyEvaluationIsRefused() {
        Session.register();
        JsonObject live = liveWithStatus(3);
        LiveVideoEvaluateActivity screen = steps.start(LiveVideoEvaluateActivity.class, new Intent(app(), LiveVideoEvaluateActivity.class)
                .putExtra("liveId", live.get("id").getAsInt()).putExtra("liveTitle", live.get("title").getAsString()));
        Events.idleUntil(500);
        // One rating and no text: the missing text makes the app refuse the submission.
        screen.scoreFirst.setRating(5);
        screen.commonRightText.performClick();
        Events.idleUntil(500);
        assertEquals("写点什么吧！", Screens.toast());
        assertTrue(screen.commonRightText.isShown());
        // Nothing was stored, so the evaluation answer has no data.
        assertNull(evaluation(live.get("id").getAsInt()).getData());
    }

    // ------------------------------------------------------------------ helpers

    /** LiveDetailActivity as the lists start it, once the live's answer is in. */
    private LiveDetailActivity routeLive(int id) {
        // what earlier screens started (registration opens MainActivity) is not this live's
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // The body is empty: each check of the condition removes one started intent, so the
            // loop ends once the application's queue is drained.
            continue;
        }
        LiveDetailActivity detail = steps.start(LiveDetailActivity.class,
                new Intent(app(), LiveDetailActivity.class).putExtra("liveId", id));
        // Finishing means the live was routed or refused; a showing code dialog means it waits for
        // a code.
        Events.until("the live's answer", () -> detail.isFinishing() || codeDialog() != null);
        return detail;
    }

    /** The screen LiveDetailActivity routes that live to; it has finished and is closed. */
    private Intent nextScreen(int id) {
        LiveDetailActivity detail = routeLive(id);
        Events.until("the next screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(detail.isFinishing());
        // The screen is closed before its intent is taken; its shadow still holds the intent
        // afterwards.
        steps.close(detail);
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The shown dialog that asks for the invitation code. */
    private static Dialog codeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is showing and has the code field, so an older or
        // dismissed dialog does not count.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.live_code) != null ? dialog : null;
    }

    private static Class<? extends Activity> screenFor(int status) {
        // Statuses 1, 3 and 5 map to their screens; any other status, 2 included, gives null.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(1, LiveForNoticeActivity.class);
        screens.put(3, LiveForFinishActivity.class);
        screens.put(5, LiveVideoPlayBackActivity.class);
        return screens.get(status);
    }

    private void assertRows(ViewGroup list, List<LiveBean> lives) {
        Map<Integer, String> labels = new HashMap<>();
        labels.put(1, "去预约");
        labels.put(2, "直播中");
        labels.put(3, "已结束");
        labels.put(5, "看回放");
        // The child count must equal the number of lives, which needs every row laid out; the
        // class's h2000dp qualifier gives the height for that.
        assertEquals(lives.size(), list.getChildCount());
        for (LiveBean live : lives) {
            assertTrue(live.getTitle(), Screens.text(Screens.row(list, live.getTitle())).contains(labels.get(live.getStatus())));
        }
    }

    private static JsonObject seedLive(int id) {
        // Linear search of the seed lives by id; an unknown id fails the test.
        for (JsonElement l : Screens.seed("lives")) {
            if (l.getAsJsonObject().get("id").getAsInt() == id) {
                return l.getAsJsonObject();
            }
        }
        throw new AssertionError("no live " + id);
    }

    /** The open live that asks for an invitation code. */
    private static JsonObject codedLive() {
        // Returns the first seed live that has a _code.
        for (JsonElement l : Screens.seed("lives")) {
            if (l.getAsJsonObject().has("_code")) {
                return l.getAsJsonObject();
            }
        }
        throw new AssertionError("no live with a code");
    }

    /** An open live (no code, no invitation list) in that status, as the stand-in answers. */
    private JsonObject liveWithStatus(int status) {
        for (JsonElement l : Screens.seed("lives")) {
            JsonObject o = l.getAsJsonObject();
            // The status is asked of the server, one liveInfo request per candidate until one
            // matches.
            if (o.has("_public") && !o.has("_code") && !o.has("_invited") && liveInfo(o.get("id").getAsInt()).getStatus() == status) {
                return o;
            }
        }
        throw new AssertionError("no live in status " + status);
    }

    /** The student's bought live course, from the seed. */
    private static JsonObject liveCourse() {
        // Reads the first seed user's orders. An order with status 1 or 2 counts as bought, and
        // its goods' courseCode leads to a course of type 1; every goods' courseCode is read
        // before its id is compared, so each seed goods needs one.
        for (JsonElement order : Screens.seed("users").get(0).getAsJsonObject().getAsJsonArray("_orders")) {
            int goodsId = order.getAsJsonObject().get("goodsId").getAsInt();
            int status = order.getAsJsonObject().get("status").getAsInt();
            for (JsonElement g : Screens.seed("goods")) {
                String code = g.getAsJsonObject().get("courseCode").getAsString();
                if (g.getAsJsonObject().get("id").getAsInt() == goodsId && (status == 1 || status == 2)) {
                    for (JsonElement c : Screens.seed("courses")) {
                        if (c.getAsJsonObject().get("code").getAsString().equals(code) && c.getAsJsonObject().get("type").getAsInt() == 1) {
                            return c.getAsJsonObject();
                        }
                    }
                }
            }
        }
        throw new AssertionError("no bought live course");
    }

    private static RatingBar[] bars(LiveVideoEvaluateActivity screen) {
        // The order matches question_1 to question_6 in the stored score.
        return new RatingBar[]{screen.scoreFirst, screen.scoreSecond, screen.scoreThird,
                screen.scoreFourth, screen.scoreFivth, screen.scoreSix};
    }

    private LiveBean liveInfo(int id) {
        // Created before the request so that the answer is captured; a live with no data fails at
        // the assertion.
        Events events = new Events();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        SendMessageManager.getInstance().getLiveInfo(app(), map);
        LiveBean live = events.await(LiveBean.class);
        events.close();
        assertNotNull(live.getData());
        return live.getData();
    }

    private IndexBean.DataBean studyLives() {
        Events events = new Events();
        // The empty map sends the request with no extra parameters.
        SendMessageManager.getInstance().getStudyLives(app(), new HashMap<String, Object>());
        IndexBean lives = events.await(IndexBean.class);
        events.close();
        return lives.getData();
    }

    private LiveEvaluateBean evaluation(int liveId) {
        // The id is sent as a string; the bean is returned whole because its data is null when
        // nothing was stored.
        Events events = new Events();
        Map<String, String> map = new HashMap<>();
        map.put("liveId", String.valueOf(liveId));
        SendMessageManager.getInstance().getMyLiveEvaluate(app(), map);
        LiveEvaluateBean bean = events.await(LiveEvaluateBean.class);
        events.close();
        return bean;
    }

}
