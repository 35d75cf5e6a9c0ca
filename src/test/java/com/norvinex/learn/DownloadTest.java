/*
 * Robolectric tests of section downloads across the course page, the downloading list, the
 * downloaded lists and the player. Before each test the download singletons are reset, the student
 * signs in and the sections of the course's first chapter are collected; tests queue sections
 * through the course page's download sheet and read the manager's records back with stored.
 * holdDownloads blocks the manager's executor with a latch so downloads stay waiting until a test
 * releases it, and preparedCount listens for onPrepared through a proxy. Downloaded bytes are
 * compared with what the server returns for each videoId.
 */
package com.norvinex.learn;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.CommonAliPlayerActivity;
import com.norvinex.learn.activity.CourseAliPlayerDetailActivity;
import com.norvinex.learn.activity.MineDownLoadActivity;
import com.norvinex.learn.activity.MineSectionDownLoadedActivity;
import com.norvinex.learn.activity.MineSectionDownLoadingActivity;
import com.norvinex.learn.activity.SystemSettingsActivity;
import com.norvinex.learn.alivideo.constants.PlayParameter;
import com.norvinex.learn.alivideo.utils.database.DatabaseHelper;
import com.norvinex.learn.alivideo.utils.database.DatabaseManager;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadInfoListener;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadManager;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.alivideo.widget.AliyunVodPlayerView;
import com.norvinex.learn.utils.ConstantUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.norvinex.learn.Steps.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing sections to download, the downloading list, the downloaded list with its files and
 * playing a downloaded section offline; the Wi-Fi-only and storage rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DownloadTest {

    /**
     * Toast expected when a download is refused because only Wi-Fi downloads are allowed.
     */
    private static final String WIFI_ONLY = "当前设置仅在WIFI下载，如需下载请去【设置】开启";

    private final Steps steps = new Steps();
    /** A bought course of the student and its first two sections, from the seed. */
    private final JsonObject course = Screens.seed("courses").get(0).getAsJsonObject();
    /**
     * Filled in signIn with every section of the course's first chapter, in seed order.
     */
    private final List<JsonObject> sections = new ArrayList<>();
    /**
     * Set by holdDownloads; closeScreens counts it down so the blocked executor task ends even
     * when a test fails before releasing it, and a second countDown has no effect.
     */
    private CountDownLatch held;

    @Before
    public void signIn() throws Exception {
        // The reset comes first, so nothing in this test reaches an instance left by an earlier
        // test.
        newProcess();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        for (JsonElement s : course.getAsJsonArray("chapters").get(0).getAsJsonObject().getAsJsonArray("sectionDatas")) {
            sections.add(s.getAsJsonObject());
        }
        Session.login(Session.STUDENT);
    }

    /**
     * The download manager and its database live in static fields: this test's application gets
     * its own, as a new process of the app would.
     */
    private static void newProcess() throws Exception {
        // Each class must declare a field named mInstance, or getDeclaredField throws and setup
        // fails; null is passed as the target because the fields are static.
        for (Class<?> type : Arrays.asList(AliyunDownloadManager.class, DatabaseManager.class, DatabaseHelper.class)) {
            Field instance = type.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void closeScreens() {
        // held is null in tests that never called holdDownloads.
        if (held != null) {
            held.countDown();
        }
        steps.close();
    }

    @Test
    public void chosenSectionsAreQueued() {
        CourseAliPlayerDetailActivity detail = openCourse();
        Dialog dialog = choose(detail, sections);
        // The confirm button counts the ticked sections, e.g. two sections read 确定下载(2).
        assertEquals("确定下载(" + sections.size() + ")", ((TextView) dialog.findViewById(R.id.make_download)).getText().toString());
        dialog.findViewById(R.id.make_download).performClick();

        // Waits on the last section's record, then checks the first.
        Events.until("the sections queued", () -> stored(sections.get(1)) != null);
        assertNotNull(stored(sections.get(0)));
        assertFalse(dialog.isShowing());
        // the other chapter's sections were not chosen
        JsonObject other = course.getAsJsonArray("chapters").get(1).getAsJsonObject()
                .getAsJsonArray("sectionDatas").get(0).getAsJsonObject();
        assertNull(stored(other));
    }

    @Test
    public void downloadsArePausedResumedAndDeleted() throws Exception {
        // With the single download thread blocked, the queued sections stay in the waiting state.
        holdDownloads();
        queue(sections);
        MineSectionDownLoadingActivity downloading = steps.start(MineSectionDownLoadingActivity.class,
                new Intent(app(), MineSectionDownLoadingActivity.class));
        ViewGroup list = downloading.localSectionList;
        Events.until("the waiting downloads", () -> Screens.text(list).contains("等待中"));

        // start all, then pause all once their media are prepared
        AtomicInteger prepared = preparedCount();
        downloading.moreDownload.performClick();
        Events.until("the media prepared", () -> prepared.get() == sections.size());
        // After starting, the same button reads 全部暂停 and a second click pauses every download.
        assertEquals("全部暂停", downloading.moreDownload.getText().toString());
        downloading.moreDownload.performClick();
        Events.idleUntil(300);
        for (JsonObject s : sections) {
            assertTrue(Screens.text(Screens.row(list, title(s))).contains("已暂停"));
            assertEquals(CourseSectionMediaInfo.Status.Stop, stored(s).getStatus());
        }
        // Releases the executor so the resumed download can run.
        held.countDown();

        // a tapped paused download resumes and leaves the list when it is complete
        Screens.row(list, title(sections.get(0))).findViewById(R.id.data_item_container).performClick();
        // A completed download drops out of this list, so its title vanishing marks completion.
        Events.until("the download complete", () -> !Screens.text(list).contains(title(sections.get(0))));
        assertEquals(CourseSectionMediaInfo.Status.Complete, stored(sections.get(0)).getStatus());
        assertArrayEquals(served(sections.get(0)), Files.readAllBytes(new File(stored(sections.get(0)).getSavePath()).toPath()));

        // the other one is deleted in edit mode
        downloading.commonRight.performClick();
        Events.idleUntil(300);
        Screens.row(list, title(sections.get(1))).findViewById(R.id.data_item_container).performClick();
        downloading.makeDeleted.performClick();
        Events.idleUntil(300);
        // Confirms the deletion in the alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_agree_high_opion).performClick();
        // The empty-list view showing means the last row is gone; only the deleted section's
        // record is removed.
        Events.until("the deletion", () -> downloading.noDataContainer.isShown());
        assertNull(stored(sections.get(1)));
        assertNotNull(stored(sections.get(0)));
    }

    @Test
    public void downloadedCourseListsItsSectionsWithTheirFiles() throws Exception {
        // Nothing is held here, so the downloads run straight to completion.
        queue(sections);
        Events.until("the downloads complete", () -> complete(sections));
        MineDownLoadActivity offline = steps.start(MineDownLoadActivity.class, new Intent(app(), MineDownLoadActivity.class));
        Events.until("the downloaded course", () -> offline.downloadedContainer.isShown());
        // Counts courses, not sections: both sections belong to one course.
        assertEquals("已下载课程(1)", offline.downloadCount.getText().toString());

        Screens.row(offline.localCourseList, course.get("name").getAsString()).findViewById(R.id.data_item_container).performClick();
        // Waits for the start request that the tap queues.
        Events.until("the course checked", () -> shadowOf(offline).peekNextStartedActivity() != null);
        MineSectionDownLoadedActivity downloaded = steps.next(offline, MineSectionDownLoadedActivity.class);
        Events.idleUntil(300);
        for (JsonObject s : sections) {
            Screens.row(downloaded.localSectionList, title(s));
            File file = new File(stored(s).getSavePath());
            // Each section's file on disk must equal the server's bytes for its videoId.
            assertArrayEquals(served(s), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void aDownloadedSectionPlaysWithoutNetwork() {
        queue(sections.subList(0, 1));
        Events.until("the download complete", () -> complete(sections.subList(0, 1)));
        // A null active network makes the device look offline before the offline screens open.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MineDownLoadActivity offline = steps.start(MineDownLoadActivity.class, new Intent(app(), MineDownLoadActivity.class));
        Events.until("the downloaded course", () -> offline.downloadedContainer.isShown());
        Screens.row(offline.localCourseList, course.get("name").getAsString()).findViewById(R.id.data_item_container).performClick();
        MineSectionDownLoadedActivity downloaded = steps.next(offline, MineSectionDownLoadedActivity.class);
        Events.idleUntil(300);
        Screens.row(downloaded.localSectionList, title(sections.get(0))).findViewById(R.id.data_item_container).performClick();

        CommonAliPlayerActivity player = steps.next(downloaded, CommonAliPlayerActivity.class);
        AliyunVodPlayerView view = player.mAliyunVodPlayerView;
        // Playback must advance to 1000 on the player's clock, and the play URL must then be the
        // section's stored save path.
        Events.until("the section playing", () -> view.getCurrentPosition() >= 1000);
        assertEquals(stored(sections.get(0)).getSavePath(), PlayParameter.PLAY_PARAM_URL);
        assertTrue(new File(PlayParameter.PLAY_PARAM_URL).isFile());
        assertTrue(Screens.text(view).contains(title(sections.get(0))));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void wifiOnlyRefusesMobileDataAndStopsDownloadsLeavingWifi() throws Exception {
        // Turns the setting on through the settings screen's switch.
        wifiOnly();
        // on mobile data the choice is refused and nothing is queued
        CourseAliPlayerDetailActivity detail = openCourse();
        choose(detail, sections).findViewById(R.id.make_download).performClick();
        Events.idleUntil(300);
        // Refused: the toast shows and no record was stored.
        assertEquals(WIFI_ONLY, Screens.toast());
        assertNull(stored(sections.get(0)));
        steps.close(detail);

        // on Wi-Fi they are queued; leaving Wi-Fi stops them
        network(ConnectivityManager.TYPE_WIFI);
        // Hold before queueing so the downloads are still waiting when Wi-Fi is left.
        holdDownloads();
        queue(sections);
        MineSectionDownLoadingActivity downloading = steps.start(MineSectionDownLoadingActivity.class,
                new Intent(app(), MineSectionDownLoadingActivity.class));
        Events.until("the waiting downloads", () -> Screens.text(downloading.localSectionList).contains("等待中"));
        // Dropping to mobile data while they wait must stop them.
        network(ConnectivityManager.TYPE_MOBILE);
        Events.idleUntil(300);
        // The executor is released only after the stop, so the stopped downloads must not begin
        // writing.
        held.countDown();
        Events.idleUntil(500);
        for (JsonObject s : sections) {
            assertTrue(Screens.text(Screens.row(downloading.localSectionList, title(s))).contains("已暂停"));
            assertEquals(CourseSectionMediaInfo.Status.Stop, stored(s).getStatus());
            // No file exists at the save path, so no bytes were written.
            assertFalse(new File(stored(s).getSavePath()).exists());
        }
    }

    @Test
    public void lowStorageRefusesDownloads() {
        // less than the 500 MB the downloads keep free
        for (File dir : Arrays.asList(Environment.getDataDirectory(), Environment.getExternalStorageDirectory(),
                new File(AliyunDownloadManager.getInstance(app()).getDownloadDir()))) {
            // 100000 blocks of which 1000 are free and available; at Robolectric's 4096-byte block
            // size that is about 4 MB, for the data, external and download directories alike.
            ShadowStatFs.registerStats(dir, 100000, 1000, 1000);
        }
        CourseAliPlayerDetailActivity detail = openCourse();
        choose(detail, sections).findViewById(R.id.make_download).performClick();
        Events.idleUntil(300);
        // The refusal is an alert whose message contains 存储空间不足, and nothing is stored.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("存储空间不足"));
        assertNull(stored(sections.get(0)));
    }

    @Test
    public void aPausedDownloadResumesFromItsStoredState() throws Exception {
        // Holding keeps the download from running while it is prepared and paused.
        holdDownloads();
        queue(sections.subList(0, 1));
        MineSectionDownLoadingActivity downloading = steps.start(MineSectionDownLoadingActivity.class,
                new Intent(app(), MineSectionDownLoadingActivity.class));
        Events.until("the waiting download", () -> Screens.text(downloading.localSectionList).contains("等待中"));
        AtomicInteger prepared = preparedCount();
        downloading.moreDownload.performClick();
        Events.until("the media prepared", () -> prepared.get() == 1);
        downloading.moreDownload.performClick();
        Events.idleUntil(300);
        held.countDown();
        // The listing screen is closed before the restart.
        steps.close(downloading);

        // half of the file came before the pause; the app starts again
        byte[] served = served(sections.get(0));
        String path = stored(sections.get(0)).getSavePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Writes the first half of the served bytes to the save path; integer division writes
            // 500 bytes of a 1001-byte file.
            out.write(served, 0, served.length / 2);
        }
        // Drops the static instances; the stored record and the half file stay, so the new manager
        // must resume from them.
        newProcess();
        MineSectionDownLoadingActivity again = steps.start(MineSectionDownLoadingActivity.class,
                new Intent(app(), MineSectionDownLoadingActivity.class));
        Events.until("the paused download", () -> Screens.text(again.localSectionList).contains("已暂停"));
        Screens.row(again.localSectionList, title(sections.get(0))).findViewById(R.id.data_item_container).performClick();
        Events.until("the download complete", () -> complete(sections.subList(0, 1)));
        // Resuming keeps the same save path, and the finished file equals the whole served file.
        assertEquals(path, stored(sections.get(0)).getSavePath());
        assertArrayEquals(served, Files.readAllBytes(new File(path).toPath()));
    }

    // ------------------------------------------------------------------ helpers

    /** The course page as MineCourseFragment opens it for a bought course. */
    private CourseAliPlayerDetailActivity openCourse() {
        CourseAliPlayerDetailActivity detail = steps.start(CourseAliPlayerDetailActivity.class,
                new Intent(app(), CourseAliPlayerDetailActivity.class)
                .putExtra("courseId", course.get("id").getAsInt()).putExtra("projectType", projectType())
                .putExtra("isMall", 1));
        // Chapter rows showing means the page has its sections for the download sheet.
        Events.until("the chapters", () -> detail.courseChapterList.getChildCount() > 0);
        return detail;
    }

    /** Opens the download sheet of the course page and ticks those sections. */
    private Dialog choose(CourseAliPlayerDetailActivity detail, List<JsonObject> chosen) {
        // The sheet is the latest dialog; it stays open, and callers press make_download
        // themselves.
        detail.findViewById(R.id.download_video).performClick();
        Events.idleUntil(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = dialog.findViewById(R.id.course_section_list);
        Events.until("the sections", () -> list.getChildCount() > 0);
        for (JsonObject s : chosen) {
            Screens.row(list, title(s)).findViewById(R.id.data_item_container).performClick();
        }
        return dialog;
    }

    /** Chooses the sections on the course page and leaves it once they are queued. */
    private void queue(List<JsonObject> chosen) {
        CourseAliPlayerDetailActivity detail = openCourse();
        choose(detail, chosen).findViewById(R.id.make_download).performClick();
        // chosen must not be empty: being queued is judged by the last section's record.
        Events.until("the sections queued", () -> stored(chosen.get(chosen.size() - 1)) != null);
        steps.close(detail);
    }

    /**
     * True only when every section has a record in state Complete; an empty list gives true.
     */
    private boolean complete(List<JsonObject> chosen) {
        for (JsonObject s : chosen) {
            if (stored(s) == null || stored(s).getStatus() != CourseSectionMediaInfo.Status.Complete) {
                return false;
            }
        }
        return true;
    }

    /** The download record of a section, as the download manager stored it. */
    private CourseSectionMediaInfo stored(JsonObject section) {
        // Looked up by section, course, signed-in user and project type; null when no record
        // matches, which the tests read as not queued or deleted.
        return AliyunDownloadManager.getInstance(app()).selectedCourseSectionItem(section.get("id").getAsInt(),
                course.get("id").getAsInt(), Session.userId(), projectType());
    }

    /** Keeps the download manager's one download thread busy, as a long download would. */
    private void holdDownloads() throws Exception {
        Field executor = AliyunDownloadManager.class.getDeclaredField("mDownloadExecutor");
        executor.setAccessible(true);
        held = new CountDownLatch(1);
        // The lambda captures this local latch, so the task waits on the latch of this call even
        // if held is later replaced.
        final CountDownLatch latch = held;
        ((ExecutorService) executor.get(AliyunDownloadManager.getInstance(app()))).execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the executor thread still sees it.
                Thread.currentThread().interrupt();
            }
        });
    }

    /** Counts the download manager's onPrepared calls from now on. */
    private AtomicInteger preparedCount() {
        AtomicInteger count = new AtomicInteger();
        AliyunDownloadManager.getInstance(app()).addDownloadInfoListener((AliyunDownloadInfoListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AliyunDownloadInfoListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPrepared")) {
                        // onPrepared's first argument is a list and its size is added, so one call
                        // for two sections counts 2.
                        count.addAndGet(((List<?>) args[0]).size());
                    }
                    // equals and hashCode go by identity so the listener behaves in the manager's
                    // collections; every other method returns null, which suits void callbacks.
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                            ? System.identityHashCode(proxy) : null;
                }));
        return count;
    }

    /** The Wi-Fi-only switch of the settings screen turned on. */
    private void wifiOnly() {
        SystemSettingsActivity settings = steps.start(SystemSettingsActivity.class, new Intent(app(), SystemSettingsActivity.class));
        ((Switch) settings.findViewById(R.id.wifi_status)).setChecked(true);
        steps.close(settings);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Activity.CONNECTIVITY_SERVICE);
    }

    /** Switches the active network and tells the app, as Android does. */
    private void network(int type) {
        // Arguments: detailed state, network type, subtype 0, available, connected.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // Without this broadcast the app's receivers would not learn of the change.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private byte[] served(JsonObject section) throws IOException {
        // Section media are served under media/ followed by the section's videoId.
        Request request = new Request.Builder().url(ConstantUtil.BASE_URL + "media/" + section.get("videoId").getAsString()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }

    private String projectType() {
        // The course's typeName serves as projectType in intents and record lookups.
        return course.get("typeName").getAsString();
    }

    private static String title(JsonObject section) {
        return section.get("title").getAsString();
    }

}
