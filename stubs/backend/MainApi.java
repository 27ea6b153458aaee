/*
 * Part of the stub backend (see StubBackend): the main screen's server data.
 * /data/desktop answers the home grid of the data file main.json ("desktop": cells with icon, name,
 * action and a count, the number of rows a records endpoint of this backend lists, e.g. the houses
 * for rent), the ad_action of the "ads" aimed at the caller, and the "version" of the base data
 * (the community list's hash, as the forms' pages carry it) at the reply's top level;
 * /me/viewMe answers the caller's own record (avatar, name, phone, department, company) with the
 * left tab and menu rows of main.json's "me"; its "update" row only for a caller below update.json's version,
 * with update.json's url. Marks {{wap}}, {{host}}, {{company_id}}, {{houses}} are filled.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class MainApi {

    private final StubBackend backend;
    private final Map<String, StubBackend.Endpoint> endpoints;
    private final String main;
    private final String communities;
    private final JSONArray companies;

    MainApi(StubBackend backend, Map<String, StubBackend.Endpoint> endpoints, HttpServer server) throws IOException {
        this.backend = backend;
        this.endpoints = endpoints;
        main = backend.read("main.json");
        communities = backend.read("forms_communities.json");
        companies = JSON.parseArray(backend.read("companies.json"));
        endpoints.put("/me/viewMe", this::viewMe);
        server.createContext("/data/desktop", this::desktop);
    }

    private void desktop(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject(true);
        try {
            StubBackend.Request request = backend.new Request(StubBackend.query(exchange));
            JSONObject agent = request.agent();
            JSONObject page = filled(request, agent);
            JSONArray cells = new JSONArray();
            for (Object o : page.getJSONArray("desktop")) {
                JSONObject cell = (JSONObject) o;
                JSONObject out = new JSONObject(true);
                out.put("name", cell.getString("name"));
                out.put("icon", backend.url() + cell.getString("icon"));
                out.put("count", count(request, cell.getJSONObject("count")));
                out.put("action", cell.getJSONObject("action"));
                cells.add(out);
            }
            JSONObject ad = new JSONObject();
            for (Object o : page.getJSONArray("ads")) {
                if (((JSONObject) o).getJSONArray("account_ids").contains(agent.getString("account_id"))) {
                    ad = ((JSONObject) o).getJSONObject("action");
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("data", cells);
            data.put("sign_action", new JSONObject());
            data.put("ad_action", ad);
            data.put("im", new JSONArray());
            JSONObject version = new JSONObject(true);
            version.put("community", Integer.toHexString(communities.hashCode()));
            reply.put("code", 0);
            reply.put("desc", "");
            reply.put("version", version);
            reply.put("data", data);
        } catch (StubBackend.Failure failure) {
            reply.put("code", failure.code);
            reply.put("desc", failure.getMessage());
        }
        StubBackend.sendJson(exchange, reply);
    }

    private Object viewMe(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject agent = request.agent();
        JSONObject me = filled(request, agent).getJSONObject("me");
        JSONObject data = new JSONObject(true);
        data.put("head_image", backend.url() + agent.getString("avatar"));
        data.put("username", agent.getString("name"));
        data.put("tel", agent.getString("tel"));
        data.put("department", backend.departmentName(agent.getString("department_id")));
        data.put("company", name(companies, "company_id", agent.getString("company_id")));
        data.put("left_tab", me.getJSONObject("left_tab"));
        JSONArray menu = new JSONArray();
        String newerApp = request.newerApp();
        for (Object o : me.getJSONArray("menu")) {
            JSONObject row = (JSONObject) o;
            row.put("icon", backend.url() + row.getString("icon"));
            JSONObject action = row.getJSONObject("action");
            if (!"update".equals(action.getString("type"))) {
                menu.add(row);
            } else if (newerApp != null) {
                action.put("uri", newerApp);
                menu.add(row);
            }
        }
        data.put("menu", menu);
        return data;
    }

    /** main.json with its marks filled for the caller. */
    private JSONObject filled(StubBackend.Request request, JSONObject agent) throws StubBackend.Failure {
        JSONObject houses = new JSONObject();
        houses.put("records", "/house/list");
        houses.put("status", "待租");
        return JSON.parseObject(main.replace("{{wap}}", backend.url() + "/wap/").replace("{{host}}", backend.url())
                .replace("{{company_id}}", agent.getString("company_id"))
                .replace("{{houses}}", String.valueOf(count(request, houses))));
    }

    /** How many rows the records endpoint lists for the caller with the given filters (0 for none). */
    private int count(StubBackend.Request request, JSONObject filter) throws StubBackend.Failure {
        StubBackend.Endpoint records = filter == null ? null : endpoints.get(filter.getString("records"));
        if (records == null) {
            return 0;
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String key : filter.keySet()) {
            params.put(key, filter.getString(key));
        }
        params.put("token", request.param("token"));
        params.put("page_size", String.valueOf(Integer.MAX_VALUE / 2));
        Object rows = records.handle(backend.new Request(params));
        return ((JSONObject) rows).getJSONArray("data").size();
    }

    private static String name(JSONArray records, String idKey, String id) {
        for (Object o : records) {
            if (id.equals(((JSONObject) o).getString(idKey))) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }
}
