/*
 * Robolectric tests that drive the app's goods screens from the home tab: the category goods
 * centre with its menus, paging and pull-to-refresh, the goods a coupon applies to, the goods
 * detail with its tabs and player, and collecting, sharing and buying. Each expectation is
 * computed from the seed JSON read through Screens and compared with the row texts that goodsShown
 * and Screens.text read off the screen, so the server's answers must keep seed order. Screens are
 * opened through the shared Steps, followed with steps.next and closed after every test.
 * Events.until polls for asynchronous results, and an Events instance created before a request
 * captures the bean the app receives.
 */
package com.norvinex.learn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.CommitGoodsOrderActivity;
import com.norvinex.learn.activity.CourseCouponGoodsActivity;
import com.norvinex.learn.activity.CourseGoodsActivity;
import com.norvinex.learn.activity.CourseGoodsDetailActivity;
import com.norvinex.learn.activity.LoginActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.MineCollectedGoodsActivity;
import com.norvinex.learn.activity.MineCouponsActivity;
import com.norvinex.learn.bean.CategoryGoodsBean;
import com.norvinex.learn.bean.CourseChapterBean;
import com.norvinex.learn.bean.CourseSectionBean;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.MineCollectedGoodsBean;
import com.norvinex.learn.fragment.CourseGoodsCategoryFragment;
import com.norvinex.learn.fragment.CourseGoodsDetailFragment;
import com.norvinex.learn.fragment.CourseGoodsEvaluationFragment;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.TextManagerUtils;
import com.norvinex.learn.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import static com.norvinex.learn.Events.until;
import static com.norvinex.learn.Screens.rows;
import static com.norvinex.learn.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * JUnit builds a new instance for each test, so each test has its own Steps, which
     * closeScreens hands back after the test.
     */
    private final Steps steps = new Steps();

    @After
    public void closeScreens() {
        steps.close();
    }

    /** A home category opens the goods centre; its menus filter the goods, page by page. */
    @Test
    public void goodsByCategoryPageByPage() {
        // openCategory returns only after the first goods rows are shown.
        CourseGoodsActivity centre = openCategory("职业技能");
        // The parent menu must start with the 全部 row and contain every seed category name; each
        // name is checked with its following newline, so a name that matches only the start of a
        // longer row does not pass.
        String menus = Screens.text(centre.findViewById(R.id.parnet_menu));
        assertTrue(menus, menus.startsWith("全部\n"));
        for (String category : Screens.seedValues("categories", "name", null)) {
            assertTrue(category, menus.contains(category + "\n"));
        }
        // The child menu is compared exactly: 全部 and then each child of the opened category in
        // seed order, every row ended by a newline.
        StringBuilder children = new StringBuilder("全部\n");
        for (JsonElement child : Screens.seedItem("categories", "name", "职业技能").get("childrenGoodsCategorys").getAsJsonArray()) {
            children.append(child.getAsJsonObject().get("name").getAsString()).append('\n');
        }
        assertEquals(children.toString(), Screens.text(centre.findViewById(R.id.child_menu)));
        LRecyclerView list = centre.findViewById(R.id.goods_list);
        // On opening, the list must hold exactly the seed goods whose _first is 2, in seed order.
        assertEquals(seedGoods(g -> g.get("_first").getAsInt() == 2), goodsShown(list));

        // Tapping a child row reloads the list asynchronously, so the check polls until the shown
        // names equal the goods whose _second is 22.
        tap(centre.findViewById(R.id.child_menu), "IT 编程");
        until("IT goods", () -> goodsShown(list).equals(seedGoods(g -> g.get("_second").getAsInt() == 22)));

        // every category: the first page of ten, then the rest when the list is scrolled to its end
        tap(centre.findViewById(R.id.parnet_menu), "全部");
        // Page 1 is the first ten seed goods and page 2 the rest, so the seed must hold more than
        // ten and at most twenty goods; with 14, page 1 shows indexes 0 to 9 and the scroll adds
        // 10 to 13.
        List<String> all = seedGoods(g -> true);
        until("page 1", () -> goodsShown(list).equals(all.subList(0, 10)));
        // Scrolling far past the content reaches the list's end, which asks for the next page.
        list.scrollBy(0, 100000);
        until("page 2", () -> goodsShown(list).equals(all));
        // Once everything is loaded, a further scroll must add nothing; the idle gives any extra
        // answer time to arrive before the list is compared again.
        list.scrollBy(0, 100000);
        Events.idleUntil(300);
        assertEquals(all, goodsShown(list));
        View end = Steps.shown(list, "我是有底线的");
        // The end footer must be present, with a non-zero height on its parent, so a footer that
        // is attached but collapsed fails.
        assertTrue("no end of list shown", end != null && ((View) end.getParent()).getLayoutParams().height != 0);
    }

    /** A finger drags the goods list down from its top and the list reloads page 1. */
    @Test
    public void pullingTheListDownRefreshesIt() {
        CourseGoodsActivity centre = openCategory("职业技能");
        LRecyclerView list = centre.findViewById(R.id.goods_list);
        List<String> page1 = goodsShown(list);
        // The refresh header is the list's first child; its layout height is 0 while it is closed,
        // as the last check shows.
        View header = list.getChildAt(0);
        // 50 dp in pixels; at density 2 this is 100.
        int headerHeight = (int) (50 * centre.getResources().getDisplayMetrics().density);
        // Created before the gesture so that the answer to the refresh request is recorded and can
        // be awaited.
        Events answers = new Events();

        // All events share one down time, and each move comes 16 ms after the one before.
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of 0.45 header heights take the finger 2.7 header heights down, and the header
        // opens about 1.35 of them, above the threshold checked next; with headerHeight 100 the
        // finger travels 270 px and the header about 135.
        for (int step = 1; step <= 6; step++) {
            // the header follows half the finger's way
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + step * headerHeight * 0.45f, 0));
        }
        assertTrue("header " + header.getHeight(), header.getLayoutParams().height >= headerHeight);
        // The release is at the last move's position, so it adds no further drag.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + 6 * headerHeight * 0.45f, 0));
        // onRefresh empties the list before it asks for page 1 again
        assertEquals(new ArrayList<String>(), goodsShown(list));

        // The refresh answer must arrive before the list can hold page 1 again; close ends the
        // capture.
        answers.await(CategoryGoodsBean.class);
        answers.close();
        until("page 1 again", () -> goodsShown(list).equals(page1));
        // After the answer, the header collapses back to a height of 0.
        until("header closed", () -> header.getLayoutParams().height == 0);
    }

    /** Mine, coupons, 使用 on a coupon for some goods shows just those goods. */
    @Test
    public void aCouponShowsTheGoodsItAppliesTo() {
        // Coupons belong to a signed-in user, so the student's session is set before the app is
        // launched.
        Session.login(Session.STUDENT);
        MainActivity main = steps.launch();
        Steps.click(main, R.id.layout_mine);
        Steps.click(main, R.id.mine_coupons);
        MineCouponsActivity coupons = steps.next(main, MineCouponsActivity.class);
        LRecyclerView couponList = coupons.findViewById(R.id.coupons_list);
        // the student's coupon for some goods only (type 2)
        JsonObject coupon = null;
        // Picks the first of the student's seed coupons with type 2; if there is none, coupon
        // stays null and reading its goods ids throws a NullPointerException.
        for (JsonElement own : Screens.seedItem("users", "mobile", Session.STUDENT).get("_coupons").getAsJsonArray()) {
            if (coupon == null && own.getAsJsonObject().get("type").getAsInt() == 2) {
                coupon = own.getAsJsonObject();
            }
        }
        // The ids stay JsonElements, so contains compares them with each seed good's id by Gson
        // element equality.
        List<JsonElement> ids = new ArrayList<>();
        coupon.get("_goodsIds").getAsJsonArray().forEach(ids::add);
        String name = coupon.get("name").getAsString();
        until(name + " shown", () -> Steps.shown(couponList, name) != null);
        // The use button is pressed on the row that holds the coupon's name, not on the first row.
        Steps.press(Screens.row(couponList, name).findViewById(R.id.use_coupon));
        CourseCouponGoodsActivity goods = steps.next(coupons, CourseCouponGoodsActivity.class);
        // The expected goods are the seed goods among the coupon's ids, in seed order.
        List<String> fits = seedGoods(g -> ids.contains(g.get("id")));
        LRecyclerView list = goods.findViewById(R.id.goods_list);
        until("the coupon's goods", () -> goodsShown(list).equals(fits));
    }

    /** The detail shows the goods' prices, introduction, catalogue and evaluations. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void goodsDetailShowsPricesIntroductionCatalogueAndEvaluations() {
        // With the h2000dp qualifier the screen is tall enough for the detail's lists to lay out
        // their rows, which the text checks below read.
        JsonObject seed = Screens.seedItem("goods", "id", "1");
        CourseGoodsDetailActivity detail = openGoods(seed.get("name").getAsString());
        // Only the goods' first price entry is checked.
        JsonObject price = seed.get("goodsPrices").getAsJsonArray().get(0).getAsJsonObject();
        // The pattern drops trailing zeros: 99.0 formats as "99" and 99.5 as "99.5".
        DecimalFormat money = new DecimalFormat("##.##");
        // with a discount: the price to pay, and the former price struck through
        assertEquals("¥" + money.format(price.get("goodsPrice").getAsFloat()), detail.goodsPrice.getText().toString());
        assertEquals("¥" + money.format(price.get("price").getAsFloat()), detail.price.getText().toString());
        // The strike-through flag is tested with a bit mask, so other paint flags may be set as
        // well.
        assertTrue((detail.price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        View intro = detail.findViewById(R.id.fragment_container);
        // Everything from each <img to the end of its line is cut off; the text that is left must
        // appear unchanged and in one piece in the data the page loaded.
        String paragraph = seed.get("detail").getAsString().replaceAll("<img.*", "");
        // The introduction view wraps a platform WebView, reached through getView, whose shadow
        // records the last loadDataWithBaseURL call.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) intro.findViewById(R.id.course_introduce)).getView();
        until("introduction", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(paragraph));
        // The catalogue belongs to the seed course whose code is the goods' courseCode.
        JsonObject course = Screens.seedItem("courses", "code", seed.get("courseCode").getAsString());
        until("catalogue", () -> Steps.shown(intro, course.get("name").getAsString()) != null);
        String catalogue = Screens.text(intro.findViewById(R.id.course_category_list));
        // Each chapter title and each of its section titles must appear somewhere in the catalogue
        // text; order is not checked.
        for (JsonElement chapter : course.get("chapters").getAsJsonArray()) {
            assertTrue(catalogue, catalogue.contains(chapter.getAsJsonObject().get("title").getAsString()));
            for (JsonElement section : chapter.getAsJsonObject().get("sectionDatas").getAsJsonArray()) {
                assertTrue(catalogue, catalogue.contains(section.getAsJsonObject().get("title").getAsString()));
            }
        }
        // These are the goods' evaluations in seed order; said.get(0) below needs at least one, or
        // it throws an IndexOutOfBoundsException.
        List<String> said = new ArrayList<>();
        for (JsonElement evaluation : Screens.seed("evaluations")) {
            if (evaluation.getAsJsonObject().get("goodsId").equals(seed.get("id"))) {
                said.add(evaluation.getAsJsonObject().get("content").getAsString());
            }
        }
        // Waits only for the first evaluation, then checks all of them on one read of the list.
        until("evaluations", () -> Screens.text(intro.findViewById(R.id.course_evaluation_list)).contains(said.get(0)));
        String evaluations = Screens.text(intro.findViewById(R.id.course_evaluation_list));
        for (String content : said) {
            assertTrue(evaluations, evaluations.contains(content));
        }

        // the catalogue tab, then the evaluation tab: each shows in place of the tab before
        tap(detail.radioContainer, detail.courseCategory.getText().toString());
        // Both fragments are found by class in the fragment manager; the fragment helper throws an
        // AssertionError if one was never added.
        View introduction = fragment(detail, CourseGoodsDetailFragment.class).getView();
        View catalogueTab = fragment(detail, CourseGoodsCategoryFragment.class).getView();
        assertFalse(introduction.isShown());
        assertTrue(catalogueTab.isShown());
        // the evaluation tab: the header counts the evaluations listed under it
        tap(detail.radioContainer, detail.courseEvaluation.getText().toString());
        assertFalse(introduction.isShown());
        assertFalse(catalogueTab.isShown());
        // The header count is checked against the listed rows. Blank rows, the header row with 人评价
        // and the end footer are left out, so five evaluation rows must read 有5人评价.
        CourseGoodsEvaluationFragment tab = fragment(detail, CourseGoodsEvaluationFragment.class);
        until("evaluation tab", () -> Screens.text(tab.goodsEvaluationList).contains(said.get(0)));
        List<String> listed = new ArrayList<>();
        for (String row : rows(tab.goodsEvaluationList)) {
            if (!row.trim().isEmpty() && !row.contains("人评价") && !row.contains("我是有底线的")) {
                listed.add(row);
            }
        }
        assertEquals("有" + listed.size() + "人评价", tab.totalEvaluationText.getText().toString());
        for (String content : said) {
            assertTrue(listed.toString(), listed.toString().contains(content));
        }
        // a page refreshed is announced to the list row by row
        AtomicInteger inserted = Screens.insertions(tab.goodsEvaluationList);
        // The counter is taken before refresh, so only the page that refresh reloads is counted;
        // it must equal the number of the goods' seed evaluations.
        tab.goodsEvaluationList.refresh();
        until("the page", () -> inserted.get() > 0);
        assertEquals(said.size(), inserted.get());
    }

    /** A section tapped in the catalogue tab plays on the detail's player. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aTappedCatalogueSectionPlays() throws Exception {
        // openGoods waits for the price before the tab is tapped.
        CourseGoodsDetailActivity detail = openGoods(Screens.seedItem("goods", "id", "1").get("name").getAsString());
        // Created before the tab is tapped so that the catalogue answer the tab asks for is
        // captured.
        Events served = new Events();
        tap(detail.radioContainer, detail.courseCategory.getText().toString());
        // The first section of the first chapter, as the app received it, is the one tapped.
        CourseSectionBean section = served.await(CourseChapterBean.class).getData().get(0).getSectionDatas().get(0);
        served.close();
        ExpandableListView catalogue = fragment(detail, CourseGoodsCategoryFragment.class).courseChapterList;
        until("catalogue", () -> Steps.shown(catalogue, section.getTitle()) != null);
        View row = Steps.shown(catalogue, section.getTitle());
        // Climbs from the title's view to the list's direct child, since getPositionForView and
        // performItemClick take the row itself.
        while (row.getParent() != catalogue) {
            row = (View) row.getParent();
        }
        int position = catalogue.getPositionForView(row);
        // The flat position and its id go through the list's item click path, as a tap on the row
        // would.
        catalogue.performItemClick(row, position, catalogue.getItemIdAtPosition(position));
        Events.idleUntil(100);

        // After the click the cover is hidden in favour of the player.
        assertEquals(View.GONE, detail.goodsCover.getVisibility());
        // the player stand-in keeps its source to itself: the app never reads it back
        Field source = VideoPlayer.class.getDeclaredField("url");
        // The url field is private, so access is opened before it is read; a missing field throws
        // NoSuchFieldException, which the method's throws clause passes on to fail the test.
        source.setAccessible(true);
        assertEquals(section.getVideo(), source.get(detail.videoPlayer));
        // the controller's play button starts it
        Steps.press(detail.videoPlayer.getChildAt(0));
        // Playback starts asynchronously, so isPlaying is polled.
        until("playing", () -> detail.videoPlayer.isPlaying());
    }

    /** Collecting and uncollecting are stored, and mine, collected goods follows. */
    @Test
    public void collectAndUncollectAreStored() {
        // A newly registered user, so the goods start uncollected, as the next assertion checks.
        Session.register();
        JsonObject goods = Screens.seedItem("goods", "id", "5");
        CourseGoodsDetailActivity detail = openGoods(goods.get("name").getAsString());
        assertFalse(detail.iconCollected.isSelected());
        // The icon's selected state is polled after the click because it changes asynchronously.
        Steps.click(detail, R.id.layout_collected);
        until("collected", () -> detail.iconCollected.isSelected());
        // collected asks the server directly, so the stored list must hold only this goods' id.
        assertEquals(Collections.singletonList(goods.get("id").getAsInt()), collected(detail));

        // The detail screen stays open while main is launched again to reach the mine tab; the
        // uncollect below still clicks on that earlier detail screen.
        MainActivity main = steps.launch();
        Steps.click(main, R.id.layout_mine);
        Steps.click(main, R.id.mine_collected_goods);
        MineCollectedGoodsActivity mine = steps.next(main, MineCollectedGoodsActivity.class);
        LRecyclerView list = mine.findViewById(R.id.goods_list);
        // The mine list must show exactly the one collected goods, by name.
        until("collected goods", () -> goodsShown(list).equals(Collections.singletonList(goods.get("name").getAsString())));

        Steps.click(detail, R.id.layout_collected);
        until("uncollected", () -> !detail.iconCollected.isSelected());
        // After uncollecting, the server's collected list is empty.
        assertEquals(new ArrayList<Integer>(), collected(detail));
    }

    /** Sharing reaches the WeChat SDK (no WeChat here), and WeChat's cancel reply is told. */
    @Test
    public void shareReachesWeChatAndItsCancelIsTold() {
        CourseGoodsDetailActivity detail = openGoods(Screens.seedItem("goods", "id", "2").get("name").getAsString());
        Steps.click(detail, R.id.share_rl);
        // The share sheet is the latest dialog Robolectric recorded.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Steps.press(sheet.findViewById(R.id.icon_wechat));
        // Without the WeChat app installed, the share ends in this toast.
        assertEquals("请安装微信", Screens.toast());

        // A cancel reply built here is delivered through the entry activity, as the SDK would
        // deliver a real one.
        SendMessageToWX.Resp reply = new SendMessageToWX.Resp();
        reply.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        steps.open(Steps.weChatReply(WXEntryActivity.class, reply));
        until("cancel told", () -> "您已取消分享".equals(Screens.toast()));
    }

    /** Buying sends a guest to login, and a signed-in user to the order with the goods. */
    @Test
    public void buyAsksAGuestToLoginAndTakesAUserToTheOrder() {
        String name = Screens.seedItem("goods", "id", "6").get("name").getAsString();
        CourseGoodsDetailActivity detail = openGoods(name);
        // For a guest, the buy click starts the login screen; only its intent is checked, and the
        // screen is not run.
        Steps.click(detail, R.id.layout_buy);
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The same detail screen is used after signing in, so the second click must see the new
        // session without the screen being reopened.
        Session.login(Session.STUDENT);
        Steps.click(detail, R.id.layout_buy);
        CommitGoodsOrderActivity order = steps.next(detail, CommitGoodsOrderActivity.class);
        // The order screen's name is trimmed before it is compared.
        assertEquals(name, order.goodsName.getText().toString().trim());
    }

    /** The ids of the goods the stand-in holds as collected by the signed-in user. */
    private static List<Integer> collected(Activity context) {
        // Created before the request so that its answer is captured; the empty map sends no extra
        // parameters, and the ids come back in the server's order.
        Events answer = new Events();
        SendMessageManager.getInstance().getMineCollectedGoods(context, new HashMap<String, Object>());
        List<Integer> ids = new ArrayList<>();
        for (GoodsBean goods : answer.await(MineCollectedGoodsBean.class).getData()) {
            ids.add(goods.getId());
        }
        answer.close();
        return ids;
    }

    /** The goods detail as the home tab's hot goods open it, with the goods in. */
    private CourseGoodsDetailActivity openGoods(String name) {
        MainActivity main = steps.launch();
        // The home list shows names converted by toSBC, so the search uses the converted form.
        String shownName = TextManagerUtils.toSBC(name);
        until("hot goods", () -> Steps.shown(main.findViewById(R.id.goods_list), shownName) != null);
        tap(main.findViewById(R.id.goods_list), shownName);
        CourseGoodsDetailActivity detail = steps.next(main, CourseGoodsDetailActivity.class);
        // A price starting with ¥ marks the detail's data as loaded.
        until("goods detail", () -> detail.goodsPrice.getText().toString().startsWith("¥"));
        return detail;
    }

    /** The screen's fragment of that class. */
    private static <T> T fragment(CourseGoodsDetailActivity detail, Class<T> type) {
        // Returns the first fragment of that class that the manager holds; any later one of the
        // same class is never looked at.
        for (Object fragment : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The goods centre as the home tab's category opens it, with its first page in. */
    private CourseGoodsActivity openCategory(String name) {
        MainActivity main = steps.launch();
        // Home categories load asynchronously, so the tap waits for the name to be shown.
        until("home categories", () -> Steps.shown(main.findViewById(R.id.category_list), name) != null);
        tap(main.findViewById(R.id.category_list), name);
        CourseGoodsActivity centre = steps.next(main, CourseGoodsActivity.class);
        LRecyclerView list = centre.findViewById(R.id.goods_list);
        until("goods shown", () -> !goodsShown(list).isEmpty());
        // The idle lets work still pending after the first rows appear finish before the test
        // reads the screen.
        Events.idleUntil(200);
        return centre;
    }

    /** The names of the seed goods that match, in the stand-in's order. */
    private static List<String> seedGoods(Predicate<JsonObject> match) {
        // The names keep seed order, and callers compare them with the shown order, so any
        // difference in order fails the test.
        List<String> names = new ArrayList<>();
        for (JsonElement goods : Screens.seed("goods")) {
            if (match.test(goods.getAsJsonObject())) {
                names.add(goods.getAsJsonObject().get("name").getAsString());
            }
        }
        return names;
    }

    /** The goods names shown in a goods list, one a row. */
    private static List<String> goodsShown(LRecyclerView list) {
        List<String> names = new ArrayList<>();
        // Blank rows, the end footer and the loading footer are skipped. Of each other row only
        // the first line, trimmed, is kept, so a row reading "name\n¥99" gives "name".
        for (String row : rows(list)) {
            if (!row.trim().isEmpty() && !row.contains("我是有底线的") && !row.contains("拼命加载中")) {
                names.add(row.split("\n")[0].trim());
            }
        }
        return names;
    }
}
