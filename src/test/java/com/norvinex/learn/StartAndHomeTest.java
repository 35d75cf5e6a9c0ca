package com.norvinex.learn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.CommonWebViewActivity;
import com.norvinex.learn.activity.LoginActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.MineAddressActivity;
import com.norvinex.learn.activity.RegisterActivity;
import com.norvinex.learn.activity.SearchActivity;
import com.norvinex.learn.activity.SystemSettingsActivity;
import com.norvinex.learn.bean.CouponIndexBean;
import com.norvinex.learn.bean.MineCouponBean;
import com.norvinex.learn.bean.NoticeStatusBean;
import com.norvinex.learn.bean.VersionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.norvinex.learn.Screens.shown;
import static com.norvinex.learn.Screens.text;
import static com.norvinex.learn.Steps.app;
import static com.norvinex.learn.Steps.click;
import static com.norvinex.learn.Steps.dialogWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check, the unread badge, the home page, search, web pages, forced logout and
 * network notices, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartAndHomeTest {

    /**
     * FileProvider keeps its roots in a static cache tied to an earlier test's application, so it
     * is cleared before each test; otherwise the install test's content URI would not resolve
     * against this test's application.
     */
    @Before
    public void forgetFileProviderRoots() {
        Steps.forgetFileProviderRoots();
    }

    /** Waits until activity has started an Intent that matches, and returns it. */
    private static Intent started(Activity activity, String what, Predicate<Intent> matches) {
        // A one-element array lets the polling lambda hand the matching intent back out, since a
        // lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        Events.until("not started: " + what, () -> {
            Intent intent;
            // Each poll drains the activity's started-intent queue one intent at a time and stops
            // at the first match. Intents that do not match are consumed and dropped, so a later
            // call will not see them again.
            while (found[0] == null && (intent = shadowOf(activity).getNextStartedActivity()) != null) {
                found[0] = matches.test(intent) ? intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Intents with no component, such as the implicit ACTION_VIEW install intent, never match a
     * screen predicate.
     */
    private static Predicate<Intent> screen(Class<?> screen) {
        return intent -> intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndInstallsTheDownloadedApk() throws Exception {
        // Only the first entry of the version seed is used, and the app's own package version is
        // left as it is. theSameVersionOffersNoUpdate sets the package version to this entry's and
        // expects no dialog.
        JsonObject version = Screens.seed("version").get(0).getAsJsonObject();
        ActivityController<MainActivity> main = Screens.launch();
        Events.until("no update dialog", () -> dialogWith(R.id.btn_update_high_opion) != null);
        Dialog dialog = dialogWith(R.id.btn_update_high_opion);
        // The dialog title is the fixed prefix followed by the seed's versionContent.
        assertEquals("本次更新：\n" + version.get("versionContent").getAsString(),
                ((TextView) dialog.findViewById(R.id.confirm_title)).getText().toString());

        TextView update = dialog.findViewById(R.id.btn_update_high_opion);
        assertEquals("马上更新", update.getText().toString());
        update.performClick();
        // The install intent is implicit, so it is found by its action rather than by a component.
        Intent install = started(main.get(), "install", intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.norvinex.learn.fileprovider", install.getData().getAuthority());
        byte[] served = Files.readAllBytes(Paths.get("stubs/server" + version.get("appUrl").getAsString()));
        // where MainActivity.downLoadNewAPP saves it
        String name = version.get("versionName").getAsString();
        // The file name is appended directly to getFilePath's result. For a versionName of "2.0",
        // the APK is "2.0.apk" and the URI path must end with "/xueba_2.0/2.0.apk".
        File apk = new File(ConstantUtil.getFilePath(app(), "files", "xueba_" + name) + name + ".apk");
        assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("/xueba_" + name + "/" + apk.getName()));
        // Matching bytes show that the file handed to the installer is the complete download.
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        main.pause().stop().destroy();
    }

    @Test
    public void theNoticeBadgeShowsTheUnreadCountAndDropsAfterReading() {
        // A freshly registered user has read no notice yet.
        Session.register();
        List<String> schoolNotices = new ArrayList<>();
        // The expected badge counts only the notices without a _users key; a brand-new user is
        // expected to see exactly these.
        for (JsonElement notice : Screens.seed("notices")) {
            if (!notice.getAsJsonObject().has("_users")) {
                schoolNotices.add(notice.getAsJsonObject().get("id").getAsString());
            }
        }
        ActivityController<MainActivity> main = Screens.launch();
        // Both the badge container being shown and its number are awaited. With three school
        // notices, the badge must read "3".
        Events.until("no badge", () -> shown(main.get(), R.id.notice_num_rl)
                && text(main.get(), R.id.notice_num).equals(String.valueOf(schoolNotices.size())));

        // Events is created before the request so that the answer cannot arrive before anyone
        // listens for it.
        Events events = new Events();
        Map<String, Object> read = new HashMap<>();
        read.put("id", schoolNotices.get(0));
        read.put("feedbackResult", "2");
        // The notice is marked through the same manager call the app uses, without going through
        // the notice screen.
        SendMessageManager.getInstance().updateNoticeStatus(app(), read);
        assertEquals(0, events.await(NoticeStatusBean.class).code);
        events.close();
        // Pausing and resuming lets the home screen reload the count, as when a user returns to
        // it.
        main.pause().resume();
        Events.until("badge not dropped: " + text(main.get(), R.id.notice_num),
                () -> text(main.get(), R.id.notice_num).equals(String.valueOf(schoolNotices.size() - 1)));
        main.pause().stop().destroy();
    }

    @Test
    public void aReceivedHomeCouponLeavesTheStripAndIsHeld() {
        Session.register();
        // These are the names of the seed coupons flagged for the home strip with _home.
        List<String> homeCoupons = Screens.seedValues("coupons", "name", "_home");
        ActivityController<MainActivity> main = Screens.launch();
        RecyclerView strip = main.get().findViewById(R.id.coupon_list);
        Events.until("no coupons", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == homeCoupons.size());
        // The extra idle lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out.
        Events.idleUntil(200);
        View first = strip.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) first.findViewById(R.id.coupon_name)).getText().toString();
        assertTrue(name, homeCoupons.contains(name));

        first.findViewById(R.id.btn_get).performClick();
        // Receiving a coupon must remove exactly one row from the strip.
        Events.until("strip kept the coupon", () -> strip.getAdapter().getItemCount() == homeCoupons.size() - 1);
        assertTrue(Screens.toast(), Screens.toast().contains(name));
        assertFalse(Screens.text(strip).contains(name));

        Events events = new Events();
        Map<String, String> unused = new HashMap<>();
        unused.put("status", "0");
        SendMessageManager.getInstance().getMineCouponList(app(), unused);
        List<String> held = new ArrayList<>();
        for (CouponIndexBean coupon : events.await(MineCouponBean.class).getData()) {
            held.add(coupon.getName());
        }
        events.close();
        assertTrue(held + "", held.contains(name));
        main.pause().stop().destroy();
    }

    @Test
    public void aGuestsGiftLeadsToRegistration() {
        // seedItem compares text, so the flag true matches a JSON true by its text "true".
        float discount = Screens.seedItem("coupons", "_register", true).get("discount").getAsFloat();
        ActivityController<MainActivity> main = Screens.launch();
        Events.until("no gift", () -> shown(main.get(), R.id.register_gift_container));
        // The discount is a float, so a seed value of 50 shows as "50.0大礼包".
        assertEquals(discount + "大礼包", text(main.get(), R.id.register_gift_title));
        click(main.get(), R.id.collect_immediately);
        // A guest who taps the gift is sent to registration rather than given the coupon.
        started(main.get(), "register", screen(RegisterActivity.class));
        main.pause().stop().destroy();
    }

    @Test
    public void aNewUserGetsTheRegistrationGiftOnce() {
        float discount = Screens.seedItem("coupons", "_register", true).get("discount").getAsFloat();
        // register clears the queue of started screens, so the home screen is built here with the
        // intent registration would use.
        Session.register();
        // as RegisterActivity starts the home: MainActivity.newInstanceFromRegister(this, -1)
        Intent fromRegister = new Intent(app(), MainActivity.class).putExtra("fragmentPosition", -1).putExtra("fromRegister", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, fromRegister).setup();
        Events.until("no gift dialog", () -> dialogWith(R.id.coupon_money) != null);
        // The dialog shows the discount's float text, for example "50.0".
        assertEquals(String.valueOf(discount), ((TextView) dialogWith(R.id.coupon_money).findViewById(R.id.coupon_money)).getText().toString());
        // The fromRegister preference is false once the dialog has been shown, so the gift is
        // offered only once.
        assertFalse(SharePreferencesUtils.getBoolean(app(), "fromRegister"));
        // The guest's gift banner is not shown to a user who is signed in.
        assertFalse(shown(main.get(), R.id.register_gift_container));
        main.pause().stop().destroy();
    }

    @Test
    public void searchShowsTheMatchingGoodsAndLivesOnly() {
        String word = "会计";
        ActivityController<MainActivity> main = Screens.launch();
        click(main.get(), R.id.search_rl);
        // next consumes the intent that the search bar's click started.
        ActivityController<SearchActivity> search = Screens.next(main.get(), SearchActivity.class);
        SearchActivity activity = search.get();
        ((TextView) activity.findViewById(R.id.search_input)).setText(word);
        activity.findViewById(R.id.search_confirm).performClick();
        Events.until("no results", () -> shown(activity, R.id.search_result_container) && shown(activity, R.id.search_goods_container));
        // The extra idle lets both result lists bind their rows before their text is read.
        Events.idleUntil(200);

        String lives = Screens.text(activity.findViewById(R.id.search_live_list));
        for (JsonElement live : Screens.seed("lives")) {
            String title = live.getAsJsonObject().get("title").getAsString();
            // Every live must be shown exactly when its title contains the word; a match that is
            // missing and a non-match that is shown both fail.
            assertEquals(title, title.contains(word), lives.contains(title));
        }
        String goods = Screens.text(activity.findViewById(R.id.search_goods_list));
        for (JsonElement item : Screens.seed("goods")) {
            JsonObject g = item.getAsJsonObject();
            String name = g.get("name").getAsString();
            // Goods also match on their keyWord field, so an item whose name lacks the word may
            // still be listed.
            assertEquals(name, name.contains(word) || g.get("keyWord").getAsString().contains(word), goods.contains(name));
        }
        assertFalse(shown(activity, R.id.search_no_data));

        String nothing = "量子力学";
        // This precondition keeps the second word absent from every seed goods name, so the empty
        // result is really expected.
        assertFalse(Screens.seedValues("goods", "name", null).toString().contains(nothing));
        ((TextView) activity.findViewById(R.id.search_input)).setText(nothing);
        activity.findViewById(R.id.search_confirm).performClick();
        Events.until("no empty result", () -> shown(activity, R.id.search_no_data));
        assertEquals("没有找到相关内容", text(activity, R.id.search_no_data));
        // On an empty result, both result sections are hidden rather than shown empty.
        assertFalse(shown(activity, R.id.search_live_container));
        assertFalse(shown(activity, R.id.search_goods_container));
        search.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void theAgreementPrivacyAndQuestionLinksOpenTheirPages() {
        // These screens are built without an intent; each link is then followed through the intent
        // its screen started.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.client_deal);
        checkPage(login.get(), "用户协议", "page/agreement.html");
        login.pause().stop().destroy();

        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        click(register.get(), R.id.client_roles);
        checkPage(register.get(), "隐私政策", "page/privacy.html");
        register.pause().stop().destroy();

        ActivityController<SystemSettingsActivity> settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup();
        click(settings.get(), R.id.client_question_container);
        checkPage(settings.get(), "常见问题", "page/question.html");
        settings.pause().stop().destroy();
    }

    private static void checkPage(Activity from, String title, String page) {
        ActivityController<CommonWebViewActivity> web = Screens.next(from, CommonWebViewActivity.class);
        assertEquals(title, text(web.get(), R.id.common_title));
        // The page URL is the app's host with the page path appended.
        assertEquals(ConstantUtil.HOST + page, web.get().commonWebView.getUrl());
        web.pause().stop().destroy();
    }

    @Test
    public void aReplacedTokenLogsOutWithItsMessage() {
        String mobile = Session.register();
        // The first session's token is kept before the preferences are wiped, so that the second
        // sign-in starts from a clean state.
        String replaced = SharePreferencesUtils.getString(app(), "token");
        SharePreferencesUtils.clear(app());
        // the same user signs in on another device
        Session.login(mobile);
        SharePreferencesUtils.put(app(), "token", replaced);

        ActivityController<MainActivity> main = Screens.launch();
        // A userId of -1 is the same signed-out value that Session.signIn waits to leave.
        Events.until("still signed in", () -> Session.userId() == -1);
        assertEquals("您的账号已在其他设备登录，请重新登录", Screens.toast());
        // Logging out also empties the stored token.
        assertEquals("", SharePreferencesUtils.getString(app(), "token"));
        started(main.get(), "login", screen(LoginActivity.class));
        main.pause().stop().destroy();
    }

    @Test
    public void losingAndRegainingTheNetworkReachTheScreenInFront() {
        // The seed user STUDENT has addresses, so the list starts out filled.
        Session.login(Session.STUDENT);
        ActivityController<MineAddressActivity> addresses = Robolectric.buildActivity(MineAddressActivity.class,
                new Intent(app(), MineAddressActivity.class)).setup();
        MineAddressActivity activity = addresses.get();
        RecyclerView list = activity.findViewById(R.id.address_list);
        Events.until("no addresses", () -> list.getAdapter().getItemCount() > 0);
        assertFalse(shown(activity, R.id.no_data_container));

        // Losing the network must bring up the no-data notice on the screen that is in front.
        network(false);
        Events.until("no notice of the lost network", () -> shown(activity, R.id.no_data_container));

        network(true);
        // Tapping the no-data view after the network returns makes the screen load its list again.
        click(activity, R.id.no_data_view);
        Events.until("not reloaded", () -> !shown(activity, R.id.no_data_container));
        // The expected row is the first address of the first seed user, which this test takes to
        // be STUDENT.
        assertTrue(Screens.text(list).contains(Screens.seed("users").get(0).getAsJsonObject()
                .getAsJsonArray("_addresses").get(0).getAsJsonObject().get("particulars").getAsString()));
        addresses.pause().stop().destroy();
    }

    /** Sets the device's Wi-Fi network up or down and broadcasts the change as Android does. */
    private static void network(boolean up) {
        // The Wi-Fi NetworkInfo's connected state and availability follow up.
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // When the network is down, no active network is reported at all, rather than a
        // disconnected one.
        shadowOf(cm).setActiveNetworkInfo(up ? info : null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        // Idling runs the receivers the broadcast reached before the caller checks the screen.
        Events.idleUntil(0);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void theSameVersionOffersNoUpdate() {
        JsonObject version = Screens.seed("version").get(0).getAsJsonObject();
        // The installed package's version is set to the seed's, so the check finds no newer
        // version.
        PackageInfo app = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        app.versionCode = version.get("versionCode").getAsInt();
        app.versionName = version.get("versionName").getAsString();
        Events events = new Events();
        ActivityController<MainActivity> main = Screens.launch();
        // Waiting for the version answer ensures the check has completed; the idle that follows
        // gives any dialog time to appear before asserting that none did.
        assertNotNull(events.await(VersionBean.class).getData());
        events.close();
        Events.idleUntil(200);
        assertNull(dialogWith(R.id.btn_update_high_opion));
        main.pause().stop().destroy();
    }

    @Test
    public void anUnknownTokenLogsOutWithItsMessage() {
        Session.register();
        SharePreferencesUtils.put(app(), "token", "unknown" + SharePreferencesUtils.getString(app(), "token"));
        ActivityController<MainActivity> main = Screens.launch();
        Events.until("still signed in", () -> Session.userId() == -1);
        assertEquals("登录已失效，请重新登录", Screens.toast());
        started(main.get(), "login", screen(LoginActivity.class));
        main.pause().stop().destroy();
    }

    @Test
    public void anEmptySearchWordIsRefused() {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = search.get();
        ((TextView) activity.findViewById(R.id.search_input)).setText("  ");
        activity.findViewById(R.id.search_confirm).performClick();
        assertEquals("请输入搜索内容", Screens.toast());
        // The idle gives any search that was started time to show results, so their absence means
        // something.
        Events.idleUntil(500);
        assertFalse(shown(activity, R.id.search_result_container));
        search.pause().stop().destroy();
    }
}
