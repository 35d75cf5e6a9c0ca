/*
 * Robolectric tests drive the goods-order screens: committing an order, paying through WeChat pay
 * replies, listing, deleting, after-sale, evaluating and showing an order's protocol. Each test
 * signs a user in through Session and opens screens through one Steps instance. Server answers are
 * read by creating an Events before the request it awaits and closing it after. Expected values
 * come from seed data through seedItem and seedOrder, and are checked both on screen and against
 * what the backend stored, read through myStoredOrders or fetched directly over HTTP by stored.
 * The private helpers at the end open the commit screen, choose coupons, add addresses and submit
 * orders the way the app's own screens send them.
 */
package com.norvinex.learn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvinex.learn.activity.CommitGoodsOrderActivity;
import com.norvinex.learn.activity.CourseGoodsDetailActivity;
import com.norvinex.learn.activity.GoodsOrderDetailActivity;
import com.norvinex.learn.activity.GoodsOrderEvaluateActivity;
import com.norvinex.learn.activity.GoodsOrderResultActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.MineOrdersActivity;
import com.norvinex.learn.activity.ProtocolDetailActivity;
import com.norvinex.learn.bean.AddressDetailBean;
import com.norvinex.learn.bean.GoodsBean;
import com.norvinex.learn.bean.GoodsDetailBean;
import com.norvinex.learn.bean.MineOrdersBean;
import com.norvinex.learn.bean.OrderBean;
import com.norvinex.learn.bean.OrderPrepayBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.norvinex.learn.Events.until;
import static com.norvinex.learn.Screens.seedItem;
import static com.norvinex.learn.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's h2000dp qualifier gives a 2000dp tall screen, so the RecyclerView lists lay out
 * more rows at once for Steps.shown and Screens.row to search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrdersTest {

    /**
     * Always two decimals, to match the app's price texts: 89.5 formats as "89.50" and 89 as
     * "89.00".
     */
    private static final DecimalFormat MONEY = new DecimalFormat("0.00");

    /**
     * JUnit makes a new test instance per test, so each test gets its own Steps, which keeps the
     * screens it opened until closeScreens.
     */
    private final Steps steps = new Steps();

    @After
    public void closeScreens() {
        // Runs after every test, passed or failed, so screens left open by one test cannot leak
        // into the next.
        steps.close();
    }

    /** An order with an address, a coupon, a promotion code and a remark is stored as given. */
    @Test
    public void commitStoresTheOrderWithAddressCouponAndRemark() {
        // The returned mobile number is reused as the address phone, and it is what stored()
        // checks against the order's mobile field.
        String mobile = Session.register();
        Map<String, Object> address = addAddress(mobile);
        JsonObject goods = seedItem("goods", "id", "2");
        JsonObject gift = seedItem("coupons", "_register", "true");
        // Worked number: a price of 99 and a coupon discount of 10 give toPay 89.0, which the
        // screen must show as "¥89.00".
        float toPay = price(goods, "price") - gift.get("discount").getAsFloat();

        CommitGoodsOrderActivity commit = commitScreen(goods);
        // The address is added with isDefault "1", so the commit screen loads it on its own; the
        // wait covers that asynchronous load.
        until("address", () -> address.get("receiver").equals(commit.accountName.getText().toString()));
        chooseCoupon(commit, gift.get("name").getAsString());
        assertEquals("¥" + MONEY.format(toPay), commit.price.getText().toString());
        // Ticks the protocol box; anOrderIsRefusedWithoutAddressOrTickedProtocol shows the commit
        // is refused without this tick.
        Steps.click(commit, R.id.icon_checked);
        commit.clientMessage.setText("周末请勿投递");
        commit.userCode.setText("FRIEND01");
        // Created before the click so the OrderBean answer to the commit is not missed.
        Events answer = new Events();
        Steps.click(commit, R.id.commit_order);
        OrderBean order = answer.await(OrderBean.class).getData();
        answer.close();

        // Reads the order straight from the backend rather than through the app, so the checks
        // cover what was saved and not only what was shown.
        JsonObject stored = stored("goodsOrder/orderDetail", "orderId", order.getId());
        for (String field : new String[]{"receiver", "province", "city", "area", "particulars"}) {
            assertEquals(field, address.get(field), stored.get(field).getAsString());
        }
        // The address map's key is mobilePhone, but the stored order names the same value mobile,
        // so it is checked apart from the loop.
        assertEquals(address.get("mobilePhone"), stored.get("mobile").getAsString());
        assertEquals("周末请勿投递", stored.get("remark").getAsString());
        assertEquals("FRIEND01", stored.get("promotionCode").getAsString());
        assertEquals(gift.get("discount").getAsFloat(), stored.get("couponPrice").getAsFloat(), 0.001);
        assertEquals(toPay, stored.get("orderPrice").getAsFloat(), 0.001);
        // Status 0 is the unpaid state, the one the unpaid tab lists in
        // orderTabsListTheirStatuses.
        assertEquals(0, stored.get("status").getAsInt());
    }

    /** Paying fetches the prepay for WeChat (none here); WeChat's cancel leads to the unpaid order. */
    @Test
    public void weChatPayCancelledLeavesTheOrderUnpaid() {
        Session.register();
        CommitGoodsOrderActivity commit = commitScreen(seedItem("goods", "id", "5"));
        // commitOrder waits for the commit answer and returns the pay sheet that follows it.
        Dialog pay = commitOrder(commit);
        Events answer = new Events();
        Steps.press(pay.findViewById(R.id.order_pay));
        // The pay button asks the backend for a prepay; code 0 and a non-empty prepayId show it
        // was granted.
        OrderPrepayBean prepay = answer.await(OrderPrepayBean.class);
        answer.close();
        assertEquals(0, prepay.code);
        assertFalse(prepay.getData().getPrepayId().isEmpty());
        // The install-WeChat toast is the sign that the app went on to hand the prepay to WeChat,
        // which is absent under Robolectric.
        until("handed to WeChat", () -> "请安装微信".equals(Screens.toast()));

        // A cancel reply must give its toast and then land on the order's detail screen.
        GoodsOrderDetailActivity detail = weChatReplies(commit, BaseResp.ErrCode.ERR_USER_CANCEL, "您已取消支付", GoodsOrderDetailActivity.class);
        until("order detail", () -> detail.orderStatus.getText().toString().equals("待支付"));
    }

    /** My orders lists the user's order; its detail shows it and deletes it. */
    @Test
    public void myOrdersOpenAnOrdersDetailThatDeletesIt() {
        Session.register();
        JsonObject goods = seedItem("goods", "id", "5");
        // The order is submitted directly, without the commit screen, so this test covers only the
        // list, the detail and the delete.
        OrderBean order = submit(goods);
        MineOrdersActivity orders = myOrders(R.id.mine_all_orders);
        String name = goods.get("name").getAsString();
        // The list fills asynchronously, so the row is looked for only once the goods name
        // appears.
        until("my order", () -> Steps.shown(orders.ordersList, name) != null);
        View row = Screens.row(orders.ordersList, name);
        // The row itself must carry the unpaid status text, not just the goods name.
        assertNotNull(Steps.shown(row, "待支付"));
        Steps.press(row);
        GoodsOrderDetailActivity detail = steps.next(orders, GoodsOrderDetailActivity.class);
        until("order detail", () -> order.getOrderNum().equals(detail.orderNum.getText().toString()));
        assertEquals("待支付", detail.orderStatus.getText().toString());
        assertEquals("¥" + MONEY.format(price(goods, "goodsPrice")), detail.orderPrice.getText().toString());

        Steps.click(detail, R.id.order_delete);
        // The confirm button of the delete dialog; the delete is sent only after this
        // confirmation.
        Steps.press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree_high_opion));
        until("deleted", () -> "订单删除成功".equals(Screens.toast()));
        // The detail screen finishes itself once the delete succeeds.
        assertTrue(detail.isFinishing());
        // The freshly registered user had only this order, so none are left after the delete.
        assertEquals(0, myStoredOrders().size());
    }

    /** After-sale on a paid order of the seed student (order 5002, which no other test reads). */
    @Test
    public void afterSaleOfAPaidOrderIsStored() {
        Session.login(Session.STUDENT);
        JsonObject order = seedOrder(5002);
        MineOrdersActivity orders = myOrders(R.id.mine_payed_order);
        String name = order.get("goodsName").getAsString();
        until("paid order", () -> Steps.shown(orders.ordersList, name) != null);
        // The after-sale button sits on the order's row in the paid tab, and it opens a confirm
        // dialog.
        Steps.press(Screens.row(orders.ordersList, name).findViewById(R.id.goods_service));
        Steps.press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree_high_opion));
        until("after-sale", () -> "订单申请售后成功".equals(Screens.toast()));
        // the after-sale tab opens with it
        until("after-sale tab", () -> orders.serviceOrder.isChecked() && Steps.shown(orders.ordersList, name) != null);
        assertNotNull(Steps.shown(Screens.row(orders.ordersList, name), "申请售后"));
        // Status 2 is one of the two after-sale statuses (2 and 3) that orderTabsListTheirStatuses
        // maps to the after-sale tab.
        assertEquals(2, stored("goodsOrder/orderDetail", "orderId", 5002).get("status").getAsInt());
    }

    /** An evaluation's stars and text are stored and shown on the goods' evaluations (order 5001). */
    @Test
    public void anEvaluationIsStoredAndShownOnTheGoods() {
        Session.login(Session.STUDENT);
        JsonObject order = seedOrder(5001);
        MineOrdersActivity orders = myOrders(R.id.mine_payed_order);
        String name = order.get("goodsName").getAsString();
        until("paid order", () -> Steps.shown(orders.ordersList, name) != null);
        Steps.press(Screens.row(orders.ordersList, name).findViewById(R.id.goods_evaluate));
        GoodsOrderEvaluateActivity evaluate = steps.next(orders, GoodsOrderEvaluateActivity.class);
        // Rating 4 is read back from the goods' evaluation list at the end of the test.
        evaluate.goodsScore.setRating(4);
        String text = "第二章讲得清楚，练习再多些更好。";
        evaluate.evaluateContent.setText(text);
        Steps.click(evaluate, R.id.common_right_text);
        until("evaluated", () -> "提交评价成功".equals(Screens.toast()));
        assertTrue(evaluate.isFinishing());

        // the goods' detail, as the order detail opens it
        GoodsBean goods = new GoodsBean();
        // Only id and name are set on the goods bean, which is all the detail screen is given
        // here.
        goods.setId(order.get("goodsId").getAsInt());
        goods.setName(name);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsBean", goods);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseGoodsDetailActivity.class);
        intent.putExtra("goods", bundle);
        CourseGoodsDetailActivity detail = (CourseGoodsDetailActivity) steps.open(intent);
        // The evaluation list view may not be inflated yet while the detail loads, so it is
        // null-checked before its text is searched.
        until("evaluation shown", () -> detail.findViewById(R.id.course_evaluation_list) != null
                && Steps.shown(detail.findViewById(R.id.course_evaluation_list), text) != null);
        View evaluations = detail.findViewById(R.id.course_evaluation_list);
        View row = Steps.shown(evaluations, text);
        // Climbs from the matched text view up to the list's direct child, the evaluation's row,
        // so the rating is read from that evaluation and not from another row; the wait above
        // guarantees the text lies inside the list.
        while (row.getParent() != evaluations) {
            row = (View) row.getParent();
        }
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.goods_score)).getRating(), 0.01);
    }

    /** The order detail's protocol opens the protocol the stand-in holds for it (order 5004). */
    @Test
    public void theOrdersProtocolIsShown() {
        Session.login(Session.STUDENT);
        JsonObject order = seedOrder(5004);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderDetailActivity.class);
        // The detail screen loads the order by this id alone.
        intent.putExtra("orderId", order.get("id").getAsInt());
        GoodsOrderDetailActivity detail = (GoodsOrderDetailActivity) steps.open(intent);
        until("order detail", () -> order.get("orderNum").getAsString().equals(detail.orderNum.getText().toString()));
        Steps.click(detail, R.id.deal_title);
        ProtocolDetailActivity protocol = steps.next(detail, ProtocolDetailActivity.class);
        // The expected protocol is the seed protocol whose id is the order's protocolId.
        JsonObject seed = seedItem("protocols", "id", order.get("protocolId").getAsString());
        until("protocol", () -> seed.get("title").getAsString().equals(protocol.protocolTitle.getText().toString()));
        WebView page = (WebView) protocol.commonWebView.getView();
        // The page is filled through loadDataWithBaseURL, which the WebView shadow records;
        // contains is used because the loaded data may wrap the seed content.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(seed.get("content").getAsString()));
    }

    // Rules orders rest on

    /**
     * Shown and stored, the price is the goods' price, less the chosen coupon once one is chosen;
     * a discounted goods shows its former price struck, on the commit screen and the order's detail.
     */
    @Test
    public void thePriceIsTheGoodsPriceLessTheChosenCoupon() {
        Session.register();
        JsonObject goods = seedItem("goods", "id", "1");
        JsonObject gift = seedItem("coupons", "_register", "true");
        // Worked number: a price of 199 and a discountPrice of 50 give goodsPrice 149, shown as
        // "¥149.00".
        float goodsPrice = price(goods, "price") - price(goods, "discountPrice");
        // "##.##" drops zero decimals, so a former price of 199 is struck as "¥199" and 199.5 as
        // "¥199.5", unlike MONEY.
        String struck = "¥" + new DecimalFormat("##.##").format(price(goods, "price"));
        CommitGoodsOrderActivity commit = commitScreen(goods);
        assertEquals("¥" + MONEY.format(goodsPrice), commit.price.getText().toString());
        assertEquals(struck, commit.orderGoodsDiscountPrice.getText().toString());
        chooseCoupon(commit, gift.get("name").getAsString());
        float toPay = goodsPrice - gift.get("discount").getAsFloat();
        assertEquals("¥" + MONEY.format(toPay), commit.price.getText().toString());
        Dialog pay = commitOrder(commit);
        // get(0) is this order, since the user registered here has no other.
        assertEquals(toPay, myStoredOrders().get(0).getOrderPrice(), 0.001);

        // Closing the pay sheet without paying leads to the order's detail screen, which must show
        // the same price.
        Steps.press(pay.findViewById(R.id.close_detail));
        GoodsOrderDetailActivity detail = steps.next(commit, GoodsOrderDetailActivity.class);
        until("order detail", () -> ("¥" + MONEY.format(toPay)).equals(detail.orderPrice.getText().toString()));
        assertEquals(struck, detail.orderGoodsDiscountPrice.getText().toString());
    }

    /** Another type of the goods drops the chosen coupon: it is neither counted in the price nor sent. */
    @Test
    public void anotherTypeDropsTheChosenCoupon() {
        Session.register();
        JsonObject goods = seedItem("goods", "id", "1");
        // The second price entry is taken as the other type; goods 1 must have at least two
        // entries.
        JsonObject vip = goods.get("goodsPrices").getAsJsonArray().get(1).getAsJsonObject();
        CommitGoodsOrderActivity commit = commitScreen(goods);
        chooseCoupon(commit, seedItem("coupons", "_register", "true").get("name").getAsString());
        tap(commit.goodsType, vip.get("typeName").getAsString());
        // Changing the type recounts the coupons; waiting for the count keeps the price asserts
        // from reading a stale value.
        until("coupons counted", () -> commit.couponCount.getText().toString().endsWith("张可用"));
        float toPay = vip.get("goodsPrice").getAsFloat();
        assertEquals("¥" + MONEY.format(toPay), commit.price.getText().toString());
        // "- ¥0.00" shows that the chosen coupon was cleared, not just left out of the price.
        assertEquals("- ¥0.00", commit.couponPrice.getText().toString());
        commitOrder(commit);
        OrderBean stored = myStoredOrders().get(0);
        assertEquals(0, stored.getCouponPrice(), 0.001);
        assertEquals(toPay, stored.getOrderPrice(), 0.001);
    }

    /** Goods sent by post need an address, and goods with a protocol need it ticked. */
    @Test
    public void anOrderIsRefusedWithoutAddressOrTickedProtocol() {
        String mobile = Session.register();
        JsonObject goods = seedItem("goods", "id", "2");
        CommitGoodsOrderActivity commit = commitScreen(goods);
        // Listening starts before both clicks, so an order sent by either refused commit would be
        // caught at the end.
        Events sent = new Events();
        // The protocol is ticked first, so the missing address is the only reason left for this
        // refusal.
        Steps.click(commit, R.id.icon_checked);
        Steps.click(commit, R.id.commit_order);
        // The toast is read with no wait: the refusal happens on the screen at once.
        assertEquals("请填写收货地址", Screens.toast());

        Map<String, Object> address = addAddress(mobile);
        // A new commit screen is opened so it loads the address just added; this one has no tick,
        // leaving the protocol as the only reason.
        CommitGoodsOrderActivity again = commitScreen(goods);
        until("address", () -> address.get("receiver").equals(again.accountName.getText().toString()));
        Steps.click(again, R.id.commit_order);
        assertEquals("请勾选已阅读并同意《课程服务协议》", Screens.toast());
        // Gives any request that was sent time to be answered before asserting that none was.
        Events.idleUntil(300);
        // refused on the screen: no order was sent
        assertFalse(sent.has(OrderBean.class));
        sent.close();
    }

    /** WeChat's pay reply 0 leads to the result screen, -1 to the failure toast and the order's detail. */
    @Test
    public void payRepliesLeadByTheirCode() {
        Session.register();
        JsonObject goods = seedItem("goods", "id", "5");
        // Goods 5's goodsPrice is what the result screen reports as paid, since no coupon is
        // chosen.
        String toPay = MONEY.format(price(goods, "goodsPrice"));
        CommitGoodsOrderActivity paid = commitScreen(goods);
        commitOrder(paid);
        // a paid reply, set here by the test: the stand-in never marks an order paid
        GoodsOrderResultActivity result = weChatReplies(paid, BaseResp.ErrCode.ERR_OK, "支付成功", GoodsOrderResultActivity.class);
        assertEquals("支付成功", result.orderStatusText.getText().toString());
        assertEquals("实付款：¥" + toPay, result.orderPayMoney.getText().toString());
        // Closes the paid flow's screens so the second flow starts from a fresh commit screen.
        steps.close();

        CommitGoodsOrderActivity failed = commitScreen(goods);
        commitOrder(failed);
        GoodsOrderDetailActivity detail = weChatReplies(failed, BaseResp.ErrCode.ERR_COMM, "支付失败，请重试", GoodsOrderDetailActivity.class);
        until("order detail", () -> "待支付".equals(detail.orderStatus.getText().toString()));
        // Neither reply changed the stored orders: both stay unpaid with status 0.
        for (OrderBean order : myStoredOrders()) {
            assertEquals(0, order.getStatus());
        }
    }

    /** Each tab of my orders lists the orders of its status: unpaid 0, paid 1, after-sale 2 and 3. */
    @Test
    public void orderTabsListTheirStatuses() {
        Session.login(Session.STUDENT);
        // Expected lists are built from the stored orders in their stored sequence, and compared
        // with equals, so both the count and the row sequence must match.
        List<OrderBean> all = myStoredOrders();
        MineOrdersActivity orders = myOrders(R.id.mine_prepay_order);
        // Index by index, these status groups belong to the unpaid, paid and after-sale buttons
        // below.
        int[][] tabs = {{0}, {1}, {2, 3}};
        RadioButton[] buttons = {orders.prepayOrder, orders.payedOrder, orders.serviceOrder};
        for (int tab = 0; tab < tabs.length; tab++) {
            List<String> expected = new ArrayList<>();
            for (OrderBean order : all) {
                for (int status : tabs[tab]) {
                    if (order.getStatus() == status) {
                        expected.add(order.getGoodsName());
                    }
                }
            }
            Steps.press(buttons[tab]);
            // The wait message names the tab and the expected list, so a timeout shows what was
            // missing.
            until(buttons[tab].getText() + " lists " + expected, () -> ordersShown(orders.ordersList).equals(expected));
        }
    }

    /** An evaluation with no text is refused before anything is sent. */
    @Test
    public void anEmptyEvaluationIsRefused() {
        Session.login(Session.STUDENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderEvaluateActivity.class);
        intent.putExtra("orderId", seedOrder(5001).get("id").getAsInt());
        // evaluateType 0 is passed as the evaluation screen's starting value.
        intent.putExtra("evaluateType", 0);
        GoodsOrderEvaluateActivity evaluate = (GoodsOrderEvaluateActivity) steps.open(intent);
        evaluate.goodsScore.setRating(5);
        Events sent = new Events();
        Steps.click(evaluate, R.id.common_right_text);
        // Gives a request that may have been sent time to arrive before asserting none was.
        Events.idleUntil(300);
        assertEquals("写点什么吧！", Screens.toast());
        assertFalse(sent.has(ResultBean.class));
        sent.close();
        // A refused evaluation leaves the screen open for the user to write something.
        assertFalse(evaluate.isFinishing());
    }

    /** The order as the commit screen shows it once committed: its pay sheet. */
    private static Dialog commitOrder(CommitGoodsOrderActivity commit) {
        // Listening starts before the click; the answer's code is not checked here, only that an
        // OrderBean arrived.
        Events answer = new Events();
        Steps.click(commit, R.id.commit_order);
        answer.await(OrderBean.class);
        answer.close();
        // The pay sheet is recognised by its pay button, since other dialogs may also be the
        // latest one.
        until("pay sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.order_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** WeChat's pay reply with that code reaches the screen through WXPayEntryActivity. */
    private <T extends Activity> T weChatReplies(Activity screen, int code, String told, Class<T> next) {
        // A PayResp with the given errCode is delivered to WXPayEntryActivity as WeChat's reply;
        // the caller then expects the toast told and the screen next, started from screen.
        PayResp reply = new PayResp();
        reply.errCode = code;
        steps.open(Steps.weChatReply(WXPayEntryActivity.class, reply));
        until(told, () -> told.equals(Screens.toast()));
        return steps.next(screen, next);
    }

    /** The commit screen for a goods, started with the goods the stand-in gives, as its starter does. */
    private CommitGoodsOrderActivity commitScreen(JsonObject goods) {
        // The commit screen expects a GoodsDetailBean in a Bundle under the "bundle" extra, so the
        // goods detail is first fetched from the backend with the same request the app uses.
        Context app = RuntimeEnvironment.getApplication();
        Events answer = new Events();
        Map<String, String> query = new HashMap<>();
        query.put("goodsId", goods.get("id").getAsString());
        SendMessageManager.getInstance().getGoodsDetail(app, query);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetailBean", answer.await(GoodsDetailBean.class).getData());
        answer.close();
        Intent intent = new Intent(app, CommitGoodsOrderActivity.class);
        intent.putExtra("bundle", bundle);
        CommitGoodsOrderActivity commit = (CommitGoodsOrderActivity) steps.open(intent);
        // The coupon count text appears once the coupon list has loaded; chooseCoupon and the
        // price asserts depend on that load.
        until("coupons counted", () -> commit.couponCount.getText().toString().endsWith("张可用"));
        return commit;
    }

    /** Picks a coupon in the commit screen's coupon sheet. */
    private static void chooseCoupon(CommitGoodsOrderActivity commit, String name) {
        // Pressing the coupon container opens the coupon sheet, which is then the latest dialog.
        Steps.press(commit.couponContainer);
        Dialog sheet = ShadowDialog.getLatestDialog();
        until("coupon sheet", () -> Steps.shown(sheet.findViewById(R.id.coupon_list), name) != null);
        tap(sheet.findViewById(R.id.coupon_list), name);
        // Confirming applies the tapped coupon; the sheet must close on confirm.
        Steps.press(sheet.findViewById(R.id.choose_coupon));
        assertFalse(sheet.isShowing());
    }

    /** Adds a delivery address for the signed-in user, as the address screen sends it. */
    private static Map<String, Object> addAddress(String mobile) {
        // The mobile is the signed-in user's own, and isDefault "1" makes this the address the
        // commit screen loads by default.
        Map<String, Object> address = new HashMap<>();
        address.put("receiver", "测试收货人");
        address.put("mobilePhone", mobile);
        address.put("province", "江苏省");
        address.put("city", "南京市");
        address.put("area", "玄武区");
        address.put("particulars", "中山路 1 号");
        address.put("isDefault", "1");
        Events answer = new Events();
        // A copy is sent, so the returned map stays exactly as built here for the callers'
        // compares.
        SendMessageManager.getInstance().postAddressAdd(RuntimeEnvironment.getApplication(), new HashMap<>(address));
        assertEquals(0, answer.await(AddressDetailBean.class).code);
        answer.close();
        return address;
    }

    /** My orders as the mine tab's entry with that id opens it. */
    private MineOrdersActivity myOrders(int entry) {
        // Opens the main screen, goes to the mine tab, then presses the entry whose id was given,
        // which starts My orders on that entry's tab.
        MainActivity main = steps.launch();
        Steps.click(main, R.id.layout_mine);
        Steps.click(main, entry);
        return steps.next(main, MineOrdersActivity.class);
    }

    /** An order of the signed-in user for a goods' first price, submitted as the commit screen sends it. */
    private static OrderBean submit(JsonObject goods) {
        Map<String, String> order = new HashMap<>();
        order.put("goodsId", goods.get("id").getAsString());
        // The first price entry's typeId picks the goods' first type, the one price() reads.
        order.put("typeId", goods.get("goodsPrices").getAsJsonArray().get(0).getAsJsonObject().get("typeId").getAsString());
        order.put("remark", "");
        Events answer = new Events();
        SendMessageManager.getInstance().commitGoodsOrder(RuntimeEnvironment.getApplication(), order);
        OrderBean stored = answer.await(OrderBean.class);
        answer.close();
        // The backend's message is the failure text if the submit is refused.
        assertEquals(stored.message, 0, stored.code);
        return stored.getData();
    }

    /** The signed-in user's orders as the stand-in holds them. */
    private static List<OrderBean> myStoredOrders() {
        // An empty query asks for every order of the signed-in user, with no status filter.
        Map<String, String> query = new HashMap<>();
        Events answer = new Events();
        SendMessageManager.getInstance().getMineOrdersList(RuntimeEnvironment.getApplication(), query);
        List<OrderBean> orders = answer.await(MineOrdersBean.class).getData();
        answer.close();
        return orders;
    }

    /** The goods names of the orders a list of my orders shows, one a row. */
    private static List<String> ordersShown(LRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String row : Screens.rows(list)) {
            // Only rows whose text has "¥" are taken as orders; the goods name is the first line,
            // so "Name\n¥89.00" gives "Name".
            if (row.contains("¥")) {
                names.add(row.split("\n")[0].trim());
            }
        }
        return names;
    }

    /** An order of the seed student. */
    private static JsonObject seedOrder(int id) {
        // The seed student's orders are listed inside the seed user record under _orders.
        for (JsonElement order : seedItem("users", "mobile", Session.STUDENT).get("_orders").getAsJsonArray()) {
            if (order.getAsJsonObject().get("id").getAsInt() == id) {
                return order.getAsJsonObject();
            }
        }
        // A missing id fails the test with the id, instead of a null surfacing later.
        throw new AssertionError("no seed order " + id);
    }

    /** The first price entry's field of a seed goods. */
    private static float price(JsonObject goods, String field) {
        // Reads the first price entry only; tests of another type read goodsPrices directly.
        return goods.get("goodsPrices").getAsJsonArray().get(0).getAsJsonObject().get(field).getAsFloat();
    }

    /** What the stand-in stored, asked over HTTP with the signed-in user's token as the app asks. */
    private static JsonObject stored(String endpoint, String key, Object value) {
        Context app = RuntimeEnvironment.getApplication();
        // userId and token are read from the app's shared preferences, where signing in left them,
        // so the query runs as the signed-in user.
        String url = ConstantUtil.BASE_URL + endpoint + "?" + key + "=" + value
                + "&userId=" + SharePreferencesUtils.getInt(app, "userId")
                + "&token=" + SharePreferencesUtils.getString(app, "token");
        try (InputStreamReader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = new JsonParser().parse(in).getAsJsonObject();
            // Any non-zero code fails the test with the whole answer as the message.
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer.get("data").getAsJsonObject();
        } catch (java.io.IOException e) {
            // A failed request becomes an AssertionError, so the test fails without declaring
            // IOException.
            throw new AssertionError(e);
        }
    }
}
