/*
 * Part of the stub backend (see StubBackend): the server-driven pages of the houses-for-rent module:
 * /house/page/{list,select,choose,detail,add,edit} and /house/{list,modal,save,delete,rent}.
 * The page descriptions (list, multi-select list, choose list, detail, modal, add and edit form) are
 * the data file house_pages.json, whose "{{key}}" marks are filled from a copy of a record; the records
 * start from houses.json and live in memory (a new one placed at 39.915, 116.404): a form's post creates
 * or changes one, the list and detail show them, a confirm deletes one, the select list's post marks the
 * chosen ones (its title bar's: all) as let. The detail's image row shows the record's photos as
 * DiscoverApi's /house/imageList lists them (called through the endpoint map). /house/share is the
 * detail's share url: the house as an HTML page.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PagesApi {

    private final StubBackend backend;
    private final String pages;
    private final Map<String, StubBackend.Endpoint> endpoints;
    private final List<JSONObject> houses = new ArrayList<JSONObject>();
    private int lastId;

    PagesApi(StubBackend backend, Map<String, StubBackend.Endpoint> endpoints, HttpServer server) throws IOException {
        this.backend = backend;
        this.endpoints = endpoints;
        pages = backend.read("house_pages.json");
        for (Object o : JSON.parseArray(backend.read("houses.json"))) {
            JSONObject house = (JSONObject) o;
            houses.add(house);
            lastId = Math.max(lastId, house.getIntValue("id"));
        }
        endpoints.put("/house/list", this::list);
        endpoints.put("/house/modal", r -> action("modal", fill(r, "modal", house(r))));
        endpoints.put("/house/save", this::save);
        endpoints.put("/house/delete", this::delete);
        endpoints.put("/house/rent", this::rent);
        server.createContext("/house/page/", this::page);
        server.createContext("/house/share", this::share);
    }

    /**
     * The pages /house/page/{list,select,choose,detail,add,edit}: the page's keys (Navigation, version,
     * data, SearchBar, BottomBar, ToolBar) stand at the reply's top beside code, as the app reads them.
     */
    private void page(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject(true);
        try {
            StubBackend.Request request = backend.new Request(StubBackend.query(exchange));
            String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
            boolean ofHouse = name.equals("detail") || name.equals("edit");
            reply.put("code", 0);
            reply.put("desc", "");
            reply.putAll((JSONObject) fill(request, name.equals("edit") || name.equals("add") ? "form" : name,
                    ofHouse ? house(request) : null));
            if (name.equals("detail")) {
                JSONArray photos = ((JSONObject) endpoints.get("/house/imageList").handle(request)).getJSONArray("data");
                photos.forEach(o -> ((JSONObject) o).put("desc", ((JSONObject) o).getString("title")));
                reply.getJSONArray("data").getJSONObject(0).put("images", photos);
            }
        } catch (StubBackend.Failure failure) {
            reply.put("code", failure.code);
            reply.put("desc", failure.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", StubBackend.FAIL);
            reply.put("desc", "没有这个页面");
        }
        StubBackend.sendJson(exchange, reply);
    }

    /** The detail's share url (/house/share?id=): the house as a plain HTML page that opens without a token. */
    private void share(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        JSONObject house = find(query == null ? "" : query.replaceFirst("^(.*&)?id=([^&]*).*$", "$2"));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>房源分享</title></head><body>" + (house == null
                ? "<p>房源不存在或已删除</p>" : "<h1>" + house.getString("title") + "</h1><p>" + house.getString("rooms") + " "
                + house.getString("area") + "㎡ " + house.getString("price") + "元/月</p><p>" + house.getString("desc") + "</p>")
                + "</body></html>";
        StubBackend.send(exchange, house == null ? 404 : 200, page.getBytes(StandardCharsets.UTF_8),
                "text/html;charset=utf-8");
    }

    /** A page of the data file with its marks filled from the house (empty for none). */
    private Object fill(StubBackend.Request request, String name, JSONObject house) throws StubBackend.Failure {
        JSONObject self = request.agent();
        String text = JSON.parseObject(pages).getString(name);
        JSONObject values = house == null ? new JSONObject() : (JSONObject) house.clone();
        values.put("host", backend.url());
        values.put("agent", self.getString("name"));
        values.put("form_title", house == null ? "新增房源" : "编辑房源");
        StringBuilder out = new StringBuilder();
        int at = 0;
        for (int open; (open = text.indexOf("{{", at)) >= 0; ) {
            int close = text.indexOf("}}", open);
            out.append(text, at, open);
            String value = values.getString(text.substring(open + 2, close));
            String quoted = JSON.toJSONString(value == null ? "" : value);
            out.append(quoted, 1, quoted.length() - 1);
            at = close + 2;
        }
        return JSON.parse(out.append(text.substring(at)).toString());
    }

    /** The rows of one page (page, page_size) of the houses, filtered by status and community. */
    private Object list(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        String status = request.param("status");
        String community = request.param("keyword");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject house : snapshot()) {
            if ((status.isEmpty() || status.equals(house.getString("status")))
                    && (community.isEmpty() || community.equals(house.getString("community")))) {
                found.add(house);
            }
        }
        int size = StubBackend.number(request.param("page_size"), 20);
        int from = (StubBackend.number(request.param("page"), 1) - 1) * size;
        JSONArray rows = new JSONArray();
        for (int i = from; i >= 0 && i < Math.min(found.size(), from + size); i++) {
            JSONObject row = new JSONObject(true);
            row.putAll(found.get(i));
            row.put("image", backend.url() + "/files/house.png");
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("data", rows);
        data.put("no_data_desc", "没有符合条件的房源");
        JSONArray view = new JSONArray();
        JSONObject count = new JSONObject(true);
        count.put("text", "共" + found.size() + "套房源");
        count.put("font_size", 13);
        view.add(count);
        data.put("view", view);
        return data;
    }

    /** The form's post: a new house without an id, else the changed house. */
    private Object save(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        String id = request.param("id");
        JSONObject house;
        synchronized (houses) {
            if (id.isEmpty()) {
                house = new JSONObject(true);
                house.put("id", String.valueOf(++lastId));
                house.put("status", "待租");
                house.put("owner_tel", "");
                house.put("latitude", "39.915");
                house.put("longitude", "116.404");
                houses.add(0, house);
            } else {
                house = house(request);
            }
            for (String key : new String[]{"title", "community", "rooms", "area", "price", "pay", "pay_note", "desc"}) {
                house.put(key, request.param(key));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("desc", "保存成功");
        data.put("action", back("{}"));
        return data;
    }

    /** The confirm of the list's swipe (stay: the list refreshes in place) and the detail's tool bar. */
    private Object delete(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject house = house(request);
        synchronized (houses) {
            houses.remove(house);
        }
        JSONObject done = back("{}");
        if (!request.param("stay").isEmpty()) {
            done.put("back_index", 0);
        }
        done.put("msg", "已删除");
        return action("action", done);
    }

    /** The select list's submit: the houses of the comma-joined ids become let; its title bar's (no ids): all to let. */
    private Object rent(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        int count = 0;
        String ids = "," + request.param("id") + ",";
        for (JSONObject house : snapshot()) {
            if (ids.equals(",,") ? "待租".equals(house.getString("status")) : ids.contains("," + house.getString("id") + ",")) {
                house.put("status", "已租");
                count++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("desc", "已将" + count + "套房源标为已租");
        data.put("action", back("{}"));
        return data;
    }

    /** Back one screen, the screen beneath refreshing. */
    private static JSONObject back(String uriParam) {
        JSONObject back = new JSONObject(true);
        back.put("type", "back");
        back.put("back_index", -1);
        back.put("refresh", true);
        back.put("uri_param", uriParam);
        return back;
    }

    /** {"action": {"modal": items}} or {"action": action}, as the app's modal and confirm replies. */
    private static JSONObject action(String key, Object value) {
        JSONObject data = new JSONObject(true);
        if ("modal".equals(key)) {
            JSONObject action = new JSONObject(true);
            action.put("modal", value);
            data.put("action", action);
        } else {
            data.put("action", value);
        }
        return data;
    }

    private JSONObject house(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        JSONObject house = find(request.param("id"));
        if (house == null) {
            throw new StubBackend.Failure(StubBackend.FAIL, "房源不存在或已删除");
        }
        return house;
    }

    private JSONObject find(String id) {
        for (JSONObject house : snapshot()) {
            if (house.getString("id").equals(id)) {
                return house;
            }
        }
        return null;
    }

    private List<JSONObject> snapshot() {
        synchronized (houses) {
            return new ArrayList<JSONObject>(houses);
        }
    }
}
