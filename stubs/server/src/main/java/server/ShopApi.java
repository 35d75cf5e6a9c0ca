/*
 * The app's backend stand-in (com.norvinex.learn): the shop. Banners, categories, goods and their
 * evaluations, collections, coupons, delivery addresses, goods orders (price from the goods' price
 * and the chosen coupon; WeChat prepay fields; nothing ever marks an order paid) and my courses.
 */
package server;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Server.L;
import static server.Server.R;
import static server.Server.S;
import static server.Server.U;
import static server.Server.err;
import static server.Server.ok;
import static server.Server.page;
import static server.Server.route;
import static server.Store.*;

public class ShopApi {

    static void register() {
        route("activity/getBanners", S, r -> ok(seed("banners")));
        // flag 1 (goods centre): each level starts with "全部" (id null, meaning every category)
        route("portal/goodsCategory", R, r -> {
            if (r.i("flag", 0) != 1) return ok(seed("categories"));
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(map("id", null, "name", "全部", "icon", "", "childrenGoodsCategorys",
                    Collections.singletonList(map("id", null, "name", "全部"))));
            for (Map<String, Object> c : seed("categories")) {
                Map<String, Object> m = copy(c);
                list(m, "childrenGoodsCategorys").add(0, map("id", null, "name", "全部"));
                out.add(m);
            }
            return ok(out);
        });
        route("portal/hot", R, r -> ok(all(seed("goods"), "_hot", true)));
        route("portal/goodsList", R, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : seed("goods")) {
                if ((!r.has("firstCategoryId") || i(g, "_first") == r.i("firstCategoryId", 0))
                        && (!r.has("secondCategoryId") || i(g, "_second") == r.i("secondCategoryId", 0))) out.add(g);
            }
            return ok(page(out, r));
        });
        route("portal/getCouponGoods", L, r -> {
            Map<String, Object> c = find(seed("coupons"), "id", r.i("couponId", -1));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : seed("goods")) {
                if (c != null && (i(c, "type") == 1 || hasId(c, "_goodsIds", i(g, "id")))) out.add(g);
            }
            return ok(page(out, r));
        });
        route("portal/search", S, r -> {
            String t = r.s("title");
            List<Map<String, Object>> lives = new ArrayList<>(), goods = new ArrayList<>();
            for (Map<String, Object> l : seed("lives")) {
                if (s(l, "title").contains(t)) lives.add(StudyApi.live(l, r.user));
            }
            for (Map<String, Object> g : seed("goods")) {
                if (s(g, "name").contains(t) || s(g, "keyWord").contains(t)) goods.add(g);
            }
            return ok(map("live", lives, "hot", goods));
        });

        route("goods/getGoodsDetail", U, r -> {
            Map<String, Object> g = find(seed("goods"), "id", r.i("goodsId", -1));
            if (g == null) return err(701, "该商品不存在或已下架");
            Map<String, Object> m = copy(g);
            m.put("isCollected", r.user != null && hasId(r.user, "_goods", i(g, "id")) ? 1 : 0);
            return ok(m);
        });
        route("goods/getCourseInfoByCode", U, r -> {
            List<String> names = new ArrayList<>();
            List<Map<String, Object>> chapters = new ArrayList<>(), lives = new ArrayList<>();
            for (Map<String, Object> c : courses(r.s("courseCode"))) {
                names.add(s(c, "name"));
                chapters.addAll(StudyApi.chapters(c, null, -1));
                for (Object id : ids(c, "_lives")) lives.add(StudyApi.live(find(seed("lives"), "id", id), r.user));
            }
            return ok(map("name", names, "chapterDatas", chapters, "liveBroadCasts", lives));
        });
        // the catalogue: chapters of a video course, the lives (as chapters) of a live course
        route("goods/getCourseCatalogueByCode", U, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : courses(r.s("courseCode"))) {
                out.addAll(StudyApi.chapters(c, null, -1));
                for (Object id : ids(c, "_lives")) {
                    out.add(pick(find(seed("lives"), "id", id), "id", "title", "teacher", "startTime", "endTime"));
                }
            }
            return ok(out);
        });
        route("goods/getGoodsEvaluation", U, r -> {
            List<Map<String, Object>> evs = all(seed("evaluations"), "goodsId", r.i("goodsId", -1));
            Collections.reverse(evs);
            int[] stars = new int[6];
            double sum = 0;
            for (Map<String, Object> e : evs) {
                stars[Math.max(1, Math.min(5, i(e, "score")))]++;
                sum += d(e, "score");
            }
            String star = Server.GSON.toJson(map("averageStar", evs.isEmpty() ? 0 : Math.round(sum * 10 / evs.size()) / 10.0,
                    "totalNum", evs.size(), "starFiveNum", stars[5], "starFourNum", stars[4], "starThreeNum", stars[3],
                    "starTwoNum", stars[2], "starOneNum", stars[1]));
            return ok(map("starContent", star, "goodsOrderEvaluations", page(evs, r)));
        });
        route("goods/updateCollectedStatus", L, r -> {
            int id = r.i("goodsId", -1);
            if (find(seed("goods"), "id", id) == null) return err(701, "该商品不存在或已下架");
            ids(r.user, "_goods").removeIf(o -> ((Number) o).intValue() == id);
            if (r.i("status", 0) == 1) ids(r.user, "_goods").add(0, id);
            return ok(true);
        });
        route("goodsOrder/getMineGoodsCollected", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : ids(r.user, "_goods")) out.add(find(seed("goods"), "id", id));
            return ok(page(out, r));
        });

        // coupons: seed coupons are the templates; a user's coupon has its own id and couponId
        route("coupon/userCouponList", U, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : all(seed("coupons"), "_home", true)) {
                if (r.user == null || find(list(r.user, "_coupons"), "couponId", i(c, "id")) == null) out.add(c);
            }
            return ok(out);
        });
        route("coupon/registeredCouponDetail", R, r -> ok(find(seed("coupons"), "_register", true)));
        route("coupon/receive", L, r -> {
            Map<String, Object> c = find(seed("coupons"), "id", r.i("couponId", -1));
            if (c == null) return err(711, "优惠券不存在");
            if (find(list(r.user, "_coupons"), "couponId", i(c, "id")) != null) return err(712, "您已领取过该优惠券");
            receive(r.user, c);
            return ok(true);
        });
        route("coupon/mineCouponList", L, r -> ok(page(coupons(r.user, r.i("status", 0)), r)));
        route("coupon/availableCouponList", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : coupons(r.user, 0)) {
                if (usable(c, r.i("goodsId", -1), Double.parseDouble("0" + r.s("price")))) out.add(c);
            }
            return ok(out);
        });

        // addresses: the default one first
        route("goodsUserAddress/list", L, r -> ok(list(r.user, "_addresses")));
        route("goodsUserAddress/add", L, r -> {
            if (!complete(r)) return err(720, "请填写完整的收货地址");
            Map<String, Object> a = map("id", newId());
            list(r.user, "_addresses").add(a);
            address(r, a);
            return ok(a);
        });
        route("goodsUserAddress/edit", L, r -> {
            Map<String, Object> a = find(list(r.user, "_addresses"), "id", r.i("id", -1));
            if (a == null) return err(721, "收货地址不存在");
            if (!complete(r)) return err(720, "请填写完整的收货地址");
            address(r, a);
            return ok(true);
        });
        route("goodsUserAddress/delete", L, r -> {
            List<Map<String, Object>> l = list(r.user, "_addresses");
            Map<String, Object> a = find(l, "id", r.i("id", -1));
            if (a == null) return err(721, "收货地址不存在");
            l.remove(a);
            if (i(a, "isDefault") == 1 && !l.isEmpty()) l.get(0).put("isDefault", 1);
            return ok(true);
        });

        // goods orders. status: 0 unpaid, 1 paid, 2 after-sale applied, 3 after-sale done
        route("goodsOrder/submit", L, ShopApi::submit);
        route("goodsOrder/prepay", L, r -> {
            Map<String, Object> o = find(list(r.user, "_orders"), "id", r.i("orderId", -1));
            if (o == null) return err(710, "订单不存在或已删除");
            if (i(o, "status") != 0) return err(707, "该订单已支付");
            return ok(prepay(s(o, "orderNum"), d(o, "orderPrice")));
        });
        route("goodsOrder/orderDetail", L, r -> {
            Map<String, Object> o = find(list(r.user, "_orders"), "id", r.i("orderId", -1));
            return o == null ? err(706, "订单不存在") : ok(o);
        });
        route("goodsOrder/getMineOrders", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            int st = r.i("status", -1);
            for (Map<String, Object> o : list(r.user, "_orders")) {
                if (st == -1 || i(o, "status") == st || (st == 2 && i(o, "status") == 3)) out.add(o);
            }
            return ok(page(out, r));
        });
        route("goodsOrder/getMineOrdersCount", L, r -> ok(orderCounts(r.user)));
        route("goodsOrder/delete", L, r -> {
            Map<String, Object> o = find(list(r.user, "_orders"), "id", r.i("orderId", -1));
            if (o == null) return err(706, "订单不存在");
            list(r.user, "_orders").remove(o);
            Map<String, Object> c = find(list(r.user, "_coupons"), "id", i(o, "_userCouponId"));
            if (c != null && i(o, "status") == 0) c.put("_used", false);
            return ok(true);
        });
        route("goodsOrder/afterSale", L, r -> {
            Map<String, Object> o = find(list(r.user, "_orders"), "id", r.i("orderId", -1));
            if (o == null) return err(706, "订单不存在");
            if (i(o, "status") != 1) return err(708, "该订单不能申请售后");
            o.put("status", 2);
            return ok(true);
        });
        route("goodsOrder/evaluate", L, r -> {
            Map<String, Object> o = find(list(r.user, "_orders"), "id", r.i("orderId", -1));
            if (o == null) return err(706, "订单不存在");
            if (i(o, "status") != 1) return err(709, "该订单不能评价");
            if (!r.has("content")) return err(709, "请填写评价内容");
            Map<String, Object> ev = find(seed("evaluations"), "_orderId", i(o, "id"));
            if (r.i("type", 0) == 0 && ev == null) {
                String name = s(r.user, "nickname").isEmpty() ? s(r.user, "name") : s(r.user, "nickname");
                seed("evaluations").add(map("id", newId(), "goodsId", i(o, "goodsId"), "_orderId", i(o, "id"),
                        "userName", name, "mobile", s(r.user, "mobile"), "userIcon", s(r.user, "userIcon"),
                        "insertTime", now(), "content", r.s("content"), "score", Math.max(1, Math.min(5, r.i("score", 5))),
                        "goodsOrderEvaluationReplyList", new ArrayList<>(), "goodsOrderEvaluationList", new ArrayList<>()));
                o.put("evaluationStatus", 1);
            } else if (r.i("type", 0) == 1 && ev != null && i(o, "evaluationStatus") == 1) {
                list(ev, "goodsOrderEvaluationList").add(map("insertTime", now(), "content", r.s("content"),
                        "goodsOrderEvaluationReplyList", new ArrayList<>()));
                o.put("evaluationStatus", 2);
            } else {
                return err(709, "该订单已评价");
            }
            return ok(true);
        });
        route("goodsOrder/protocolDetail", L, r -> {
            Map<String, Object> p = find(seed("protocols"), "id", r.i("id", -1));
            return p == null ? err(706, "协议不存在") : ok(p);
        });
        // can a downloaded course still be studied: 0 yes, 1 off the shelf / not yours, 2 refunded
        route("goodsOrder/checkGoodsOrderAvailable", L, r -> {
            Map<String, Object> c = find(seed("courses"), "id", r.i("courseCodeId", -1));
            if (c == null) c = find(seed("courses"), "code", r.s("courseCode"));
            if (c == null) return ok(1);
            if (r.i("isMall", 0) != 1) return ok(StudyApi.studentCourses(r.user).contains(c) ? 0 : 1);
            boolean refunded = false;
            for (Map<String, Object> o : list(r.user, "_orders")) {
                Map<String, Object> g = find(seed("goods"), "id", i(o, "goodsId"));
                if (g != null && courses(s(g, "courseCode")).contains(c)) {
                    if (i(o, "status") == 1 || i(o, "status") == 2) return ok(0);
                    if (i(o, "status") == 3) refunded = true;
                }
            }
            return ok(refunded ? 2 : 1);
        });
        // my courses (bought goods): status 0 all, 1 not started, 2 learning, 3 finished
        route("goodsOrder/getMineCourse", L, r -> {
            List<Map<String, Object>> demand = new ArrayList<>(), live = new ArrayList<>();
            for (Map<String, Object> c : boughtCourses(r.user)) {
                Map<String, Object> m = StudyApi.courseSummary(c, r.user);
                int st = r.i("status", 0);
                if (st != 0 && st != i(m, "_status")) continue;
                (i(c, "type") == 1 ? live : demand).add(m);
            }
            return ok(map("demandCourse", demand, "liveCourse", live));
        });
    }

    static Map<String, Object> submit(Server.Req r) {
        Map<String, Object> g = find(seed("goods"), "id", r.i("goodsId", -1));
        if (g == null) return err(701, "该商品不存在或已下架");
        Map<String, Object> price = find(list(g, "goodsPrices"), "typeId", r.i("typeId", -1));
        if (price == null) return err(715, "请选择课程类型");
        for (Map<String, Object> o : list(r.user, "_orders")) {
            if (i(o, "goodsId") == i(g, "id") && (i(o, "status") == 1 || i(o, "status") == 2)) {
                return err(715, "您已购买过该课程，无需重复购买");
            }
        }
        if (i(g, "address") == 1 && (!r.has("province") || !r.has("receiver"))) return err(715, "请填写收货地址");
        if (g.get("protocolId") != null && !r.has("protocolId")) return err(715, "请同意《课程服务协议》");
        Map<String, Object> info = r.has("goodsInfo") ? Server.GSON.fromJson(r.s("goodsInfo"), Map.class) : map();
        for (Map<String, Object> f : list(g, "goodsInfos")) {
            if (i(f, "isRequired") == 1 && s(info, s(f, "code")).trim().isEmpty()) return err(715, "请填写" + s(f, "name"));
        }
        double goodsPrice = d(price, "goodsPrice"), couponPrice = 0;
        Map<String, Object> coupon = null;
        if (r.has("userCouponId")) {
            coupon = find(coupons(r.user, 0), "id", r.i("userCouponId", -1));
            if (coupon == null || !usable(coupon, i(g, "id"), goodsPrice)) return err(715, "该优惠券不可用");
            couponPrice = Math.min(d(coupon, "discount"), goodsPrice);
            find(list(r.user, "_coupons"), "id", i(coupon, "id")).put("_used", true);
        }
        int id = newId();
        Map<String, Object> o = map("id", id, "orderNum", "GO" + now().replaceAll("\\D", "") + id, "goodsId", i(g, "id"),
                "goodsName", s(g, "name"), "cover", s(g, "cover"), "type", i(g, "type"), "typeName", s(price, "typeName"),
                "keyWord", s(g, "keyWord"), "price", d(price, "price"), "discountPrice", d(price, "discountPrice"),
                "couponPrice", couponPrice, "orderPrice", Math.round((goodsPrice - couponPrice) * 100) / 100.0,
                "status", 0, "evaluationStatus", 0, "transactionId", "", "insertTime", now(), "payTime", "",
                "receiver", r.s("receiver"), "mobile", r.s("mobilePhone"), "province", r.s("province"), "city", r.s("city"),
                "area", r.s("area"), "particulars", r.s("particulars"), "protocolId", g.get("protocolId"),
                "hasPromotionCode", r.has("promotionCode") ? 1 : 0, "promotionCode", r.s("promotionCode"),
                "remark", r.s("remark"), "_userCouponId", coupon == null ? 0 : i(coupon, "id"), "_goodsInfo", info);
        list(r.user, "_orders").add(0, o);
        return ok(o);
    }

    /** WeChat prepay fields for an APP payment (placeholder merchant: the payment never completes). */
    static Map<String, Object> prepay(String orderNum, double amount) {
        String nonce = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + now().replaceAll("\\D", "") + Math.abs((orderNum + amount).hashCode());
        String sign = "";
        try {
            // The sign is the upper-case MD5 hex of these fields in name order. Unlike WeChat
            // Pay's APP signature, the string has no appid and no merchant API key appended. The
            // prepayId is also built locally rather than returned by WeChat's order call.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(("noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + "0000000000&prepayid=" + prepayId + "&timestamp=" + time).getBytes());
            for (byte b : md5) sign += String.format("%02X", b);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return map("partnerId", "0000000000", "prepayId", prepayId, "packageValue", "Sign=WXPay", "nonceStr", nonce,
                "timeStamp", time, "sign", sign);
    }

    static Map<String, Object> orderCounts(Map<String, Object> user) {
        int[] n = new int[4];
        for (Map<String, Object> o : list(user, "_orders")) n[Math.min(3, i(o, "status"))]++;
        return map("totalCount", n[0] + n[1] + n[2] + n[3], "prepayCount", n[0], "payedCount", n[1],
                "pendingCount", n[2], "processedCount", n[3]);
    }

    /** Courses of a goods' courseCode (a course package lists several codes). */
    static List<Map<String, Object>> courses(String codes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String code : codes.split(",")) {
            Map<String, Object> c = find(seed("courses"), "code", code.trim());
            if (c != null) out.add(c);
        }
        return out;
    }

    /** Courses of the user's paid orders (after-sale applied still counts, done does not). */
    static List<Map<String, Object>> boughtCourses(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : list(user, "_orders")) {
            Map<String, Object> g = find(seed("goods"), "id", i(o, "goodsId"));
            if (g == null || (i(o, "status") != 1 && i(o, "status") != 2)) continue;
            for (Map<String, Object> c : courses(s(g, "courseCode"))) {
                if (!out.contains(c)) out.add(c);
            }
        }
        return out;
    }

    static void giveRegisterCoupon(Map<String, Object> user) {
        Map<String, Object> c = find(seed("coupons"), "_register", true);
        if (c != null) receive(user, c);
    }

    static void receive(Map<String, Object> user, Map<String, Object> c) {
        Map<String, Object> m = copy(c);
        m.put("couponId", i(c, "id"));
        m.put("id", newId());
        m.put("_goodsIds", c.get("_goodsIds"));
        list(user, "_coupons").add(0, m);
    }

    /** The user's coupons in a status: 0 unused, 1 used, 2 expired. */
    static List<Map<String, Object>> coupons(Map<String, Object> user, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : list(user, "_coupons")) {
            int st = Boolean.TRUE.equals(c.get("_used")) ? 1 : time(s(c, "expirationTime")) < System.currentTimeMillis() ? 2 : 0;
            c.put("status", st);
            if (st == status) out.add(c);
        }
        return out;
    }

    /** Type 1 coupons fit every goods, type 2 only the listed goods; the price must reach minCharge. */
    static boolean usable(Map<String, Object> c, int goodsId, double price) {
        return i(c, "status") == 0 && d(c, "minCharge") <= price && time(s(c, "effectiveTime")) <= System.currentTimeMillis()
                && (i(c, "type") == 1 || hasId(c, "_goodsIds", goodsId));
    }

    static boolean complete(Server.Req r) {
        for (String k : new String[]{"receiver", "mobilePhone", "province", "city", "area", "particulars"}) {
            if (!r.has(k)) return false;
        }
        return true;
    }

    /** Fills an address from the request; one default address, always first in the list. */
    static void address(Server.Req r, Map<String, Object> a) {
        a.putAll(map("receiver", r.s("receiver"), "mobile", r.s("mobilePhone"), "province", r.s("province"),
                "city", r.s("city"), "area", r.s("area"), "particulars", r.s("particulars"), "isCurrent", 0));
        List<Map<String, Object>> l = list(r.user, "_addresses");
        boolean isDefault = r.i("isDefault", 0) == 1 || l.size() == 1;
        l.remove(a);
        if (isDefault) {
            for (Map<String, Object> x : l) x.put("isDefault", 0);
            l.add(0, a);
        } else {
            l.add(a);
        }
        a.put("isDefault", isDefault ? 1 : 0);
        l.get(0).put("isDefault", 1);
    }
}
