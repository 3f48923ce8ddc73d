// Stands in for the app's server, which can't be had here. One HTTP server on port 80 answers every
// path of com.evtarex.http.ApiService for all the hosts the app names (stubs/hosts points them at
// 127.0.0.1): ClientAPI.php actions, index.php/api/..., yop/*.php (card gateway), yb_order.php,
// healcar_order.php, delyservicepay.php, Appversion.php, the uploaded images and the H5 pages.
// Fixed lists come from stubs/server/data.json; users, codes, cars, orders, reports, cards and
// dealer accounts are kept in memory and every answer is computed from them and the request.
// SMS codes are printed to the console. Payments stay unpaid unless a test calls setPaid(true).
// It also answers HTTPS on 443 with its own certificate (server.p12), trusted by the tests' JVM via pom.xml's argLine.
package com.evtarex.stub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {
    private static final String DATA = "stubs/server/data.json";
    private static final String KEYS = "stubs/server/server.p12";
    private static final List<String> TLS_ONLY = java.util.Arrays.asList("api.carapp.example", "api.appservice.example", "www.carapp.example");
    private static final String MERCHANT = "10012345678";
    private static final String YB_FIELDS = "report_id,repair_id,carno,vin,carbrand,level,pay_id,smsno,cardtop,cardlast,"
            + "nextpaytime,visibletime,idcard_front,idcard_obv,drivinglicense_front,drivinglicense_obv,user_singer,mileage";
    private static final Map<String, String> HEALCAR = new HashMap<>();
    static {
        HEALCAR.put("healcar_idcard_front", "idcard_front");
        HEALCAR.put("healcar_idcard_obverse", "idcard_obv");
        HEALCAR.put("healcar_driver_front", "drivinglicense_front");
        HEALCAR.put("healcar_driver_obv", "drivinglicense_obv");
        HEALCAR.put("healcar_singer", "user_singer");
        HEALCAR.put("healcar_mileage", "mileage");
    }

    private static StubServer instance;
    private static boolean paid;
    private static volatile boolean down;
    private static volatile boolean stalled;
    private static final Map<String, String> lastCodes = new HashMap<>();

    private final Random random = new Random();
    private JsonObject data;
    private int seq;
    private Map<String, List<JsonObject>> tables = new HashMap<>();
    private Map<String, JsonObject> pending = new HashMap<>();
    private Map<String, String> codes = new HashMap<>();
    /** The account whose number a login just verified, while the app's next calls are a code and a login. */
    private JsonObject verified;
    private Map<String, byte[]> files = new HashMap<>();
    private Map<String, String> q;
    private byte[] upload, placeholder;
    private String uploadName;

    /** Starts the server once on ports 80 and 443 (HTTPS) of the address that the hosts file gives the app's hosts; later calls return it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                StubServer server = new StubServer();
                server.reset();
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.appservice.example"), 80), 0);
                http.createContext("/", server);
                http.start();
                HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.appservice.example"), 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls()));
                https.createContext("/", server);
                https.start();
                instance = server;
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** TLS with the server's own key and self-signed certificate (KEYS, password "stubserver"). */
    private static SSLContext tls() throws IOException, GeneralSecurityException {
        char[] password = "stubserver".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(KEYS))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server listening on ports 80 and 443");
        Thread.currentThread().join();
    }

    /** Fresh state: the data file's users, dealer and orders only; payments unpaid again. */
    public synchronized void reset() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        paid = false;
        down = false;
        seq = 20000;
        tables.clear();
        pending.clear();
        codes.clear();
        verified = null;
        files.clear();
        lastCodes.clear();
        for (String name : new String[]{"users", "dealers", "income", "news", "orders"})
            for (JsonElement e : data.getAsJsonArray(name)) t(name).add(e.getAsJsonObject().deepCopy());
        for (JsonObject line : t("income")) line.addProperty("bill_id", Integer.parseInt(id()));
    }

    // ---- test hooks: nothing but a test's own call uses these ----

    /** Card gateway and Alipay orders are billed as paid only after setPaid(true). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** While down, every request is answered 503 with no body, as by a server out of service. */
    public static void setDown(boolean isDown) {
        down = isDown;
    }

    /** Requests are held unanswered while setStalled(true), until setStalled(false). */
    public static void setStalled(boolean isStalled) {
        stalled = isStalled;
    }

    /** The last code "sent" to this phone number (login, card binding or card payment). */
    public static synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The server's own review of a dealer certification: approved (1) or rejected (2). */
    public static void certify(String phone, boolean approved) {
        synchronized (start()) {
            instance.dealer(instance.find("users", "phone", phone)).addProperty("is_approve", approved ? 1 : 2);
        }
    }

    /** The tester hands in the report of an offline order, for the car with this VIN. */
    public static void finishReport(String orderId, String vin) {
        synchronized (start()) {
            JsonObject o = instance.need(instance.find("orders", "orderid", orderId), "订单不存在");
            JsonObject r = instance.data.getAsJsonObject("report");
            JsonObject car = instance.find("cars", "vinnum", vin);
            o.addProperty("reportid", "R" + orderId);
            o.addProperty("vin", vin);
            o.addProperty("carmodel", s(r, "pp"));
            o.addProperty("license", car != null ? s(car, "licenseplate") : s(r, "license"));
            o.addProperty("updatedt", now(0));
        }
    }

    /** The server's own audit of an extended warranty order's documents. */
    public static void audit(String orderId) {
        synchronized (start()) {
            instance.need(instance.find("yb", "order_id", orderId), "订单不存在").addProperty("audit", "1");
        }
    }

    /** A copy of the server's records in a table (users, advices, bills...), for a test to check the state. */
    public static List<JsonObject> records(String table) {
        synchronized (start()) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : instance.t(table)) copy.add(o.deepCopy());
            return copy;
        }
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // The app's three API hosts answer over HTTPS only.
        if (!(ex instanceof HttpsExchange) && TLS_ONLY.contains(ex.getRequestHeaders().getFirst("Host"))) {
            ex.sendResponseHeaders(403, -1);
            ex.close();
            return;
        }
        if (down) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        Object out;
        while (stalled) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        synchronized (this) {
            q = new HashMap<>();
            upload = null;
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
            else parse(new String(body, StandardCharsets.UTF_8));
            String path = ex.getRequestURI().getPath();
            try {
                out = route(path);
            } catch (IllegalArgumentException e) {
                out = obj("status", 1, "info", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = obj("status", 1, "info", String.valueOf(e));
            }
        }
        byte[] bytes;
        String contentType;
        if (out instanceof JsonElement) {
            bytes = new GsonBuilder().disableHtmlEscaping().create().toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            contentType = "text/html; charset=utf-8";
        } else {
            bytes = out == null ? new byte[0] : (byte[]) out;
            contentType = "image/" + (bytes.length > 0 && bytes[0] == (byte) 0x89 ? "png" : "jpeg");
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(String path) throws IOException {
        String a = path.equals("/ClientAPI.php") ? p("action") : path;
        if (path.contains(".php") && !a.equals("get_code") && !a.equals("do_login")) verified = null;
        JsonObject u;
        JsonObject o;
        JsonArray list = new JsonArray();
        switch (a) {
            // ---- account ----
            case "get_code":
                if (!p("phonenumber").matches("1\\d{10}")) throw fail("请输入正确的手机号");
                codes.put(p("phonenumber"), sms(p("phonenumber"), "SMS code"));
                return ok(new JsonObject());
            case "do_login":
                if (p("code").isEmpty() || !p("code").equals(codes.get(p("phonenumber")))) throw fail("验证码错误");
                codes.remove(p("phonenumber"));
                u = find("users", "phone", p("phonenumber"));
                // Change of number (PhoneLoginActivity type 2, then type 3): a login that verified an account's
                // number, then straight away the code and login of a number with no account: the account moves to it.
                if (u == null && verified != null) {
                    (u = verified).addProperty("phone", p("phonenumber"));
                    verified = null;
                } else if (u == null) {
                    t("users").add(u = obj("userid", id(), "phone", p("phonenumber"), "username", "用户" + p("phonenumber").substring(7),
                            "usermark", "0", "image", "", "note", "", "partnerid", "", "salesid", "", "contract", "", "detectorid", ""));
                } else verified = u;
                return ok(login(u));
            case "get_userinfo":
                return ok(login(user("userid")));
            case "do_uploadimage_V2":
                return ok(upload(user("userid")));
            case "get_accountdetails":
                return ok(arr(mine("bills", user("userid"))));
            // ---- news and home ----
            case "get_newspage_V2":
                return ok(obj("banner", data.get("advisoryBanner"), "news", arr(t("news"))));
            case "do_readnews":
                o = need(find("news", "newid", p("newsid")), "资讯不存在");
                o.addProperty("heat", String.valueOf(Integer.parseInt(s(o, "heat")) + 1));
                return ok(new JsonObject());
            case "get_mainpage_V2":
                for (JsonObject n : t("news"))
                    list.add(obj("newsid", s(n, "newid"), "title", s(n, "title"), "url", s(n, "url"),
                            "type", Integer.parseInt(s(n, "heat")) >= 100 ? "热门" : "资讯"));
                o = data.getAsJsonObject("home");
                return ok(obj("banner", o.get("banner"), "hotnews", list, "hotserver", o.get(p("mark").equals("1") ? "hotserverDealer" : "hotserver"),
                        "profession", o.get("profession"), "inquire", o.get("inquire")));
            // ---- my cars ----
            case "get_mycar":
                u = user("userid");
                for (JsonObject c : mine("cars", u)) {
                    c = c.deepCopy();
                    c.addProperty("model", modelOf(s(c, "vinnum")));
                    list.add(c);
                }
                return ok(list);
            case "do_addmycar":
                u = user("userid");
                String vin = need("vin", "请输入车架号"), plate = need("licenseplate", "请输入车牌号"), engine = need("enginenumber", "请输入发动机号");
                if (car(u, vin) != null) throw fail("该车辆已添加");
                t("cars").add(obj("mycarid", id(), "userid", s(u, "userid"), "model", "", "cartype", p("cartype"), "vinnum", vin,
                        "enginenum", engine, "licenseplate", plate, "image", "", "phonenumber", s(u, "phone")));
                return ok(new JsonObject());
            case "get_mycardetail":
                u = user("userid");
                need(car(u, p("vin")), "车辆不存在");
                for (JsonObject r : mine("orders", u)) if (p("vin").equals(s(r, "vin"))) list.add(r);
                JsonArray violations = new JsonArray();
                for (JsonObject v : mine("violations", u)) if (p("vin").equals(s(v, "vin"))) violations.add(v);
                return ok(obj("cheshi", new JsonArray(), "jiance", list, "weizhang", violations));
            case "do_Illegalinquiry":
                u = user("userid");
                o = need(car(u, p("vin")), "车辆不存在");
                for (JsonObject v : mine("violations", u)) if (p("vin").equals(s(v, "vin"))) t("violations").remove(v);
                int days = 0;
                for (JsonElement e : data.getAsJsonArray("violations")) {
                    JsonObject v = e.getAsJsonObject().deepCopy();
                    String carPlate = s(o, "licenseplate");
                    v.addProperty("vin", p("vin"));
                    v.addProperty("licenseplate", carPlate);
                    v.addProperty("province", carPlate.isEmpty() ? "" : carPlate.substring(0, 1));
                    v.addProperty("violationcity", s(v, "city"));
                    v.addProperty("userid", s(u, "userid"));
                    v.addProperty("time", now(days -= 7));
                    v.addProperty("violationid", id());
                    v.addProperty("violationnum", "1");
                    v.addProperty("processstatus", "0");
                    v.addProperty("paymentstatus", "0");
                    v.addProperty("markfee", "0");
                    v.addProperty("servicefee", "0");
                    v.addProperty("canselect", "1");
                    t("violations").add(v);
                }
                return ok(new JsonObject());
            // ---- inspections and reports ----
            case "get_reservation_V2":
                user("userid");
                return ok(need(data.getAsJsonObject("reservation").getAsJsonObject(p("type")), "未知的预约类型"));
            case "get_staff_testerandserveraddress":
                return ok(data.get("detect"));
            case "do_addofflineapplication":
                u = user("userid");
                o = data.getAsJsonObject("reservation").getAsJsonObject("1");
                o = order(u, 0, s(o, "price"), s(o, "productname"), need("time", "请选择预约时间"), need("address", "请输入检测地址"), "", "0");
                o.addProperty("referrerid", p("referrerid"));
                return ok(obj("order_id", s(o, "orderid")));
            case "do_addofflineapplication_V2":
                u = user("userid");
                JsonObject d = dealer(u);
                if (d.get("is_approve").getAsInt() != 1) throw fail("车商认证通过后才能使用");
                if (d.get("welfareno").getAsInt() <= 0) throw fail("本月福利次数已用完");
                vin = need("vin", "请输入车架号");
                d.addProperty("welfareno", d.get("welfareno").getAsInt() - 1);
                o = data.getAsJsonObject("axsc");
                o = order(u, 1, s(o, "price"), s(o, "productname"), need("time", "请选择预约时间"), need("address", "请输入检测地址"), vin, "1");
                return ok(obj("order_id", s(o, "orderid")));
            case "do_axscofflinesubscribe":
                o = need(find("orders", "orderid", p("order_id")), "订单不存在");
                o.addProperty("time", need("time", "请选择预约时间"));
                o.addProperty("address", need("address", "请输入检测地址"));
                return okData(new JsonObject());
            case "get_offlineapplication":
            case "get_dealers_offlineapplication":
                u = user("userid");
                if (a.startsWith("get_dealers") && !s(u, "usermark").equals("1")) throw fail("您还不是车商");
                for (JsonObject r : mine("orders", u)) {
                    r = r.deepCopy();
                    r.addProperty("is_exist", car(u, s(r, "vin")) != null ? "1" : "0");
                    list.add(r);
                }
                return ok(list);
            case "get_healthreport":
                user("userid");
                o = need(find("orders", "orderid", p("orderid")), "订单不存在");
                JsonObject report = data.getAsJsonObject("report").deepCopy();
                if (!s(o, "vin").isEmpty()) report.addProperty("vin", s(o, "vin"));
                if (!s(o, "license").isEmpty()) report.addProperty("license", s(o, "license"));
                if (!s(o, "carmodel").isEmpty()) report.addProperty("pp", s(o, "carmodel"));
                return ok(report);
            case "do_repair":
                u = user("userid");
                o = need(find("yb", "order_id", p("orderid")), "订单不存在");
                JsonObject problem = find("problems", "order_id", p("orderid"));
                if (p("isinsert").equals("1") || problem == null)
                    t("problems").add(problem = obj("id", id(), "order_id", p("orderid"), "user_id", s(u, "userid"), "result", "0", "remark", "", "create_dt", now(0)));
                problem.addProperty("describe", need("describe", "请输入问题描述"));
                problem.addProperty("advice", need("advice", "请输入检测建议"));
                problem.addProperty("phone", need("phone", "请输入联系电话"));
                problem.addProperty("address", need("address", "请输入地址"));
                problem.addProperty("update_dt", now(0));
                o.addProperty("repair_id", s(problem, "id"));
                return okData(new JsonObject());
            // ---- agent services ----
            case "get_serverlist":
                return ok(obj("list", data.get("services")));
            case "get_serverinfo":
                return ok(service(p("type")));
            case "get_serverorderlist":
                u = user("userid");
                o = new JsonObject();
                for (String type : new String[]{"NS", "WPN", "WPY", "WTS"}) o.add(type, new JsonArray());
                for (JsonObject r : mine("services", u)) o.getAsJsonArray(s(r, "type")).add(r);
                return ok(o);
            // ---- Alipay orders (billing: unpaid unless setPaid(true)) ----
            case "do_payforalipay":
            case "do_payforalipay_V2":
                return ok(alipay(user("userid")));
            // ---- bank cards (yop card gateway) ----
            case "/yop/sendBind.php":
                u = user("user_id");
                String no = p("cardno");
                if (!no.matches("\\d{12,19}")) throw fail("请输入正确的银行卡号");
                if (!p("phone").matches("1\\d{10}")) throw fail("请输入正确的手机号");
                if (find("cards", "cardno", no) != null) throw fail("该银行卡已绑定");
                pending.put("bind" + s(u, "userid"), obj("cardno", no, "phone", p("phone"), "cardname", p("username"),
                        "code", sms(p("phone"), "Card bind code")));
                return okData(obj("authtype", "COMMON_FOUR", "issms", true, "codesender", "BANK", "requestno", id(), "cardtop", no.substring(0, 6),
                        "merchantno", MERCHANT, "bankcode", s(bank(no), "bankcode"), "cardlast", no.substring(no.length() - 4),
                        "smstype", "MESSAGE", "status", "TO_VALIDATE", "yborderid", id()));
            case "/yop/sendBindSMS.php":
                o = need(pending.get("bind" + s(user("user_id"), "userid")), "请先获取验证码");
                o.addProperty("code", sms(s(o, "phone"), "Card bind code"));
                return okData(obj("requestno", id(), "merchantno", MERCHANT, "codesender", "BANK", "status", "TO_VALIDATE", "yborderid", id()));
            case "/yop/sendBindConfirm.php":
                u = user("user_id");
                o = need(pending.get("bind" + s(u, "userid")), "请先获取验证码");
                if (!p("validatecode").equals(s(o, "code"))) throw fail("验证码错误");
                pending.remove("bind" + s(u, "userid"));
                no = s(o, "cardno");
                JsonObject b = bank(no);
                t("cards").add(obj("userid", s(u, "userid"), "cardno", no, "verifystatus", "1", "bankname", s(b, "bankname"), "bankcode", s(b, "bankcode"),
                        "phone", s(o, "phone"), "merchantno", MERCHANT, "cardname", s(o, "cardname"), "bindid", id(), "cardtop", no.substring(0, 6),
                        "cardlast", no.substring(no.length() - 4), "logo", s(b, "logo"), "background", s(b, "background")));
                return okData(obj("status", "BIND_SUCCESS", "cardtop", no.substring(0, 6), "bankcode", s(b, "bankcode"),
                        "cardlast", no.substring(no.length() - 4), "yborderid", id(), "merchantno", MERCHANT, "requestno", id()));
            case "/yop/sendBindList.php":
                return okData(obj("cardlist", arr(mine("cards", user("user_id")))));
            // ---- card payments (billing: unpaid unless setPaid(true)) ----
            case "/yop/sendBindPay.php":
                u = user("user_id");
                b = card(u);
                String stages = p("total_staging").isEmpty() ? "1" : p("total_staging");
                o = yb(u, money(number(p("amount"))), stages, "4", "0");
                o.addProperty("cardtop", s(b, "cardtop"));
                o.addProperty("cardlast", s(b, "cardlast"));
                return okData(startPay("pay" + s(u, "userid"), u, b, o, s(o, "price"), "yb", obj("order_id", s(o, "order_id"))));
            case "/yop/sendBindPayLast.php":
                u = user("user_id");
                b = card(u);
                o = need(find("yb", "order_id", p("order_id")), "订单不存在");
                if (!s(o, "status").equals("1") || s(o, "current_staging").equals(s(o, "total_staging"))) throw fail("该订单没有待还款的期数");
                return okData(startPay("pay" + s(u, "userid"), u, b, o, s(o, "price"), "yb", new JsonObject()));
            case "/yop/axscPay.php":
                u = user("user_id");
                b = card(u);
                o = need(find("orders", "orderid", p("order_id")), "订单不存在");
                if (s(o, "paystate").equals("2")) throw fail("订单已支付");
                return okData(startPay("axsc" + p("order_id"), u, b, o, s(o, "price"), "axsc", obj("errorcode", "", "errormsg", "")));
            case "/yop/sendBindPaySMS.php":
                return okData(resend("pay" + s(user("user_id"), "userid")));
            case "/yop/axscPaySMS.php":
                return okData(resend("axsc" + p("order_id")));
            case "/yop/sendBindPayConfirm.php":
                return okData(confirm("pay" + s(user("user_id"), "userid")));
            case "/yop/axscPayConfirm.php":
                return okData(confirm("axsc" + p("order_id")));
            // ---- extended warranty ----
            case "/healcar_order.php":
                u = user("user_id");
                for (JsonObject r : mine("yb", u)) {
                    if (!s(r, "status").equals("1")) continue;
                    r = r.deepCopy();
                    r.addProperty("itemType", s(r, "idcard_front").isEmpty() || s(r, "idcard_obv").isEmpty() ? 1
                            : s(r, "user_singer").isEmpty() ? 2
                            : s(r, "drivinglicense_front").isEmpty() || s(r, "drivinglicense_obv").isEmpty() ? 3
                            : s(r, "mileage").isEmpty() ? 4
                            : !s(r, "audit").equals("1") ? 5
                            : s(r, "current_staging").equals(s(r, "total_staging")) ? 6 : 7);
                    list.add(r);
                }
                return obj("status", "0", "info", "成功", "result", list);
            case "/yb_order.php":
                o = need(find("yb", "order_id", p("order_id")), "订单不存在");
                JsonArray pays = new JsonArray();
                for (JsonObject r : t("ybpays")) if (s(r, "order_id").equals(s(o, "order_id"))) pays.add(r);
                for (JsonObject r : t("problems")) if (s(r, "order_id").equals(s(o, "order_id"))) list.add(r);
                JsonArray orders = new JsonArray();
                orders.add(o);
                return okData(obj("problem_des", list, "healcar_order", orders, "yb_order", pays));
            case "/delyservicepay.php":
                return okData(level(p("level")).get("items"));
            case "/index.php/api/yanbao/ybcalculate":
                return okData(data.get("warranty"));
            case "/index.php/api/yanbao/yanbaoprice":
                double price = number(p("price"));
                JsonObject level = null;
                for (JsonElement e : data.getAsJsonArray("levels"))
                    if (level == null && price <= e.getAsJsonObject().get("maxprice").getAsDouble()) level = e.getAsJsonObject();
                double total = price * need(level, "价格超出可估算范围").get("rate").getAsDouble();
                for (JsonElement e : level.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.addProperty("pay", item.get("pay").getAsInt());
                    list.add(item);
                }
                return okData(obj("totalprice", money(total), "level", s(level, "level"), "sixprice", money(total / 2),
                        "monthprice", money(total / 12), "getcount", list));
            case "/index.php/api/public/brand":
                Map<String, JsonArray> letters = new TreeMap<>();
                for (JsonElement e : data.getAsJsonArray("brands"))
                    letters.computeIfAbsent(s(e.getAsJsonObject(), "first"), k -> new JsonArray()).add(e);
                for (Map.Entry<String, JsonArray> e : letters.entrySet()) list.add(obj("first", e.getKey(), "list", e.getValue()));
                return okData(list);
            case "/index.php/api/public/brand_two":
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonElement e : data.getAsJsonArray("series"))
                    if (s(e.getAsJsonObject(), "pid").equals(p("pid")))
                        groups.computeIfAbsent(s(e.getAsJsonObject(), "group"), k -> new JsonArray()).add(e);
                for (Map.Entry<String, JsonArray> e : groups.entrySet()) list.add(obj("name", e.getKey(), "data", e.getValue()));
                return okData(list);
            case "/index.php/api/public/carmodels":
                for (JsonElement e : data.getAsJsonArray("models")) if (s(e.getAsJsonObject(), "pid").equals(p("pid"))) list.add(e);
                return okData(list);
            // ---- dealers ----
            case "/index.php/api/dealer/dodealer":
                u = user("user_id");
                boolean staff = false;
                for (JsonElement e : data.getAsJsonArray("staff")) staff |= s(e.getAsJsonObject(), "phone").equals(p("staff_id"));
                if (!staff) throw fail("该业务员不存在");
                if (find("dealers", "user_id", s(u, "userid")) != null) throw fail("您已是车商");
                int dealerId = t("dealers").size() + 1;
                t("dealers").add(obj("user_id", s(u, "userid"), "dealer_id", dealerId, "partnerid", "P" + s(u, "userid"), "nickname", s(u, "username"),
                        "company", "", "cardno", "", "bankname", "", "phone", s(u, "phone"), "wechat", "", "create_dt", now(0), "update_dt", now(0),
                        "welfarenum", data.get("welfare").getAsInt(), "welfareno", data.get("welfare").getAsInt(),
                        "license_img", "", "permission_img", "", "is_approve", 0));
                u.addProperty("usermark", "1");
                u.addProperty("partnerid", "P" + s(u, "userid"));
                u.addProperty("salesid", p("staff_id"));
                return okData(obj("dealer_id", String.valueOf(dealerId)));
            case "/index.php/api/dealer/index":
                u = user("user_id");
                o = dealer(u).deepCopy();
                o.addProperty("username", s(u, "username"));
                return okData(o);
            case "/index.php/api/dealer/chanick":
                d = dealer(user("user_id"));
                for (String k : new String[]{"nickname", "bankname", "cardno", "company", "partnerid", "phone", "wechat"})
                    if (!p(k).isEmpty()) d.addProperty(k, p(k));
                if (d.get("is_approve").getAsInt() == 2) d.addProperty("is_approve", 0);
                d.addProperty("update_dt", now(0));
                return okData(new JsonObject());
            case "/index.php/api/dealer/accountotal":
                u = user("user_id");
                dealer(u);
                double[] sums = sums(u);
                return okData(obj("user_id", s(u, "userid"), "price_kt", money(sums[0]), "price_dr", money(sums[1]), "price_sr", money(sums[2]), "comm_id", 0));
            case "/index.php/api/dealer/lists":
                u = user("user_id");
                dealer(u);
                Map<String, JsonArray> months = new TreeMap<>((x, y) -> y.compareTo(x));
                for (JsonObject line : mine("income", u))
                    if (s(line, "order_name").contains(p("keyword")) || s(line, "vin").contains(p("keyword")))
                        months.computeIfAbsent(s(line, "create_dt").substring(0, 7), k -> new JsonArray()).add(line);
                for (Map.Entry<String, JsonArray> e : months.entrySet()) list.add(obj("month", e.getKey(), "list", e.getValue()));
                return okData(list);
            case "/index.php/api/dealer/extract":
                u = user("user_id");
                dealer(u);
                price = number(p("price"));
                if (price > sums(u)[0] + 0.001) throw fail("提现金额不能大于可提现金额");
                t("income").add(obj("user_id", s(u, "userid"), "order_name", "佣金提现", "price", money(price), "vin", "", "audit", 0, "order_type", 0,
                        "bill_id", Integer.parseInt(id()), "account_id", s(u, "userid"), "create_dt", now(0), "update_dt", now(0)));
                return okData(list);
            case "/index.php/api/dealer/advice":
                u = user("user_id");
                t("advices").add(obj("user_id", s(u, "userid"), "describe", need("describe", "请输入反馈内容"), "connection", p("connection"), "create_dt", now(0)));
                return okData(list);
            case "/index.php/api/dealer/compro":
                return okData(data.get("questions"));
            case "/Appversion.php":
                return okData(data.get("version"));
            // ---- H5 pages and images ----
            case "/h5/report.html":
                StringBuilder html = new StringBuilder("<h1>车辆检测报告</h1>");
                for (JsonObject r : t("orders"))
                    if (!s(r, "reportid").isEmpty() && s(r, "vin").equals(p("vin")))
                        html.append("<p>").append(s(r, "carmodel")).append(" ").append(s(r, "license")).append(" VIN ").append(s(r, "vin"))
                                .append(" 报告编号 ").append(s(r, "reportid")).append(" 检测时间 ").append(s(r, "updatedt")).append("</p>");
                return page(html.length() > 24 ? html.toString() : html + "<p>暂无该车辆的检测报告</p>");
            default:
                if (data.getAsJsonObject("pages").has(path)) return page(s(data.getAsJsonObject("pages"), path));
                byte[] file = files.get(path.substring(path.lastIndexOf('/') + 1));
                if (file != null) return file;
                if (path.matches(".*\\.(png|jpe?g|gif)$")) return placeholder();
                if (path.equals("/ClientAPI.php")) throw fail("未知的接口: " + a);
                return null;
        }
    }

    // ---- actions with more steps ----

    private JsonObject upload(JsonObject u) {
        if (upload == null) throw fail("请选择图片");
        String type = p("type"), field = "image", name = type + id() + (uploadName.contains(".") ? uploadName.substring(uploadName.lastIndexOf('.')) : ".jpg");
        JsonObject target;
        switch (type) {
            case "userimage":
                target = u;
                break;
            case "carimage":
                target = need(find("cars", "mycarid", p("carid")), "车辆不存在");
                break;
            case "applictioncar":
                target = need(find("orders", "orderid", p("orderid")), "订单不存在");
                break;
            case "dealerlicense":
            case "dealerpermission":
                target = dealer(u);
                field = type.equals("dealerlicense") ? "license_img" : "permission_img";
                break;
            default:
                field = HEALCAR.get(type);
                if (field == null) throw fail("不支持的图片类型");
                target = need(find("yb", "order_id", p("orderid")), "订单不存在");
                JsonObject reported = find("orders", "reportid", p("reportid"));
                if (reported != null) link(target, reported);
        }
        if (!owned(target, u) && target != u) throw fail("无权上传");
        target.addProperty(field, name);
        files.put(name, upload);
        return new JsonObject();
    }

    private JsonObject alipay(JsonObject u) {
        String fee = money(number(p("totalfee"))), trade = id(), orderId, name;
        if (p("action").equals("do_payforalipay")) {
            JsonObject o = null;
            for (JsonObject r : mine("orders", u))
                if (s(r, "paystate").equals("0") && s(r, "time").equals(p("time")) && s(r, "address").equals(p("address"))) o = r;
            need(o, "预约订单不存在").addProperty("payid", trade);
            orderId = s(o, "orderid");
            name = s(o, "productname");
            if (paid) {
                o.addProperty("paystate", "2");
                for (JsonObject d : t("dealers")) {
                    String phone = s(find("users", "userid", s(d, "user_id")), "phone");
                    if (!s(o, "referrerid").isEmpty() && (s(o, "referrerid").equals(s(d, "partnerid")) || s(o, "referrerid").equals(phone)))
                        t("income").add(obj("user_id", s(d, "user_id"), "order_name", name + "佣金", "price", money(Double.parseDouble(fee) * data.get("commission").getAsDouble()),
                                "vin", s(o, "vin"), "audit", 0, "order_type", 1, "bill_id", Integer.parseInt(id()), "account_id", s(d, "user_id"),
                                "create_dt", now(0), "update_dt", now(0)));
                }
            }
        } else if (p("producttype").equals("YB")) {
            JsonObject o = yb(u, fee, "1", "1", "1");
            orderId = s(o, "order_id");
            name = "延长保修服务";
            if (paid) payYb(o, fee);
        } else {
            JsonObject service = service(p("producttype"));
            orderId = id();
            name = s(service, "servername");
            t("services").add(obj("orderid", orderId, "type", p("producttype"), "servername", name, "price", fee, "paytype", "1",
                    "status", paid ? "2" : "1", "contact", p("phonenumber").isEmpty() ? s(u, "phone") : p("phonenumber"), "userid", s(u, "userid"),
                    "payid", trade, "createtime", now(0), "updatetime", now(0)));
        }
        if (paid) bill(s(u, "userid"), name, fee, "支付宝", orderId);
        return obj("preorder_result", "app_id=stub&out_trade_no=" + trade + "&total_amount=" + fee + "&subject=" + name,
                "out_trade_no", trade, "order_id", orderId);
    }

    private JsonObject startPay(String key, JsonObject u, JsonObject card, JsonObject target, String amount, String kind, JsonObject answer) {
        JsonObject pay = obj("userid", s(u, "userid"), "kind", kind, "amount", amount, "phone", s(card, "phone"),
                "productname", p("productname"), "code", sms(s(card, "phone"), "Card pay code"));
        pay.add("target", target);
        pending.put(key, pay);
        return fill(answer, amount, "TO_VALIDATE");
    }

    private JsonObject resend(String key) {
        JsonObject pay = need(pending.get(key), "没有待支付的订单");
        pay.addProperty("code", sms(s(pay, "phone"), "Card pay code"));
        return fill(obj("errorcode", "", "errormsg", ""), s(pay, "amount"), "TO_VALIDATE");
    }

    private JsonObject confirm(String key) {
        JsonObject pay = need(pending.get(key), "没有待支付的订单");
        if (!p("validatecode").equals(s(pay, "code"))) throw fail("验证码错误");
        if (!paid) return fill(obj("errorcode", "UNPAID", "errormsg", "支付未完成"), s(pay, "amount"), "FAIL");
        pending.remove(key);
        JsonObject o = pay.getAsJsonObject("target");
        if (s(pay, "kind").equals("axsc")) {
            o.addProperty("paystate", "2");
            o.addProperty("updatedt", now(0));
        } else payYb(o, s(pay, "amount"));
        bill(s(pay, "userid"), s(pay, "productname"), s(pay, "amount"), "银行卡", o.has("orderid") ? s(o, "orderid") : s(o, "order_id"));
        return fill(obj("errorcode", "", "errormsg", ""), s(pay, "amount"), "PROCESSING");
    }

    private JsonObject fill(JsonObject answer, String amount, String status) {
        answer.addProperty("amount", Double.parseDouble(amount));
        answer.addProperty("status", status);
        answer.addProperty("issms", true);
        answer.addProperty("smstype", "MESSAGE");
        answer.addProperty("codesender", "BANK");
        answer.addProperty("requestno", id());
        answer.addProperty("merchantno", MERCHANT);
        answer.addProperty("yborderid", id());
        return answer;
    }

    /** A new extended warranty order, tied to the user's latest report (else any report). */
    private JsonObject yb(JsonObject u, String price, String stages, String paytype, String isfull) {
        JsonObject o = obj("id", id(), "order_id", id(), "user_id", s(u, "userid"), "price", price, "total_staging", stages,
                "total_price", money(Double.parseDouble(price) * Integer.parseInt(stages)), "current_staging", "0", "paytype", paytype,
                "isfull", isfull, "status", "0", "order_status", "0", "audit", "0", "create_dt", now(0), "update_dt", now(0));
        for (String f : YB_FIELDS.split(",")) o.addProperty(f, "");
        JsonObject reported = null;
        for (JsonObject r : t("orders"))
            if (!s(r, "reportid").isEmpty() && (reported == null || owned(r, u))) reported = r;
        if (reported != null) link(o, reported);
        t("yb").add(o);
        return o;
    }

    private void link(JsonObject yb, JsonObject reported) {
        yb.addProperty("report_id", s(reported, "reportid"));
        yb.addProperty("vin", s(reported, "vin"));
        yb.addProperty("carno", s(reported, "license"));
        yb.addProperty("carbrand", s(reported, "carmodel"));
        yb.addProperty("level", s(data.getAsJsonObject("report").getAsJsonObject("healcar"), "healthylevel"));
    }

    private void payYb(JsonObject o, String amount) {
        int current = Integer.parseInt(s(o, "current_staging")) + 1;
        o.addProperty("current_staging", String.valueOf(current));
        o.addProperty("status", "1");
        o.addProperty("order_status", "1");
        o.addProperty("nextpaytime", now(30 * current));
        o.addProperty("visibletime", now(30 * current));
        o.addProperty("update_dt", now(0));
        t("ybpays").add(obj("id", id(), "order_id", s(o, "order_id"), "user_id", s(o, "user_id"), "price", amount, "current_staging", String.valueOf(current),
                "total_staging", s(o, "total_staging"), "status", "1", "requestno", id(), "yborderid", id(), "create_dt", now(0), "update_dt", now(0)));
    }

    private JsonObject order(JsonObject u, int type, String price, String name, String time, String address, String vin, String paystate) {
        JsonObject o = obj("orderid", id(), "offlineapplicationid", id(), "userid", s(u, "userid"), "type", type, "reportid", "", "vin", vin,
                "carmodel", "", "license", "", "phone", s(u, "phone"), "price", price, "productname", name, "paystate", paystate,
                "time", time, "address", address, "updatedt", now(0), "image", "", "payid", "");
        t("orders").add(o);
        return o;
    }

    private void bill(String userId, String name, String price, String paytype, String orderId) {
        t("bills").add(obj("userid", userId, "productname", name, "updatetime", now(0), "paytype", paytype, "price", price, "orderid", orderId));
    }

    /** Withdrawable (audited income less withdrawals), to be credited (not yet audited), total income. */
    private double[] sums(JsonObject u) {
        double[] sums = new double[3];
        for (JsonObject line : mine("income", u)) {
            double price = Double.parseDouble(s(line, "price"));
            if (line.get("order_type").getAsInt() == 0) sums[0] -= price;
            else {
                sums[line.get("audit").getAsInt() == 1 ? 0 : 1] += price;
                sums[2] += price;
            }
        }
        return sums;
    }

    private JsonObject login(JsonObject u) {
        JsonObject o = u.deepCopy();
        int reports = 0;
        for (JsonObject r : mine("orders", u)) if (!s(r, "reportid").isEmpty()) reports++;
        o.addProperty("usertype", s(data.getAsJsonObject("usertypes"), s(u, "usermark")));
        o.addProperty("mycarnum", String.valueOf(mine("cars", u).size()));
        o.addProperty("myreportnum", String.valueOf(reports));
        return o;
    }

    private String modelOf(String vin) {
        for (JsonObject r : t("orders")) if (s(r, "vin").equals(vin) && !s(r, "carmodel").isEmpty()) return s(r, "carmodel");
        return "";
    }

    // ---- lookups ----

    private JsonObject user(String key) {
        return need(find("users", "userid", p(key)), "用户不存在");
    }

    private JsonObject dealer(JsonObject u) {
        return need(find("dealers", "user_id", s(need(u, "用户不存在"), "userid")), "您还不是车商");
    }

    private JsonObject car(JsonObject u, String vin) {
        for (JsonObject c : mine("cars", u)) if (s(c, "vinnum").equals(vin)) return c;
        return null;
    }

    /** The user's bound card named by cardtop and cardlast. */
    private JsonObject card(JsonObject u) {
        for (JsonObject c : mine("cards", u))
            if (s(c, "cardtop").equals(p("cardtop")) && s(c, "cardlast").equals(p("cardlast"))) return c;
        throw fail("请先绑定银行卡");
    }

    private JsonObject bank(String cardNo) {
        for (JsonElement e : data.getAsJsonArray("banks")) if (cardNo.startsWith(s(e.getAsJsonObject(), "bin"))) return e.getAsJsonObject();
        throw fail("不支持该银行卡");
    }

    private JsonObject service(String type) {
        for (JsonElement e : data.getAsJsonArray("services")) if (s(e.getAsJsonObject(), "type").equals(type)) return e.getAsJsonObject();
        throw fail("未知的服务类型");
    }

    private JsonObject level(String name) {
        for (JsonElement e : data.getAsJsonArray("levels")) if (s(e.getAsJsonObject(), "level").equals(name)) return e.getAsJsonObject();
        throw fail("未知的套餐等级");
    }

    private List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : t(table)) if (!value.isEmpty() && s(o, key).equals(value)) return o;
        return null;
    }

    /** The user's records in a table, newest first. */
    private List<JsonObject> mine(String table, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : t(table)) if (owned(o, u)) list.add(0, o);
        return list;
    }

    private static boolean owned(JsonObject o, JsonObject u) {
        return s(o, "userid").equals(s(u, "userid")) || s(o, "user_id").equals(s(u, "userid"));
    }

    // ---- small helpers ----

    private String p(String key) {
        return q.containsKey(key) ? q.get(key).trim() : "";
    }

    private String need(String key, String info) {
        if (p(key).isEmpty()) throw fail(info);
        return p(key);
    }

    private <T> T need(T value, String info) {
        if (value == null) throw fail(info);
        return value;
    }

    private double number(String text) {
        try {
            double value = Double.parseDouble(text);
            if (value > 0) return value;
        } catch (NumberFormatException ignored) {
        }
        throw fail("请输入正确的金额");
    }

    private String sms(String phone, String what) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        lastCodes.put(phone, code);
        System.out.println(what + " for " + phone + ": " + code);
        return code;
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static IllegalArgumentException fail(String info) {
        return new IllegalArgumentException(info);
    }

    private static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String now(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add((String) pairs[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) pairs[i], (Boolean) v);
            else o.addProperty((String) pairs[i], (String) v);
        }
        return o;
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** HttpResult envelope: the answer sits in result.data. */
    private static JsonObject ok(JsonElement value) {
        return obj("status", 0, "info", "成功", "result", obj("data", value));
    }

    /** HttpResultData envelope: the answer is the result itself. */
    private static JsonObject okData(JsonElement value) {
        return obj("status", 0, "info", "成功", "result", value);
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, 0xCCCCCC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    private void parse(String text) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go into the parameters; the part with a file name is the upload. */
    private void multipart(byte[] body, String boundary) {
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find()) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (m.group(3) != null) {
                upload = content;
                uploadName = m.group(3);
            } else q.put(m.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
