/*
 * The app's backend stand-in (com.norvinex.learn): the state. Seed data comes from data/*.json
 * (plain lists of records in the app's bean field names); users, sessions, SMS codes and every
 * per-user record (collections, coupons, addresses, orders, answers, ...) live in memory only.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    /** Seed lists by file name (data/goods.json -> "goods"). */
    static final Map<String, List<Map<String, Object>>> SEED = new HashMap<>();
    /** token -> userId; tokens replaced by a later login stay in OLD_TOKENS (answer 1004). */
    static final Map<String, Integer> TOKENS = new HashMap<>();
    static final Map<String, Integer> OLD_TOKENS = new HashMap<>();
    /** mobile -> {code, expiry millis}: the SMS codes sent and not used yet. */
    static final Map<String, Object[]> SMS = new HashMap<>();
    /** Uploaded avatars by URL path. */
    static final Map<String, byte[]> UPLOADS = new HashMap<>();
    static final Random RANDOM = new Random();
    static final long START = System.currentTimeMillis();
    static File smsLog;
    static File requestLog;
    static int nextId = 100000;

    static void load(File dir) throws IOException {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IOException("no seed data in " + dir);
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            List<Map<String, Object>> list = Server.GSON.fromJson(text, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            SEED.put(f.getName().replace(".json", ""), (List<Map<String, Object>>) dates(list));
        }
        smsLog = new File(dir.getParentFile(), "target/sms.log");
        smsLog.getParentFile().mkdirs();
        requestLog = new File(dir.getParentFile(), "target/requests.log");
        requestLog.delete();
    }

    static List<Map<String, Object>> seed(String name) {
        List<Map<String, Object>> l = SEED.get(name);
        return l == null ? new ArrayList<>() : l;
    }

    // ------------------------------------------------------------------ users and sessions

    static Map<String, Object> user(int id) {
        return find(seed("users"), "id", id);
    }

    static Map<String, Object> userByMobile(String mobile) {
        return find(seed("users"), "mobile", mobile);
    }

    /** A new token for the user; the user's earlier token now answers 1004. */
    static String login(Map<String, Object> user) {
        TOKENS.entrySet().removeIf(e -> {
            if (e.getValue() == i(user, "id")) {
                OLD_TOKENS.put(e.getKey(), e.getValue());
                return true;
            }
            return false;
        });
        String token = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        TOKENS.put(token, i(user, "id"));
        return token;
    }

    static void logout(Map<String, Object> user) {
        TOKENS.values().removeIf(v -> v == i(user, "id"));
    }

    /** A random 6-digit code for the mobile, valid 5 minutes, written to the SMS outbox. */
    static String sendSms(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(mobile, new Object[]{code, System.currentTimeMillis() + 5 * 60 * 1000L});
        log(smsLog, "SMS mobile=" + mobile + " code=" + code);
        return code;
    }

    /** Prints the line and appends it, with the time, to the log file (the SMS outbox, the request log). */
    static void log(File file, String line) {
        System.out.println(line);
        try (FileWriter w = new FileWriter(file, StandardCharsets.UTF_8, true)) {
            w.write(now() + " " + line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** null when the code is right (and uses it up), else the error answer. */
    static Map<String, Object> checkSms(String mobile, String code) {
        Object[] sent = SMS.get(mobile);
        if (sent == null || !sent[0].equals(code)) return Server.err(609, "验证码错误");
        if (System.currentTimeMillis() > (Long) sent[1]) return Server.err(610, "验证码已过期，请重新获取");
        SMS.remove(mobile);
        return null;
    }

    // ------------------------------------------------------------------ small helpers

    static int newId() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static int i(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v.toString();
    }

    /** The list under key k, created when missing. */
    static List<Map<String, Object>> list(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (!(v instanceof List)) {
            v = new ArrayList<Map<String, Object>>();
            m.put(k, v);
        }
        return (List<Map<String, Object>>) v;
    }

    /** The numbers (ids) under key k, created when missing. */
    static List<Object> ids(Map<String, Object> m, String k) {
        return (List<Object>) (List<?>) list(m, k);
    }

    static boolean hasId(Map<String, Object> m, String k, int id) {
        for (Object o : ids(m, k)) {
            if (((Number) o).intValue() == id) return true;
        }
        return false;
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String k, Object v) {
        for (Map<String, Object> m : l) {
            if (same(m.get(k), v)) return m;
        }
        return null;
    }

    static List<Map<String, Object>> all(List<Map<String, Object>> l, String k, Object v) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : l) {
            if (same(m.get(k), v)) out.add(m);
        }
        return out;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return a != null && b != null && a.toString().equals(b.toString());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    /** A copy holding only the given keys (those present). */
    static Map<String, Object> pick(Map<String, Object> m, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            if (m.containsKey(k)) out.put(k, m.get(k));
        }
        return out;
    }

    /** A deep copy without the internal keys (those starting with '_'). */
    static Map<String, Object> copy(Map<String, Object> m) {
        return abs(m, null);
    }

    static final Pattern URL = Pattern.compile("(^|,|src=\"|href=\")/(files|page|share)/");

    /**
     * A deep copy for an answer: keys starting with '_' (internal state) are left out and paths
     * of this server ("/files/...", also in comma lists and in src/href of html) become absolute
     * URLs on base (http://host:port, taken from the request's Host header).
     */
    static Object abs(Object o, String base) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                if (!e.getKey().startsWith("_")) out.put(e.getKey(), abs(e.getValue(), base));
            }
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) o) out.add(abs(x, base));
            return out;
        }
        if (o instanceof String && base != null) {
            return URL.matcher((String) o).replaceAll("$1" + Matcher.quoteReplacement(base) + "/$2/");
        }
        return o;
    }

    static Map<String, Object> abs(Map<String, Object> m, String base) {
        return (Map<String, Object>) abs((Object) m, base);
    }

    static final Pattern WHEN = Pattern.compile("@([+-]?\\d+)(d (\\d\\d):(\\d\\d))?");

    /**
     * Seed times relative to the server's start, so lives and notices keep their meaning:
     * "@-30" is 30 minutes ago, "@2d 19:00" is the day after tomorrow at 19:00.
     */
    static Object dates(Object o) {
        if (o instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) e.setValue(dates(e.getValue()));
        } else if (o instanceof List) {
            List<Object> l = (List<Object>) o;
            for (int k = 0; k < l.size(); k++) l.set(k, dates(l.get(k)));
        } else if (o instanceof String) {
            Matcher m = WHEN.matcher((String) o);
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(START);
                c.set(Calendar.SECOND, 0);
                if (m.group(2) == null) {
                    c.add(Calendar.MINUTE, Integer.parseInt(m.group(1)));
                } else {
                    c.add(Calendar.DATE, Integer.parseInt(m.group(1)));
                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
                    c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
                }
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
            }
        }
        return o;
    }

    /** The share pages (share/goods.html?id=, share/live.html?id=): a small page about the item. */
    static String sharePage(String path, int id, String base) {
        Map<String, Object> item = path.equals("share/goods.html") ? find(seed("goods"), "id", id)
                : path.equals("share/live.html") ? find(seed("lives"), "id", id) : null;
        if (item == null) return null;
        String title = item.containsKey("name") ? s(item, "name") : s(item, "title");
        return (String) abs("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><img src=\"" + s(item, "cover") + "\"/><p>" + s(item, "keyWord") + s(item, "teacher")
                + "</p><p>下载学习 App 查看详情</p></body></html>", base);
    }
}
