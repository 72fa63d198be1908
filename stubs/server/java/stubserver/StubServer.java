/*
 * Stand-in backend server for this app: a small working replacement of every endpoint the app
 * calls, written from this app's callers. JDK HttpServer + json-lib.
 * Data is held in memory, loaded from stubs/server/seed.json at start and never written back.
 * GET /media/... serves stubs/server/media/ and the uploads (kept in a temp folder).
 * Every write prints one line to stdout: "write <table> <fields>".
 * Start: StubServer.start(port) (0 = a free port) or main [port] (default 8099, or -Dport).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers each request on four daemon threads: /media/ paths are served as files, and any other
 * path has its query string, then its body (form-encoded or multipart, with file parts saved to
 * the upload folder), merged into one Params map, with uid and token headers used only when no
 * param has that name. The path, trimmed of slashes, picks a handler from ROUTES that runs under
 * the class lock, so handlers change the shared DB rows and host one request at a time. Every API
 * answer, an unknown route or thrown exception included, goes out as HTTP 200 with a
 * status/message/data envelope. start fills DB and ROUTES before accepting requests; a later call
 * only returns the bound port.
 */
public class StubServer {

    /** One endpoint: gets the request params (missing ones read as "") and answers the envelope. */
    interface Api {
        JSONObject run(Map<String, String> p) throws Exception;
    }

    /** Params that read "" when missing, so no handler ever sees null. */
    static class Params extends HashMap<String, String> {
        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v;
        }
    }

    static final Map<String, Api> ROUTES = new HashMap<>();
    static final Map<String, JSONArray> DB = new HashMap<>();
    static final AtomicInteger UPLOADS = new AtomicInteger();
    static JSONObject weather;
    static HttpServer server;
    static File dir, uploadDir;
    static String host = "127.0.0.1:8099";

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8099);
        System.out.println("stub server on http://127.0.0.1:" + start(port) + "/");
        Thread.currentThread().join();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) and returns the bound port; once per JVM. */
    public static synchronized int start(int port) {
        if (server != null) {
            return server.getAddress().getPort();
        }
        try {
            dir = new File(System.getProperty("stubserver.dir", "stubs/server"));
            uploadDir = Files.createTempDirectory("stubserver-upload").toFile();
            load();
            routes();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    try {
                        serve(ex);
                    } finally {
                        ex.close();
                    }
                }
            });
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            host = "127.0.0.1:" + server.getAddress().getPort();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ------------------------------------------------------------------ data

    /*
     * Seed user for tests: id 1, mobile 13800138000, password 123456 (stored as its MD5).
     * A second user (id 2, 13900139001 / abcdef) wrote the seed comments and posts.
     */
    static void load() throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
        JSONObject seed = JSONObject.fromObject(text);
        for (Object k : seed.keySet()) {
            if (seed.get(k) instanceof JSONArray) {
                DB.put((String) k, seed.getJSONArray((String) k));
            }
        }
        weather = seed.getJSONObject("weather");
    }

    /** The live rows of a table (changes to them are kept). */
    static List<JSONObject> rows(String table) {
        JSONArray a = DB.get(table);
        if (a == null) {
            a = new JSONArray();
            DB.put(table, a);
        }
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    static JSONObject find(String table, String key, String value) {
        for (JSONObject r : rows(table)) {
            if (str(r, key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    static List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : rows(table)) {
            if (str(r, key).equals(value)) {
                l.add(r);
            }
        }
        return l;
    }

    /** Adds a row with the next id, prints it and returns the stored row. */
    static JSONObject insert(String table, JSONObject row) {
        int id = 0;
        for (JSONObject r : rows(table)) {
            id = Math.max(id, num(r, "id"));
        }
        JSONObject o = new JSONObject();
        o.put("id", id + 1);
        o.putAll(row);
        JSONArray a = DB.get(table);
        a.add(o);
        System.out.println("write " + table + " " + o);
        return a.getJSONObject(a.size() - 1);
    }

    static void set(String table, JSONObject r, String key, Object value) {
        r.put(key, value);
        System.out.println("write " + table + " id=" + str(r, "id") + " " + key + "=" + value);
    }

    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A row made of the named params (decoded once more when listed in twice). */
    static JSONObject pick(Map<String, String> p, String fields, String twice) {
        JSONObject o = new JSONObject();
        for (String f : fields.split(",")) {
            o.put(f, twice.contains(f) ? dec(p.get(f)) : p.get(f));
        }
        return o;
    }

    static String str(JSONObject r, String key) {
        Object v = r.opt(key);
        return v == null ? "" : v.toString();
    }

    static int num(JSONObject r, String key) {
        return toInt(str(r, key), 0);
    }

    static int toInt(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static boolean approved(JSONObject r) {
        return num(r, "status") == 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The second URL-decoding for fields the app passes through UProfile.toURLEncoded. */
    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    /** The typed password, or its 32-hex MD5 as the app stores it after a reset or change. */
    static boolean pwOk(JSONObject u, String pw) throws Exception {
        String stored = str(u, "password");
        return md5(pw).equals(stored) || pw.toLowerCase(Locale.US).equals(stored);
    }

    // ------------------------------------------------------------------ answers

    static JSONObject res(String status, String message, Object data) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    static JSONObject ok(Object data) {
        return res("200", "成功", data);
    }

    static JSONObject no(String status, String message) {
        return res(status, message, new JSONArray());
    }

    static JSONArray list(List<JSONObject> l) {
        JSONArray a = new JSONArray();
        a.addAll(l);
        return a;
    }

    /** Rows [page*size, page*size+size) of l; page is 0-based, size 10 unless sent. */
    static JSONArray page(List<JSONObject> l, Map<String, String> p) {
        int size = toInt(p.get("size"), 10), page = toInt(p.get("page"), 0);
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, page * size); i < Math.min(l.size(), page * size + size); i++) {
            a.add(l.get(i));
        }
        return a;
    }

    static List<JSONObject> newest(List<JSONObject> l, final String key) {
        Collections.sort(l, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = str(b, key).compareTo(str(a, key));
                return c != 0 ? c : num(b, "id") - num(a, "id");
            }
        });
        return l;
    }

    static JSONObject user(JSONObject u) {
        JSONObject o = JSONObject.fromObject(u);
        o.remove("password");
        return o;
    }

    /** A merchant row with its type and community names joined. */
    static JSONObject comp(JSONObject c) {
        JSONObject o = JSONObject.fromObject(c);
        JSONObject t = find("infocomptype", "id", str(c, "comptype_id"));
        JSONObject m = find("infocomm", "id", str(c, "comm_id"));
        o.put("comp_type_name", t == null ? "" : str(t, "comp_type_name"));
        o.put("comm_name", m == null ? "" : str(m, "comm_name"));
        return o;
    }

    /** A comment with the user__* and comp__* fields joined. */
    static JSONObject comment(JSONObject c) {
        JSONObject o = JSONObject.fromObject(c);
        JSONObject u = find("infouser", "id", str(c, "user_id"));
        JSONObject m = find("infocomp", "id", str(c, "comp_id"));
        o.put("user__mobile", u == null ? "00000000000" : str(u, "mobile"));
        o.put("user__avatar", u == null ? "" : str(u, "avatar"));
        o.put("user__username", u == null ? "" : str(u, "username"));
        o.put("comp__comp_name", m == null ? "" : str(m, "comp_name"));
        o.put("comp__comp_cover_photo", m == null ? "" : str(m, "comp_cover_photo"));
        o.put("comp__comptype_id", m == null ? 0 : num(m, "comptype_id"));
        return o;
    }

    /** A post row with its flag; a Local row's loc_url is made absolute under /media/. */
    static JSONObject post(JSONObject r, String flag) {
        JSONObject o = JSONObject.fromObject(r);
        o.put("flag", flag);
        if (flag.equals("Local") && !str(r, "loc_url").startsWith("http")) {
            o.put("loc_url", "http://" + host + "/media/" + str(r, "loc_url"));
        }
        return o;
    }

    static final String[][] POSTS = {
            {"infolocal", "Local", "loc"}, {"infoemploy", "Employ", "employ"},
            {"infoschool", "School", "school"}, {"infohouse", "House", "house"}};

    /** Reviewed posts of the four kinds whose title, summary or name holds the keyword, newest first. */
    static List<JSONObject> inner(String keyword) {
        List<JSONObject> l = new ArrayList<>();
        for (String[] k : POSTS) {
            for (JSONObject r : rows(k[0])) {
                boolean reviewed = k[0].equals("infolocal") || approved(r);
                String text = str(r, k[2] + "_title") + str(r, k[2] + "_summary") + str(r, k[2] + "_name");
                if (reviewed && text.contains(keyword)) {
                    l.add(post(r, k[1]));
                }
            }
        }
        return newest(l, "pub_datetime");
    }

    /** Reviewed posts of one kind, of one user unless user_id is -1 or missing. */
    static JSONObject posts(String table, String flag, Map<String, String> p) {
        List<JSONObject> l = new ArrayList<>();
        String uid = p.get("user_id");
        for (JSONObject r : rows(table)) {
            if (approved(r) && (uid.isEmpty() || uid.equals("-1") || str(r, "user_id").equals(uid))) {
                l.add(post(r, flag));
            }
        }
        return ok(page(newest(l, "pub_datetime"), p));
    }

    /** Stores a post awaiting review; some fields come URL-encoded twice. */
    static JSONObject pub(String table, Map<String, String> p, String fields, String twice) {
        if (find("infouser", "id", p.get("user_id")) == null) {
            return no("100", "请先登录");
        }
        JSONObject r = pick(p, "user_id,user_mobile," + fields + ",comm_name", twice);
        r.put("pub_datetime", now());
        r.put("status", 0);
        insert(table, r);
        return res("200", "已提交，需管理员审核通过后才会在应用内展示", new JSONArray());
    }

    static int points(String uid) {
        int sum = 0;
        for (JSONObject s : where("infoscore", "user_id", uid)) {
            sum += num(s, "score");
        }
        return sum;
    }

    static void score(String uid, int score, String stype, String sdesc) {
        insert("infoscore", row("user_id", toInt(uid, 0), "score", score, "stype", stype, "sdesc", sdesc,
                "sdatetime", now()));
    }

    static JSONObject upload(Map<String, String> p) {
        return p.get("mFile").isEmpty() ? no("100", "没有收到文件") : ok(p.get("mFile"));
    }

    static void r(String name, Api api) {
        ROUTES.put(name, api);
    }

    // ------------------------------------------------------------------ endpoints

    static void routes() {
        // accounts and profile
        r("login/login", p -> {
            JSONObject u = find("infouser", "mobile", dec(p.get("mobile")));
            if (u == null) {
                return no("100", "手机号未注册");
            }
            if (!pwOk(u, dec(p.get("password")))) {
                return no("102", "密码错误");
            }
            return ok(list(Collections.singletonList(user(u))));
        });
        r("infouser/add", p -> {
            String m = dec(p.get("mobile")), pw = dec(p.get("password"));
            if (m.isEmpty() || pw.isEmpty()) {
                return no("100", "手机号和密码不能为空");
            }
            if (find("infouser", "mobile", m) != null) {
                return no("101", "手机号已注册");
            }
            String name = p.get("username").isEmpty() ? "用户" + m.substring(Math.max(0, m.length() - 4)) : dec(p.get("username"));
            JSONObject u = insert("infouser", row("mobile", m, "password", md5(pw), "username", name, "sex", "",
                    "birthday", "", "livecity", "", "email", "", "avatar", "", "hometown", "", "regdatetime", now()));
            return ok(list(Collections.singletonList(user(u))));
        });
        r("infouser/editpasswordbymobile", p -> {
            JSONObject u = find("infouser", "mobile", dec(p.get("mobile")));
            String pw = dec(p.get("password"));
            if (u == null) {
                return no("100", "手机号未注册");
            }
            if (pw.isEmpty()) {
                return no("101", "密码不能为空");
            }
            set("infouser", u, "password", md5(pw));
            return ok(new JSONArray());
        });
        r("infouser/editpassword", p -> {
            JSONObject u = find("infouser", "id", p.get("uid"));
            if (u == null) {
                return no("100", "用户不存在");
            }
            if (!pwOk(u, p.get("oldpassword"))) {
                return no("102", "原密码错误");
            }
            if (p.get("newpassword").isEmpty()) {
                return no("101", "新密码不能为空");
            }
            set("infouser", u, "password", md5(p.get("newpassword")));
            return ok(new JSONArray());
        });
        r("infouser/findbyid", p -> {
            JSONObject u = find("infouser", "id", p.get("id"));
            return u == null ? no("100", "用户不存在") : ok(user(u));
        });
        r("infouser/edit", p -> {
            JSONObject u = find("infouser", "id", p.get("uid"));
            if (u == null) {
                return no("100", "用户不存在");
            }
            if (!Arrays.asList("username", "sex", "birthday", "livecity", "email", "hometown").contains(p.get("colname"))) {
                return no("101", "不能修改这一项");
            }
            set("infouser", u, p.get("colname"), p.get("colval"));
            return ok(new JSONArray());
        });
        r("upload/userpic", p -> {
            JSONObject u = find("infouser", "id", p.get("uid"));
            if (u != null && !p.get("mFile").isEmpty()) {
                set("infouser", u, "avatar", p.get("mFile"));
            }
            return upload(p);
        });
        r("upload/comppic", p -> upload(p));
        r("upload/pubpic", p -> upload(p));
        r("logaccess/add", p -> {
            JSONObject r = pick(p, "uid,user_mobile,acc_locale,acc_device_name,acc_device_sn", "");
            r.put("acc_datetime", now());
            insert("logaccess", r);
            return ok(new JSONArray());
        });

        // communities, types, merchants
        r("infocomm/show", p -> ok(list(rows("infocomm"))));
        r("infocomptype/show", p -> ok(list(rows("infocomptype"))));
        r("infocomp/show", p -> {
            String t = p.get("comptype_id");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : rows("infocomp")) {
                if (approved(c) && (t.isEmpty() || t.equals("100") || str(c, "comptype_id").equals(t))) {
                    l.add(comp(c));
                }
            }
            return ok(page(l, p));
        });
        r("infocomp/showrandom", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : rows("infocomp")) {
                if (approved(c)) {
                    l.add(comp(c));
                }
            }
            Collections.shuffle(l);
            return ok(page(l, p));
        });
        r("infocomp/search", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : rows("infocomp")) {
                String text = str(c, "comp_name") + str(c, "comp_address") + str(c, "comp_tag") + str(c, "comp_info");
                if (approved(c) && text.contains(p.get("keyword"))) {
                    l.add(comp(c));
                }
            }
            return ok(page(l, p));
        });
        r("infocomp/findbyid", p -> {
            JSONObject c = find("infocomp", "id", p.get("id"));
            return c == null || !approved(c) ? no("100", "商户不存在") : ok(list(Collections.singletonList(comp(c))));
        });
        r("infocomp/findbycompname", p -> {
            String n = p.get("comp_name").trim();
            boolean taken = find("infocomp", "comp_name", n) != null || find("infocomptemp", "comp_name", n) != null;
            return taken ? no("200", "商户名称已经存在") : no("100", "可以使用");
        });
        r("infocomptemp/add", p -> {
            if (find("infouser", "id", p.get("user_id")) == null) {
                return no("100", "请先登录");
            }
            if (p.get("comp_name").trim().isEmpty()) {
                return no("101", "商户名称不能为空");
            }
            JSONObject r = pick(p, "user_id,user_mobile,comp_name,comp_phonenumber,comp_address,comp_cover_photo,"
                    + "comp_info,comptype_id,comm_id,comp_lon,comp_lat,gps_address,comp_mark", "");
            r.put("pub_datetime", now());
            r.put("status", 0);
            insert("infocomptemp", r);
            return res("200", "已转入后台审核，审核通过后前台可查询", new JSONArray());
        });
        r("infocomperrorreport/add", p -> {
            JSONObject r = pick(p, "user_id,user_mobile,comp_id,comp_name,comp_phonenumber,comp_address,"
                    + "comp_cover_photo,comp_info,comm_id,comm_name", "");
            r.put("pub_datetime", now());
            r.put("status", 0);
            insert("infocomperrorreport", r);
            return res("200", "已提交，等待管理员审核", new JSONArray());
        });

        // comments and favourites
        r("usercomment/findbycid", p -> {
            List<JSONObject> l = new ArrayList<>();
            float[] sum = new float[3];
            for (JSONObject c : where("usercomment", "comp_id", p.get("comp_id"))) {
                if (approved(c)) {
                    l.add(comment(c));
                    sum[0] += num(c, "commt_score_taste");
                    sum[1] += num(c, "commt_score_server");
                    sum[2] += num(c, "commt_score_envir");
                }
            }
            JSONObject o = ok(page(newest(l, "commt_datetime"), p));
            int n = Math.max(1, l.size());
            o.put("exdata", row("avg_score_taste", String.format(Locale.US, "%.1f", sum[0] / n),
                    "avg_score_server", String.format(Locale.US, "%.1f", sum[1] / n),
                    "avg_score_envir", String.format(Locale.US, "%.1f", sum[2] / n)));
            return o;
        });
        r("usercomment/findbyuid", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : where("usercomment", "user_id", p.get("uid"))) {
                l.add(comment(c));
            }
            return ok(page(newest(l, "commt_datetime"), p));
        });
        r("usercomment/add", p -> {
            if (find("infouser", "id", p.get("user_id")) == null) {
                return no("100", "请先登录");
            }
            if (find("infocomp", "id", p.get("comp_id")) == null) {
                return no("101", "商户不存在");
            }
            JSONObject r = pick(p, "user_id,comp_id,commt_private,commt_per,commt_content", "");
            for (String k : new String[]{"commt_score_taste", "commt_score_server", "commt_score_envir"}) {
                r.put(k, toInt(p.get(k), 0));
            }
            r.put("commt_datetime", now());
            r.put("status", 0);
            insert("usercomment", r);
            return res("200", "点评已发送给管理员审核", new JSONArray());
        });
        r("userfav/add", p -> {
            if (find("infouser", "id", p.get("user_id")) == null || find("infocomp", "id", p.get("comp_id")) == null) {
                return no("100", "请先登录");
            }
            for (JSONObject f : where("userfav", "user_id", p.get("user_id"))) {
                if (str(f, "comp_id").equals(p.get("comp_id"))) {
                    DB.get("userfav").remove(f);
                    System.out.println("write userfav delete " + f);
                    return ok(0);
                }
            }
            insert("userfav", row("user_id", toInt(p.get("user_id"), 0), "comp_id", toInt(p.get("comp_id"), 0),
                    "fav_datetime", now()));
            return ok(1);
        });
        r("userfav/findbyuidcid", p -> {
            for (JSONObject f : where("userfav", "user_id", p.get("user_id"))) {
                if (str(f, "comp_id").equals(p.get("comp_id"))) {
                    return ok(1);
                }
            }
            return no("100", "未收藏");
        });
        r("userfav/findbyuid", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : newest(where("userfav", "user_id", p.get("uid")), "fav_datetime")) {
                JSONObject c = find("infocomp", "id", str(f, "comp_id"));
                if (c != null) {
                    JSONObject o = comp(c);
                    o.put("comp_id", num(c, "id"));
                    l.add(o);
                }
            }
            return ok(page(l, p));
        });

        // information posts
        r("infolocal/top5", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject r : rows("infolocal")) {
                l.add(post(r, "Local"));
            }
            return ok(list(newest(l, "pub_datetime").subList(0, Math.min(5, l.size()))));
        });
        r("infolocal/show", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject r : rows("infolocal")) {
                l.add(post(r, "Local"));
            }
            return ok(page(newest(l, "pub_datetime"), p));
        });
        r("infoemploy/show", p -> posts("infoemploy", "Employ", p));
        r("infoschool/show", p -> posts("infoschool", "School", p));
        r("infohouse/show", p -> posts("infohouse", "House", p));
        r("infoemploy/add", p -> pub("infoemploy", p,
                "employ_title,employ_contact,employ_phonenumber,employ_name,employ_addr,employ_pay,employ_summary",
                "employ_title,employ_contact,employ_name,employ_addr,employ_summary"));
        r("infoschool/add", p -> pub("infoschool", p,
                "school_title,school_contact,school_phonenumber,school_name,school_addr,school_fee,school_fee_type,school_summary",
                "school_title,school_contact,school_name,school_addr,school_summary"));
        r("infohouse/add", p -> pub("infohouse", p,
                "house_title,house_contact,house_phonenumber,house_name,house_addr,house_rental,house_summary,"
                        + "house_cover_photo,house_photos,house_type,house_area,house_decorate,house_way",
                "house_title,house_contact,house_name,house_addr,house_summary"));
        r("infoinner/search", p -> ok(page(inner(p.get("keyword")), p)));
        r("infoinner/show", p -> ok(list(inner(""))));
        r("infadv/findbypos", p -> ok(list(where("infadv", "pos", p.get("pos").isEmpty() ? "0" : p.get("pos")))));

        // points, gifts, orders, tasks, goods
        r("infoscore/countbyuserid", p -> ok(row("scount", points(p.get("user_id")))));
        r("infoscore/sign", p -> {
            String uid = p.get("user_id");
            if (find("infouser", "id", uid) == null) {
                return no("100", "请先登录");
            }
            String today = now().substring(0, 10);
            for (JSONObject s : where("infoscore", "user_id", uid)) {
                if (str(s, "stype").equals("sign") && str(s, "sdatetime").startsWith(today)) {
                    return no("101", "今天已经签到过了");
                }
            }
            score(uid, 10, "sign", "签到");
            return res("200", "签到成功，积分+10", new JSONArray());
        });
        r("infoscore/findbyuid", p -> {
            List<JSONObject> l = where("infoscore", "user_id", p.get("user_id"));
            Collections.reverse(l);
            return ok(page(l, p));
        });
        r("infogift/show", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject g : rows("infogift")) {
                if (approved(g)) {
                    l.add(g);
                }
            }
            return ok(page(l, p));
        });
        r("infogift/updatehot", p -> {
            JSONObject g = find("infogift", "id", p.get("id"));
            if (g == null) {
                return no("100", "礼品不存在");
            }
            set("infogift", g, "gifthot", num(g, "gifthot") + 1);
            return ok(num(g, "gifthot"));
        });
        r("infoorderex/add", p -> {
            String uid = p.get("c_user_id");
            JSONObject g = find("infogift", "id", p.get("giftid"));
            int n = Math.max(1, toInt(p.get("onum"), 1));
            if (find("infouser", "id", uid) == null) {
                return no("100", "请先登录");
            }
            if (g == null || !approved(g)) {
                return no("101", "礼品不存在");
            }
            if (num(g, "giftnum") < n) {
                return no("102", "礼品库存不足");
            }
            int cost = num(g, "giftvalue") * n;
            if (points(uid) < cost) {
                return no("103", "积分不足");
            }
            set("infogift", g, "giftnum", num(g, "giftnum") - n);
            score(uid, -cost, "exchange", "兑换" + str(g, "giftname"));
            insert("infoorderex", row("c_user_id", toInt(uid, 0), "c_user_mobile", p.get("c_user_mobile"),
                    "giftid", num(g, "id"), "giftname", str(g, "giftname"), "giftvalue", num(g, "giftvalue"),
                    "giftcoverphoto", str(g, "giftcoverphoto"), "onum", n, "ostatus", 1, "odatetime", now(), "bwords", ""));
            return res("200", "兑换申请已发送给管理员审核，预扣除积分" + cost, new JSONArray());
        });
        r("infoorderex/findbyuid", p -> {
            List<JSONObject> l = where("infoorderex", "c_user_id", p.get("user_id"));
            Collections.reverse(l);
            return ok(page(l, p));
        });
        r("infotask/show", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : rows("infotask")) {
                if (approved(t)) {
                    l.add(t);
                }
            }
            return ok(page(l, p));
        });
        r("infotaskdo/add", p -> {
            String uid = p.get("user_id");
            JSONObject t = find("infotask", "id", p.get("task_id"));
            if (find("infouser", "id", uid) == null) {
                return no("100", "请先登录");
            }
            if (t == null || !approved(t)) {
                return no("101", "任务不存在");
            }
            for (JSONObject d : where("infotaskdo", "user_id", uid)) {
                if (str(d, "task_id").equals(str(t, "id")) && num(d, "tdstep") != 8 && num(d, "tdstep") != 9) {
                    return no("102", "任务已经开始");
                }
            }
            JSONObject d = insert("infotaskdo", row("user_id", toInt(uid, 0), "task_id", num(t, "id"), "tdstep", 0,
                    "tddatetime", now()));
            return ok(taskdo(d));
        });
        r("infotaskdo/findbyuid", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : where("infotaskdo", "user_id", p.get("user_id"))) {
                l.add(taskdo(d));
            }
            Collections.reverse(l);
            return ok(page(l, p));
        });
        r("infotaskdo/updatestep", p -> {
            JSONObject d = find("infotaskdo", "id", p.get("id"));
            if (d == null) {
                return no("100", "任务不存在");
            }
            set("infotaskdo", d, "tdstep", toInt(p.get("tdstep"), 1));
            return ok(taskdo(d));
        });
        r("infogoods/show", p -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject g : rows("infogoods")) {
                if (approved(g)) {
                    l.add(g);
                }
            }
            return ok(page(l, p));
        });

        // misc
        r("bbs/add", p -> {
            if (p.get("message").trim().isEmpty()) {
                return no("100", "留言不能为空");
            }
            JSONObject r = pick(p, "mobile,message", "");
            r.put("bbs_datetime", now());
            insert("bbs", r);
            return res("200", "留言已提交", new JSONArray());
        });
        r("appreport/add", p -> {
            JSONObject r = pick(p, "user_id,user_mobile,report_type,report_summary,device_name,device_sn", "");
            r.put("report_datetime", now());
            insert("appreport", r);
            return res("200", "报告已提交", new JSONArray());
        });
        r("appupdate/update", p -> {
            JSONObject latest = null;
            for (JSONObject u : rows("appupdate")) {
                if (latest == null || num(u, "version") > num(latest, "version")) {
                    latest = u;
                }
            }
            if (latest == null || num(latest, "version") <= toInt(p.get("version"), 0)) {
                return no("100", "已经是最新版本");
            }
            return ok(list(Collections.singletonList(latest)));
        });
        r("weather/show", p -> {
            JSONObject w = row("status", "ok", "now", weather);
            return ok(row("HeWeather6", list(Collections.singletonList(w))));
        });

        // The review the app's messages promise: table, id and the new value of its review field
        // (status; ostatus for orders: 9 done, 0 closed with refund; tdstep for tasks: 9 done, credited).
        r("admin/review", p -> {
            String table = p.get("table");
            JSONObject r = find(table, "id", p.get("id"));
            if (r == null) {
                return no("100", "没有这条记录");
            }
            int v = toInt(p.get("value"), 1);
            String field = table.equals("infoorderex") ? "ostatus" : table.equals("infotaskdo") ? "tdstep" : "status";
            if (table.equals("infoorderex") && v == 0 && num(r, "ostatus") != 0) {
                score(str(r, "c_user_id"), num(r, "giftvalue") * Math.max(1, num(r, "onum")), "refund", "兑换退回");
                set(table, r, "bwords", p.get("bwords"));
            }
            if (table.equals("infotaskdo") && v == 9 && num(r, "tdstep") != 9) {
                JSONObject t = find("infotask", "id", str(r, "task_id"));
                score(str(r, "user_id"), t == null ? 0 : num(t, "task_value"), "task", "完成任务");
            }
            if (table.equals("infocomptemp") && v == 1 && num(r, "status") != 1) {
                JSONObject c = row("comp_tag", "", "comp_short_phonenumber", "");
                for (String k : "comp_name,comp_phonenumber,comp_address,comp_cover_photo,comp_info,user_id".split(",")) {
                    c.put(k, str(r, k));
                }
                for (String k : "comptype_id,comm_id".split(",")) {
                    c.put(k, num(r, k));
                }
                c.put("comp_lon", Double.parseDouble("0" + str(r, "comp_lon").replaceAll("[^0-9.]", "")));
                c.put("comp_lat", Double.parseDouble("0" + str(r, "comp_lat").replaceAll("[^0-9.]", "")));
                c.putAll(row("comp_park", 0, "comp_network", 0, "comp_aircon", 0, "status", 1, "pub_datetime", now()));
                insert("infocomp", c);
            }
            set(table, r, field, v);
            return ok(new JSONArray());
        });
    }

    /** A started task with the task's fields joined; id is the taskdo id. */
    static JSONObject taskdo(JSONObject d) {
        JSONObject o = JSONObject.fromObject(d);
        JSONObject t = find("infotask", "id", str(d, "task_id"));
        for (String k : new String[]{"task_name", "task_value", "task_summary"}) {
            o.put(k, t == null ? "" : str(t, k));
        }
        return o;
    }

    // ------------------------------------------------------------------ HTTP

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            media(ex, path.substring("/media/".length()));
            return;
        }
        Params p = new Params();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type, p);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        for (String h : new String[]{"uid", "token"}) {
            if (!p.containsKey(h) && ex.getRequestHeaders().getFirst(h) != null) {
                p.put(h, ex.getRequestHeaders().getFirst(h));
            }
        }
        String name = path.replaceAll("^/+|/+$", "");
        Api api = ROUTES.get(name);
        JSONObject out;
        synchronized (StubServer.class) {
            if (ex.getRequestHeaders().getFirst("Host") != null) {
                host = ex.getRequestHeaders().getFirst("Host");
            }
            try {
                out = api == null ? no("404", "没有这个接口: " + name) : api.run(p);
            } catch (Exception e) {
                e.printStackTrace();
                out = no("500", "服务器错误: " + e);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void media(HttpExchange ex, String rel) throws IOException {
        File f = rel.startsWith("upload/") ? new File(uploadDir, rel.substring(7)) : new File(dir, "media/" + rel);
        if (rel.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getName().toLowerCase(Locale.US);
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".html") ? "text/html; charset=utf-8"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", "" + bytes.length);
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** application/x-www-form-urlencoded (or a query string) into p. */
    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            if (!k.isEmpty()) {
                p.put(dec(k), dec(v));
            }
        }
    }

    /** multipart/form-data into p: text parts as values, file parts saved as uploads, their media path as value. */
    static void multipart(byte[] body, String type, Map<String, String> p) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + bm.group(1)))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) {
                continue;
            }
            String head = part.substring(0, i), value = part.substring(i + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attr(head, "name"), file = attr(head, "filename");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) {
                continue;
            }
            if (file == null) {
                p.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                int dot = file.lastIndexOf('.');
                String ext = dot >= 0 && file.length() - dot <= 5 ? file.substring(dot) : ".png";
                String saved = "u" + System.currentTimeMillis() + "_" + UPLOADS.incrementAndGet() + ext;
                Files.write(new File(uploadDir, saved).toPath(), bytes);
                System.out.println("write upload upload/" + saved + " (" + bytes.length + " bytes, part " + name + ")");
                p.put(name, "upload/" + saved);
            }
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
