/*
 * Robolectric tests for the study tab of MainActivity and for CourseAliPlayerDetailActivity. Each
 * test signs in a seeded user or registers a new one through Session, then opens screens through
 * the one Steps instance, which closeScreens tears down after the test. The expected values come
 * from the seed JSON through Screens.seed and seedItem. Waits go through Events.until or fixed
 * Events.idleUntil pauses. Stored state, such as section progress or a bound student, is read back
 * with SendMessageManager requests whose replies an Events instance awaits.
 */
package com.norvinex.learn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.CourseAliPlayerDetailActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.alivideo.utils.Formatter;
import com.norvinex.learn.alivideo.widget.AliyunVodPlayerView;
import com.norvinex.learn.bean.CourseChapterBean;
import com.norvinex.learn.bean.CourseInfoBean;
import com.norvinex.learn.bean.CourseSectionBean;
import com.norvinex.learn.bean.UserInfoBean;
import com.norvinex.learn.manager.SendMessageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.norvinex.learn.Screens.seedItem;
import static com.norvinex.learn.Screens.shown;
import static com.norvinex.learn.Steps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study tab, a course's chapters, playing a section with its progress reported, the play
 * history and the identity card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StudyTest {

    /**
     * The number anIdentityCardBindsTheStudent types in; the test then looks it up in the seed's
     * students by identityCard, so the seed must hold a student with exactly this value.
     */
    private static final String CARD = "110101199202022345";

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Steps, and
     * closeScreens closes only what that test opened.
     */
    private final Steps steps = new Steps();

    @After
    public void closeScreens() {
        // Runs after every test, including a failed one, so activities a test leaves open do not
        // carry over into the next.
        steps.close();
    }

    @Test
    public void studyTabShowsMyCoursesAndTheEnrollment() {
        Session.login(Session.STUDENT);
        MainActivity main = openStudyTab();
        List<String> bought = boughtCourseNames(Session.STUDENT);
        // bought.get(0) throws if the seeded student has no order with status 1 or 2. The wait
        // ends on the first name only; the loop below then checks every name against one reading
        // of the list.
        Events.until("my courses", () -> Screens.text(main.findViewById(R.id.mine_course_list)).contains(bought.get(0)));
        String courses = Screens.text(main.findViewById(R.id.mine_course_list));
        for (String name : bought) {
            assertTrue(name, courses.contains(name));
        }

        main.findViewById(R.id.mine_education).performClick();
        // shownText gives "" while the school view is hidden, so this waits until the enrollment
        // screen is both visible and filled.
        Events.until("the enrollment", () -> shownText(main, R.id.student_school).length() > 0);
        TextView school = main.findViewById(R.id.student_school);
        // Two lookups: the user's studentId from the users seed, then the student record with that
        // studentId.
        JsonObject enrollment = seedItem("students", "studentId", seedItem("users", "mobile", Session.STUDENT).get("studentId"));
        assertEquals(enrollment.get("school").getAsString(), school.getText().toString());
        TextView major = main.findViewById(R.id.student_major);
        assertTrue(major.isShown());
        // 我的学历 replaces 我的课程, not laid over it
        assertFalse(main.findViewById(R.id.mine_course_list).isShown());
        assertEquals(enrollment.get("major").getAsString(), major.getText().toString());
        // the video tab of 我的学历 lists the enrollment's own recorded courses
        List<String> recorded = new ArrayList<>();
        List<String> live = new ArrayList<>();
        // Splits the enrollment's courses by type: 0 goes to recorded, any other value goes to
        // live. Only recorded names may appear in the video tab.
        for (JsonElement id : enrollment.getAsJsonArray("_courses")) {
            JsonObject course = seedItem("courses", "id", id);
            (course.get("type").getAsInt() == 0 ? recorded : live).add(course.get("name").getAsString());
        }
        final View education = main.findViewById(R.id.course_view_ll);
        // course_list can be null until the 我的学历 page has built its content, so it is checked
        // before its text is read. recorded.get(0) needs at least one recorded course in the seed.
        Events.until("the enrollment's courses", () -> education.findViewById(R.id.course_list) != null
                && Screens.text(education.findViewById(R.id.course_list)).contains(recorded.get(0)));
        String videos = Screens.text(education.findViewById(R.id.course_list));
        for (String name : recorded) {
            assertTrue(name, videos.contains(name));
        }
        for (String name : live) {
            assertFalse(name, videos.contains(name));
        }

        // and back to 我的课程
        main.findViewById(R.id.mine_course).performClick();
        // A fixed pause rather than a condition, because the asserts below check that one view is
        // hidden and another is shown.
        Events.idleUntil(500);
        assertFalse(school.isShown());
        assertTrue(main.findViewById(R.id.mine_course_list).isShown());
    }

    @Test
    public void courseDetailListsChaptersAndSectionsWithDurations() {
        Session.login(Session.STUDENT);
        MainActivity main = openStudyTab();
        // The first bought course, in the order boughtCourseNames returns them.
        JsonObject course = seedItem("courses", "name", boughtCourseNames(Session.STUDENT).get(0));
        Events.until("my courses", () -> Screens.text(main.findViewById(R.id.mine_course_list))
                .contains(course.get("name").getAsString()));
        View row = Screens.row(main.findViewById(R.id.mine_course_list), course.get("name").getAsString());
        row.findViewById(R.id.course_video).performClick();
        // The detail screen that main opens from the course_video button of that course's row.
        CourseAliPlayerDetailActivity detail = steps.next(main, CourseAliPlayerDetailActivity.class);
        Events.until("the chapters", () -> detail.courseChapterList.getChildCount() > 0);

        assertEquals(course.get("name").getAsString(), detail.courseTitle.getText().toString());
        String shown = Screens.text(detail.courseChapterList);
        for (JsonElement chapter : course.getAsJsonArray("chapters")) {
            assertTrue(shown.contains(chapter.getAsJsonObject().get("title").getAsString()));
            for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("sectionDatas")) {
                JsonObject s = section.getAsJsonObject();
                // videoTotalTime is in seconds, and Formatter.getStringTime takes milliseconds, so
                // a value of 90 is passed as 90000. Each section's own row must contain that text.
                assertTrue(Screens.text(Screens.row(detail.courseChapterList, s.get("title").getAsString()))
                        .contains(Formatter.getStringTime(s.get("videoTotalTime").getAsLong() * 1000)));
            }
        }
    }

    @Test
    public void aPlayedSectionReportsItsProgressToTheEnd() {
        // A fresh user with no purchases, so only a trial section may play.
        Session.register();
        // a guest of the course may play its trial section
        JsonObject course = Screens.seed("courses").get(0).getAsJsonObject();
        // The first section, in chapter order, that carries a _trial key.
        JsonObject trial = section(course, true);
        CourseAliPlayerDetailActivity detail = startAsCourseVideoFragmentDoes(course);
        Events.until("the chapters", () -> detail.courseChapterList.getChildCount() > 0);

        clickSection(detail.courseChapterList, trial.get("title").getAsString());
        Events.until("the section playing", () -> detail.mAliyunVodPlayerView.getCurrentPosition() > 0);
        // the player stand-in plays to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        Events.idleUntil(500);
        assertTrue(Screens.text(Screens.row(detail.courseChapterList, trial.get("title").getAsString())).contains("100%"));
        // The screen is closed before the stored progress is fetched.
        steps.close(detail);

        // Fetched again from the server, so these asserts check stored progress rather than what
        // the row displays.
        CourseSectionBean stored = storedSection(course.get("id").getAsInt(), trial.get("id").getAsInt());
        assertEquals(100, stored.getPercent());
        assertEquals(1, stored.getIsCurrent());
    }

    /** The course's video detail, opened with CourseVideoFragment's intent. */
    private CourseAliPlayerDetailActivity startAsCourseVideoFragmentDoes(JsonObject course) {
        // The cast makes putExtra resolve to its String overload; a bare null would match several
        // putExtra overloads and not compile. isMall -1 is the value this intent sends for a
        // course opened from the course list.
        return steps.start(CourseAliPlayerDetailActivity.class,
                new Intent(app(), CourseAliPlayerDetailActivity.class)
                .putExtra("courseId", course.get("id").getAsInt()).putExtra("projectType", (String) null)
                .putExtra("isMall", -1));
    }

    @Test
    public void withoutHistoryTheCoverPlaysTheTrialSection() {
        Session.register();
        // a user who has not played the course
        JsonObject course = Screens.seed("courses").get(0).getAsJsonObject();
        JsonObject trial = section(course, true);
        CourseAliPlayerDetailActivity detail = startAsCourseVideoFragmentDoes(course);
        AliyunVodPlayerView player = detail.mAliyunVodPlayerView;
        Events.until("the chapters", () -> detail.courseChapterList.getChildCount() > 0);
        // Before any play, the cover says the user has not started learning.
        assertTrue(Screens.text(player).contains("未开始学习"));

        // the cover is the player's top layer
        player.getChildAt(player.getChildCount() - 1).performClick();
        // The label is built once, when the call starts, so it holds the toast as it was before
        // the wait rather than at a timeout.
        Events.until("nothing playing, toast: " + Screens.toast(), () -> player.getCurrentPosition() > 0);
        assertFalse(Screens.toast().contains("暂无权限"));
        // The total after the "/" must be the trial section's own length, in seconds turned into
        // milliseconds as in courseDetailListsChaptersAndSectionsWithDurations.
        assertTrue(Screens.text(player).contains("/" + Formatter.getStringTime(trial.get("videoTotalTime").getAsLong() * 1000)));
    }

    @Test
    public void theCoursePageResumesTheLastSectionAtItsStoredPosition() {
        Session.login(Session.STUDENT);
        JsonObject user = seedItem("users", "mobile", Session.STUDENT);
        JsonObject course = Screens.seed("courses").get(0).getAsJsonObject();
        JsonObject last = null;
        for (JsonElement h : user.getAsJsonArray("_history")) {
            // Gson's JsonElement.equals compares values, so numeric ids match.
            if (h.getAsJsonObject().get("courseId").equals(course.get("id"))) {
                last = h.getAsJsonObject();
            }
        }
        JsonObject section = sectionById(course, last.get("sectionId"));
        // MineCourseFragment's intent for a bought course
        CourseAliPlayerDetailActivity detail = steps.start(CourseAliPlayerDetailActivity.class,
                new Intent(app(), CourseAliPlayerDetailActivity.class)
                .putExtra("courseId", course.get("id").getAsInt()).putExtra("projectType", course.get("typeName").getAsString())
                .putExtra("isMall", 1));
        AliyunVodPlayerView player = detail.mAliyunVodPlayerView;
        Events.until("the chapters", () -> detail.courseChapterList.getChildCount() > 0);
        assertTrue(Screens.text(player).contains("最近学习：" + section.get("title").getAsString()));

        // the cover is the player's top layer
        player.getChildAt(player.getChildCount() - 1).performClick();
        Events.until("the stored position", () -> player.getCurrentPosition() > 0);
        // learningTime is in seconds. The stored position must appear before the "/" that
        // separates current and total time, so playback resumes there rather than at zero.
        assertTrue(Screens.text(player).contains(Formatter.getStringTime(last.get("learningTime").getAsLong() * 1000) + "/"));
    }

    @Test
    public void anIdentityCardBindsTheStudent() {
        Session.register();
        MainActivity main = openStudyTab();
        main.findViewById(R.id.mine_education).performClick();
        // A user without a bound student gets the binding form in place of the enrollment.
        Events.until("the binding form", () -> shown(main, R.id.binging_view_rl));
        View form = main.findViewById(R.id.binging_view_rl);

        ((EditText) main.findViewById(R.id.mine_identity_card)).setText(CARD);
        main.findViewById(R.id.binding_layout).performClick();
        Events.until("the bound enrollment", () -> shownText(main, R.id.student_school).length() > 0);
        TextView school = main.findViewById(R.id.student_school);
        JsonObject student = seedItem("students", "identityCard", CARD);
        assertEquals(student.get("school").getAsString(), school.getText().toString());
        assertEquals(student.get("major").getAsString(), ((TextView) main.findViewById(R.id.student_major)).getText().toString());
        // After binding, the form is hidden and the enrollment takes its place.
        assertFalse(form.isShown());

        // Fetched again, so this checks that the binding is stored on the user rather than only
        // shown on screen.
        UserInfoBean info = userInfo();
        assertEquals(student.get("studentId").getAsInt(), info.getData().getInfo().getStudentId());
        assertEquals(CARD, info.getData().getInfo().getIdentityCard());
    }

    @Test
    public void emptyAndUnknownCardsAreRefused() {
        Session.register();
        MainActivity main = openStudyTab();
        main.findViewById(R.id.mine_education).performClick();
        Events.until("the binding form", () -> shown(main, R.id.binging_view_rl));
        View form = main.findViewById(R.id.binging_view_rl);

        // Clicked while the card field is still empty.
        main.findViewById(R.id.binding_layout).performClick();
        Events.idleUntil(300);
        assertEquals("身份证号码不能为空", Screens.toast());

        ((EditText) main.findViewById(R.id.mine_identity_card)).setText("110101190001010000");
        main.findViewById(R.id.binding_layout).performClick();
        // Waits until the toast is no longer the empty-field message, meaning the unknown number
        // got an answer.
        Events.until("the refusal", () -> !"身份证号码不能为空".equals(Screens.toast()));
        Events.idleUntil(300);
        assertTrue(form.isShown());
        assertFalse(main.findViewById(R.id.student_school).isShown());
        // 0 means the user is still not bound to any student.
        assertEquals(0, userInfo().getData().getInfo().getStudentId());
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity openStudyTab() {
        // Fixed pauses: one for the main screen to settle before the tab click, and one for the
        // study tab to load.
        MainActivity main = steps.launch();
        Events.idleUntil(1000);
        main.findViewById(R.id.layout_study).performClick();
        Events.idleUntil(1500);
        return main;
    }

    /** The text of a shown TextView, or "" while it is not shown. */
    private static String shownText(Activity screen, int id) {
        // Used as a wait condition: it stays "" until the view is shown.
        return shown(screen, id) ? ((TextView) screen.findViewById(id)).getText().toString() : "";
    }

    /** The names of the courses of the user's paid goods orders, from the seed. */
    private static List<String> boughtCourseNames(String mobile) {
        // Orders with status 1 or 2 count as paid. A goods item lists its courses as
        // comma-separated codes. Names are kept once each, in first-seen order, so goods "A,B" and
        // then "B,C" give the names of A, B and C.
        List<String> names = new ArrayList<>();
        for (JsonElement order : seedItem("users", "mobile", mobile).getAsJsonArray("_orders")) {
            int status = order.getAsJsonObject().get("status").getAsInt();
            if (status == 1 || status == 2) {
                JsonObject goods = seedItem("goods", "id", order.getAsJsonObject().get("goodsId"));
                for (String code : goods.get("courseCode").getAsString().split(",")) {
                    String name = seedItem("courses", "code", code).get("name").getAsString();
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            }
        }
        return names;
    }

    private static JsonObject section(JsonObject course, boolean trial) {
        for (JsonElement chapter : course.getAsJsonArray("chapters")) {
            for (JsonElement s : chapter.getAsJsonObject().getAsJsonArray("sectionDatas")) {
                // With trial false, this returns the first section without a _trial key.
                if (s.getAsJsonObject().has("_trial") == trial) {
                    return s.getAsJsonObject();
                }
            }
        }
        // Fails the test rather than returning null when the seed holds no such section.
        throw new AssertionError("no such section");
    }

    private static JsonObject sectionById(JsonObject course, JsonElement id) {
        for (JsonElement chapter : course.getAsJsonArray("chapters")) {
            for (JsonElement s : chapter.getAsJsonObject().getAsJsonArray("sectionDatas")) {
                if (s.getAsJsonObject().get("id").equals(id)) {
                    return s.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no section " + id);
    }

    private static void clickSection(ExpandableListView list, String title) {
        View row = Screens.row(list, title);
        int position = list.getPositionForView(row);
        // Goes through the list's item-click handling with the row's flat position and id, as a
        // tap would, rather than clicking the row view itself.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private CourseSectionBean storedSection(int courseId, int sectionId) {
        // The Events instance is created before the request is sent and closed once the reply has
        // arrived.
        Events events = new Events();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseId));
        SendMessageManager.getInstance().getCourseInfos(app(), map);
        CourseInfoBean info = events.await(CourseInfoBean.class);
        events.close();
        // Searches every chapter for the section id. Only this one section's stored percent and
        // isCurrent are checked.
        for (CourseChapterBean chapter : info.getData().getChapterDatas()) {
            for (CourseSectionBean s : chapter.getSectionDatas()) {
                if (s.getId() == sectionId) {
                    return s;
                }
            }
        }
        throw new AssertionError("no section " + sectionId);
    }

    private UserInfoBean userInfo() {
        Events events = new Events();
        // An empty parameter map is sent, so the server returns the signed-in user's info.
        SendMessageManager.getInstance().getUserInfo(app(), new HashMap<String, String>());
        UserInfoBean info = events.await(UserInfoBean.class);
        events.close();
        return info;
    }
}
