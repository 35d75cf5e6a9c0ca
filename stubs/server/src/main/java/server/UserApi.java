/*
 * The app's backend stand-in (com.norvinex.learn): users, SMS codes, login and registration,
 * profile, identity-card check, enrollments and education-fee orders (educationPay), version.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Server.L;
import static server.Server.R;
import static server.Server.err;
import static server.Server.ok;
import static server.Server.route;
import static server.Store.*;

public class UserApi {

    static void register() {
        route("version/getVersionInfo", R, r -> ok(copy(seed("version").get(0))));

        // type 0: register, 1: login, 2: change mobile (the new one)
        route("user/sendSmsCode", R, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) return err(608, "请输入正确的手机号码");
            boolean known = userByMobile(mobile) != null;
            int type = r.i("type", 1);
            if (type == 1 && !known) return err(608, "该手机号尚未注册，请先注册");
            if (type != 1 && known) return err(608, "该手机号已注册");
            sendSms(mobile);
            return ok(null);
        });
        route("user/regist", R, r -> {
            String mobile = r.s("mobile");
            if (userByMobile(mobile) != null) return err(611, "该手机号已注册，请直接登录");
            Map<String, Object> bad = checkSms(mobile, r.s("code"));
            if (bad != null) return bad;
            Map<String, Object> user = map("id", newId(), "mobile", mobile, "nickname", "", "name", "",
                    "userIcon", "", "identityCard", "", "studentId", 0, "status", 0, "insertTime", now());
            seed("users").add(user);
            ShopApi.giveRegisterCoupon(user);
            return userAnswer(user, login(user));
        });
        route("user/login", R, r -> {
            Map<String, Object> user = userByMobile(r.s("mobile"));
            if (user == null) return err(612, "该手机号尚未注册，请先注册");
            Map<String, Object> bad = checkSms(r.s("mobile"), r.s("code"));
            if (bad != null) return bad;
            return userAnswer(user, i(user, "status") == 1 ? null : login(user));
        });
        route("user/logout", L, r -> {
            logout(r.user);
            return ok(true);
        });
        route("user/getUserInfo", L, r -> ok(map("info", info(r.user), "enroll", current(r.user))));
        route("user/getMineInfo", L, r -> ok(info(r.user)));
        route("user/updateUserNickName", L, r -> {
            if (!r.has("nickName")) return err(613, "昵称不能为空");
            r.user.put("nickname", r.s("nickName"));
            return userAnswer(r.user, r.s("token"));
        });
        route("user/updateUserMobile", L, r -> {
            String mobile = r.s("newMobile");
            if (userByMobile(mobile) != null) return err(611, "该手机号已注册");
            Map<String, Object> bad = checkSms(mobile, r.s("code"));
            if (bad != null) return bad;
            r.user.put("mobile", mobile);
            logout(r.user);
            return userAnswer(r.user, null);
        });
        route("user/updateUserIcon", L, r -> {
            if (r.file == null || r.file.length == 0) return err(613, "请选择头像图片");
            String path = "files/upload/icon_" + r.uid() + "_" + newId() + ".png";
            UPLOADS.put(path, r.file);
            r.user.put("userIcon", "/" + path);
            return ok(true);
        });
        route("user/validIdentityCard", L, r -> {
            String card = r.s("identityCard").toUpperCase();
            List<Map<String, Object>> found = all(seed("students"), "identityCard", card);
            if (found.isEmpty()) return err(615, "未查询到该身份证号的学籍信息");
            for (Map<String, Object> u : seed("users")) {
                if (u != r.user && s(u, "identityCard").equals(card)) return err(616, "该身份证号已绑定其他账号");
            }
            r.user.put("identityCard", card);
            r.user.put("name", s(found.get(0), "name"));
            r.user.put("studentId", i(found.get(0), "studentId"));
            return answer(614, "绑定成功", true);
        });
        route("user/getUserEnrollList", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : enrolls(r.user)) {
                Map<String, Object> m = copy(e);
                m.put("isCurrent", i(e, "studentId") == i(r.user, "studentId") ? 1 : 0);
                out.add(m);
            }
            return ok(out);
        });
        route("user/changeUserEnroll", L, r -> {
            Map<String, Object> e = find(enrolls(r.user), "studentId", r.i("studentId", -1));
            if (e == null) return answer(0, "没有该学历", false);
            r.user.put("studentId", i(e, "studentId"));
            return ok(true);
        });
        route("user/signUp", L, r -> {
            if (!r.has("name") || !r.has("mobileNum") || !r.has("arrangement")) return answer(0, "请填写报名信息", false);
            list(r.user, "_signUps").add(pick(new java.util.HashMap<String, Object>(r.p), "arrangement", "name", "mobileNum", "province", "city",
                    "enrollSchool", "major", "workUnit"));
            return ok(true);
        });
        route("portal/feedback", L, r -> {
            if (!r.has("description")) return err(613, "请填写问题描述");
            list(r.user, "_feedback").add(map("scene", r.i("scene", 0), "description", r.s("description"),
                    "mobileNum", r.s("mobileNum"), "insertTime", now()));
            return ok(true);
        });

        // education-fee orders of the user's enrollments. list status: 0 all, 1 unpaid, 2 paid, 3 refunded
        route("educationPay/mineOrderList", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : eduOrders(r.user)) {
                if (eduTab(o) == r.i("status", 0) || r.i("status", 0) == 0) out.add(o);
            }
            return ok(Server.page(out, r));
        });
        route("educationPay/mineOrderListCount", L, r -> {
            int[] n = new int[4];
            for (Map<String, Object> o : eduOrders(r.user)) n[eduTab(o)]++;
            return ok(map("totalCount", n[1] + n[2] + n[3], "unpaidCount", n[1], "payCount", n[2], "refundCount", n[3]));
        });
        route("educationPay/mineOrderDetail", L, r -> {
            Map<String, Object> o = find(eduOrders(r.user), "id", r.i("id", -1));
            return o == null ? err(706, "订单不存在") : ok(o);
        });
        route("educationPay/prepay", L, r -> {
            Map<String, Object> o = find(eduOrders(r.user), "id", r.i("id", -1));
            if (o == null) return err(710, "订单不存在或已删除");
            if (i(o, "status") != 0) return err(707, "该订单已支付");
            return ok(ShopApi.prepay("E" + s(o, "orderNum"), d(o, "payMoney")));
        });
        route("educationPay/delete", L, r -> {
            Map<String, Object> o = find(eduOrders(r.user), "id", r.i("id", -1));
            if (o == null) return err(706, "订单不存在");
            o.put("_deleted", true);
            return ok(true);
        });
        route("educationPay/refundList", L, r -> {
            Map<String, Object> o = find(eduOrders(r.user), "id", r.i("reminderId", -1));
            return ok(o == null ? new ArrayList<>() : all(seed("refunds"), "reminderId", i(o, "id")));
        });
    }

    static Map<String, Object> answer(int code, String message, Object data) {
        return Server.answer(code, message, data);
    }

    /** UserBean: data = the user, token beside it. */
    static Map<String, Object> userAnswer(Map<String, Object> user, String token) {
        Map<String, Object> m = ok(info(user));
        m.put("token", token);
        return m;
    }

    /** UserBean.DataBean: studentStatus 0 = no identity card bound, payStatus of the current enrollment. */
    static Map<String, Object> info(Map<String, Object> user) {
        Map<String, Object> m = pick(user, "id", "mobile", "nickname", "name", "userIcon", "identityCard", "studentId",
                "status", "insertTime");
        Map<String, Object> e = current(user);
        m.put("studentStatus", s(user, "identityCard").isEmpty() ? 0 : 1);
        m.put("payStatus", e == null ? 0 : i(e, "payStatus"));
        return copy(m);
    }

    /** The user's enrollments: the students of the bound identity card. */
    static List<Map<String, Object>> enrolls(Map<String, Object> user) {
        String card = s(user, "identityCard");
        return card.isEmpty() ? new ArrayList<>() : all(seed("students"), "identityCard", card);
    }

    static Map<String, Object> current(Map<String, Object> user) {
        Map<String, Object> e = find(enrolls(user), "studentId", i(user, "studentId"));
        return e == null ? null : copy(e);
    }

    static List<Map<String, Object>> eduOrders(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : enrolls(user)) {
            for (Map<String, Object> o : all(seed("eduOrders"), "studentId", i(e, "studentId"))) {
                if (!Boolean.TRUE.equals(o.get("_deleted"))) out.add(o);
            }
        }
        return out;
    }

    /** Order status 0 unpaid -> tab 1; 1, 2 paid -> tab 2; 4 part refunded, 5 refunded -> tab 3. */
    static int eduTab(Map<String, Object> o) {
        int st = i(o, "status");
        return st == 0 ? 1 : st <= 2 ? 2 : 3;
    }
}
