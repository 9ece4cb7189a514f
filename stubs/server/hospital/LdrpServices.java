// Stand-in for the hospital's server: the delivery-room (LDRP) services — the rooms, their booking, review, cancelling and admission check.
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The delivery rooms of hospital 23101 (seed-Ldrp.json): each room type has its number of rooms for each booking
 * period (djms). A booking (LdrpOrder.Body) waits for review (shStatus "2"), then is approved ("1") or refused ("0")
 * by the hospital (test hook {@link #review}), or cancelled by the user ("3"). Waiting and approved bookings hold a
 * room; one such booking per idNo. An approved booking is checked in (jkFlag "1") on admission.
 */
class LdrpServices {

    private final State state;
    private final List<String> periods = new ArrayList<>();
    private final List<JSONObject> wards = new ArrayList<>();
    /** the bookings, in the order made */
    private final List<JSONObject> bookings = new ArrayList<>();

    LdrpServices(Services services, State state) {
        this.state = state;
        JSONObject seed = JSON.parseObject(State.readSeed("seed-Ldrp.json"), Feature.OrderedField);
        seed.getJSONArray("periods").forEach(o -> periods.add((String) o));
        seed.getJSONArray("wards").forEach(o -> wards.add((JSONObject) o));
        services.on("getWardInfoForApp", false, this::getWardInfoForApp);
        services.on("getIntegrationWardInfoForApp", false, this::getIntegrationWardInfoForApp);
        services.on("addWardAppointInfoForApp", true, this::addWardAppointInfoForApp);
        services.on("getWardDjListForApp", false, this::getWardDjListForApp);
        services.on("editWardDjInfoForApp", true, this::editWardDjInfoForApp);
        services.on("cancleWardAppointInfoForApp", true, this::cancleWardAppointInfoForApp);
        services.on("getWardDjJkInfoForApp", true, this::getWardDjJkInfoForApp);
        services.on("editWardDjJkInfoForApp", true, this::editWardDjJkInfoForApp);
    }

    /** body = [LdrpInfo.Body] the room types of the hospital, with their labels as a list. */
    private Services.Reply getWardInfoForApp(Services.Req req) {
        if (!"23101".equals(req.str("hosCode"))) {
            return Services.Reply.fail(0, "医院不存在");
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject w : wards) {
            JSONObject out = new JSONObject(true);
            out.putAll(w);
            out.remove("rooms");
            out.put("hosCode", "23101");
            out.put("wardPic", state.withBase(w.getString("wardPic")));
            out.put("wardLabelList", Arrays.asList(w.getString("wardLabel").split(",")));
            body.add(out);
        }
        return Services.Reply.list(body);
    }

    /** body = [LdrpRoomType.Body] per booking period its room types with the rooms left (wardSys). */
    private Services.Reply getIntegrationWardInfoForApp(Services.Req req) {
        if (!"23101".equals(req.str("hosCode"))) {
            return Services.Reply.fail(0, "医院不存在");
        }
        List<JSONObject> body = new ArrayList<>();
        for (String djms : periods) {
            List<JSONObject> infos = new ArrayList<>();
            for (JSONObject w : wards) {
                JSONObject info = new JSONObject(true);
                info.put("wardId", w.getString("wardId"));
                info.put("wardName", w.getString("wardName"));
                info.put("wardPrice", w.getString("wardPrice"));
                info.put("wardSys", String.valueOf(roomsLeft(djms, w)));
                infos.add(info);
            }
            JSONObject period = new JSONObject(true);
            period.put("djms", djms);
            period.put("wardInfo", infos);
            body.add(period);
        }
        return Services.Reply.list(body);
    }

    /** Books a room of wardId in the period djms for the session's account; it waits for review. */
    private Services.Reply addWardAppointInfoForApp(Services.Req req) {
        JSONObject ward = ward(req.str("wardId"));
        if (!"23101".equals(req.str("hosCode")) || !periods.contains(req.str("djms")) || ward == null) {
            return Services.Reply.fail(0, "登记描述或房型不存在");
        }
        if (!req.account.getString("idNo").equals(req.str("userIdNo"))) {
            return Services.Reply.fail(0, "只能为本人申请产房");
        }
        for (String key : new String[] {"userName", "userPhoneNo", "userYcq", "userYunzhou", "userDkInfo"}) {
            if (req.str(key).isEmpty()) {
                return Services.Reply.fail(0, "申请信息不完整");
            }
        }
        if (!"0".equals(req.str("userYcType")) && !"1".equals(req.str("userYcType"))) {
            return Services.Reply.fail(0, "请选择孕产方式");
        }
        if ("0".equals(req.str("userYcType")) && req.str("userOperationDate").isEmpty()) {
            return Services.Reply.fail(0, "剖宫产请填写手术时间");
        }
        if (active(req.str("userIdNo")) != null) {
            return Services.Reply.fail(0, "您已有产房预约");
        }
        if (roomsLeft(req.str("djms"), ward) <= 0) {
            return Services.Reply.fail(0, "该房型已约满");
        }
        int n = bookings.size() + 1;
        JSONObject booking = new JSONObject(true);
        for (String key : new String[] {"wardId", "wardName", "wardType", "wardArea", "wardDirection", "wardPrice"}) {
            booking.put(key, ward.getString(key));
        }
        for (String key : new String[] {"djms", "userName", "userIdNo", "userPhoneNo", "userRyTzd", "userTzhYcq",
                "userOperationDate", "userYcType"}) {
            booking.put(key, req.str(key));
        }
        booking.put("shStatus", "2");
        booking.put("shDesc", "");
        booking.put("jkFlag", "0");
        booking.put("userYcInfoId", "YC" + n);
        booking.put("userDjId", "DJ" + n);
        bookings.add(booking);
        return Services.Reply.ok(new JSONObject());
    }

    /** body = [LdrpOrder.Body] the bookings of userIdNo. */
    private Services.Reply getWardDjListForApp(Services.Req req) {
        if (req.str("userIdNo").isEmpty()) {
            return Services.Reply.fail(0, "请先登录");
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject booking : bookings) {
            if (booking.getString("userIdNo").equals(req.str("userIdNo"))) {
                body.add(booking);
            }
        }
        return Services.Reply.list(body);
    }

    /** Attaches the admission notice (an uploaded image id, userRyTzd) to the account's booking userYcInfoId. */
    private Services.Reply editWardDjInfoForApp(Services.Req req) {
        JSONObject booking = own(req, "userYcInfoId");
        if (booking == null || "3".equals(booking.getString("shStatus"))) {
            return Services.Reply.fail(0, "预约不存在");
        }
        if (req.str("userRyTzd").isEmpty()) {
            return Services.Reply.fail(0, "请上传入院通知单");
        }
        booking.put("userRyTzd", req.str("userRyTzd"));
        return Services.Reply.ok(new JSONObject());
    }

    /** The account cancels its waiting or approved booking of wardId in djms, which frees the room. */
    private Services.Reply cancleWardAppointInfoForApp(Services.Req req) {
        JSONObject booking = active(req.account.getString("idNo"));
        if (booking == null || !booking.getString("userIdNo").equals(req.str("userIdNo"))
                || !booking.getString("djms").equals(req.str("djms")) || !booking.getString("wardId").equals(req.str("wardId"))) {
            return Services.Reply.fail(0, "预约不存在或已取消");
        }
        booking.put("shStatus", "3");
        return Services.Reply.ok(new JSONObject());
    }

    /** body = the account's booking userDjId with its admission check flag jkFlag ("1" checked in). */
    private Services.Reply getWardDjJkInfoForApp(Services.Req req) {
        JSONObject booking = own(req, "userDjId");
        if (booking == null) {
            return Services.Reply.fail(0, "预约不存在");
        }
        return Services.Reply.ok(Collections.singletonMap("body", booking));
    }

    /** Checks the account's approved booking userDjId in on admission (jkFlag "1"). */
    private Services.Reply editWardDjJkInfoForApp(Services.Req req) {
        JSONObject booking = own(req, "userDjId");
        if (booking == null) {
            return Services.Reply.fail(0, "预约不存在");
        }
        if (!"1".equals(booking.getString("shStatus"))) {
            return Services.Reply.fail(0, "预约未审核通过，不能验证");
        }
        if (!"1".equals(req.str("jkFlag"))) {
            return Services.Reply.fail(0, "验证状态不正确");
        }
        booking.put("jkFlag", "1");
        return Services.Reply.ok(new JSONObject());
    }

    /** The hospital reviews the idNo's booking waiting for review: approved, or refused for reason. */
    boolean review(String idNo, boolean approved, String reason) {
        JSONObject booking = active(idNo);
        if (booking == null || !"2".equals(booking.getString("shStatus"))) {
            return false;
        }
        booking.put("shStatus", approved ? "1" : "0");
        booking.put("shDesc", approved ? "" : reason);
        return true;
    }

    /** The booking of the session's account whose field key is the request's. */
    private JSONObject own(Services.Req req, String key) {
        for (JSONObject booking : bookings) {
            if (booking.getString(key).equals(req.str(key)) && booking.getString("userIdNo").equals(req.account.getString("idNo"))) {
                return booking;
            }
        }
        return null;
    }

    /** The idNo's booking that holds a room (waiting or approved), or null. */
    private JSONObject active(String idNo) {
        for (JSONObject booking : bookings) {
            if (booking.getString("userIdNo").equals(idNo) && holdsRoom(booking)) {
                return booking;
            }
        }
        return null;
    }

    private int roomsLeft(String djms, JSONObject ward) {
        int left = ward.getIntValue("rooms");
        for (JSONObject booking : bookings) {
            if (booking.getString("djms").equals(djms) && booking.getString("wardId").equals(ward.getString("wardId")) && holdsRoom(booking)) {
                left--;
            }
        }
        return left;
    }

    private static boolean holdsRoom(JSONObject booking) {
        return "2".equals(booking.getString("shStatus")) || "1".equals(booking.getString("shStatus"));
    }

    private JSONObject ward(String wardId) {
        for (JSONObject w : wards) {
            if (w.getString("wardId").equals(wardId)) {
                return w;
            }
        }
        return null;
    }
}
