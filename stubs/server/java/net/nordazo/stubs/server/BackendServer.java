// Stand-in for the app's backend (not served by any registry): the CMS API (203.0.113.10:8078) and the
// user-centre API (203.0.113.10:10010, also reached as 203.0.113.1:10010) on okhttp3's MockWebServer.
// The app reaches it through the JVM proxy settings that start() sets. Members, likes, comments and
// verification codes live in memory; news, channels, topics, live items, videos and the seeds come from
// backend-data.json. The codes it sends are printed to System.out, its only "SMS".
package net.nordazo.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class BackendServer {

    /**
     * Items per page of the CMS lists (the app does not say how many it wants there).
     */
    private static final int PAGE_SIZE = 3;
    private static final String CMS_HOST = "203.0.113.10";
    private static final Set<String> USER_HOSTS = new HashSet<>(Arrays.asList("203.0.113.10", "203.0.113.1"));

    /**
     * How long a code from sendNoteEncryption stays valid.
     */
    private static final long CODE_VALID_MILLIS = 5 * 60 * 1000L;

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    private final JSONObject data;
    private final Map<String, JSONObject> members = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> comments = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> codeTimes = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> lastBodies = new ConcurrentHashMap<>();

    public BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Object member : data.getJSONArray("members")) {
            JSONObject copy = (JSONObject) ((JSONObject) member).clone();
            members.put(copy.getString("phone"), copy);
        }
        for (Map.Entry<String, Object> entry : data.getJSONObject("comments").entrySet()) {
            List<JSONObject> list = new ArrayList<>();
            for (Object comment : (JSONArray) entry.getValue()) {
                list.add((JSONObject) comment);
            }
            comments.put(entry.getKey(), list);
        }
    }

    /**
     * Starts on 127.0.0.1 on a free port and points the JVM's HTTP(S) proxy settings at it.
     */
    public int start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String port = String.valueOf(server.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return server.getPort();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /**
     * The code last sent to the phone by sendNoteEncryption and not yet used, or null.
     */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * The member kept for the phone (phone, password, memberId, alias, avatar, ftoken), or null.
     */
    public JSONObject member(String phone) {
        return members.get(phone);
    }

    /**
     * The last body (decoded) posted to a user-centre path such as "usercenter/member/app/load_login_info".
     */
    public JSONObject lastBody(String path) {
        return lastBodies.get(path);
    }

    /**
     * The data file as loaded; the lists are read from it on every request, so a change shows at once
     * (members and comments were copied when the server was made).
     */
    public JSONObject data() {
        return data;
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        // Through a proxy the request line carries the whole URL; getPath() would only say "/".
        HttpUrl url = HttpUrl.parse(request.getRequestLine().split(" ")[1]);
        String body = request.getBody().readUtf8();
        if (url == null) {
            return reply(404, "{}");
        }
        String path = url.encodedPath();
        if (url.port() == 8078 && CMS_HOST.equals(url.host())) {
            if ("/api/index.php".equals(path)) {
                return "GET".equals(request.getMethod()) ? cms(url) : channel(url.toString(), JSON.parseObject(body));
            }
            if (path.endsWith(".apk")) {
                // An empty ZIP archive: the package a download of the new version receives here.
                return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setHeader("Connection", "close").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END)
                        .setBody(new okio.Buffer().write(new byte[]{0x50, 0x4b, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
            }
        }
        if (url.port() == 10010 && USER_HOSTS.contains(url.host()) && path.startsWith("/api/")) {
            JSONObject params = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            if (params.containsKey("dense")) {
                params = JSON.parseObject(new String(Base64.getDecoder().decode(params.getString("dense")), StandardCharsets.UTF_8));
            }
            String api = path.substring("/api/".length());
            lastBodies.put(api, params);
            return userCentre(api, url, params);
        }
        return reply(404, "{\"message\":\"not found\"}");
    }

    // ---- CMS: answers {content: ...}

    private MockResponse cms(HttpUrl url) {
        String c = url.queryParameter("c");
        String f = url.queryParameter("f");
        String id = url.queryParameter("id");
        int pageid = url.queryParameter("pageid") == null ? 1 : Integer.parseInt(url.queryParameter("pageid"));
        if ("version".equals(f)) {
            return content(data.getJSONArray("version"));
        }
        if ("content".equals(c) && "iddetailContent".equals(f)) {
            if ("10247".equals(id)) {
                return content(data.getJSONArray("whiteList").toJSONString());
            }
            JSONObject news = news(id);
            return news == null ? reply(404, "{\"content\":\"文章不存在\"}") : content(news.getString("content"));
        }
        if ("comment".equals(c) && "index".equals(f)) {
            List<JSONObject> list = comments.getOrDefault(id, new ArrayList<>());
            JSONArray rslist = new JSONArray();
            for (Object item : page(new ArrayList<Object>(list), pageid, PAGE_SIZE)) {
                JSONObject comment = (JSONObject) ((JSONObject) item).clone();
                JSONObject member = memberById(comment.getString("memberId"));
                comment.put("alias", member != null ? member.getString("alias") : "网友");
                comment.put("avatar", member != null ? member.getString("avatar") : null);
                rslist.add(comment);
            }
            JSONObject content = new JSONObject();
            content.put("pageid", pageid);
            content.put("totalpage", pages(list.size(), PAGE_SIZE));
            content.put("count", list.size());
            content.put("rslist", rslist);
            return content(content);
        }
        if ("comment".equals(c) && "add".equals(f)) {
            if (memberById(url.queryParameter("memberId")) == null) {
                return reply(400, "{\"content\":\"请先登录\"}");
            }
            if (news(id) == null) {
                return reply(400, "{\"content\":\"评论失败\"}");
            }
            JSONObject comment = new JSONObject();
            comment.put("memberId", url.queryParameter("memberId"));
            comment.put("content", url.queryParameter("content"));
            comment.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            comments.computeIfAbsent(id, k -> new ArrayList<>()).add(0, comment);
            return content("评论成功");
        }
        JSONArray list = id == null ? null : data.getJSONObject("lists").getJSONArray(id);
        if (c == null && list != null) {
            JSONObject content = new JSONObject();
            content.put("pageid", pageid);
            content.put("total", pages(list.size(), PAGE_SIZE));
            content.put("rslist", page(list, pageid, PAGE_SIZE));
            return content(content);
        }
        return reply(404, "{\"content\":\"not found\"}");
    }

    /**
     * A channel or topic URL, POSTed with {pageid}: its news (or its own items) as rs_lists, and its
     * banner news as hds_list.
     */
    private MockResponse channel(String url, JSONObject params) {
        JSONObject channel = data.getJSONObject("channels").getJSONObject(url);
        if (channel == null) {
            return reply(404, "{\"content\":\"not found\"}");
        }
        int pageid = params.getIntValue("pageid");
        JSONArray items = channel.containsKey("items") ? channel.getJSONArray("items") : newsList(channel.getJSONArray("news"));
        JSONObject content = new JSONObject();
        content.put("pageid", pageid);
        content.put("total", pages(items.size(), PAGE_SIZE));
        content.put("rs_lists", page(items, pageid, PAGE_SIZE));
        JSONObject answer = new JSONObject();
        answer.put("content", content);
        answer.put("hds_list", newsList(channel.getJSONArray("hds")));
        return reply(200, answer.toJSONString());
    }

    private JSONObject news(String id) {
        for (Object news : data.getJSONArray("news")) {
            if (((JSONObject) news).getString("id").equals(id)) {
                return (JSONObject) news;
            }
        }
        return null;
    }

    /**
     * The news with these ids, as list rows (without the article text).
     */
    private JSONArray newsList(JSONArray ids) {
        JSONArray list = new JSONArray();
        if (ids != null) {
            for (Object id : ids) {
                JSONObject row = (JSONObject) news((String) id).clone();
                row.remove("content");
                list.add(row);
            }
        }
        return list;
    }

    // ---- user centre: answers {code, message, data}

    private MockResponse userCentre(String api, HttpUrl url, JSONObject params) {
        switch (api) {
            case "usercenter/member/app/check/phone":
                return ok("查询成功", members.containsKey(params.getString("phone")));
            case "usercenter/memberVerify/sendNoteEncryption": {
                String phone = params.getString("phone");
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(phone, code);
                codeTimes.put(phone, System.currentTimeMillis());
                System.out.println("[SMS] " + phone + "：您的验证码是 " + code + "，" + CODE_VALID_MILLIS / 60000 + "分钟内有效。");
                return ok("验证码已发送", null);
            }
            case "usercenter/memberVerify/verificationCodeRetrievePassword": {
                String phone = params.getString("phone");
                JSONObject member = members.get(phone);
                String code = codes.get(phone);
                if (member == null) {
                    return refuse("手机号用户信息不存在");
                }
                if (code == null || !code.equals(params.getString("code"))) {
                    return refuse("验证码错误");
                }
                codes.remove(phone);
                if (System.currentTimeMillis() - codeTimes.get(phone) > CODE_VALID_MILLIS) {
                    return refuse("验证码已过期，请重新获取");
                }
                member.put("password", params.getString("password"));
                return ok("密码找回成功", null);
            }
            case "usercenter/member/app/forgot/password": {
                JSONObject member = members.get(params.getString("username"));
                if (member == null) {
                    return refuse("手机号用户信息不存在");
                }
                // The password comes as Base64("<time>-<password>").
                String decoded = new String(Base64.getDecoder().decode(params.getString("password")), StandardCharsets.UTF_8);
                member.put("password", decoded.substring(decoded.indexOf('-') + 1));
                return ok("密码重置成功", null);
            }
            case "usercenter/memberLogin/login": {
                JSONObject member = members.get(params.getString("username"));
                if (member == null) {
                    return refuse("账号不存在");
                }
                if (!member.getString("password").equals(params.getString("password"))) {
                    return refuse("密码错误");
                }
                return ok("登录成功", signIn(member));
            }
            case "usercenter/memberLogin/addOpenId": {
                JSONObject member = members.get(params.getString("phoneNumber"));
                if (member == null) {
                    return refuse("该手机号未注册");
                }
                member.put(url.queryParameter("loginType") + "OpenId", url.queryParameter("openId"));
                return ok("绑定成功", signIn(member));
            }
            case "usercenter/member/app/update/password": {
                JSONObject member = memberById(params.getString("memberId"));
                if (member == null) {
                    return refuse("用户不存在");
                }
                if (!member.getString("password").equals(params.getString("oldPassword"))) {
                    return refuse("原密码错误");
                }
                member.put("password", params.getString("newPassword"));
                return ok("密码修改成功", null);
            }
            case "usercenter/member/app/load_read_duration":
            case "usercenter/member/app/load_login_info":
                return ok("上报成功", null);
            case "contribution/ContributionOperation/memberIsPraiseUGC":
                return ok("查询成功", likes(params).contains(params.getString("memberId")));
            case "contribution/ContributionOperation/getPraisCountbyIdUGC":
                return ok("查询成功", likes(params).size());
            case "contribution/ContributionOperation/givePraiseUGC":
            case "contribution/ContributionOperation/removePraiseUGC": {
                if (memberById(params.getString("memberId")) == null) {
                    return refuse("请先登录");
                }
                if (api.endsWith("givePraiseUGC")) {
                    likes(params).add(params.getString("memberId"));
                    return ok("点赞成功", null);
                }
                likes(params).remove(params.getString("memberId"));
                return ok("已取消点赞", null);
            }
            case "contribution/ugc/app/get/list": {
                JSONArray items = new JSONArray();
                for (Object item : data.getJSONArray("ugc")) {
                    JSONObject video = (JSONObject) ((JSONObject) item).clone();
                    JSONObject member = memberById(video.getString("memberId"));
                    video.put("alias", member.getString("alias"));
                    video.put("avatar", member.getString("avatar"));
                    items.add(video);
                }
                return ok("查询成功", pageData(items, params));
            }
            case "contribution/comment/app/get/list": {
                JSONArray items = new JSONArray();
                JSONArray list = data.getJSONObject("ugcComments").getJSONArray(params.getString("contributionId"));
                for (Object item : list == null ? new JSONArray() : list) {
                    JSONObject comment = (JSONObject) ((JSONObject) item).clone();
                    JSONObject member = memberById(comment.getString("memberId"));
                    comment.put("creatorName", member.getString("alias"));
                    comment.put("photo", member.getString("avatar"));
                    items.add(comment);
                }
                return ok("查询成功", pageData(items, params));
            }
            default:
                if (api.startsWith("usercenter/member/app/info/")) {
                    JSONObject member = memberById(api.substring("usercenter/member/app/info/".length()));
                    if (member == null) {
                        return refuse("用户不存在");
                    }
                    JSONObject info = new JSONObject();
                    info.put("ftoken", signIn(member).getString("ftoken"));
                    info.put("member", profile(member));
                    return ok("查询成功", info);
                }
                return reply(404, "{\"code\":404,\"message\":\"接口不存在\"}");
        }
    }

    private JSONObject memberById(String memberId) {
        for (JSONObject member : members.values()) {
            if (member.getString("memberId").equals(memberId)) {
                return member;
            }
        }
        return null;
    }

    private JSONObject profile(JSONObject member) {
        JSONObject profile = new JSONObject();
        profile.put("memberId", member.getString("memberId"));
        profile.put("alias", member.getString("alias"));
        profile.put("avatar", member.getString("avatar"));
        return profile;
    }

    /**
     * The member as the app stores it after signing in, with its token (made on the first sign-in).
     */
    private JSONObject signIn(JSONObject member) {
        if (member.getString("ftoken") == null) {
            member.put("ftoken", UUID.randomUUID().toString().replace("-", ""));
        }
        JSONObject vip = profile(member);
        vip.put("ftoken", member.getString("ftoken"));
        return vip;
    }

    private Set<String> likes(JSONObject params) {
        return likes.computeIfAbsent(params.getString("contributionId"), k -> ConcurrentHashMap.newKeySet());
    }

    /**
     * {items, totalPage, currentPage} for the page and rows the request asks for.
     */
    private JSONObject pageData(JSONArray all, JSONObject params) {
        int page = params.getIntValue("page");
        int rows = params.getIntValue("rows");
        JSONObject result = new JSONObject();
        result.put("items", page(all, page, rows));
        result.put("totalPage", pages(all.size(), rows));
        result.put("currentPage", page);
        return result;
    }

    private static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new JSONArray(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    private static MockResponse content(Object content) {
        JSONObject answer = new JSONObject();
        answer.put("content", content);
        return reply(200, answer.toJSONString());
    }

    private static MockResponse ok(String message, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        answer.put("message", message);
        answer.put("data", data);
        return reply(200, answer.toJSONString());
    }

    private static MockResponse refuse(String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", 500);
        answer.put("message", message);
        return reply(200, answer.toJSONString());
    }

    /**
     * Each answer closes its connection, so no client keeps one to a server of an earlier run.
     */
    private static MockResponse reply(int status, String json) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("Connection", "close")
                .setSocketPolicy(SocketPolicy.DISCONNECT_AT_END)
                .setBody(json);
    }
}
