/*
 * The app's backend stand-in (com.norvinex.learn): a small HTTP server that answers every endpoint
 * of RetrofitService from the seed data in data/ and the state kept in memory, and serves files/.
 * This file: HTTP, routing, query parameters, sessions (token -> 1001/1004), files and pages.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {

    /** One endpoint: reads the request, answers {code, message, data, ...}. */
    interface Api {
        Map<String, Object> call(Req r);
    }

    /** Session modes, as SendMessageManager sends them. */
    static final int R = 0;  // no session params
    static final int S = 1;  // session params when logged in (guests allowed)
    static final int L = 2;  // login-gated: a valid token is required
    static final int U = 3;  // only userId when logged in

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final Map<String, Api> ROUTES = new HashMap<>();
    static final Map<String, Integer> MODES = new HashMap<>();
    static File base;

    static void route(String path, int mode, Api api) {
        ROUTES.put(path, api);
        MODES.put(path, mode);
    }

    /** A request: endpoint path, all parameters (query, form body, multipart fields) and the user. */
    static class Req {
        String path;
        String host;
        Map<String, String> p = new HashMap<>();
        Map<String, Object> user;
        byte[] file;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        /** userId of the session (or of the U-mode userId param), -1 for a guest. */
        int uid() {
            return user == null ? -1 : Store.i(user, "id");
        }
    }

    static Map<String, Object> ok(Object data) {
        return answer(0, "操作成功", data);
    }

    static Map<String, Object> err(int code, String message) {
        return answer(code, message, null);
    }

    static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    public static void main(String[] args) throws Exception {
        int port = 8787;
        base = new File(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParentFile().getParentFile();
        for (int k = 0; k + 1 < args.length; k++) {
            if (args[k].equals("--port")) port = Integer.parseInt(args[k + 1]);
            if (args[k].equals("--dir")) base = new File(args[k + 1]);
        }
        Store.load(new File(base, "data"));
        UserApi.register();
        ShopApi.register();
        StudyApi.register();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", Server::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        System.out.println("learn backend stand-in on http://127.0.0.1:" + port + "/ (" + ROUTES.size()
                + " endpoints, data " + new File(base, "data") + ")");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req();
            r.path = path;
            r.host = host == null ? "127.0.0.1:8787" : host;
            parse(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), r.p);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type, r);
            }
            Api api = ROUTES.get(path);
            if (api != null) {
                Map<String, Object> out;
                synchronized (Store.class) {
                    out = session(r);
                    if (out == null) out = api.call(r);
                    out = Store.abs(out, "http://" + r.host);
                }
                Store.log(Store.requestLog, ex.getRequestMethod() + " /" + path + " " + r.p + " -> " + out.get("code"));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                files(ex, r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Finds the user of the request. L: a valid token is required: a token replaced by a later login
     * answers 1004, a missing or unknown one (never issued, logged out, server restarted) 1001.
     * S: the same for a token that is sent; guests pass. U: the userId param names the user.
     */
    static Map<String, Object> session(Req r) {
        int mode = MODES.get(r.path);
        if (mode == U) {
            r.user = Store.user(r.i("userId", -1));
            return null;
        }
        if (mode == R || (mode == S && !r.has("token"))) return null;
        Integer id = Store.TOKENS.get(r.s("token"));
        if (id == null) {
            if (Store.OLD_TOKENS.containsKey(r.s("token"))) {
                return err(1004, "您的账号已在其他设备登录，请重新登录");
            }
            return err(1001, "登录已失效，请重新登录");
        }
        r.user = Store.user(id);
        return null;
    }

    static void parse(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text fields go to the params, a file part (imageFile) to r.file. */
    static void multipart(byte[] body, String type, Req r) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                r.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Files the app fetches by URL: files/**, the web pages and the share pages. */
    static void files(HttpExchange ex, Req r) throws IOException {
        String path = r.path;
        if (path.startsWith("share/")) {
            String html = Store.sharePage(path, r.i("id", -1), "http://" + r.host);
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (path.startsWith("media/")) {
            // section and playback media by videoId (the download manager): /media/<videoId>
            String vid = path.substring(6);
            path = "files/media/" + vid + ".mp4";
            ex.getResponseHeaders().set("Content-Duration", String.valueOf(StudyApi.duration(vid)));
        }
        byte[] upload = Store.UPLOADS.get(path);
        File f = new File(base, (path.startsWith("page/") ? "files/" : "") + path).getCanonicalFile();
        if (upload == null && (!f.getPath().startsWith(new File(base, "files").getCanonicalPath()) || !f.isFile())) {
            send(ex, 404, "text/plain", ("not found: /" + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = upload != null ? upload : Files.readAllBytes(f.toPath());
        String ct = contentType(path);
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            String toText = range.replaceAll("bytes=\\d+-", "");
            int to = toText.isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(toText), data.length - 1);
            if (to < from) to = data.length - 1;
            if (from >= data.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, ct, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(data, from, part, 0, part.length);
            send(ex, 206, ct, part);
            return;
        }
        System.out.println(ex.getRequestMethod() + " /" + path + " -> file " + data.length + " bytes");
        send(ex, 200, ct, data);
    }

    static String contentType(String path) {
        String[][] types = {{".html", "text/html; charset=utf-8"}, {".png", "image/png"}, {".jpg", "image/jpeg"},
                {".mp4", "video/mp4"}, {".apk", "application/vnd.android.package-archive"}, {".pdf", "application/pdf"},
                {".txt", "text/plain; charset=utf-8"}, {".doc", "application/msword"}, {".json", "application/json"}};
        for (String[] t : types) {
            if (path.endsWith(t[0])) return t[1];
        }
        return "application/octet-stream";
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
        ex.sendResponseHeaders(status, head ? -1 : (data.length == 0 ? -1 : data.length));
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    /** A page of a list: page (1-based) and perNum params; the whole list without them. */
    static <T> List<T> page(List<T> all, Req r) {
        int page = r.i("page", 0);
        int per = r.i("perNum", 0);
        if (page < 1 || per < 1) return all;
        int from = Math.min((page - 1) * per, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + per, all.size())));
    }
}
