/*
 * Stand-in for the mall API server (www.mall.example and v2.mall.example): NOT the real server.
 * Written from this app's NetworkController calls and its parsers, for tests and local runs only.
 *
 * It is reached as a proxy: the app keeps its URLs and the JVM runs with http(s).proxyHost=127.0.0.1
 * and http(s).proxyPort=<port>. A plain request arrives with an absolute URI; an https one opens a
 * CONNECT tunnel, ended here with TLS under a certificate for both hosts that keytool makes once in
 * the keystore named by mall.keystore (else target/mall-tls.p12, password "mall-stand-in"; give it
 * to the client as javax.net.ssl.trustStore). Requests are dispatched on host, path and op.
 * Parameters come from the query string and the form-encoded (UTF-8) body. State lives in memory,
 * seeded from a small text file (system property mall.seed, else stubs/server/mall-seed.txt);
 * every answer is computed from it as {"success":..,"message":..,"data":..}.
 *
 * Run alone from the project root: java stubs/server/MallServer.java [port]   (default 18765)
 * In-process: MallServer s = MallServer.start(0); ... s.getPort(); ... s.stop();
 * Only the JDK is used (com.sun.net.httpserver, javax.net.ssl, keytool).
 */
package com.velvinex.wgh.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Connections arrive on the front loopback socket, and each one is handled on its own daemon
 * thread by proxy(). proxy() reads the request head; a CONNECT is answered with 200 and the rest
 * is read through server-side TLS. The bytes are then copied both ways to an internal HttpServer
 * on a separate free loopback port. handle is synchronized, so requests are answered one at a
 * time. Each request goes to mobile or v2, which read and change the shared in-memory tables of
 * row maps that load builds from the seed. Each answer is written by the small JSON writer at the
 * end. stop closes the front socket and the HttpServer, and the tables are lost with the process.
 */
public class MallServer {
    private static final int PAGE_SIZE = 10;
    /** The fields of the app's Cheliangziliao model besides cheliang_id. */
    private static final String ZILIAO = "fapiao zhengchechuchangjianyandan cheliangyizhixingzhengshu jiaoqiangxianbaodan"
            + " qiangzhibaoxianbiaozhi gouzhishuizhengming xingchezheng jidongchedengjizhengshu chejiahaogangyin"
            + " qudongjidiandongtiaoma zhengyaoshi fuyaoshi jiaoqianghanbaodanchaojian cheliangzhaopian shangyebaoxiandan"
            + " jidongchejianyanhegebiaozhi diandongjitayinbianma baoyangshouce cheliangshiyongshuomingshu chongdianqi"
            + " jingshibiaozhisanjiaojia tuochegou meihuoqi sdka";

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private static final char[] STORE_PASSWORD = "mall-stand-in".toCharArray();

    private final HttpServer server;
    private final ServerSocket front;
    private final SSLContext tls;

    private MallServer(int port, Path seed) throws IOException {
        load(seed);
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        tls = tls(Paths.get(System.getProperty("mall.keystore", "target/mall-tls.p12")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        daemon(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    daemon(() -> proxy(client));
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        });
    }

    /** The server side of the tunnels: the keystore's key, made by keytool when the file is missing. */
    private static SSLContext tls(Path store) throws IOException {
        try {
            if (!Files.exists(store)) {
                Files.createDirectories(store.toAbsolutePath().getParent());
                Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", new String(STORE_PASSWORD),
                        "-alias", "mall", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=mall.example",
                        "-ext", "SAN=dns:www.mall.example,dns:v2.mall.example").inheritIO().start();
                if (p.waitFor() != 0) throw new IOException("keytool failed for " + store);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                ks.load(in, STORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            return c;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /**
     * One proxy connection: after its head, a CONNECT is answered and the rest read through TLS;
     * either way the bytes then flow to and from the HTTP server in both directions.
     */
    private void proxy(Socket client) {
        try (Socket c = client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, run = 0; run < 4 && (b = in.read()) != -1; run = b == '\r' || b == '\n' ? run + 1 : 0) {
                head.write(b);
            }
            OutputStream out = c.getOutputStream();
            if (head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(c, null, c.getPort(), true);
                ssl.setUseClientMode(false);
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
            } else {
                inner.getOutputStream().write(head.toByteArray());
            }
            InputStream from = in;
            daemon(() -> {
                try {
                    from.transferTo(inner.getOutputStream());
                    inner.shutdownOutput();
                } catch (IOException closed) {
                    // the other direction ends the connection
                }
            });
            inner.getInputStream().transferTo(out);
        } catch (IOException closed) {
            // the client went away
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with state read from the seed file. */
    public static MallServer start(int port) throws IOException {
        return new MallServer(port, Paths.get(System.getProperty("mall.seed", "stubs/server/mall-seed.txt")));
    }

    public int getPort() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
        Map<String, Object> u = s.t("user").get(0);
        System.out.println("Stand-in mall server (not the real one) on 127.0.0.1:" + s.getPort()
                + ", use it as HTTP and HTTPS proxy: -Dhttp(s).proxyHost=127.0.0.1 -Dhttp(s).proxyPort=" + s.getPort()
                + " -Djavax.net.ssl.trustStore=" + System.getProperty("mall.keystore", "target/mall-tls.p12") + " -Djavax.net.ssl.trustStorePassword=" + new String(STORE_PASSWORD));
        System.out.println("Seeded account: userid " + u.get("userid") + ", username " + u.get("username") + ", password "
                + u.get("password") + ", nickname " + u.get("nickname") + ", easemob_id " + u.get("easemob_id") + ", token " + u.get("token"));
    }

    // ---- seed -------------------------------------------------------------------------------

    private void load(Path seed) throws IOException {
        Map<String, String[]> columns = new HashMap<>();
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            if (f[0].startsWith("@")) {
                columns.put(f[0].substring(1), Arrays.copyOfRange(f, 1, f.length));
                continue;
            }
            String[] cols = columns.get(f[0]);
            if (cols == null) throw new IOException("seed: no @" + f[0] + " line before: " + line);
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < cols.length; i++) {
                String[] nt = cols[i].split(":");
                String v = i + 1 < f.length ? f[i + 1].trim() : "";
                String type = nt.length > 1 ? nt[1] : "";
                row.put(nt[0], type.equals("int") ? (Object) Integer.valueOf(v.isEmpty() ? "0" : v)
                        : type.equals("money") ? money(v.isEmpty() ? "0" : v)
                        : type.equals("bool") ? (Object) Boolean.valueOf(v) : v);
            }
            t(f[0]).add(row);
        }
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            Map<String, String> p = new HashMap<>();
            form(uri.getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            if ("www.mall.example".equalsIgnoreCase(host) && path.startsWith("/mobile") && "api".equals(p.get("act"))) {
                answer = mobile(s(p, "op"), p);
            } else if ("v2.mall.example".equalsIgnoreCase(host)) {
                answer = v2(path, p);
            } else {
                answer = null;
            }
        } catch (RuntimeException e) {
            answer = fail("服务器错误: " + e);
            status = 500;
        }
        if (answer == null) {
            answer = fail("未知接口");
            status = 404;
        }
        byte[] out = json(new StringBuilder(), answer).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The /mobile/?act=api&op=... calls. Returns null for an unknown op. */
    private Object mobile(String op, Map<String, String> p) {
        Map<String, Object> u = row("user", "userid", p.get("userid"));
        Map<String, Object> x;
        switch (op) {
            case "login":
                x = row("user", "username", p.get("username"));
                return x != null && !s(p, "password").isEmpty() && x.get("password").equals(p.get("password"))
                        ? res(true, "登录成功", user(x)) : fail("用户名或密码错误");
            case "wxlogin":
                if (s(p, "openid").isEmpty()) return fail("openid不能为空");
                x = row("user", "openid", p.get("openid"));
                if (x == null) {
                    x = add("user", "userid", pick(p, "nickname", "openid"));
                    int id = (Integer) x.get("userid");
                    x.put("username", "wx_" + p.get("openid"));
                    x.put("password", "");
                    x.put("easemob_id", "kf_wx" + id);
                    x.put("easemob_password", UUID.randomUUID().toString());
                    x.put("token", "token-wx-" + id);
                    x.put("avatar", s(p, "headimgurl"));
                    x.put("amount", money("0"));
                    x.put("point", 0);
                    x.put("settlementamount", money("0"));
                }
                return res(true, "登录成功", user(x));
            case "getuserinfo":
                return u == null ? noUser() : ok(user(u));
            case "editpassword":
                if (u == null) return noUser();
                if (!u.get("password").equals(s(p, "oldpassword"))) return fail("原密码错误");
                if (s(p, "password").isEmpty()) return fail("新密码不能为空");
                u.put("password", p.get("password"));
                return res(true, "密码修改成功", null);
            case "checkpassword":
                if (u == null) return noUser();
                return !s(p, "password").isEmpty() && u.get("password").equals(p.get("password"))
                        ? res(true, "密码正确", null) : fail("密码错误");
            case "getuseraccount":
                return u == null ? noUser() : ok(pick(u, "amount", "point", "settlementamount"));
            case "updatelocation":
                if (u == null) return noUser();
                u.put("location", pick(p, "province", "city", "district", "streetnumber", "citycode", "address", "lat", "lng"));
                return res(true, "位置已更新", null);
            case "updatedevicetoken":
                if (u == null) return noUser();
                if (s(p, "device_token").isEmpty()) return fail("device_token不能为空");
                u.putAll(pick(p, "device_token", "platform", "appversioncode", "appversionname"));
                return res(true, "设备已更新", null);
            case "recommend_lits":
                return ok(page(t("goods"), p, "goods_id", "goods_name", "goods_price", "goods_image"));
            case "getmessagelists": {
                if (u == null) return noUser();
                List<Map<String, Object>> l = where("message", "userid", u.get("userid"));
                l.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("addtime"))
                        .thenComparing(m -> (Integer) m.get("id")).reversed());
                return ok(page(l, p, "id", "type", "title", "addtime", "isread"));
            }
            case "delmessage":
            case "readmessage":
                x = row("message", "id", p.get("message_id"));
                if (x == null || u == null || !x.get("userid").equals(u.get("userid"))) return fail("消息不存在");
                if (op.equals("delmessage")) remove("message", x);
                else x.put("isread", 1);
                return res(true, op.equals("delmessage") ? "删除成功" : "已标为已读", null);
            case "readallmessage":
                if (u == null) return noUser();
                for (Map<String, Object> m : where("message", "userid", u.get("userid"))) m.put("isread", 1);
                return res(true, "全部已读", null);
            case "getorderpayinfo":
                x = row("order", "pay_sn", p.get("paysn"));
                if (x == null || u == null || !x.get("userid").equals(u.get("userid"))) return fail("订单不存在");
                return ok(pick(x, "pay_sn", "pay_amount"));
            case "addcheliang":
                if (s(p, "bianhao").isEmpty()) return fail("编号不能为空");
                if (row("vehicle", "bianhao", p.get("bianhao")) != null) return fail("编号已存在");
                x = add("vehicle", "id", pick(p, "bianhao", "chexing", "chejiahao", "fadongjihao", "yanse", "daohuoriqi",
                        "chepaihao", "status", "dianliang", "gonglishu", "beizhu", "username"));
                return res(true, "添加成功", pick(x, "id"));
            case "getchelianginfo":
                x = row("vehicle", "id", p.get("cheliang_id"));
                return x == null ? noCar() : ok(x);
            case "getCheliangziliao":
            case "savecheliangziliao": {
                Map<String, Object> car = row("vehicle", "id", p.get("cheliang_id"));
                if (car == null) return noCar();
                x = row("ziliao", "cheliang_id", car.get("id"));
                if (op.equals("getCheliangziliao")) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("cheliang_id", car.get("id"));
                    for (String k : ZILIAO.split(" ")) d.put(k, 0);
                    if (x != null) d.putAll(x); // stored under the names that were posted
                    return ok(d);
                }
                if (x == null) {
                    x = new LinkedHashMap<>();
                    x.put("cheliang_id", car.get("id"));
                    t("ziliao").add(x);
                }
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!e.getKey().matches("act|op|cheliang_id")) x.put(e.getKey(), num(e.getValue()));
                }
                return res(true, "保存成功", null);
            }
            case "getCheliangZhuangtaiList":
                return ok(all(t("status"), "id", "name"));
            case "editcheliangzhuangtai":
                if (s(p, "name").isEmpty()) return fail("状态名称不能为空");
                if (i(p, "id") <= 0) return res(true, "添加成功", pick(add("status", "id", pick(p, "name")), "id"));
                x = row("status", "id", p.get("id"));
                if (x == null) return fail("状态不存在");
                x.put("name", p.get("name"));
                return res(true, "修改成功", null);
            case "deletecheliangzhuangtai":
                x = row("status", "id", p.get("id"));
                if (x == null) return fail("状态不存在");
                remove("status", x);
                return res(true, "删除成功", null);
            case "addcheliangevent":
                x = row("vehicle", "id", p.get("cheliang_id"));
                if (x == null) return noCar();
                add("event", "id", pick(p, "cheliang_id", "status", "zerenren", "eventstime", "eventetime", "beizhu", "username"));
                x.put("status", p.get("status"));
                return res(true, "添加成功", null);
            case "editLichengdianliang":
            case "editbaoxian":
                x = row("vehicle", "id", p.get("id"));
                if (x == null) return noCar();
                x.putAll(op.equals("editbaoxian")
                        ? pick(p, "sybx_stime", "sybx_etime", "sybx_price", "jqx_stime", "jqx_etime", "jqx_price")
                        : pick(p, "dianliang", "gonglishu"));
                return res(true, "修改成功", null);
            case "getIndexdata": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> st : t("status")) {
                    int n = 0;
                    for (Map<String, Object> car : t("vehicle")) {
                        Object cs = car.get("status");
                        if (String.valueOf(st.get("id")).equals(cs) || st.get("name").equals(cs)) n++;
                    }
                    Map<String, Object> d = pick(st, "name");
                    d.put("count", n);
                    l.add(d);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("indexdatas", l);
                d.put("count", t("vehicle").size());
                return ok(d);
            }
            case "getweixiulists":
            case "getweizhanglists": {
                String kind = op.equals("getweixiulists") ? "weixiu" : "weizhang";
                if (p.containsKey("id")) {
                    x = row(kind, "id", p.get("id"));
                    return x == null ? fail("记录不存在") : ok(x);
                }
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> r : t(kind)) {
                    if ((i(p, "cheliang_id") <= 0 || r.get("cheliang_id").equals(i(p, "cheliang_id")))
                            && (s(p, "status").isEmpty() || r.get("status").equals(p.get("status")))) l.add(r);
                }
                Collections.reverse(l); // newest first
                return ok(page(l, p));
            }
            case "addweixiu":
            case "addweizhang": {
                if (row("vehicle", "id", p.get("cheliang_id")) == null) return noCar();
                Map<String, Object> f = op.equals("addweixiu")
                        ? pick(p, "songxiushijian", "jiaocheshijian", "guzhangyuanyin", "beizhu", "jieshouren", "username")
                        : pick(p, "time", "score", "price", "address", "content", "username");
                f.put("cheliang_id", i(p, "cheliang_id"));
                f.put("status", "0");
                return res(true, "添加成功", pick(add(op.substring(3), "id", f), "id"));
            }
            case "wanchengweixiu":
            case "weizhangchuli": {
                boolean wx = op.equals("wanchengweixiu");
                x = row(wx ? "weixiu" : "weizhang", "id", p.get(wx ? "weixiu_id" : "weizhang_id"));
                if (x == null) return fail("记录不存在");
                if ("1".equals(x.get("status"))) return res(false, wx ? "该维修已完成" : "该违章已处理", null);
                x.put("status", "1");
                if (!wx) x.put("chuliren", p.get("username"));
                return res(true, wx ? "维修已完成" : "违章已处理", null);
            }
            default:
                return null;
        }
    }

    /** The v2.mall.example calls. Returns null for an unknown path. */
    private Object v2(String path, Map<String, String> p) {
        Map<String, Object> u;
        switch (path) {
            case "/store/queryUserInfo/byEasemobId":
                u = row("user", "easemob_id", p.get("easemobId"));
                return u == null ? noUser() : ok(pick(u, "nickname", "avatar"));
            case "/store/unionpay/appConsume": {
                // The app reads this answer with BaseParser(String.class): the body is a JSON string.
                long fen = lng(s(p, "txnAmt"));
                if (fen <= 0 || s(p, "orderId").isEmpty()) return fail("订单号或金额错误");
                return String.format("TN%s%012d", p.get("orderId"), fen);
            }
            case "/store/balancePay":
                return pay(row("user", "userid", p.get("memberId")), money(s(p, "totalFee")), p.get("buyerId"));
            case "/store/balancePay/community": {
                // orderGoodsDetails: "goods_id:num,goods_id:num"; the buyer is buyerId (username or userid).
                u = row("user", "username", p.get("buyerId"));
                if (u == null) u = row("user", "userid", p.get("buyerId"));
                BigDecimal total = money("0");
                for (String item : s(p, "orderGoodsDetails").split(",")) {
                    String[] gn = item.trim().split(":");
                    Map<String, Object> g = gn.length == 2 ? row("goods", "goods_id", gn[0]) : null;
                    long n = gn.length == 2 ? lng(gn[1]) : 0;
                    if (g == null || n <= 0) return fail("商品信息错误: " + item);
                    total = total.add(((BigDecimal) g.get("goods_price")).multiply(BigDecimal.valueOf(n)));
                }
                return pay(u, total, p.get("buyerName"));
            }
            case "/pss/imageSwitch/tab":
                return t("tab").isEmpty() ? fail("未配置") : ok(t("tab").get(0));
            default:
                return null;
        }
    }

    /** Takes fee from the member's balance and records a paid order. */
    private Object pay(Map<String, Object> u, BigDecimal fee, String buyer) {
        if (u == null) return noUser();
        if (fee == null || fee.signum() <= 0) return fail("金额错误");
        BigDecimal amount = (BigDecimal) u.get("amount");
        if (amount.compareTo(fee) < 0) return fail("余额不足");
        u.put("amount", amount.subtract(fee));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("pay_sn", String.format("BP%d%05d", (Integer) u.get("userid"), t("order").size() + 1));
        o.put("userid", u.get("userid"));
        o.put("pay_amount", fee);
        o.put("buyer", buyer);
        o.put("paid", true);
        t("order").add(o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("paySn", o.get("pay_sn"));
        d.put("totalFee", fee);
        d.put("amount", u.get("amount"));
        return res(true, "支付成功", d);
    }

    // ---- state helpers ----------------------------------------------------------------------

    private List<Map<String, Object>> t(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private Map<String, Object> row(String kind, String col, Object v) {
        if (v == null || String.valueOf(v).trim().isEmpty()) return null;
        for (Map<String, Object> r : t(kind)) {
            if (String.valueOf(r.get(col)).equals(String.valueOf(v).trim())) return r;
        }
        return null;
    }

    private List<Map<String, Object>> where(String kind, String col, Object v) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : t(kind)) if (String.valueOf(r.get(col)).equals(String.valueOf(v))) l.add(r);
        return l;
    }

    private void remove(String kind, Map<String, Object> x) {
        t(kind).removeIf(r -> r == x);
    }

    /** Adds a row with the next free id in idCol and an addtime. */
    private Map<String, Object> add(String kind, String idCol, Map<String, Object> fields) {
        int id = 0;
        for (Map<String, Object> r : t(kind)) id = Math.max(id, (Integer) r.get(idCol));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(idCol, id + 1);
        r.putAll(fields);
        r.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        t(kind).add(r);
        return r;
    }

    private static Map<String, Object> pick(Map<String, ?> m, String... keys) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : keys) d.put(k, m.get(k));
        return d;
    }

    private static List<Object> all(List<Map<String, Object>> l, String... keys) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : l) out.add(pick(r, keys));
        return out;
    }

    /** Page "page" (from 1) of PAGE_SIZE rows; past the end it is empty. */
    private static List<Object> page(List<Map<String, Object>> l, Map<String, String> p, String... keys) {
        long from = (Math.max(1, i(p, "page")) - 1L) * PAGE_SIZE;
        List<Object> out = new ArrayList<>();
        for (long k = from; k < Math.min(l.size(), from + PAGE_SIZE); k++) {
            out.add(keys.length == 0 ? l.get((int) k) : pick(l.get((int) k), keys));
        }
        return out;
    }

    private static Map<String, Object> user(Map<String, Object> u) {
        return pick(u, "userid", "username", "nickname", "easemob_id", "easemob_password", "token");
    }

    private static Map<String, Object> res(boolean ok, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", ok);
        r.put("message", msg);
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> ok(Object data) {
        return res(true, "", data);
    }

    private static Map<String, Object> fail(String msg) {
        return res(false, msg, null);
    }

    private static Map<String, Object> noUser() {
        return fail("用户不存在");
    }

    private static Map<String, Object> noCar() {
        return fail("车辆不存在");
    }

    private static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int i(Map<String, String> p, String k) {
        long v = lng(s(p, k));
        return v > Integer.MAX_VALUE || v < Integer.MIN_VALUE ? -1 : (int) v;
    }

    private static long lng(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Object num(String v) {
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return v;
        }
    }

    private static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            p.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ---- JSON writer ------------------------------------------------------------------------

    private static StringBuilder json(StringBuilder b, Object o) {
        if (o == null) {
            b.append("null");
        } else if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                str(b.append(sep), String.valueOf(e.getKey())).append(':');
                json(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            String sep = "";
            for (Object v : (List<?>) o) {
                json(b.append(sep), v);
                sep = ",";
            }
            b.append(']');
        } else if (o instanceof BigDecimal) {
            // Money as decimal text ("128.50"): the app's org.json round trip would turn 128.50 into 128.5.
            str(b, ((BigDecimal) o).toPlainString());
        } else if (o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else {
            str(b, o.toString());
        }
        return b;
    }

    private static StringBuilder str(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"');
    }
}
