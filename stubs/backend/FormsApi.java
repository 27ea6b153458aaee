/*
 * Part of the stub backend (see StubBackend): the base data the server-driven forms cache and their
 * pickers read, and a form page holding every widget type, whose posts it records.
 * Serves /data/getAllProfileList (option lists, forms_config.json), /data/getAllDepartmentAndUser
 * (the caller's company's departments.json and agents.json), /data/getAllCommunityList
 * (forms_communities.json), /data/RoomCode (forms_roomcode.json), the page /forms/widgets
 * (forms_widgets.json with the "version" of the base data, a hash of each, at the reply's top level as
 * page replies have it) and /widgets/save (records the post).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FormsApi {

    /** The forms posted to /widgets/save, oldest first (any backend of this process). */
    public static final List<Map<String, String>> POSTED = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final StubBackend backend;
    private final JSONArray agents;
    private final JSONArray departments;
    private final String config;
    private final String communities;
    private final String roomCode;
    private final String widgets;

    FormsApi(StubBackend backend, Map<String, StubBackend.Endpoint> endpoints, HttpServer server) throws IOException {
        this.backend = backend;
        agents = JSON.parseArray(backend.read("agents.json"));
        departments = JSON.parseArray(backend.read("departments.json"));
        config = backend.read("forms_config.json");
        communities = backend.read("forms_communities.json");
        roomCode = backend.read("forms_roomcode.json");
        widgets = backend.read("forms_widgets.json");
        endpoints.put("/data/getAllProfileList", this::profileList);
        endpoints.put("/data/getAllDepartmentAndUser", this::departmentAndUser);
        endpoints.put("/data/getAllCommunityList", this::communityList);
        endpoints.put("/data/RoomCode", this::roomCode);
        endpoints.put("/widgets/save", this::save);
        server.createContext("/forms/widgets", this::widgets);
    }

    /** Each option list as {name, value}: value is the list's JSON text ("[\"A\",\"B\"]"). */
    private Object profileList(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object> e : JSON.parseObject(config).entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("name", e.getKey());
            row.put("value", JSON.toJSONString(e.getValue()));
            list.add(row);
        }
        return list;
    }

    private Object departmentAndUser(StubBackend.Request request) throws StubBackend.Failure {
        return departments(request.agent().getString("company_id"));
    }

    /** The company's departments (roots have pid "0") and its agents. */
    private JSONObject departments(String companyId) {
        JSONArray departments = new JSONArray();
        for (Object o : this.departments) {
            JSONObject d = (JSONObject) o;
            if (companyId.equals(d.getString("company_id"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", d.getString("id"));
                row.put("pid", d.containsKey("pid") ? d.getString("pid") : "0");
                row.put("department", d.getString("name"));
                departments.add(row);
            }
        }
        JSONArray users = new JSONArray();
        for (Object o : agents) {
            JSONObject a = (JSONObject) o;
            if (companyId.equals(a.getString("company_id"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", a.getString("account_id"));
                row.put("department_id", a.getString("department_id"));
                row.put("username", a.getString("name"));
                row.put("tel", a.getString("tel"));
                row.put("avatar", a.getString("avatar"));
                row.put("im_user", a.getString("im_account"));
                users.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("department_start", "0");
        data.put("department", departments);
        data.put("user", users);
        return data;
    }

    private Object communityList(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        JSONObject data = new JSONObject(true);
        data.put("data", JSON.parseArray(communities));
        return data;
    }

    private Object roomCode(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        return JSON.parseObject(roomCode);
    }

    /** The form page; its reply carries the base data's versions. */
    private void widgets(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            JSONObject agent = backend.new Request(StubBackend.query(exchange)).agent();
            reply = JSON.parseObject(widgets);
            JSONObject version = new JSONObject(true);
            version.put("community", hash(communities));
            version.put("department", hash(JSON.toJSONString(departments(agent.getString("company_id")))));
            version.put("config", hash(config));
            reply.put("code", 0);
            reply.put("version", version);
        } catch (StubBackend.Failure failure) {
            reply = new JSONObject(true);
            reply.put("code", failure.code);
            reply.put("desc", failure.getMessage());
        }
        StubBackend.sendJson(exchange, reply);
    }

    /** Records the posted fields (without the token and the app's common parameters). */
    private Object save(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        Map<String, String> fields = new TreeMap<String, String>(request.params);
        for (String common : new String[]{"token", "c_t", "c_v", "c_p", "c_u", "c_s", "c_c", "c_d", "device", "os_v"}) {
            fields.remove(common);
        }
        POSTED.add(fields);
        JSONObject data = new JSONObject(true);
        data.put("desc", "提交成功");
        return data;
    }

    private static String hash(String text) {
        return Integer.toHexString(text.hashCode());
    }
}
