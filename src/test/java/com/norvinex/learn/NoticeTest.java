/*
 * Drives the app's notice screens under Robolectric on a tall screen, so long lists keep their
 * rows laid out. Each test logs in or registers a Session, compares screens with the JSON seed
 * read through Screens.seed, and starts activities through the shared Steps, waiting for the
 * response bean each screen loads. The tests cover the notice list against the seed, a notice's
 * detail from list tap to attachment download, file viewer and lowered badge, an attachment that
 * cannot be stored, and push messages handed straight to RecvMsgIntentService. The helpers find
 * the seed notice with attachments, read the expected file bytes, replay a push and refetch a
 * notice's detail.
 */
package com.norvinex.learn;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.LiveDetailActivity;
import com.norvinex.learn.activity.LiveVideoEvaluateActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.MineNoticeDetailActivity;
import com.norvinex.learn.activity.ViewFileActivity;
import com.norvinex.learn.bean.MineNoticeBean;
import com.norvinex.learn.bean.NoticeCountBean;
import com.norvinex.learn.bean.NoticeDetailBean;
import com.norvinex.learn.bean.NoticeStatusBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.service.RecvMsgIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.norvinex.learn.Screens.row;
import static com.norvinex.learn.Steps.app;
import static com.norvinex.learn.Steps.clickFor;
import static com.norvinex.learn.Steps.launcher;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notice list, a notice's detail with its attachments and feedback, and push messages
 * turned into notifications that open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NoticeTest {

    /**
     * One Steps per test, closed by closeScreens after each test.
     */
    private final Steps steps = new Steps();

    @After
    public void closeScreens() {
        steps.close();
    }

    @Test
    public void listShowsTheSchoolsAndTheUsersOwnNoticesWithUnreadMarks() {
        // The first seeded user is taken as the logged-in student: its id decides which targeted
        // notices it may see, and its _read map decides which rows must carry no mark.
        Session.login(Session.STUDENT);
        JsonObject student = Screens.seed("users").get(0).getAsJsonObject();
        MainActivity main = steps.start(MainActivity.class, launcher(), NoticeCountBean.class);
        clickFor(main.findViewById(R.id.layout_notice), MineNoticeBean.class);
        RecyclerView list = main.findViewById(R.id.mine_notice_list);
        String shown = Screens.text(list);
        int marked = 0;
        for (JsonElement n : Screens.seed("notices")) {
            JsonObject notice = n.getAsJsonObject();
            // Notices of type 2 are listed under their keyword1 field; all others under title.
            String title = notice.get(notice.get("noticeType").getAsInt() == 2 ? "keyword1" : "title").getAsString();
            // A notice with a _users list is shown only to those users, so for any other student
            // its title must not occur anywhere in the list's text.
            if (notice.has("_users") && !notice.getAsJsonArray("_users").contains(student.get("id"))) {
                assertFalse(title, shown.contains(title));
                continue;
            }
            View row = row(list, title);
            // A row counts as marked when either its read dot or its repeat-count view is visible.
            boolean unread = row.findViewById(R.id.read_status).getVisibility() == View.VISIBLE
                    || row.findViewById(R.id.repeat_count).getVisibility() == View.VISIBLE;
            marked += unread ? 1 : 0;
            if (student.getAsJsonObject("_read").has(notice.get("id").getAsString())) {
                assertFalse(title + " was read", unread);
            }
            // A marked notice with a positive repeatCount shows that number, e.g. repeatCount 3
            // shows "3".
            if (unread && notice.get("repeatCount").getAsInt() > 0) {
                assertEquals(notice.get("repeatCount").getAsString(), ((TextView) row.findViewById(R.id.notice_repeat_count)).getText());
            }
        }
        // as many marks as the stand-in counts unread notices (the tab's badge)
        assertEquals(String.valueOf(marked), ((TextView) main.findViewById(R.id.notice_num)).getText().toString());
    }

    @Test
    public void detailDownloadsAndOpensAttachmentsStoresTheFeedbackAndDropsTheUnreadCount() throws Exception {
        Session.register();
        // A freshly registered user starts the main screen, and its badge is read before anything
        // is opened so it can be compared after the visit.
        MainActivity main = steps.start(MainActivity.class, launcher(), NoticeCountBean.class);
        ActivityController<?> mainController = steps.controller(main);
        int unread = Integer.parseInt(((TextView) main.findViewById(R.id.notice_num)).getText().toString());
        clickFor(main.findViewById(R.id.layout_notice), MineNoticeBean.class);
        JsonObject notice = noticeWithFiles();
        row((RecyclerView) main.findViewById(R.id.mine_notice_list), notice.get("title").getAsString()).performClick();
        // Robolectric does not launch the next activity on its own, so the test takes the started
        // intent and starts the detail from it; the -1 default makes a missing NOTICE_ID fail the
        // check.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(notice.get("id").getAsInt(), intent.getIntExtra(MineNoticeDetailActivity.NOTICE_ID, -1));
        // Pausing and stopping main here lets it be restarted and resumed later, which is when the
        // badge is reloaded.
        mainController.pause().stop();
        MineNoticeDetailActivity detail = steps.start(MineNoticeDetailActivity.class, intent, NoticeDetailBean.class);
        assertEquals(notice.get("title").getAsString(), ((TextView) detail.findViewById(R.id.notice_title)).getText().toString());
        // filesUrl holds comma-separated URLs; the count label is the fixed prefix followed by the
        // count, e.g. three URLs give the prefix and 3.
        String[] files = notice.get("filesUrl").getAsString().split(",");
        assertEquals("附件" + files.length, ((TextView) detail.findViewById(R.id.files_count)).getText().toString());
        RecyclerView fileList = detail.findViewById(R.id.notice_file);

        // the first attachment downloaded: the served bytes on disk, the feedback stored
        Events events = new Events();
        View first = row(fileList, name(files[0]));
        first.findViewById(R.id.download_file).performClick();
        events.await(NoticeStatusBean.class);
        File saved = new File(detail.getExternalFilesDir(null), "files/" + notice.get("id").getAsString() + "/" + name(files[0]));
        // Polls for up to 10 seconds in 100 ms idles until the toast shows the completion text; on
        // timeout the loop just ends and the byte comparison decides.
        long end = System.currentTimeMillis() + 10000;
        while (!"下载完成".equals(Screens.toast()) && System.currentTimeMillis() < end) {
            Events.idleUntil(100);
        }
        assertArrayEquals(served(files[0]), Files.readAllBytes(saved.toPath()));

        // another, not yet downloaded document opened: downloaded, then shown in ViewFileActivity
        String document = files[files.length - 1];
        assertFalse(document.equals(files[0]) || document.endsWith(".png"));
        row(fileList, name(document)).findViewById(R.id.view_file).performClick();
        // The viewer starts only after its download finishes, so the started activity is polled
        // for up to 10 seconds.
        Intent view = null;
        end = System.currentTimeMillis() + 10000;
        while (view == null && System.currentTimeMillis() < end) {
            Events.idleUntil(100);
            view = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull("no file viewer", view);
        assertEquals(ViewFileActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(name(document), view.getStringExtra("fileName"));
        // The file behind filePath must hold exactly the bytes that served reads for the same URL.
        assertArrayEquals(served(document), Files.readAllBytes(Paths.get(view.getStringExtra("filePath"))));

        // back on the main screen the tab's badge counts one unread notice less
        steps.close(detail);
        mainController.restart().resume();
        // The restart triggers a new count request; after it arrives, a 200 ms idle lets the badge
        // update, e.g. a badge of 5 before must read 4.
        events.await(NoticeCountBean.class);
        Events.idleUntil(200);
        assertEquals(String.valueOf(unread - 1), ((TextView) main.findViewById(R.id.notice_num)).getText().toString());
        // Screens are closed before the detail is refetched, and the stored feedback result read
        // back must be 3.
        closeScreens();
        assertEquals(3, detail(notice.get("id").getAsInt()).getFeedbackResult());
        events.close();
    }

    @Test
    public void anAttachmentThatCannotBeStoredIsReportedAndTheScreenIsFreed() throws Exception {
        Session.register();
        JsonObject notice = noticeWithFiles();
        // The detail is started directly, with only the notice id as extra, instead of going
        // through the list.
        MineNoticeDetailActivity detail = steps.start(MineNoticeDetailActivity.class, new Intent(app(), MineNoticeDetailActivity.class)
                .putExtra(MineNoticeDetailActivity.NOTICE_ID, notice.get("id").getAsInt()), NoticeDetailBean.class);
        String[] files = notice.get("filesUrl").getAsString().split(",");
        // a plain file where the attachments' folder goes: the download cannot be stored
        File folder = new File(detail.getExternalFilesDir(null), "files/" + notice.get("id").getAsString());
        // Parent folders are made first so createNewFile can succeed; asserting its result also
        // proves the file did not already exist.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        // Viewing the last attachment starts a download that has to be stored in the blocked
        // folder.
        row((RecyclerView) detail.findViewById(R.id.notice_file), name(files[files.length - 1])).findViewById(R.id.view_file).performClick();
        Events.until("the failure told", () -> "打开文件失败，请重试".equals(Screens.toast()));
        // After the failure the most recent dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pushMessagePostsANotificationWhoseTapOpensTheNotice() {
        Session.login(Session.STUDENT);
        JsonObject notice = noticeWithFiles();
        // noticeType and id are inserted as JSON elements, so numbers stay unquoted, while title
        // and summary go between quotes.
        Intent tapped = push("{\"title\":\"" + notice.get("title").getAsString() + "\",\"content\":\""
                + notice.get("summary").getAsString() + "\",\"params\":{\"noticeType\":" + notice.get("noticeType")
                + ",\"noticeId\":" + notice.get("id") + "}}");
        assertEquals(MineNoticeDetailActivity.class.getName(), tapped.getComponent().getClassName());
        MineNoticeDetailActivity detail = steps.start(MineNoticeDetailActivity.class, tapped, NoticeDetailBean.class);
        assertEquals(notice.get("title").getAsString(), ((TextView) detail.findViewById(R.id.notice_title)).getText().toString());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void pushTypesOpenTheirScreens() {
        // 4: a live; 5: a live's evaluation under the course name; no type: the main screen
        Intent live = push("{\"title\":\"直播提醒\",\"content\":\"直播即将开始\",\"params\":{\"noticeType\":4,\"noticeId\":202}}");
        // The live id travels in the liveId extra, taken from the message's noticeId.
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(202, live.getIntExtra("liveId", -1));
        Intent evaluate = push("{\"title\":\"评价\",\"content\":\"请评价\",\"params\":{\"noticeType\":5,\"noticeId\":204,\"courseName\":\"会计基础精讲\"}}");
        assertEquals(LiveVideoEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(204, evaluate.getIntExtra("liveId", -1));
        assertEquals("会计基础精讲", evaluate.getStringExtra("liveTitle"));
        // Params without any noticeType open MainActivity.
        Intent plain = push("{\"title\":\"你好\",\"content\":\"欢迎\",\"params\":{\"from\":\"school\"}}");
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** The seed's school notice with attachments. */
    private static JsonObject noticeWithFiles() {
        // Returns the first seed notice, in seed order, with a non-empty filesUrl and no _users
        // list, so any logged-in user can see it; throws AssertionError if there is none.
        for (JsonElement n : Screens.seed("notices")) {
            if (!n.getAsJsonObject().get("filesUrl").getAsString().isEmpty() && !n.getAsJsonObject().has("_users")) {
                return n.getAsJsonObject();
            }
        }
        throw new AssertionError("no notice with attachments");
    }

    private static String name(String url) {
        // Keeps the text after the last slash, e.g. "/files/a/b.pdf" gives "b.pdf"; with no slash
        // the whole URL is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** The bytes the stand-in serves for an attachment's URL. */
    private static byte[] served(String url) throws Exception {
        // The URL is appended as it stands, so a URL starting with a slash such as "/files/x.pdf"
        // reads stubs/server/files/x.pdf relative to the working directory.
        return Files.readAllBytes(Paths.get("stubs/server" + url));
    }

    /**
     * Hands a message to the app's push service as the push channel would, checks the
     * notification it posts, taps it and returns the screen the tap starts.
     */
    private static Intent push(String message) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications are cancelled first so the check for exactly one counts only the one
        // this push posts.
        manager.cancelAll();
        // Each call gets a fresh msg_id from nanoTime, so two pushes in one test never share one.
        Intent received = new Intent(app(), RecvMsgIntentService.class)
                .putExtra("msg_id", "m" + System.nanoTime()).putExtra("msg", message);
        // The service is created, handles the intent synchronously and is destroyed before the
        // notifications are read.
        Robolectric.buildIntentService(RecvMsgIntentService.class, received).create().handleIntent().destroy();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The notification's title and text must each appear quoted in the message, i.e. copied
        // unchanged from its title and content fields.
        assertTrue(message, message.contains("\"" + notification.extras.getString(Notification.EXTRA_TITLE) + "\""));
        assertTrue(message, message.contains("\"" + notification.extras.getString(Notification.EXTRA_TEXT) + "\""));
        // Earlier started activities are cleared so the next one read is the one the tap starts.
        shadowOf(app()).clearNextStartedActivities();
        try {
            // Sending the content intent stands for the user's tap; a cancelled intent fails the
            // test.
            notification.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        Events.idleUntil(300);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        return opened;
    }

    /**
     * Sends a detail request for the id through SendMessageManager, waits for its NoticeDetailBean
     * and returns the bean's data.
     */
    private static MineNoticeBean detail(int id) {
        Events events = new Events();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        SendMessageManager.getInstance().getMineNoticeDetail(app(), params);
        NoticeDetailBean bean = events.await(NoticeDetailBean.class);
        events.close();
        return bean.getData();
    }
}
