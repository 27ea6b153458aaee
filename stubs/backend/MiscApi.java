/*
 * Part of the stub backend (stand-in for the company server): QR punches, team positions, the map
 * web services and the H5 pages. /data/qrCode records a punch in ("on...") or out ("off...") at the
 * sent place and asks for a screenshot of punches in, /Attendance/screenshot keeps it; each agent's
 * last position and online state (data file misc.json, moved by punches) answer /team/getMemberLocation
 * and /team/getTeamMembers; in place of the Baidu web services (setting rentagent.map_url) the reverse
 * geocoder /geocoder/v2/ answers the nearest address of misc.json's place list and /staticimage a plain
 * image; under /wap/ (the wap_uri) the announcements, change log, attendance and calculator pages are
 * plain HTML built from misc.json and the punches. Punches live in memory.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class MiscApi {

    private final StubBackend backend;
    private final JSONArray agents;
    private final JSONObject data;
    private final JSONObject positions;
    /** Punches {account_id, kind, time, latitude, longitude, address, screenshot}, oldest first. */
    private final List<JSONObject> punches = new ArrayList<JSONObject>();

    MiscApi(StubBackend backend, File dataDir, Map<String, StubBackend.Endpoint> endpoints, HttpServer server)
            throws IOException {
        this.backend = backend;
        agents = JSON.parseArray(backend.read("agents.json"));
        data = JSON.parseObject(backend.read("misc.json"));
        positions = data.getJSONObject("positions");
        endpoints.put("/Attendance/screenshot", this::screenshot);
        endpoints.put("/team/getMemberLocation", this::memberLocation);
        endpoints.put("/team/getTeamMembers", this::teamMembers);
        server.createContext("/data/qrCode", this::qrCode);
        server.createContext("/geocoder/v2/", this::geocoder);
        // Every request gets the same bytes of files/staticmap.png, read anew from the data
        // directory each time, whatever its query says. This differs from the Baidu static map
        // service, which draws a map image for the centre, zoom, size and markers it is sent.
        server.createContext("/staticimage", e -> StubBackend.send(e, 200,
                Files.readAllBytes(new File(dataDir, "files/staticmap.png").toPath()), "image/png"));
        server.createContext("/wap/", this::wap);
    }

    // ---------------------------------------------------------------- punches

    /** Answers {code, desc, data:{desc[, uri]}}: a refused code carries its reason in data.desc too. */
    private void qrCode(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubBackend.query(exchange);
        JSONObject reply = new JSONObject(true);
        JSONObject answer = new JSONObject(true);
        try {
            JSONObject agent = backend.new Request(params).agent();
            String code = value(params, "code");
            boolean in = code.startsWith("on");
            if (!in && !code.startsWith("off")) {
                throw new StubBackend.Failure(StubBackend.FAIL, "无效的打卡二维码");
            }
            double latitude = Double.parseDouble(value(params, "latitude"));
            double longitude = Double.parseDouble(value(params, "longitude"));
            JSONObject punch = new JSONObject(true);
            punch.put("account_id", agent.getString("account_id"));
            punch.put("kind", in ? "上班打卡" : "下班打卡");
            punch.put("time", System.currentTimeMillis() / 1000);
            punch.put("address", address(latitude, longitude));
            synchronized (this) {
                punches.add(punch);
                JSONObject position = new JSONObject(true);
                position.put("latitude", latitude);
                position.put("longitude", longitude);
                position.put("active", 1);
                position.put("last_active_time", punch.getLongValue("time"));
                positions.put(agent.getString("account_id"), position);
            }
            answer.put("desc", agent.getString("name") + punch.getString("kind") + "成功：" + punch.getString("address"));
            if (in) {
                answer.put("uri", backend.url() + "/uploads/");
            }
            reply.put("code", 0);
            reply.put("desc", "");
        } catch (StubBackend.Failure failure) {
            answer.put("desc", failure.getMessage());
            reply.put("code", failure.code);
            reply.put("desc", failure.getMessage());
        } catch (NumberFormatException e) {
            answer.put("desc", "无法获取打卡位置");
            reply.put("code", StubBackend.FAIL);
            reply.put("desc", answer.getString("desc"));
        }
        reply.put("data", answer);
        StubBackend.sendJson(exchange, reply);
    }

    /** The uploaded screenshot's address joins the agent's last punch. */
    private synchronized Object screenshot(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject agent = request.agent();
        for (int i = punches.size() - 1; i >= 0; i--) {
            if (punches.get(i).getString("account_id").equals(agent.getString("account_id"))) {
                punches.get(i).put("screenshot", request.param("uri"));
                return null;
            }
        }
        throw new StubBackend.Failure(StubBackend.FAIL, "没有打卡记录");
    }

    // ---------------------------------------------------------------- team

    /** One agent of the caller's company (agent_id, else the caller) with its last position. */
    private synchronized Object memberLocation(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject self = request.agent();
        String id = request.param("agent_id").isEmpty() ? self.getString("account_id") : request.param("agent_id");
        for (JSONObject agent : colleagues(self, "")) {
            if (agent.getString("account_id").equals(id)) {
                JSONObject position = position(agent);
                JSONObject row = new JSONObject(true);
                row.put("longitude", position.getString("longitude"));
                row.put("latitude", position.getString("latitude"));
                row.put("active", position.getIntValue("active"));
                row.put("agent_name", agent.getString("name"));
                row.put("agent_avatar", backend.url() + agent.getString("avatar"));
                row.put("department", backend.departmentName(agent.getString("department_id")));
                row.put("last_active_time", position.getLongValue("last_active_time"));
                return row;
            }
        }
        throw new StubBackend.Failure(StubBackend.FAIL, "没有找到该经纪人");
    }

    /** The caller's company (or one department_id), each with its position; centred on their mean. */
    private synchronized Object teamMembers(StubBackend.Request request) throws StubBackend.Failure {
        JSONArray list = new JSONArray();
        double latitude = 0;
        double longitude = 0;
        for (JSONObject agent : colleagues(request.agent(), request.param("department_id"))) {
            JSONObject position = position(agent);
            JSONObject row = new JSONObject(true);
            row.put("id", agent.getString("account_id"));
            row.put("tel", agent.getString("tel"));
            row.put("user_duty", agent.getIntValue("is_manager") == 1 ? "经理" : "经纪人");
            row.put("gender", agent.getString("gender"));
            row.put("user_avatar", backend.url() + agent.getString("avatar"));
            row.put("department", backend.departmentName(agent.getString("department_id")));
            row.put("longitude", position.getString("longitude"));
            row.put("latitude", position.getString("latitude"));
            row.put("active", position.getIntValue("active"));
            row.put("user_name", agent.getString("name"));
            list.add(row);
            latitude += position.getDoubleValue("latitude");
            longitude += position.getDoubleValue("longitude");
        }
        JSONObject centre = new JSONObject(true);
        centre.put("latitude", list.isEmpty() ? 0 : latitude / list.size());
        centre.put("longitude", list.isEmpty() ? 0 : longitude / list.size());
        JSONObject answer = new JSONObject(true);
        answer.put("location", centre);
        answer.put("data", list);
        return answer;
    }

    private List<JSONObject> colleagues(JSONObject self, String departmentId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : agents) {
            JSONObject agent = (JSONObject) o;
            if (agent.getString("company_id").equals(self.getString("company_id"))
                    && (departmentId.isEmpty() || departmentId.equals(agent.getString("department_id")))) {
                list.add(agent);
            }
        }
        return list;
    }

    private JSONObject position(JSONObject agent) {
        JSONObject position = positions.getJSONObject(agent.getString("account_id"));
        if (position == null) {
            position = JSON.parseObject("{\"latitude\":0,\"longitude\":0,\"active\":0,\"last_active_time\":0}");
        }
        return position;
    }

    // ---------------------------------------------------------------- map web services

    /** location=lat,lng: {status:0, result:{formatted_address}} with the nearest listed place. */
    private void geocoder(HttpExchange exchange) throws IOException {
        // Reads only location, as latitude then longitude, and checks no access key. The result
        // holds just formatted_address, which address takes from the listed place with the
        // smallest squared difference in degrees: a point at 39.91,116.40 picks a place at
        // 39.915,116.404 (0.000041) over one at 39.95,116.45 (0.0041). The Baidu reverse geocoder
        // instead resolves the point against its own map data and returns more result fields. A
        // missing, one-part or non-numeric location gives status 1 with an empty result, and an
        // empty place list gives status 0 with an empty address.
        String[] location = value(StubBackend.query(exchange), "location").split(",");
        JSONObject reply = new JSONObject(true);
        JSONObject result = new JSONObject(true);
        try {
            result.put("formatted_address", address(Double.parseDouble(location[0]), Double.parseDouble(location[1])));
            reply.put("status", 0);
        } catch (RuntimeException e) {
            reply.put("status", 1);
        }
        reply.put("result", result);
        StubBackend.sendJson(exchange, reply);
    }

    private String address(double latitude, double longitude) {
        String best = "";
        double bestDistance = Double.MAX_VALUE;
        for (Object o : data.getJSONArray("places")) {
            JSONObject place = (JSONObject) o;
            double dLat = place.getDoubleValue("latitude") - latitude;
            double dLng = place.getDoubleValue("longitude") - longitude;
            if (dLat * dLat + dLng * dLng < bestDistance) {
                bestDistance = dLat * dLat + dLng * dLng;
                best = place.getString("address");
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- H5 pages

    private void wap(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubBackend.query(exchange);
        String path = exchange.getRequestURI().getPath().substring("/wap/".length());
        StringBuilder body = new StringBuilder();
        String title;
        if (path.equals("index/noticelist")) {
            title = "公告";
            for (Object o : data.getJSONArray("notices")) {
                JSONObject notice = (JSONObject) o;
                if (notice.getString("company_id").equals(value(params, "company_id"))) {
                    body.append("<li><a href=\"notice?id=").append(notice.getIntValue("id")).append("\">")
                            .append(notice.getString("title")).append("</a> ").append(notice.getString("time")).append("</li>");
                }
            }
        } else if (path.equals("index/notice")) {
            title = "公告";
            for (Object o : data.getJSONArray("notices")) {
                JSONObject notice = (JSONObject) o;
                if (String.valueOf(notice.getIntValue("id")).equals(value(params, "id"))) {
                    title = notice.getString("title");
                    body.append("<p>").append(notice.getString("content")).append("</p><p>").append(notice.getString("time"))
                            .append("</p><script>AgentApp.showShare(true);</script>");
                }
            }
        } else if (path.equals("index/changelog")) {
            title = "功能介绍";
            for (Object o : data.getJSONArray("changelog")) {
                body.append("<li>").append(((JSONObject) o).getString("version")).append(" ")
                        .append(((JSONObject) o).getString("text")).append("</li>");
            }
        } else if (path.equals("index/workplan")) {
            title = "考勤";
            String id = value(params, "user_id");
            try {
                if (id.isEmpty() || "null".equals(id)) {
                    id = backend.new Request(params).agent().getString("account_id");
                }
            } catch (StubBackend.Failure failure) {
                body.append("<p>").append(failure.getMessage()).append("</p>");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            synchronized (this) {
                for (JSONObject punch : punches) {
                    if (punch.getString("account_id").equals(id)) {
                        body.append("<li>").append(punch.getString("kind")).append(" ")
                                .append(format.format(new Date(punch.getLongValue("time") * 1000))).append(" ")
                                .append(punch.getString("address"));
                        if (punch.containsKey("screenshot")) {
                            body.append(" <img src=\"").append(punch.getString("screenshot")).append("\">");
                        }
                        body.append("</li>");
                    }
                }
            }
        } else if (path.equals("cal")) {
            title = "计算器";
            body.append("<form>月租金 <input name=\"rent\"> 押 <input name=\"deposit\" value=\"1\"> 付 <input name=\"pay\" value=\"3\">"
                    + "<button type=\"button\" onclick=\"r=this.form.rent.value*1;this.form.total.value="
                    + "r*this.form.deposit.value+r*this.form.pay.value\">计算</button> 首期 <output name=\"total\"></output></form>");
        } else {
            StubBackend.send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><ul>" + body + "</ul></body></html>";
        StubBackend.send(exchange, 200, page.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    // ---------------------------------------------------------------- HTTP

    private static String value(Map<String, String> params, String name) {
        return params.containsKey(name) ? params.get(name) : "";
    }
}
