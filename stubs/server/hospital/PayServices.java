// Stand-in for the hospital's server: the outpatient bills, the payment orders (bills, in-patient deposits) and the payment gateway's notice.
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each account's bills (seed-Pay.json) are unpaid or paid. Paying one opens an order (prenoPreOrderJbgj), signs it
 * for the payment SDK (prenoOrderComfirmJbgj) and is settled only when the payment gateway's notice comes
 * ({@link #notifyPaid}); the result query answers from the order. In-patient deposits open orders the same way.
 */
class PayServices {

    private final State state;
    private final BookingServices booking;
    private final Map<String, String> smsCodes;
    private final Set<String> publicHospitals = new HashSet<>();
    private final List<JSONObject> bills = new ArrayList<>();
    private final List<JSONObject> inpatients = new ArrayList<>();
    /** orderId → {orderId, kind "preno"/"deposit", ref (preNo/zyFlow), idNo, fee (fen), signed, paid} */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private int nextOrder = 1;

    PayServices(Services services, State state) {
        this.state = state;
        this.booking = services.booking;
        this.smsCodes = services.account.smsCodes;
        JSONObject seed = JSON.parseObject(State.readSeed("seed-Pay.json"), Feature.OrderedField);
        for (Object o : seed.getJSONArray("publicHospitals")) {
            publicHospitals.add((String) o);
        }
        for (Object o : seed.getJSONArray("bills")) {
            bills.add((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("inpatients")) {
            inpatients.add((JSONObject) o);
        }
        services.on("glSearchPrenosInfo", true, this::searchPrenos);
        services.on("prenoPreOrderJbgj", true, this::prenoPreOrder);
        services.on("inhosAccDepositPreOrder", true, this::depositPreOrder);
        services.on("prenoOrderComfirmJbgj", true, req -> sign(req, "preno"));
        services.on("preparePay", true, req -> sign(req, "deposit"));
        services.on("getPrenoRecordResultJbgj", true, this::prenoResult);
        services.on("registerOrderComfirmJbgj", true, this::signRegistration);
        services.on("getRegisterRecordResultJbgj", true, this::registrationResult);
    }

    /** body = [PayCostDetail] of the user: typeId "0" unpaid, "2" paid; queryHosType "2" only the public hospitals. */
    private Services.Reply searchPrenos(Services.Req req) {
        if (!req.str("userId").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "用户信息不符");
        }
        if (!"0".equals(req.str("typeId")) && !"2".equals(req.str("typeId"))) {
            return Services.Reply.fail(0, "查询类型不正确");
        }
        boolean paid = "2".equals(req.str("typeId"));
        boolean publicOnly = "2".equals(req.str("queryHosType"));
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject bill : bills) {
            if (bill.getString("userId").equals(req.str("userId")) && bill.getBooleanValue("paid") == paid
                    && (!publicOnly || publicHospitals.contains(bill.getString("hospitalCode")))) {
                JSONObject row = new JSONObject(true);
                row.putAll(bill);
                row.remove("paid");
                body.add(row);
            }
        }
        return Services.Reply.list(body);
    }

    /**
     * Opens the order of the unpaid bill "flow": PreOrderPay {body: {orderId, orderPayconfigs, orderPaydetails,
     * thirdPayFee (fen)}}. A medical-insurance card that asks for a code needs the SMS code sent to the account's phone.
     */
    private Services.Reply prenoPreOrder(Services.Req req) {
        JSONObject bill = null;
        for (JSONObject b : bills) {
            if (b.getString("preNo").equals(req.str("flow")) && b.getString("userId").equals(req.account.getString("idNo"))) {
                bill = b;
            }
        }
        if (bill == null || !bill.getString("hospitalCode").equals(req.str("hospitalCode"))) {
            return Services.Reply.fail(0, "处方不存在");
        }
        if (bill.getBooleanValue("paid")) {
            return Services.Reply.fail(0, "该处方已缴费");
        }
        if (!bill.getString("cardNo").equals(req.str("cardNo")) || !bill.getString("patientId").equals(req.str("patientId"))) {
            return Services.Reply.fail(0, "就诊卡信息不符");
        }
        if ("1".equals(bill.getString("openSiFlag")) && "1".equals(bill.getString("verifyFlag"))) {
            String phone = req.account.getString("phone");
            if (req.str("checkCode").isEmpty() || !req.str("checkCode").equals(smsCodes.get(phone))) {
                return Services.Reply.fail(0, "验证码错误");
            }
            smsCodes.remove(phone);
        }
        return open("preno", bill.getString("preNo"), req, bill.getString("totalFee"));
    }

    /** Opens a deposit order of transAmt (yuan) for the user's in-patient stay zyFlow. */
    private Services.Reply depositPreOrder(Services.Req req) {
        JSONObject stay = null;
        for (JSONObject s : inpatients) {
            if (s.getString("zyFlow").equals(req.str("zyFlow")) && s.getString("userId").equals(req.account.getString("idNo"))
                    && s.getString("hospitalCode").equals(req.str("hospitalCode"))) {
                stay = s;
            }
        }
        if (stay == null) {
            return Services.Reply.fail(0, "住院信息不存在");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.str("transAmt"));
        } catch (NumberFormatException e) {
            return Services.Reply.fail(0, "充值金额不正确");
        }
        if (amount.signum() <= 0) {
            return Services.Reply.fail(0, "充值金额不正确");
        }
        return open("deposit", stay.getString("zyFlow"), req, amount.toPlainString());
    }

    private Services.Reply open(String kind, String ref, Services.Req req, String yuan) {
        // a new order of the same bill or stay replaces its unpaid one
        orders.values().removeIf(o -> o.getString("ref").equals(ref) && !o.getBooleanValue("paid"));
        String fee = new BigDecimal(yuan).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        JSONObject order = new JSONObject(true);
        order.put("orderId", String.format("PAY%s%04d", LocalDate.now().toString().replace("-", ""), nextOrder++));
        order.put("kind", kind);
        order.put("ref", ref);
        order.put("idNo", req.account.getString("idNo"));
        order.put("fee", fee);
        order.put("paid", false);
        orders.put(order.getString("orderId"), order);
        JSONObject body = new JSONObject(true);
        body.put("orderId", order.getString("orderId"));
        JSONArray configs = new JSONArray();
        configs.add(new JSONObject(true).fluentPut("payCode", "02").fluentPut("payName", "支付宝"));
        body.put("orderPayconfigs", configs);
        body.put("orderPaydetails", new JSONArray());
        body.put("thirdPayFee", fee);
        return Services.Reply.ok(new JSONObject(true).fluentPut("body", body));
    }

    /** PayInfoDataNew.Body {body: {signStr}} for the user's open order of this kind, paid by Alipay ("02"). */
    private Services.Reply sign(Services.Req req, String kind) {
        JSONObject order = orders.get(req.str("orderId"));
        if (order == null || !order.getString("kind").equals(kind) || !order.getString("idNo").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "订单不存在");
        }
        if (order.getBooleanValue("paid")) {
            return Services.Reply.fail(0, "订单已支付");
        }
        JSONArray details = req.body.getJSONArray("orderPaydetails");
        boolean alipay = false;
        for (int i = 0; details != null && i < details.size(); i++) {
            alipay |= "02".equals(details.getJSONObject(i).getString("payCode"));
        }
        if (!alipay) {
            return Services.Reply.fail(0, "请选择支付方式");
        }
        order.put("signed", true);
        String sign = "out_trade_no=\"" + order.getString("orderId") + "\"&total_fee=\""
                + new BigDecimal(order.getString("fee")).movePointLeft(2).toPlainString() + "\"&sign_type=\"RSA\"";
        return Services.Reply.ok(new JSONObject(true).fluentPut("body", new JSONObject(true).fluentPut("signStr", sign)));
    }

    /** PayResultPay {orderOrderDetail: "{hisFlow, tradeStatus}"}: tradeStatus "2" until the gateway's notice, then "1". */
    private Services.Reply prenoResult(Services.Req req) {
        JSONObject order = orders.get(req.str("orderId"));
        if (order == null || !"preno".equals(order.getString("kind")) || !order.getString("idNo").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "订单不存在");
        }
        JSONObject detail = new JSONObject(true);
        detail.put("hisFlow", order.getBooleanValue("paid") ? "HIS" + order.getString("orderId") : "");
        detail.put("tradeStatus", order.getBooleanValue("paid") ? "1" : "2");
        return Services.Reply.ok(new JSONObject(true).fluentPut("orderOrderDetail", detail.toJSONString()));
    }

    /** The user's registration whose order (opened by registerPreOrderJbgj) is orderId, or null. */
    private JSONObject registration(Services.Req req) {
        JSONObject b = booking.booking(req.str("orderId"));
        return b == null || b.getString("payStatus") == null || !b.getString("idNo").equals(req.account.getString("idNo")) ? null : b;
    }

    /**
     * registerPreOrderJbgj with typeId "2" (取号, from my registrations): opens the order of the user's unpaid
     * registration "flow" made earlier, for its patient and card. The order is the registration itself, as when it
     * was made (PreOrderPay {body: {orderId = flow, orderPayconfigs, orderPaydetails, thirdPayFee (fen)}}).
     */
    Services.Reply pendingRegistrationPreOrder(Services.Req req) {
        JSONObject b = booking.booking(req.str("flow"));
        if (b == null || !b.getString("idNo").equals(req.account.getString("idNo")) || b.getBooleanValue("deleted")
                || !b.getString("hospitalCode").equals(req.str("hospitalCode"))) {
            return Services.Reply.fail(0, "挂号记录不存在");
        }
        if (!"1".equals(b.getString("payStatus"))) {
            return Services.Reply.fail(0, "该挂号已支付");
        }
        if ("1".equals(b.getString("status")) || b.getString("clinicDate").compareTo(LocalDate.now().toString()) < 0) {
            return Services.Reply.fail(0, "该挂号已失效");
        }
        if (!b.getString("patientId").equalsIgnoreCase(req.str("patientId")) || !b.getString("cardNo").equals(req.str("cardNo"))) {
            return Services.Reply.fail(0, "就诊卡信息不符");
        }
        // the re-opened order replaces the unpaid one: an earlier attempt's signing does not carry over
        b.remove("signed");
        JSONObject body = new JSONObject(true);
        body.put("orderId", b.getString("flow"));
        JSONArray configs = new JSONArray();
        configs.add(new JSONObject(true).fluentPut("payCode", "02").fluentPut("payName", "支付宝"));
        body.put("orderPayconfigs", configs);
        body.put("orderPaydetails", new JSONArray());
        body.put("thirdPayFee", new BigDecimal(b.getString("totalFee")).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
        return Services.Reply.ok(new JSONObject(true).fluentPut("body", body));
    }

    /** PayInfoDataNew.Body {body: {signStr}} for the user's unpaid registration order, paid by Alipay ("02"). */
    private Services.Reply signRegistration(Services.Req req) {
        JSONObject b = registration(req);
        if (b == null) {
            return Services.Reply.fail(0, "订单不存在");
        }
        if (!"1".equals(b.getString("payStatus"))) {
            return Services.Reply.fail(0, "订单已支付");
        }
        JSONArray details = req.body.getJSONArray("orderPaydetails");
        if (details == null || details.stream().noneMatch(d -> "02".equals(((JSONObject) d).getString("payCode")))) {
            return Services.Reply.fail(0, "请选择支付方式");
        }
        b.put("signed", true);
        return Services.Reply.ok(new JSONObject(true).fluentPut("body", new JSONObject(true).fluentPut("signStr",
                "out_trade_no=\"" + b.getString("flow") + "\"&total_fee=\"" + b.getString("totalFee") + "\"&sign_type=\"RSA\"")));
    }

    /** PayResultPay {orderOrderDetail: "Payment"}: tranceStatus "1" until the gateway's notice, then "2". */
    private Services.Reply registrationResult(Services.Req req) {
        JSONObject b = registration(req);
        if (b == null) {
            return Services.Reply.fail(0, "订单不存在");
        }
        JSONObject hos = state.hospital(b.getString("hospitalCode"));
        JSONObject payment = new JSONObject(true);
        payment.put("tranceStatus", b.getString("payStatus"));
        payment.put("typeId", "1");
        payment.put("hospitalCode", b.getString("hospitalCode"));
        payment.put("hospitalName", hos == null ? "" : hos.getString("hospitalName"));
        for (String key : new String[] {"departmentId", "departmentName", "clinicDate", "seeTime", "cardNo", "totalFee"}) {
            payment.put(key, b.getString(key));
        }
        payment.put("doctorId", b.getString("expertId"));
        payment.put("doctorName", b.getString("expertName"));
        payment.put("name", b.getString("patientName"));
        payment.put("idNo", b.getString("patientId"));
        payment.put("registerFlow", b.getString("flow"));
        payment.put("orderNo", b.getString("number"));
        payment.put("registerNo", b.getString("number"));
        JSONObject dep = state.department(b.getString("departmentId"));
        payment.put("position", dep == null ? "" : dep.getString("position"));
        return Services.Reply.ok(new JSONObject(true).fluentPut("orderOrderDetail", payment.toJSONString()));
    }

    /** The in-patient stay (zyFlow, hospitalCode, balance) of the user idNo, or null. */
    JSONObject stay(String idNo) {
        return inpatients.stream().filter(s -> s.getString("userId").equals(idNo)).findFirst().orElse(null);
    }

    /**
     * The payment gateway's notice that the signed order of this bill or stay (ref) was paid: the bill becomes paid,
     * a deposit goes onto the stay's balance. False when no such signed order is open.
     */
    boolean notifyPaid(String ref) {
        JSONObject b = booking.booking(ref);
        if (b != null && b.getBooleanValue("signed") && "1".equals(b.getString("payStatus"))) {
            b.put("payStatus", "2");
            return true;
        }
        for (JSONObject order : orders.values()) {
            if (order.getString("ref").equals(ref) && order.getBooleanValue("signed") && !order.getBooleanValue("paid")) {
                order.put("paid", true);
                for (JSONObject bill : bills) {
                    if ("preno".equals(order.getString("kind")) && bill.getString("preNo").equals(ref)) {
                        bill.put("paid", true);
                        bill.put("transDate", LocalDate.now().toString());
                    }
                }
                for (JSONObject stay : inpatients) {
                    if ("deposit".equals(order.getString("kind")) && stay.getString("zyFlow").equals(ref)) {
                        stay.put("balance", new BigDecimal(stay.getString("balance"))
                                .add(new BigDecimal(order.getString("fee")).movePointLeft(2)).toPlainString());
                    }
                }
                return true;
            }
        }
        return false;
    }
}
