/*
 * Part of the stub backend (stand-in for the company server): the team feed and the image store.
 * Serves the circles (data file circles.json) with each agent's unread comment counts, posts with
 * their pictures, likes, comments and pins (/dynamic/*), the upload store (/data/imageUploadUri gives
 * the address; the multipart "image_file" posted there is kept and served under /uploads/, for any
 * caller), and the house photos saved by type for a record (/house/saveImages, /house/imageList,
 * /agent/deleteHouseImage). Posts and photos live in memory, the photos starting from house_photos.json.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DiscoverApi {

    private final StubBackend backend;
    private final JSONArray circles;
    private final File uploads;
    private final List<JSONObject> posts = new ArrayList<JSONObject>();
    /** account_id -> the likes and comments on that agent's posts not yet seen, newest last. */
    private final Map<String, List<JSONObject>> unread = new HashMap<String, List<JSONObject>>();
    /** record id -> its photos {image_id, type, name, url}. */
    private final Map<String, JSONArray> photos = new HashMap<String, JSONArray>();
    private int nextId = 1;

    DiscoverApi(StubBackend backend, Map<String, StubBackend.Endpoint> endpoints, HttpServer server) throws IOException {
        this.backend = backend;
        circles = JSON.parseArray(backend.read("circles.json"));
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        JSONObject seed = JSON.parseObject(backend.read("house_photos.json").replace("{{host}}", backend.url()));
        seed.keySet().forEach(id -> photos.put(id, seed.getJSONArray(id)));
        endpoints.put("/dynamic/circleList", this::circleList);
        endpoints.put("/dynamic/getDynamicList", this::dynamicList);
        endpoints.put("/dynamic/commentDynamic", this::commentDynamic);
        endpoints.put("/dynamic/newCommentCount", r -> newComments(r, false));
        endpoints.put("/dynamic/newCommentList", r -> newComments(r, true));
        endpoints.put("/dynamic/deleteDynamic", this::deleteDynamic);
        endpoints.put("/dynamic/pushDynamicTop", r -> pin(r, 1));
        endpoints.put("/dynamic/cancelDynamicTop", r -> pin(r, 0));
        endpoints.put("/dynamic/publishDynamic", this::publishDynamic);
        endpoints.put("/data/imageUploadUri", this::imageUploadUri);
        endpoints.put("/house/saveImages", this::saveImages);
        endpoints.put("/house/imageList", this::imageList);
        endpoints.put("/agent/deleteHouseImage", this::deleteHouseImage);
        server.createContext("/uploads/", this::uploads);
    }

    // ---------------------------------------------------------------- feed

    private synchronized Object circleList(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject self = request.agent();
        JSONArray list = new JSONArray();
        for (Object o : circles) {
            JSONObject circle = (JSONObject) ((JSONObject) o).clone();
            circle.put("image", backend.url() + circle.getString("image"));
            circle.put("tips", unread(self, circle.getIntValue("circle")).size());
            list.add(circle);
        }
        JSONObject data = new JSONObject(true);
        data.put("data", list);
        return data;
    }

    /** One page of a circle: pinned posts first, then the newest; is_self/is_admin for the caller. */
    private synchronized Object dynamicList(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject self = request.agent();
        String circle = request.param("circle");
        List<JSONObject> shown = new ArrayList<JSONObject>();
        for (JSONObject post : posts) {
            if (post.getString("circle").equals(circle) && sameCompany(post, self)) {
                shown.add(post);
            }
        }
        shown.sort((a, b) -> a.getIntValue("is_top") != b.getIntValue("is_top")
                ? b.getIntValue("is_top") - a.getIntValue("is_top") : b.getIntValue("id") - a.getIntValue("id"));
        int size = StubBackend.number(request.param("page_size"), 20);
        int from = (StubBackend.number(request.param("page"), 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, shown.size()); i++) {
            JSONObject post = (JSONObject) shown.get(i).clone();
            post.put("is_self", post.getString("user_id").equals(self.getString("account_id")) ? 1 : 0);
            post.put("is_admin", self.getIntValue("is_manager"));
            post.remove("company_id");
            page.add(post);
        }
        JSONObject data = new JSONObject(true);
        data.put("data", page);
        return data;
    }

    private synchronized Object publishDynamic(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject self = request.agent();
        String content = request.param("content");
        JSONArray pictures = new JSONArray();
        for (String url : request.param("pictures").split(",")) {
            if (!url.trim().isEmpty()) {
                pictures.add(url.trim());
            }
        }
        if (content.trim().isEmpty() && pictures.isEmpty()) {
            throw new StubBackend.Failure(StubBackend.FAIL, "内容不能为空");
        }
        JSONObject post = new JSONObject(true);
        post.put("id", nextId++);
        post.put("circle", request.param("circle"));
        post.put("company_id", self.getString("company_id"));
        post.put("user_id", self.getString("account_id"));
        post.put("user_name", self.getString("name"));
        post.put("user_avatar", backend.url() + self.getString("avatar"));
        post.put("department_id", self.getString("department_id"));
        post.put("department_name", backend.departmentName(self.getString("department_id")));
        post.put("content", content);
        post.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        post.put("pictures", pictures);
        post.put("is_top", 0);
        JSONObject comment = new JSONObject(true);
        comment.put("like", new JSONArray());
        comment.put("comment", new JSONArray());
        post.put("comment", comment);
        posts.add(post);
        return null;
    }

    /** type 1 likes once (a second like answers null data); type 2 comments, is_reply 1 replies to to_user. */
    private synchronized Object commentDynamic(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject self = request.agent();
        JSONObject post = post(request, self);
        JSONObject lists = post.getJSONObject("comment");
        JSONObject entry = new JSONObject(true);
        entry.put("user_id", self.getString("account_id"));
        entry.put("user_name", self.getString("name"));
        entry.put("department_id", self.getString("department_id"));
        entry.put("department_name", backend.departmentName(self.getString("department_id")));
        if ("1".equals(request.param("type"))) {
            for (Object o : lists.getJSONArray("like")) {
                if (((JSONObject) o).getString("user_id").equals(self.getString("account_id"))) {
                    return null;
                }
            }
            lists.getJSONArray("like").add(entry);
            notify(post, post.getString("user_id"), self, 1, "");
            return entry;
        }
        String msg = request.param("msg");
        if (msg.trim().isEmpty()) {
            throw new StubBackend.Failure(StubBackend.FAIL, "评论不能为空");
        }
        boolean reply = "1".equals(request.param("is_reply"));
        if (reply && request.param("to_user_id").equals(self.getString("account_id"))) {
            throw new StubBackend.Failure(StubBackend.FAIL, "不能回复自己");
        }
        entry.put("msg", msg);
        entry.put("is_reply", reply ? 1 : 0);
        entry.put("to_user_name", reply ? request.param("to_user_name") : "");
        lists.getJSONArray("comment").add(entry);
        notify(post, post.getString("user_id"), self, 2, msg);
        if (reply && !request.param("to_user_id").equals(post.getString("user_id"))) {
            notify(post, request.param("to_user_id"), self, 2, msg);
        }
        return entry;
    }

    /** The count (and newest avatar) of unseen likes and comments on the caller's posts; the list marks them seen. */
    private synchronized Object newComments(StubBackend.Request request, boolean list) throws StubBackend.Failure {
        List<JSONObject> items = unread(request.agent(), StubBackend.number(request.param("circle"), 1));
        JSONObject data = new JSONObject(true);
        data.put("count", items.size());
        data.put("photo", items.isEmpty() ? "" : items.get(items.size() - 1).getString("user_avatar"));
        if (list) {
            JSONArray rows = new JSONArray();
            for (int i = items.size() - 1; i >= 0; i--) {
                rows.add(items.get(i));
            }
            data.put("data", rows);
            items.clear();
        }
        return data;
    }

    private synchronized Object deleteDynamic(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject self = request.agent();
        JSONObject post = post(request, self);
        if (!post.getString("user_id").equals(self.getString("account_id"))) {
            throw new StubBackend.Failure(StubBackend.FAIL, "只能删除自己的动态");
        }
        posts.remove(post);
        for (List<JSONObject> items : unread.values()) {
            items.removeIf(item -> item.getIntValue("dynamic_id") == post.getIntValue("id"));
        }
        return null;
    }

    private synchronized Object pin(StubBackend.Request request, int top) throws StubBackend.Failure {
        JSONObject self = request.agent();
        JSONObject post = post(request, self);
        if (self.getIntValue("is_manager") != 1) {
            throw new StubBackend.Failure(StubBackend.FAIL, "只有管理员可以置顶");
        }
        post.put("is_top", top);
        return null;
    }

    private JSONObject post(StubBackend.Request request, JSONObject self) throws StubBackend.Failure {
        for (JSONObject post : posts) {
            if (post.getString("id").equals(request.param("id")) && sameCompany(post, self)) {
                return post;
            }
        }
        throw new StubBackend.Failure(StubBackend.FAIL, "该动态已被删除");
    }

    private void notify(JSONObject post, String to, JSONObject from, int type, String msg) {
        if (to.equals(from.getString("account_id"))) {
            return;
        }
        JSONObject item = new JSONObject(true);
        item.put("dynamic_id", post.getIntValue("id"));
        item.put("user_avatar", backend.url() + from.getString("avatar"));
        item.put("user_name", from.getString("name"));
        item.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        item.put("origin_msg", post.getString("content"));
        JSONArray pictures = post.getJSONArray("pictures");
        item.put("origin_img", pictures.isEmpty() ? "" : pictures.getString(0));
        item.put("type", type);
        item.put("msg", msg);
        unread.computeIfAbsent(to + "|" + post.getString("circle"), k -> new ArrayList<JSONObject>()).add(item);
    }

    private List<JSONObject> unread(JSONObject agent, int circle) {
        return unread.computeIfAbsent(agent.getString("account_id") + "|" + circle, k -> new ArrayList<JSONObject>());
    }

    private static boolean sameCompany(JSONObject a, JSONObject b) {
        return a.getString("company_id").equals(b.getString("company_id"));
    }

    // ---------------------------------------------------------------- house photos

    /** A record's photos posted as images=[{type,name,url}] (record id: house_id or id). */
    private synchronized Object saveImages(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        JSONArray images = JSON.parseArray(request.param("images"));
        if (images == null || images.isEmpty()) {
            throw new StubBackend.Failure(StubBackend.FAIL, "请上传图片");
        }
        JSONArray list = photos.computeIfAbsent(record(request), k -> new JSONArray());
        for (Object o : images) {
            JSONObject image = (JSONObject) o;
            image.put("image_id", String.valueOf(nextId++));
            list.add(image);
        }
        return null;
    }

    /** A record's photos as the image list reads them: {title, url, big_url}, grouped by type. */
    private synchronized Object imageList(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        JSONArray list = new JSONArray();
        List<Object> sorted = new ArrayList<Object>(photos.getOrDefault(record(request), new JSONArray()));
        sorted.sort((a, b) -> ((JSONObject) a).getString("type").compareTo(((JSONObject) b).getString("type")));
        for (Object o : sorted) {
            JSONObject image = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("image_id", image.getString("image_id"));
            row.put("title", image.getString("name"));
            row.put("url", image.getString("url"));
            row.put("big_url", image.getString("url"));
            list.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("data", list);
        return data;
    }

    private synchronized Object deleteHouseImage(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        for (JSONArray list : photos.values()) {
            if (list.removeIf(o -> ((JSONObject) o).getString("image_id").equals(request.param("image_id")))) {
                return null;
            }
        }
        throw new StubBackend.Failure(StubBackend.FAIL, "图片不存在");
    }

    private static String record(StubBackend.Request request) {
        return request.params.containsKey("house_id") ? request.param("house_id") : request.param("id");
    }

    // ---------------------------------------------------------------- upload store

    private Object imageUploadUri(StubBackend.Request request) throws StubBackend.Failure {
        request.agent();
        JSONObject data = new JSONObject(true);
        data.put("uri", backend.url() + "/uploads/");
        return data;
    }

    /** GET /uploads/NAME serves a stored file; POST /uploads/?token stores the part "image_file". */
    private void uploads(HttpExchange exchange) throws IOException {
        try {
            byte[] body = StubBackend.readAll(exchange.getRequestBody());
            if ("GET".equals(exchange.getRequestMethod())) {
                File file = new File(uploads, new File(exchange.getRequestURI().getPath()).getName());
                byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                StubBackend.send(exchange, file.isFile() ? 200 : 404, bytes, "image/jpeg");
                return;
            }
            JSONObject reply = new JSONObject(true);
            try {
                backend.new Request(StubBackend.query(exchange)).agent();
                byte[] image = part(body, exchange.getRequestHeaders().getFirst("Content-Type"), "image_file");
                if (image == null || image.length == 0) {
                    throw new StubBackend.Failure(StubBackend.FAIL, "上传失败");
                }
                String name;
                synchronized (this) {
                    name = "img" + (nextId++) + ".jpg";
                }
                Files.write(new File(uploads, name).toPath(), image);
                JSONObject data = new JSONObject(true);
                data.put("url", backend.url() + "/uploads/" + name);
                reply.put("code", 0);
                reply.put("desc", "");
                reply.put("data", data);
            } catch (StubBackend.Failure failure) {
                reply.put("code", failure.code);
                reply.put("desc", failure.getMessage());
            }
            StubBackend.sendJson(exchange, reply);
        } finally {
            exchange.close();
        }
    }

    /** The bytes of the multipart part named {@code name}, or null. */
    private static byte[] part(byte[] body, String type, String name) {
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] separator = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = new String(separator, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("--" + boundary);
        while (at >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf(sep, headersEnd < 0 ? at : headersEnd);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            if (text.substring(at, headersEnd).contains("name=\"" + name + "\"")) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next + 2;
        }
        return null;
    }
}
