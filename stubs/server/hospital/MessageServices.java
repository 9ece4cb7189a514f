// Stand-in for the hospital's server: the message centre (categories, lists, read and delete), the chat token and the doctors' posts (write, delete, praise, share).
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's messages are the account's "messages", filled from seed-Message.json on first use; each has a
 * msgGroupType (the category) and a readFlag. The doctors' posts are kept here for every doctor
 * (docHosCode = the doctor's expertId); a post that is "01" (only me) is listed only to its author.
 */
class MessageServices {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State state;
    private final Services services;
    private final JSONObject seed;
    private final Map<String, String> groupTitles = new LinkedHashMap<>();
    private final List<JSONObject> blogs = new ArrayList<>();
    private int nextId = 1;

    MessageServices(Services services, State state) {
        this.state = state;
        this.services = services;
        this.seed = JSON.parseObject(State.readSeed("seed-Message.json"), Feature.OrderedField);
        seed.getJSONObject("groupTitles").forEach((k, v) -> groupTitles.put(k, (String) v));
        seed.getJSONArray("blogs").forEach(o -> blogs.add((JSONObject) o));
        services.on("getUserMsgInfo", true, this::getUserMsgInfo);
        services.on("chatUserService:getTempToken", false, this::getTempToken);
        services.on("rcService:queryGroupByUser", false, this::queryGroupByUser);
        services.on("queryListByTwitter", false, this::queryListByTwitter);
        services.on("createTwitter", true, this::createTwitter);
        services.on("delTwitter", true, this::delTwitter);
        services.on("addPraise", true, this::addPraise);
        services.on("addShared", true, this::addShared);
    }

    // ---------------------------------------------------------------- messages

    private JSONArray messages(Services.Req req) {
        JSONArray messages = req.account.getJSONArray("messages");
        if (messages == null) {
            JSONArray seeded = seed.getJSONObject("messages").getJSONArray(req.account.getString("idNo"));
            messages = seeded == null ? new JSONArray() : (JSONArray) JSON.parse(seeded.toJSONString(), Feature.OrderedField);
            req.account.put("messages", messages);
        }
        return messages;
    }

    /**
     * oper 1: msgGroupType 0 lists the categories (one row each: title, latest message, unread count), another
     * type lists its messages, the latest first; oper 2 deletes msgId ("all", or ids joined by "|") of the type;
     * oper 3 marks the type read.
     */
    private Services.Reply getUserMsgInfo(Services.Req req) {
        if (!req.account.getString("idNo").equals(req.str("userId"))) {
            return Services.Reply.fail(0, "用户信息不符");
        }
        String type = req.str("msgGroupType");
        JSONArray messages = messages(req);
        switch (req.str("oper")) {
            case "1":
                return Services.Reply.list("0".equals(type) ? categories(messages) : ofType(messages, type));
            case "2":
                String msgId = req.str("msgId");
                if (msgId.isEmpty()) {
                    return Services.Reply.fail(0, "请选择要删除的消息");
                }
                List<String> ids = Arrays.asList(msgId.split("\\|"));
                boolean all = "all".equals(msgId);
                int before = messages.size();
                messages.removeIf(o -> type.equals(((JSONObject) o).getString("msgGroupType"))
                        && (all || ids.contains(((JSONObject) o).getString("msgId"))));
                if (!all && messages.size() == before) {
                    return Services.Reply.fail(0, "消息不存在");
                }
                return Services.Reply.list(ofType(messages, type));
            case "3":
                for (Object o : messages) {
                    if (type.equals(((JSONObject) o).getString("msgGroupType"))) {
                        ((JSONObject) o).put("readFlag", "1");
                    }
                }
                return Services.Reply.list(ofType(messages, type));
            default:
                return Services.Reply.fail(0, "操作类型错误");
        }
    }

    private List<JSONObject> ofType(JSONArray messages, String type) {
        List<JSONObject> body = new ArrayList<>();
        for (Object o : messages) {
            JSONObject m = (JSONObject) o;
            if (type.equals(m.getString("msgGroupType"))) {
                JSONObject row = new JSONObject(true);
                row.putAll(m);
                row.put("msgDes", m.getString("msgContent"));
                body.add(row);
            }
        }
        body.sort((a, b) -> b.getString("crtTime").compareTo(a.getString("crtTime")));
        return body;
    }

    private List<JSONObject> categories(JSONArray messages) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (Object o : messages) {
            JSONObject m = (JSONObject) o;
            String type = m.getString("msgGroupType");
            JSONObject row = rows.get(type);
            if (row == null) {
                row = new JSONObject(true);
                row.put("msgGroupType", type);
                row.put("msgTitle", groupTitles.getOrDefault(type, "消息"));
                row.put("unReadNum", "0");
                row.put("updTime", "");
                rows.put(type, row);
            }
            if ("0".equals(m.getString("readFlag"))) {
                row.put("unReadNum", String.valueOf(Integer.parseInt(row.getString("unReadNum")) + 1));
            }
            if (m.getString("crtTime").compareTo(row.getString("updTime")) > 0) {
                row.put("msgId", m.getString("msgId"));
                row.put("updTime", m.getString("crtTime"));
                row.put("msgDes", m.getString("msgTitle"));
                row.put("msgContent", m.getString("msgContent"));
            }
        }
        List<JSONObject> body = new ArrayList<>(rows.values());
        body.sort((a, b) -> b.getString("updTime").compareTo(a.getString("updTime")));
        return body;
    }

    // ---------------------------------------------------------------- chat

    /** ChatUserInfo {userId, userName, ryToken} of an account (idNo or its chat id); the IM stand-in takes the token as the chat user id. */
    private Services.Reply getTempToken(Services.Req req) {
        String userId = req.str("userId");
        for (JSONObject account : state.accounts.values()) {
            String chatId = chatId(account);
            if (userId.equals(account.getString("idNo")) || userId.equals(chatId)) {
                JSONObject chat = new JSONObject(true);
                chat.put("userId", chatId);
                chat.put("userName", account.getString("name"));
                chat.put("ryToken", chatId);
                return Services.Reply.ok(chat);
            }
        }
        return Services.Reply.fail(0, "用户不存在");
    }

    /** A doctor chats as the doctor's chat account, a patient as "u" + idNo. */
    private String chatId(JSONObject account) {
        JSONObject doc = account.getJSONObject("doctorUserInfo");
        if (doc != null) {
            for (JSONObject d : state.doctors) {
                if (d.getString("expertId").equals(doc.getString("expertId")) && d.getString("chatId") != null) {
                    return d.getString("chatId");
                }
            }
        }
        return "u" + account.getString("idNo");
    }

    /** body = [ChatGroup {groupId, groupName, countNum}] of hspCode that the chat user userId (or the account idNo) is a member of. */
    private Services.Reply queryGroupByUser(Services.Req req) {
        String userId = req.str("userId");
        if (userId.isEmpty()) {
            return Services.Reply.fail(0, "用户编号不能为空");
        }
        JSONObject account = state.accounts.get(userId);
        String chatId = account == null ? userId : chatId(account);
        List<JSONObject> body = new ArrayList<>();
        for (Object o : seed.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            JSONArray members = g.getJSONArray("members");
            if (g.getString("hspCode").equals(req.str("hspCode")) && members.contains(chatId)) {
                JSONObject group = new JSONObject(true);
                group.put("groupId", g.getString("groupId"));
                group.put("groupName", g.getString("groupName"));
                group.put("countNum", String.valueOf(members.size()));
                body.add(group);
            }
        }
        return Services.Reply.list(body);
    }

    // ---------------------------------------------------------------- doctors' posts

    private static String expertId(JSONObject account) {
        JSONObject doc = account == null ? null : account.getJSONObject("doctorUserInfo");
        return doc == null ? null : doc.getString("expertId");
    }

    private JSONObject blog(String wbId) {
        for (JSONObject b : blogs) {
            if (b.getString("wbId").equals(wbId)) {
                return b;
            }
        }
        return null;
    }

    /** body = [Blog] of the doctor docHosCode, the latest first, page (1-based) of offset rows. */
    private Services.Reply queryListByTwitter(Services.Req req) {
        String doc = req.str("docHosCode");
        String me = expertId(req.account);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject b : blogs) {
            if (b.getString("docHosCode").equals(doc) && ("00".equals(b.getString("privacy")) || doc.equals(me))) {
                JSONObject row = new JSONObject(true);
                row.putAll(b);
                row.remove("praisers");
                all.add(row);
            }
        }
        all.sort((a, b) -> b.getString("crtTime").compareTo(a.getString("crtTime")));
        int page = Math.max(1, parse(req.str("page"), 1));
        int rows = Math.max(1, parse(req.str("offset"), 10));
        return Services.Reply.list(all.subList(Math.min(all.size(), (page - 1) * rows), Math.min(all.size(), page * rows)));
    }

    /** A doctor posts article (1 to 140 characters) with up to 4 uploaded pictures, "00" public or "01" only me. */
    private Services.Reply createTwitter(Services.Req req) {
        String expertId = expertId(req.account);
        if (expertId == null) {
            return Services.Reply.fail(0, "只有医生可以发布");
        }
        String article = req.str("article").trim();
        if (article.isEmpty() || article.length() > 140) {
            return Services.Reply.fail(0, "内容须为1到140个字");
        }
        String privacy = req.str("privacy");
        if (!privacy.equals("00") && !privacy.equals("01")) {
            return Services.Reply.fail(0, "可见范围错误");
        }
        JSONArray pics = req.body.getJSONArray("picIds");
        pics = pics == null ? new JSONArray() : pics;
        if (pics.size() > 4) {
            return Services.Reply.fail(0, "最多4张图片");
        }
        for (Object pic : pics) {
            if (!services.account.images.containsKey(String.valueOf(pic))) {
                return Services.Reply.fail(0, "图片不存在");
            }
        }
        JSONObject blog = new JSONObject(true);
        blog.put("wbId", "wb" + nextId++);
        blog.put("docHosCode", expertId);
        blog.put("userName", req.account.getJSONObject("doctorUserInfo").getString("expertName"));
        blog.put("article", article);
        blog.put("crtTime", LocalDateTime.now().format(TIME));
        blog.put("privacy", privacy);
        blog.put("praiseNum", "0");
        blog.put("shareNum", "0");
        blog.put("pics", pics);
        blogs.add(blog);
        return Services.Reply.ok(null);
    }

    /** Only the author deletes a post. */
    private Services.Reply delTwitter(Services.Req req) {
        JSONObject blog = blog(req.str("wbId"));
        if (blog == null) {
            return Services.Reply.fail(0, "内容不存在");
        }
        if (!blog.getString("docHosCode").equals(expertId(req.account))) {
            return Services.Reply.fail(0, "只能删除自己发布的内容");
        }
        blogs.remove(blog);
        return Services.Reply.ok(null);
    }

    /** One praise per account and post. */
    private Services.Reply addPraise(Services.Req req) {
        JSONObject blog = blog(req.str("wbId"));
        if (blog == null) {
            return Services.Reply.fail(0, "内容不存在");
        }
        JSONArray praisers = blog.getJSONArray("praisers");
        if (praisers == null) {
            praisers = new JSONArray();
            blog.put("praisers", praisers);
        }
        String idNo = req.account.getString("idNo");
        if (praisers.contains(idNo)) {
            return Services.Reply.fail(0, "您已经赞过了");
        }
        praisers.add(idNo);
        blog.put("praiseNum", String.valueOf(parse(blog.getString("praiseNum"), 0) + 1));
        return Services.Reply.ok(null);
    }

    private Services.Reply addShared(Services.Req req) {
        JSONObject blog = blog(req.str("wbId"));
        if (blog == null) {
            return Services.Reply.fail(0, "内容不存在");
        }
        blog.put("shareNum", String.valueOf(parse(blog.getString("shareNum"), 0) + 1));
        return Services.Reply.ok(null);
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
