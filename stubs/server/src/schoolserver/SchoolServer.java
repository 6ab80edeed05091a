// Stand-in for the school's server, written from the app's calls: HTTP, sign-in, SMS codes, feedback and version;
// the update file over HTTPS.
package schoolserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves the app's 38 calls under /flipclass_sdk/ over HTTP, and the update file over HTTPS on a second, free port
 * (a self-signed certificate for 127.0.0.1 and localhost, made at the first start in a run; see {@link #clientTls()}),
 * both on 127.0.0.1.
 * Start: {@code SchoolServer.start(port, dataFile)} (port 0 = a free one) or {@link #startForTest()}; stop with {@link #stop()}.
 */
public class SchoolServer {
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    public static final String APK_PATH = "/flipclassMobile/teacherEvaluation/teacherRating.apk";
    static final String BASE = "/flipclass_sdk/";
    /** Calls answered without a loginToken header. */
    static final List<String> OPEN = Arrays.asList("checkVersion/performanceappraisalAndroid", "sys/getAllSchoolInfo",
            "sys/login", "forgetpassword/sendsms", "forgetpassword/resetPassWordByPhone");

    final State state;
    final Map<String, String> tokens = new HashMap<>();         // loginToken -> user id
    final Map<String, String[]> smsCodes = new HashMap<>();     // mobile -> {code, millis}
    final List<String> smsLog = new ArrayList<>();
    private final HttpServer http;
    private final HttpsServer https;
    /** The TLS key and certificate, made once a run. */
    private static KeyStore tlsKeys;
    private static final char[] TLS_PASS = "schoolserver".toCharArray();
    private final Scoring scoring = new Scoring(this);
    private final Leaves leaves = new Leaves(this);
    private final Random random = new Random();

    /** Thrown by a handler to answer success=false with the message as tips. */
    static class Fail extends RuntimeException {
        Fail(String tips) { super(tips); }
    }

    private SchoolServer(int port, String dataFile) throws Exception {
        state = State.load(dataFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE, this::handle);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(tlsKeys(), TLS_PASS);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext(APK_PATH, ex -> {
            byte[] body = state.apk.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            send(ex, 200, body);
        });
        http.start();
        https.start();
    }

    /** A key pair with a self-signed certificate for 127.0.0.1 and localhost, made by the JDK's keytool. */
    private static synchronized KeyStore tlsKeys() throws Exception {
        if (tlsKeys == null) {
            File dir = Files.createTempDirectory("schoolserver").toFile();
            File file = new File(dir, "tls.p12");
            String pass = new String(TLS_PASS);
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "school", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", pass, "-keypass", pass)
                    .redirectErrorStream(true).start();
            String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, TLS_PASS);
            }
            file.delete();
            dir.delete();
            tlsKeys = store;
        }
        return tlsKeys;
    }

    /** A client TLS context that trusts this server's certificate alone, for the tests' HTTPS connections. */
    public static SSLContext clientTls() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("school", tlsKeys().getCertificate("school"));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        return tls;
    }

    public static SchoolServer start(int port, String dataFile) throws Exception {
        return new SchoolServer(port, dataFile);
    }

    /** On a free port, from stubs/server/data.json (relative to the working directory). */
    public static SchoolServer startForTest() throws Exception {
        return start(0, DEFAULT_DATA);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** e.g. "127.0.0.1:18090", what the app's host setting takes. */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    /** The host of the HTTPS listener that serves the update file, what the app's update host setting takes. */
    public String getTlsHost() {
        return "127.0.0.1:" + https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** Every SMS "sent" so far, one line each: "SMS to <mobile>: verification code <code>". */
    public synchronized List<String> getSmsLog() {
        return new ArrayList<>(smsLog);
    }

    /** The code last sent to a mobile number, or null. */
    public synchronized String getLastSmsCode(String mobile) {
        String[] c = smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    /** The feedback received: {user id, time, version, text} each. */
    public synchronized List<String[]> getFeedback() {
        return new ArrayList<>(state.feedback);
    }

    /** Ends an assessment, as the school does when its time is up: its results show, and it takes no more scores. */
    public synchronized void endAssessment(String assessId) {
        state.assess(assessId).status = "已结束";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        SchoolServer s = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("School server stand-in on http://" + s.getHost() + BASE);
        System.out.println("Update file on https://" + s.getTlsHost() + APK_PATH);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring(BASE.length());
        Object reply;
        int status = 200;
        try {
            Map<String, String> p = form(ex);
            synchronized (this) {
                State.User me = null;
                String token = String.valueOf(ex.getRequestHeaders().getFirst("loginToken"));
                if (!OPEN.contains(call)) {
                    String uid = tokens.get(token);
                    me = uid == null ? null : state.user(uid);
                    if (me == null) {
                        send(ex, 401, json(ro(false, "401", "请先登录", null, null)));
                        return;
                    }
                }
                reply = dispatch(call, p, me, token);
            }
        } catch (Fail f) {
            reply = call.startsWith("sys/") || call.startsWith("feedback/")
                    ? hr(ro(false, "500", f.getMessage(), null, null)) : ro(false, "500", f.getMessage(), null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = ro(false, "500", String.valueOf(e), null, null);
        }
        if (reply == null) {
            status = 404;
            reply = ro(false, "404", "no such call: " + call, null, null);
        }
        send(ex, status, json(reply));
    }

    private Object dispatch(String call, Map<String, String> p, State.User me, String token) {
        switch (call) {
            case "checkVersion/performanceappraisalAndroid": return map("version", state.version);
            case "sys/getAllSchoolInfo": return hr(list(state.schools, p, s -> map("schoolName", s.schoolName, "uniqueId", s.uniqueId)));
            case "sys/login": return hr(login(p));
            case "sys/logout":
                tokens.remove(token);
                return hr(ok(null));
            case "feedback/checkFeedback": return hr(feedbackLeft(me) > 0 ? ok(null) : ro(false, "500", "今天的反馈次数已用完", null, null));
            case "feedback/addFeedback": return hr(addFeedback(p, me));
            case "forgetpassword/sendsms": return sendSms(p);
            case "forgetpassword/resetPassWordByPhone": return resetPassword(p);
            default:
                Object r = scoring.handle(call, p, me);
                return r != null ? r : leaves.handle(call, p, me);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        String all = (q == null ? "" : q) + "&" + new String(body.toByteArray(), StandardCharsets.UTF_8);
        for (String pair : all.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        if (!ex.getResponseHeaders().containsKey("Content-Type"))
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] json(Object o) {
        return new Gson().toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- reply helpers

    /** A map from key, value pairs (null values are left out of the JSON). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** ResultObject: {success, code, tips, object, page: {totalCount}}. */
    static Map<String, Object> ro(boolean success, String code, String tips, Object object, Integer total) {
        return map("success", success, "code", code, "tips", tips, "object", object,
                "page", total == null ? null : map("totalCount", total));
    }

    static Map<String, Object> ok(Object object) {
        return ro(true, "200", "操作成功", object, null);
    }

    /** HttpResult: {object: ResultObject}. */
    static Map<String, Object> hr(Object resultObject) {
        return map("object", resultObject);
    }

    /** {value, desc}, the JSON of the app's Status, ApprovalType and the like. */
    static Map<String, Object> vd(int value, String desc) {
        return map("value", value, "desc", desc);
    }

    interface Row<T> { Object of(T t); }

    /** The page asked for (pagesize or pageSize, currentPage from 1) of all rows, mapped, as a ResultObject with the total. */
    static <T> Map<String, Object> list(List<T> all, Map<String, String> p, Row<T> row) {
        List<Object> out = new ArrayList<>();
        for (T t : page(all, p)) out.add(row.of(t));
        return ro(true, "200", "操作成功", out, all.size());
    }

    static <T> List<T> page(List<T> all, Map<String, String> p) {
        String s = p.containsKey("pagesize") ? p.get("pagesize") : p.get("pageSize");
        int size = Math.max(1, parseInt(s, 10));
        int from = (Math.max(1, parseInt(p.get("currentPage"), 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数 " + key);
        return v.trim();
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> login(Map<String, String> p) {
        String name = p.get("username"), pw = p.get("password"), schoolId = p.get("schoolId");
        for (State.User u : state.users) {
            if (u.userName.equals(name == null ? null : name.trim()) && u.schoolId.equals(schoolId)
                    && u.password.equalsIgnoreCase(String.valueOf(pw))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.uniqueId);
                return ok(map("uniqueId", u.uniqueId, "userName", u.userName, "realName", u.realName,
                        "photoUrl", u.photoUrl, "loginToken", token, "cloudAccountToken", "cloud-" + token.substring(0, 12),
                        "domain", state.school(u.schoolId).domain));
            }
        }
        return ro(false, "500", state.school(String.valueOf(schoolId)) == null ? "请选择学校" : "用户名或密码错误", null, null);
    }

    private Map<String, Object> sendSms(Map<String, String> p) {
        String mobile = need(p, "mobile");
        boolean known = false;
        for (State.User u : state.users) known |= mobile.equals(u.phone);
        if (!known) throw new Fail("该手机号未绑定账号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        String line = "SMS to " + mobile + ": verification code " + code;
        smsLog.add(line);
        System.out.println("[school server] " + line);
        return ok(null);
    }

    /** ResultObject whose object is the app's ForgetVo {success, tips}. */
    private Map<String, Object> resetPassword(Map<String, String> p) {
        String name = p.get("userName"), phone = p.get("phoneNum"), pw = p.get("password"), code = p.get("telCode");
        String[] sent = phone == null ? null : smsCodes.get(phone);
        State.User user = null;
        for (State.User u : state.users) if (u.userName.equals(name) && u.phone.equals(phone)) user = u;
        String tips = null;
        if (user == null) tips = "用户名与手机号不匹配";
        else if (sent == null || !sent[0].equals(code)) tips = "验证码错误";
        else if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000) tips = "验证码已过期";
        else if (pw == null || !pw.matches("[0-9a-fA-F]{32}")) tips = "密码格式不正确";
        if (tips != null) return ok(map("success", false, "tips", tips));
        user.password = pw.toLowerCase();
        smsCodes.remove(phone);
        return ok(map("success", true, "tips", "密码重置成功"));
    }

    /** Three feedbacks a user a day. */
    private int feedbackLeft(State.User me) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int n = 0;
        for (String[] f : state.feedback) if (f[0].equals(me.uniqueId) && f[1].startsWith(today)) n++;
        return 3 - n;
    }

    private Map<String, Object> addFeedback(Map<String, String> p, State.User me) {
        String text = need(p, "answer");
        try {
            text = URLDecoder.decode(text, "UTF-8");   // the app URL-encodes the text before sending it
        } catch (Exception ignored) {
            // kept as sent
        }
        if (text.trim().isEmpty()) throw new Fail("反馈内容不能为空");
        if (feedbackLeft(me) <= 0) throw new Fail("今天的反馈次数已用完");
        state.feedback.add(new String[]{me.uniqueId, state.stamp(), p.get("version"), text.trim()});
        return ok(null);
    }
}
