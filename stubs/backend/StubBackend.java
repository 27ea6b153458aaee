/*
 * Stand-in for the app's company server, which can't be had: a small working replacement.
 * One plain HTTP server (the JDK's com.sun.net.httpserver, fastjson for JSON) on 127.0.0.1.
 * Its data (companies with their cities, agents, departments, the newest app version) are the JSON
 * files in the directory named by the system property "backend.data" (default stubs/backend/data);
 * its state (tokens, verified devices, SMS codes) is kept in memory. It sends no SMS: each code is
 * logged to System.out and can be read with lastSmsCode.
 * Every reply is the app's envelope {code, desc, data, update}: code >= 0 success, -405 the token is
 * unknown or expired, other negative codes carry the reason in desc.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubBackend {

    /** A request failed for a reason the app shows: code < 0, desc the reason. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One endpoint: answers the payload put under "data" (null for none). */
    interface Endpoint {
        Object handle(Request request) throws Failure;
    }

    /** A logged-in agent on one device. */
    static class Session {
        final JSONObject agent;
        final String device;

        Session(JSONObject agent, String device) {
            this.agent = agent;
            this.device = device;
        }
    }

    /** The query and form parameters of one request, and its token's agent. */
    class Request {
        final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The agent of the request's token (API "token", H5 "c_t"), else -405. */
        JSONObject agent() throws Failure {
            String token = params.containsKey("token") ? param("token") : param("c_t");
            Session session = tokens.get(token);
            if (session == null) {
                throw new Failure(TOKEN_EXPIRED, "登录已失效，请重新登录");
            }
            return session.agent;
        }

        /** update.json's app address when the caller's version (c_v) is below its version, else null. */
        String newerApp() {
            String version = param("c_v");
            return !version.isEmpty() && compareVersions(version, update.getString("version")) < 0
                    ? absolute(update.getString("url")) : null;
        }
    }

    public static final int DEFAULT_PORT = 8765;
    static final int FAIL = -1;
    static final int TOKEN_EXPIRED = -405;

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

    private final JSONArray companies;
    private final JSONArray agents;
    private final JSONArray departments;
    private final JSONObject update;

    private final Map<String, Session> tokens = new ConcurrentHashMap<String, Session>();
    /** company|tel|device of the devices each agent has verified by SMS. */
    private final Set<String> verifiedDevices = ConcurrentHashMap.newKeySet();
    /** company|tel|device -> the SMS code sent and not yet used. */
    private final Map<String, String> pendingCodes = new ConcurrentHashMap<String, String>();
    /** tel -> the last SMS code sent to it. */
    private final Map<String, String> lastCodes = new ConcurrentHashMap<String, String>();

    private StubBackend(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        companies = JSON.parseArray(read("companies.json"));
        agents = JSON.parseArray(read("agents.json"));
        departments = JSON.parseArray(read("departments.json"));
        update = JSON.parseObject(read("update.json"));

        endpoints.put("/login/getCompany", this::getCompany);
        endpoints.put("/login/getApi", this::getApi);
        endpoints.put("/login/login", this::login);
        endpoints.put("/login/smsVerify", this::smsVerify);
        endpoints.put("/login/getAddressDetailByImAccount", this::getAddressDetailByImAccount);
        endpoints.put("/data/getAddressList", this::getAddressList);
        endpoints.put("/SignCenter/signCenterList", this::signCenterList);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        ImApi.register(this, agents, endpoints, server);
        new DiscoverApi(this, endpoints, server);
        new FormsApi(this, endpoints, server);
        new PagesApi(this, endpoints, server);
        new MiscApi(this, dataDir, endpoints, server);
        new MainApi(this, endpoints, server);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data of the "backend.data" directory. */
    public static StubBackend start(int port) throws IOException {
        return start(port, new File(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public static StubBackend start(int port, File dataDir) throws IOException {
        return new StubBackend(port, dataDir);
    }

    /** The base address, e.g. "http://127.0.0.1:8765" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this phone number, or null. */
    public String lastSmsCode(String tel) {
        return lastCodes.get(tel);
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stub backend at " + backend.url() + " (data " + backend.dataDir + ")");
    }

    // ---------------------------------------------------------------- endpoints

    private Object getCompany(Request request) {
        JSONArray list = new JSONArray();
        for (Object o : companies) {
            JSONObject company = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("city", company.getString("city"));
            row.put("company_id", company.getString("company_id"));
            list.add(row);
        }
        return titled(list);
    }

    private Object getApi(Request request) throws Failure {
        company(request.param("company_id"));
        JSONObject data = new JSONObject(true);
        data.put("uri", url());
        data.put("wap_uri", url() + "/wap/");
        return data;
    }

    /** Phone and password; an unverified device gets an SMS code, a verified one a token. */
    private Object login(Request request) throws Failure {
        String tel = request.param("tel");
        String password = request.param("password");
        String device = request.param("c_u");
        if (tel.isEmpty() || password.isEmpty()) {
            throw new Failure(FAIL, "请输入手机号和密码");
        }
        JSONObject company = company(request.param("company_id"));
        if (device.isEmpty()) {
            throw new Failure(FAIL, "无法识别设备，请重试");
        }
        JSONObject agent = agent(company, tel);
        if (!password.equals(agent.getString("password"))) {
            throw new Failure(FAIL, "密码错误");
        }
        String key = deviceKey(agent, device);
        if (verifiedDevices.contains(key)) {
            return loggedIn(agent, device);
        }
        String code = String.format("%04d", random.nextInt(10000));
        pendingCodes.put(key, code);
        lastCodes.put(tel, code);
        System.out.println("[stub backend] SMS code for " + tel + " (device " + device + "): " + code);
        JSONObject data = loginAnswer(agent, device);
        data.put("send_verify", 1);
        data.put("verify_key", md5(code));
        return data;
    }

    /** The device that was sent a code (checked by the app) becomes verified; answers as a login. */
    private Object smsVerify(Request request) throws Failure {
        String device = request.param("device_id");
        JSONObject agent = agent(company(request.param("company_id")), request.param("tel"));
        String key = deviceKey(agent, device);
        if (pendingCodes.remove(key) == null && !verifiedDevices.contains(key)) {
            throw new Failure(FAIL, "验证码已失效，请重新登录");
        }
        verifiedDevices.add(key);
        return loggedIn(agent, device);
    }

    private Object getAddressDetailByImAccount(Request request) throws Failure {
        JSONObject self = request.agent();
        String imAccount = request.param("im_account");
        for (Object o : agents) {
            JSONObject agent = (JSONObject) o;
            if (sameCompany(agent, self) && imAccount.equals(agent.getString("im_account"))) {
                return userRow(agent);
            }
        }
        throw new Failure(FAIL, "没有找到该经纪人");
    }

    /**
     * The agents of the caller's company, of the filter's company (document_id) and department (dept_id) when
     * given.
     */
    private Object getAddressList(Request request) throws Failure {
        JSONObject self = request.agent();
        String documentId = request.param("document_id");
        String departmentId = request.param("dept_id");
        JSONArray list = new JSONArray();
        for (Object o : agents) {
            JSONObject agent = (JSONObject) o;
            if (sameCompany(agent, self)
                    && (documentId.isEmpty() || documentId.equals(agent.getString("company_id")))
                    && (departmentId.isEmpty() || departmentId.equals(agent.getString("department_id")))) {
                list.add(userRow(agent));
            }
        }
        return titled(list);
    }

    /** The contacts filter: the caller's company (document_id), then its departments (depart_id). */
    private Object signCenterList(Request request) throws Failure {
        JSONObject company = company(request.agent().getString("company_id"));
        JSONArray children = new JSONArray();
        for (Object o : departments) {
            JSONObject department = (JSONObject) o;
            if (sameCompany(department, company)) {
                JSONObject child = new JSONObject(true);
                child.put("title", department.getString("name"));
                child.put("document_id", company.getString("company_id"));
                child.put("depart_id", department.getString("id"));
                children.add(child);
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("title", company.getString("name"));
        row.put("document_id", company.getString("company_id"));
        row.put("children", children);
        JSONArray list = new JSONArray();
        list.add(row);
        return titled(list);
    }

    // ---------------------------------------------------------------- records

    private JSONObject company(String companyId) throws Failure {
        for (Object o : companies) {
            JSONObject company = (JSONObject) o;
            if (company.getString("company_id").equals(companyId)) {
                return company;
            }
        }
        throw new Failure(FAIL, "没有这个公司，请重新选择城市");
    }

    private JSONObject agent(JSONObject company, String tel) throws Failure {
        for (Object o : agents) {
            JSONObject agent = (JSONObject) o;
            if (sameCompany(agent, company) && agent.getString("tel").equals(tel)) {
                return agent;
            }
        }
        throw new Failure(FAIL, "该手机号不是本公司的经纪人");
    }

    private static boolean sameCompany(JSONObject a, JSONObject b) {
        return a.getString("company_id").equals(b.getString("company_id"));
    }

    String departmentName(String departmentId) {
        for (Object o : departments) {
            JSONObject department = (JSONObject) o;
            if (department.getString("id").equals(departmentId)) {
                return department.getString("name");
            }
        }
        return "";
    }

    private static String deviceKey(JSONObject agent, String device) {
        return agent.getString("company_id") + "|" + agent.getString("tel") + "|" + device;
    }

    private JSONObject loginAnswer(JSONObject agent, String device) {
        JSONObject data = new JSONObject(true);
        data.put("tel", agent.getString("tel"));
        data.put("server_time", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("device_id", device);
        data.put("company_id", agent.getString("company_id"));
        data.put("username", agent.getString("name"));
        return data;
    }

    /** A new token for the agent on this device; its older token there stops being valid. */
    private synchronized JSONObject loggedIn(JSONObject agent, String device) throws Failure {
        for (Iterator<Session> it = tokens.values().iterator(); it.hasNext(); ) {
            Session session = it.next();
            if (session.agent == agent && session.device.equals(device)) {
                it.remove();
            }
        }
        String token = randomHex(16);
        tokens.put(token, new Session(agent, device));
        JSONObject company = company(agent.getString("company_id"));

        JSONObject info = new JSONObject(true);
        info.put("account_id", agent.getString("account_id"));
        info.put("username", agent.getString("name"));
        info.put("user_gender", agent.getString("gender"));
        info.put("account", agent.getString("tel"));
        info.put("company_id", agent.getString("company_id"));
        info.put("user_type", agent.getString("user_type"));
        info.put("department_id", agent.getString("department_id"));
        info.put("tel", agent.getString("tel"));
        info.put("id", agent.getString("account_id"));
        info.put("uid", agent.getString("uid"));
        info.put("city_id", company.getString("city_id"));
        info.put("city_name", company.getString("city"));
        info.put("company_code", company.getString("company_code"));
        info.put("avatar", absolute(agent.getString("avatar")));
        info.put("is_manager", agent.getIntValue("is_manager"));
        info.put("is_business", agent.getIntValue("is_business"));
        JSONObject im = new JSONObject(true);
        im.put("im_account", agent.getString("im_account"));
        im.put("im_password", agent.getString("im_password"));
        info.put("im_info", im);

        JSONObject data = loginAnswer(agent, device);
        data.put("send_verify", 0);
        data.put("token_seed", token);
        data.put("account_info", info);
        return data;
    }

    /** An agent as the app's address-book row (UserEntity). */
    private JSONObject userRow(JSONObject agent) {
        JSONObject row = new JSONObject(true);
        row.put("user_id", agent.getString("account_id"));
        row.put("user_name", agent.getString("name"));
        row.put("user_avatar", absolute(agent.getString("avatar")));
        row.put("user_gender", agent.getString("gender"));
        row.put("user_tel", agent.getString("tel"));
        row.put("department_name", departmentName(agent.getString("department_id")));
        row.put("im_account", agent.getString("im_account"));
        row.put("user_uid", agent.getString("uid"));
        row.put("host", url());
        row.put("letter", agent.getString("letter"));
        return row;
    }

    /** A list as the app's titled parsers read it: data = {"data": [...]}. */
    private static JSONObject titled(JSONArray list) {
        JSONObject data = new JSONObject(true);
        data.put("data", list);
        return data;
    }

    /** A data-file path starting with "/" is on this server. */
    private String absolute(String path) {
        return path != null && path.startsWith("/") ? url() + path : path;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/files/")) {
                File file = new File(new File(dataDir, "files"), new File(path).getName());
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0],
                        path.endsWith(".png") ? "image/png" : "application/octet-stream");
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            Map<String, String> params = query(exchange);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            Request request = new Request(params);

            JSONObject reply = new JSONObject(true);
            try {
                Object data = endpoint.handle(request);
                reply.put("code", 0);
                reply.put("desc", "");
                reply.put("data", data);
            } catch (Failure failure) {
                reply.put("code", failure.code);
                reply.put("desc", failure.getMessage());
            }
            String newerApp = request.newerApp();
            if (newerApp != null) {
                JSONObject newest = new JSONObject(true);
                newest.put("force", update.getIntValue("force"));
                newest.put("logout", update.getIntValue("logout"));
                newest.put("version", update.getString("version"));
                newest.put("url", newerApp);
                reply.put("update", newest);
            }
            sendJson(exchange, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0], "text/plain");
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** The reply as JSON, status 200. */
    static void sendJson(HttpExchange exchange, JSONObject reply) throws IOException {
        send(exchange, 200, JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    /** The parameters of the request's query. */
    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        return params;
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- helpers

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"); a missing part is 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = Integer.compare(leadingNumber(x, i), leadingNumber(y, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static int leadingNumber(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String digits = parts[index].replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** 32 lowercase hex digits, as the app's StringUtils.md5. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return hex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return hex(value);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
