/*
 * Robolectric tests that drive the sign-up form, the enrollment list, the education-fee orders
 * with their detail, and the refund screen by tapping views, then check what the screens, toasts
 * and backend show. Each test moves from screen to screen through the shared Steps instance. It
 * registers an Events listener before the tap that sends a request, so the EventBus answer is
 * caught, and idles the main looper before reading toasts. Expected values come from seed data
 * read with Screens.seed and matched to the seed student by its identity card. Screens are closed
 * before the tests call SendMessageManager directly to read back or restore backend state.
 */
package com.norvinex.learn;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.AddMineEnrollInfoActivity;
import com.norvinex.learn.activity.EnrollOrderDetailActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.MineEnrollOrdersActivity;
import com.norvinex.learn.activity.MineEnrollRefundActivity;
import com.norvinex.learn.activity.MineEnrollSActivity;
import com.norvinex.learn.bean.EnrollOrderBean;
import com.norvinex.learn.bean.EnrollRefundBean;
import com.norvinex.learn.bean.NoticeCountBean;
import com.norvinex.learn.bean.OrderPrepayBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.bean.UserEnrollBean;
import com.norvinex.learn.bean.UserEnrollOrdersBean;
import com.norvinex.learn.bean.UserInfoBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.view.AddressPickerModelView;
import com.norvinex.learn.view.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.norvinex.learn.Screens.row;
import static com.norvinex.learn.Screens.text;
import static com.norvinex.learn.Steps.app;
import static com.norvinex.learn.Steps.click;
import static com.norvinex.learn.Steps.clickFor;
import static com.norvinex.learn.Steps.launcher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-up form, enrollments and switching them, education-fee orders and their refunds.
 * The seed student's data changed here: its current enrollment (switched and switched back) and
 * its paid first-year tuition order (deleted), which no other test uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EnrollTest {

    /**
     * One Steps per test instance: start and next open screens and wait for the named bean, and
     * close ends what they opened.
     */
    private final Steps steps = new Steps();

    /**
     * Runs after every test, and is also called mid-test before direct backend requests and in a
     * finally block, so it may run twice in one test.
     */
    @After
    public void closeScreens() {
        steps.close();
    }

    @Test
    public void signUpFormSendsTheFieldsEntered() {
        // A fresh user, so the sign-up below belongs to a number no other test has used; the
        // returned mobile is entered in the form.
        String mobile = Session.register();
        // Study tab, then the education entry, whose tap waits for UserInfoBean before the enroll
        // button is tapped, and only then the form is taken from the started activities.
        MainActivity main = steps.start(MainActivity.class, launcher(), NoticeCountBean.class);
        click(main.findViewById(R.id.layout_study));
        clickFor(main.findViewById(R.id.mine_education), UserInfoBean.class);
        click(main.findViewById(R.id.enroll_now));
        AddMineEnrollInfoActivity form = steps.next(main, AddMineEnrollInfoActivity.class);

        // Appends the mobile from its eighth character on, so the name follows the registered
        // number and signUpRequest can pick this request out of the log.
        String name = "报名" + mobile.substring(7);
        ((EditText) form.findViewById(R.id.account_name)).setText(name);
        // Chooses the intended level; the request must later carry it as the arrangement field.
        click(form.findViewById(R.id.zhuan_sheng_ben));
        // Returns the chosen province and city as the picker wrote them into the form, e.g. "P C"
        // gives {"P", "C"}.
        String[] place = chooseLocation(form);
        ((EditText) form.findViewById(R.id.human_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.human_school)).setText("华东理工大学");
        ((EditText) form.findViewById(R.id.human_major)).setText("会计学");
        ((EditText) form.findViewById(R.id.human_workspace)).setText("上海某公司");
        // Registered before the send tap so the ResultBean posted by the answer is not missed.
        Events events = new Events();
        click(form.findViewById(R.id.common_right_text));
        // Code 0 is what the accepted submission returns here.
        assertEquals(0, events.await(ResultBean.class).code);
        events.close();
        // Gives the main looper 300 ms so the toast is shown and the form finishes before they are
        // read.
        Events.idleUntil(300);
        assertEquals("报名信息已提交，学业顾问会联系您，请保持电话畅通。", Screens.toast());
        assertTrue(form.isFinishing());

        // the stand-in received every field entered (it has no endpoint to read sign-ups back;
        // its request log shows what each request carried)
        String request = signUpRequest(name);
        assertNotNull("no sign-up of " + name, request);
        // Each expected field is checked as a "key=value" substring of the logged request, with
        // province and city taken from the picker's own text.
        for (String field : new String[]{"arrangement=专升本", "mobileNum=" + mobile, "province=" + place[0],
                "city=" + place[1], "enrollSchool=华东理工大学", "major=会计学", "workUnit=上海某公司"}) {
            // The whole request is the failure message, so a missing field shows what was sent
            // instead.
            assertTrue(request, request.contains(field));
        }
    }

    @Test
    public void enrollmentsAreListedAndSwitched() {
        // The seed student is the first "users" entry; its studentId is its current enrollment.
        Session.login(Session.STUDENT);
        JsonObject student = Screens.seed("users").get(0).getAsJsonObject();
        // Kept so the finally block can switch back, leaving the seed as other tests expect it.
        int current = student.get("studentId").getAsInt();
        try {
            MainActivity main = steps.start(MainActivity.class, launcher(), NoticeCountBean.class);
            click(main.findViewById(R.id.layout_mine));
            click(main.findViewById(R.id.mine_enrolls));
            // Waits for the UserEnrollBean list before rows are read.
            MineEnrollSActivity enrolls = steps.next(main, MineEnrollSActivity.class, UserEnrollBean.class);
            RecyclerView list = enrolls.findViewById(R.id.education_list);
            JsonObject other = null;
            // Every "students" entry with the student's identity card is one of its enrollments;
            // each must have a row found by school.
            for (JsonElement e : Screens.seed("students")) {
                JsonObject enroll = e.getAsJsonObject();
                if (enroll.get("identityCard").equals(student.get("identityCard"))) {
                    View row = row(list, enroll.get("school").getAsString());
                    boolean isCurrent = enroll.get("studentId").getAsInt() == current;
                    // The current enrollment is labelled one way and every other one the other
                    // way.
                    assertEquals(isCurrent ? "当前学历" : "切换学历", text(row, R.id.education_status));
                    assertTrue(Screens.text(row).contains(enroll.get("major").getAsString()));
                    // Keeps the last non-current enrollment, e.g. with A current and B, C others,
                    // other ends as C.
                    other = isCurrent ? other : enroll;
                }
            }
            // Fails if the seed gives the student only one enrollment, as there would be nothing
            // to switch to.
            assertNotNull(other);

            // the other enrollment switched to after the confirmation
            row(list, other.get("school").getAsString()).findViewById(R.id.education_status_container).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("您确定要切换成该学历吗？", text(confirm.getWindow().getDecorView(), R.id.confirm_title));
            Events events = new Events();
            confirm.findViewById(R.id.btn_agree_high_opion).performClick();
            // The switch answer must carry data, and the list is then reloaded, so a
            // UserEnrollBean follows.
            assertTrue(events.await(ResultBean.class).isData());
            events.await(UserEnrollBean.class);
            events.close();
            Events.idleUntil(300);
            assertEquals("成功切换学历", Screens.toast());
            // The app keeps the switched studentId in shared preferences under "studentId".
            assertEquals(other.get("studentId").getAsString(), SharePreferencesUtils.get(enrolls, "studentId", ""));
            assertEquals("当前学历", text(row(list, other.get("school").getAsString()), R.id.education_status));
        } finally {
            // the seed student's enrollment as it was, for the other tests
            closeScreens();
            Events events = new Events();
            Map<String, String> params = new HashMap<>();
            params.put("studentId", String.valueOf(current));
            // Switches back by sending the original studentId directly; its ResultBean must carry
            // data.
            SendMessageManager.getInstance().postChangeUserEnrolls(app(), params);
            assertTrue(events.await(ResultBean.class).isData());
            events.close();
        }
    }

    @Test
    public void enrollOrdersCountDetailUnpaidPayAndDelete() {
        Session.login(Session.STUDENT);
        // Every order of every enrollment of the seed student, computed before any deletion.
        List<JsonObject> orders = seedOrders();
        MainActivity main = steps.start(MainActivity.class, launcher(), NoticeCountBean.class);
        click(main.findViewById(R.id.layout_mine));
        click(main.findViewById(R.id.mine_enroll_orders));
        MineEnrollOrdersActivity list = steps.next(main, MineEnrollOrdersActivity.class, UserEnrollOrdersBean.class);
        RecyclerView rows = list.findViewById(R.id.orders_list);
        // Walks the seed orders once: unpaid counts status 0, toPay is the first status 0,
        // toDelete the first status 1 or 2; e.g. statuses 1, 0, 0 give unpaid 2, toPay the second,
        // toDelete the first.
        int unpaid = 0;
        JsonObject toPay = null, toDelete = null;
        for (JsonObject order : orders) {
            int status = order.get("status").getAsInt();
            unpaid += status == 0 ? 1 : 0;
            toPay = status == 0 && toPay == null ? order : toPay;
            toDelete = (status == 1 || status == 2) && toDelete == null ? order : toDelete;
            // Each seed order must have a row; the message is its order number.
            assertTrue(order.get("orderNum").getAsString(), shows(rows, order));
        }
        // the unpaid tab's badge counts the unpaid orders
        BadgeView badge = find(list.getWindow().getDecorView(), BadgeView.class);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(unpaid), badge.getText().toString());
        // the badged tab is still found by its id
        assertSame(list.btnPrepayOrder, list.findViewById(R.id.btn_prepay_order));

        // an unpaid order's detail; paying reaches WeChat (not installed here) and leaves it unpaid
        orderRow(rows, toPay).performClick();
        // The tap only records the intent; the detail is started by hand from it and must carry
        // the order's id.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(toPay.get("id").getAsInt(), intent.getIntExtra("orderId", -1));
        EnrollOrderDetailActivity detail = steps.start(EnrollOrderDetailActivity.class, intent, EnrollOrderBean.class);
        assertEquals(toPay.get("orderNum").getAsString(), text(detail.getWindow().getDecorView(), R.id.order_num));
        assertEquals("待支付", text(detail.getWindow().getDecorView(), R.id.order_status));
        // The pay button opens a sheet, and that sheet's own order_pay view sends the prepay
        // request.
        click(detail.findViewById(R.id.order_pay));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // This listener stays registered until after the delete, so it also catches the delete's
        // ResultBean.
        Events events = new Events();
        sheet.findViewById(R.id.order_pay).performClick();
        // The prepay request itself succeeds with code 0; the toast comes from the app-side
        // payment step after it.
        assertEquals(0, events.await(OrderPrepayBean.class).code);
        Events.idleUntil(300);
        assertEquals("请安装微信", Screens.toast());
        // Closes only the detail; the order list and its rows stay for the delete below.
        steps.close(detail);

        // a paid order deleted from the list after the confirmation
        orderRow(rows, toDelete).findViewById(R.id.order_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_agree_high_opion).performClick();
        // Only waits for the answer; the toast and the vanished row are what is checked.
        events.await(ResultBean.class);
        events.close();
        // 500 ms lets the list reload after the delete before its rows are read.
        Events.idleUntil(500);
        assertEquals("订单删除成功", Screens.toast());
        assertFalse(shows(rows, toDelete));

        // Closed before storedOrders so the screens do not receive its answer.
        closeScreens();
        List<Integer> stored = new ArrayList<>();
        // The paid order left unpaid must still be stored with status 0, and the deleted one must
        // be gone.
        for (EnrollOrderBean order : storedOrders()) {
            stored.add(order.getId());
            if (order.getId() == toPay.get("id").getAsInt()) {
                assertEquals(0, order.getStatus());
            }
        }
        assertTrue(stored.contains(toPay.get("id").getAsInt()));
        assertFalse(stored.contains(toDelete.get("id").getAsInt()));
    }

    @Test
    public void refundsOfAnOrderAreListed() {
        Session.login(Session.STUDENT);
        // The list is started directly with status 0, then the service tab is tapped and its
        // reload awaited.
        MineEnrollOrdersActivity list = steps.start(MineEnrollOrdersActivity.class,
                new Intent(app(), MineEnrollOrdersActivity.class).putExtra("status", 0), UserEnrollOrdersBean.class);
        clickFor(list.findViewById(R.id.service_order), UserEnrollOrdersBean.class);
        // the refunded order with the most refund entries
        JsonObject refunded = null;
        for (JsonObject order : seedOrders()) {
            if (order.get("status").getAsInt() >= 4 && (refunded == null || refunds(order).size() > refunds(refunded).size())) {
                refunded = order;
            }
        }
        RecyclerView rows = list.findViewById(R.id.orders_list);
        // The row's service button opens the refund screen, which waits for EnrollRefundBean.
        orderRow(rows, refunded).findViewById(R.id.order_service).performClick();
        MineEnrollRefundActivity refundScreen = steps.next(list, MineEnrollRefundActivity.class, EnrollRefundBean.class);
        RecyclerView entries = refundScreen.findViewById(R.id.refund_list);
        List<JsonObject> expected = refunds(refunded);
        int shownEntries = 0;
        // Only children with a refund_way view are entries, so rows of other layouts are not
        // counted.
        for (int i = 0; i < entries.getChildCount(); i++) {
            shownEntries += entries.getChildAt(i).findViewById(R.id.refund_way) != null ? 1 : 0;
        }
        assertEquals(expected.size(), shownEntries);
        String shown = Screens.text(entries);
        for (JsonObject refund : expected) {
            // Each entry shows its way, a line break and the money as a float, e.g. 100 shows as
            // "100.0".
            assertTrue(shown, shown.contains(refund.get("refundWay").getAsString() + "\n"
                    + refund.get("refundMoney").getAsFloat()));
        }
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void signUpRefusesMissingRequiredFields() {
        // A fresh user; the form is opened directly, not through the study tab.
        Session.register();
        AddMineEnrollInfoActivity form = steps.start(AddMineEnrollInfoActivity.class, new Intent(app(), AddMineEnrollInfoActivity.class));
        // A name unlikely to repeat, used at the end to show no request with it was logged.
        String name = "未报" + System.nanoTime() % 100000;
        View send = form.findViewById(R.id.common_right_text);
        // Each send tap shows the toast of the first missing or bad field, checked in the form's
        // order: name, level, location, mobile, mobile format.
        click(send);
        assertEquals("请输入姓名", Screens.toast());
        ((EditText) form.findViewById(R.id.account_name)).setText(name);
        click(send);
        assertEquals("请选择意向学历", Screens.toast());
        click(form.findViewById(R.id.zhuan_ke));
        click(send);
        assertEquals("请选择现居省市", Screens.toast());
        chooseLocation(form);
        click(send);
        assertEquals("请输入手机号码", Screens.toast());
        ((EditText) form.findViewById(R.id.human_mobile)).setText("1380000");
        click(send);
        assertEquals("请输入正确的手机号码", Screens.toast());
        // Enough time for a request to be sent and the form to finish had validation let it
        // through.
        Events.idleUntil(500);
        assertFalse(form.isFinishing());
        assertEquals(null, signUpRequest(name));
    }

    // ------------------------------------------------------------------ helpers

    /** The row of an education-fee order (the list shows its year and item, not its number). */
    private static View orderRow(RecyclerView list, JsonObject order) {
        // Only rows the RecyclerView has laid out are searched; the h2000dp screen height leaves
        // room for more of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsOrder(list.getChildAt(i), order)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists the whole list's text so the rows actually shown can be compared.
        throw new AssertionError("no order " + order.get("orderNum") + " in " + Screens.text(list));
    }

    /**
     * The same search as orderRow but answering false instead of failing, for checking a row is
     * gone.
     */
    private static boolean shows(RecyclerView list, JsonObject order) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsOrder(list.getChildAt(i), order)) {
                return true;
            }
        }
        return false;
    }

    private static boolean showsOrder(View row, JsonObject order) {
        String text = Screens.text(row);
        return text.contains(order.get("enrollSchool").getAsString()) && text.contains(order.get("major").getAsString()
                + "\n" + order.get("paySchoolYear").getAsString() + "·" + order.get("payItem").getAsString());
    }

    /**
     * Depth-first, a parent before its children, returning the first match or null when none is
     * found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the first province and its first city in the form's region picker; returns both. */
    private static String[] chooseLocation(AddMineEnrollInfoActivity form) {
        // The location field opens a sheet holding the region picker.
        click(form.findViewById(R.id.human_location));
        Dialog sheet = ShadowDialog.getLatestDialog();
        AddressPickerModelView picker = sheet.findViewById(R.id.address_picker_view);
        // The first ListView inside the picker, which holds the current level of regions.
        ListView regions = find(picker, ListView.class);
        // The first click picks the first province and the list then holds its cities, so the
        // second click picks the first city.
        regions.performItemClick(null, 0, 0);
        regions.performItemClick(null, 0, 0);
        // The picker's first child is the header row; its last child is tapped to confirm the
        // choice.
        ViewGroup header = (ViewGroup) picker.getChildAt(0);
        header.getChildAt(header.getChildCount() - 1).performClick();
        Events.idleUntil(100);
        String place = text(form.getWindow().getDecorView(), R.id.human_location);
        // Province and city are split on a space; text with no space gives one element and
        // place[1] then fails.
        return place.split(" ");
    }

    /** The sign-up request with that name the stand-in logged, or null. */
    private static String signUpRequest(String name) {
        // The trailing comma keeps a name from matching a longer one, e.g. "X12" does not match
        // "name=X123,".
        for (String line : Session.requests("user/signUp")) {
            if (line.contains("name=" + name + ",")) {
                return line;
            }
        }
        return null;
    }

    /** The seed student's education-fee orders: those of the enrollments of its identity card. */
    private static List<JsonObject> seedOrders() {
        // Orders are gathered across all enrollments sharing the first user's identity card, in
        // seed order.
        JsonObject student = Screens.seed("users").get(0).getAsJsonObject();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Screens.seed("students")) {
            if (e.getAsJsonObject().get("identityCard").equals(student.get("identityCard"))) {
                for (JsonElement o : Screens.seed("eduOrders")) {
                    if (o.getAsJsonObject().get("studentId").equals(e.getAsJsonObject().get("studentId"))) {
                        out.add(o.getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    private static List<JsonObject> refunds(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement r : Screens.seed("refunds")) {
            // A refund belongs to an order when its reminderId equals the order's id.
            if (r.getAsJsonObject().get("reminderId").equals(order.get("id"))) {
                out.add(r.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<EnrollOrderBean> storedOrders() {
        Events events = new Events();
        Map<String, String> params = new HashMap<>();
        // Only the first page of up to 20 orders is read, so orders beyond it would be missing
        // from the check.
        params.put("status", "0");
        params.put("page", "1");
        params.put("perNum", "20");
        SendMessageManager.getInstance().getMineEnrollOrders(app(), params);
        UserEnrollOrdersBean bean = events.await(UserEnrollOrdersBean.class);
        events.close();
        return bean.getData();
    }
}
