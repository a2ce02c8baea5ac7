/*
 * Stand-in for the remote service behind the client library (billing, account data, store,
 * lottery, reports and the SDK config). DefaultTaobaoClient hands it each request in process; it
 * answers from the request's own parameters, the session the request comes with and the data file
 * top-service.json beside it. No network.
 *
 * Billing answers unpaid: balance 0, consume and charge refused, pay results "FAIL", purchases stay
 * "PENDING". Licence activation always answers not activated. An API of a user answers error 26
 * without a session and 27 with a session it doesn't know; the sign-in stand-in opens sessions
 * through openSession. A refusal is error 15 with the reason in sub_code and sub_msg.
 */
package com.taobao.api;

import com.taobao.api.internal.mapping.ApiField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;

public final class LocalTopService {

    /** APIs that read no session. */
    private static final Set<String> OPEN = new HashSet<String>(Arrays.asList(
            "baodian.server.sdk.config.get", "deg.gateway.data.report", "baodian.consumeresult.get"));

    private static final Map<String, String> sessions = new HashMap<String, String>();
    private static final Set<String> consumeTokens = new HashSet<String>();
    private static final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
    private static final Map<String, String> authCodes = new HashMap<String, String>();
    private static final Set<String> takenGifts = new HashSet<String>();
    private static final Map<String, Long> draws = new HashMap<String, Long>();
    private static final Set<String> serialNumbers = new HashSet<String>();
    private static final Random random = new Random();
    private static JSONObject data;
    private static long sequence;

    private LocalTopService() {
    }

    /** Opens a session of the user (what the sign-in service does when it grants an authorisation). */
    public static synchronized String openSession(String userNick) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, userNick);
        return session;
    }

    static synchronized <T extends TaobaoResponse> T answer(TaobaoRequest<T> request, String session) throws ApiException {
        String method = request.getApiMethodName();
        try {
            JSONObject out = answer(method, request.getTextParams(), session);
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) ((ParameterizedType) request.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            T response = fill(type, out);
            String name = out.has("code") ? "error_response" : method.replace('.', '_') + "_response";
            response.setBody(new JSONObject().put(name, out).toString());
            return response;
        } catch (JSONException | ReflectiveOperationException e) {
            throw new ApiException(method + ": " + e);
        }
    }

    private static JSONObject answer(String method, Map<String, String> p, String session) throws JSONException, ApiException {
        String user = null;
        if (!OPEN.contains(method)) {
            user = session == null ? null : sessions.get(session);
            if (session != null && user == null) {
                return error("27", "Invalid session");
            }
            boolean optional = method.equals("baodian.consumetoken.get") || method.startsWith("deg.game.store.vi.");
            if (user == null && !optional) {
                return error("26", "Missing session");
            }
        }
        switch (method) {
            case "baodian.server.sdk.config.get":
                return config();
            case "deg.gateway.data.report":
                return new JSONObject();
            case "baodian.deposit.get":
                return put("user_coin_deposit", new JSONObject().put("user_nick", user).put("user_str_id", userId(user))
                        .put("deposit", 0).put("credit", 0).put("gamepoints", 0));
            case "baodian.consumetoken.get":
                return put("consume_token", consumeToken(p, user));
            case "baodian.consumeresult.get":
                if (!consumeTokens.contains(p.get("consume_token"))) {
                    return refuse("INVALID_CONSUME_TOKEN", "消费token无效");
                }
                return put("coin_consume_order", put("result", "FAIL"));
            case "baodian.common.consume":
                return refuse("BALANCE_NOT_ENOUGH", "宝点余额不足");
            case "baodian.charge.chargetoconsume":
                return refuse("CHARGE_NOT_PAID", "充值未支付");
            case "baodian.chage.consume.promotion.get":
                return refuse("NO_CONSUME", "没有已完成的消费");
            case "baodian.topservice.openloanservice":
                return put("result", new JSONObject().put("isSuccess", false).put("creditLimit", "0").toString());
            case "baodian.loan.cancel":
                return put("result", "false").put("msg", "未开通先玩后付");
            case "baodian.topservice.sendloadauthcode":
                sendAuthCode(user);
                return put("result", "true");
            case "baodian.authcode.send":
                sendAuthCode(user);
                return put("is_success", "true");
            case "baodian.topservice.checkauthcode": {
                JSONObject refusal = checkAuthCode(user, p.get("auth_code"));
                return refusal != null ? refusal : put("result", "true");
            }
            case "baodian.authcode.check": {
                JSONObject refusal = checkAuthCode(user, p.get("authcode"));
                return refusal != null ? refusal : put("is_success", "true");
            }
            case "deg.game.store.vi.product.list":
                return put("products", data().getJSONArray("products"));
            case "deg.game.store.vi.license.activate":
                return put("state", false);
            case "deg.game.store.vi.billing.purchase":
                return purchase(p);
            case "deg.game.store.vi.billing.purchase.pay": {
                JSONObject order = orders.get(p.get("order_id"));
                if (order == null) {
                    return refuse("ORDER_NOT_FOUND", "订单不存在");
                }
                return new JSONObject().put("order_id", order.getString("id")).put("purchase_status", order.getString("status"))
                        .put("payment_data", data().getString("pay_url") + "?order_id=" + order.getString("id"));
            }
            case "deg.user.gamegift.query": {
                JSONArray records = new JSONArray();
                JSONArray gifts = data().getJSONArray("gifts");
                for (int i = 0; i < gifts.length(); i++) {
                    boolean taken = takenGifts.contains(user + "/" + gifts.getJSONObject(i).get("id"));
                    if (taken != "1".equals(p.get("status"))) {
                        records.put(gifts.getJSONObject(i));
                    }
                }
                return put("records", records);
            }
            case "deg.gamegift.record.mark": {
                String id = p.get("record_id");
                return put("result", find("gifts", "id", id) != null && takenGifts.add(user + "/" + id));
            }
            case "de.activity.info.get": {
                JSONArray activities = data().getJSONArray("activities");
                if (p.containsKey("event_key")) {
                    JSONObject activity = find("activities", "event_key", p.get("event_key"));
                    activities = new JSONArray();
                    if (activity != null) {
                        activities.put(activity);
                    }
                }
                return put("activities", activities);
            }
            case "de.activity.securitytoken.apply":
                return put("is_allowed", find("activities", "event_key", p.get("event_key")) != null);
            case "de.activity.machineid.get":
                return put("machine_id", "M" + userId(user));
            case "de.activity.luckydraw":
                return luckyDraw(p, user);
            case "de.activity.delivery.addr.get":
                return put("addresses", data().getJSONArray("addresses"));
            case "de.activity.delivery.addr.confirm":
                // a prize is delivered once
                return put("result", find("addresses", "address_sign", p.get("address_sign")) != null
                        && serialNumbers.remove(p.get("serial_number")));
            default:
                throw new ApiException("unknown method " + method);
        }
    }

    private static JSONObject config() throws JSONException, ApiException {
        JSONObject config = data().getJSONObject("config");
        JSONObject system = new JSONObject(config.getJSONObject("system").toString())
                .put("server_time", String.valueOf(System.currentTimeMillis()));
        JSONObject appkey = config.getJSONObject("appkey");
        JSONArray items = new JSONArray();
        for (Iterator<String> keys = appkey.keys(); keys.hasNext(); ) {
            String key = keys.next();
            items.put(new JSONObject().put("configKey", key).put("configValue", appkey.getString(key)));
        }
        return put("result", new JSONObject().put("system_config", system).put("appkey_config", items).toString());
    }

    /**
     * A consume token as the SDK parses it: tag-accessory-crc, the accessory being the Base64 of the
     * GBK bytes of a JSON object ('+' written '.', '/' written '_'), the crc that of tag-accessory.
     * Without a session it carries a QR code to pay by phone, with one the user's balance of 0.
     */
    private static String consumeToken(Map<String, String> p, String user) throws JSONException, ApiException {
        String tag = "BD" + (++sequence);
        JSONObject accessory;
        if (user == null) {
            accessory = put("qrCode", data().getString("pay_url") + "?consume=" + tag);
        } else {
            long amount = Long.parseLong(p.get("amount"));
            accessory = new JSONObject().put("enable_pay", true).put("option", 24).put("deposit", 0)
                    .put("amount", amount).put("shortage", amount);
        }
        byte[] json = accessory.toString().getBytes(Charset.forName("GBK"));
        String text = tag + "-" + Base64.getEncoder().encodeToString(json).replace('+', '.').replace('/', '_');
        String token = text + "-" + Long.toHexString(crc(text));
        consumeTokens.add(token);
        return token;
    }

    private static JSONObject purchase(Map<String, String> p) throws JSONException, ApiException {
        JSONObject product = find("products", "id", p.get("product_id"));
        if (product == null) {
            return refuse("PRODUCT_NOT_FOUND", "商品不存在");
        }
        long quantity = p.containsKey("quantity") ? Long.parseLong(p.get("quantity")) : 1;
        String id = "PO" + (++sequence);
        JSONObject order = new JSONObject().put("id", id).put("title", product.getString("title"))
                .put("amount", product.getLong("price") * quantity).put("status", "PENDING")
                .put("product_id", product.getString("id")).put("quantity", quantity);
        orders.put(id, order);
        return put("purchase_order", order);
    }

    private static JSONObject luckyDraw(Map<String, String> p, String user) throws JSONException, ApiException {
        String eventKey = p.get("event_key");
        JSONObject activity = find("activities", "event_key", eventKey);
        if (activity == null) {
            return refuse("EVENT_NOT_FOUND", "活动不存在");
        }
        String key = user + "/" + eventKey;
        long drawn = draws.containsKey(key) ? draws.get(key) + 1 : 1;
        draws.put(key, drawn);
        JSONObject out = new JSONObject().put("access_amount", drawn).put("total_amount", activity.getLong("total_amount"));
        JSONObject award = activity.optJSONObject("award");
        if (award == null) {
            return out.put("is_lucky", false);
        }
        String serialNumber = eventKey + "-" + p.get("sequence_id");
        serialNumbers.add(serialNumber);
        return out.put("is_lucky", true).put("award_vo", new JSONObject(award.toString()).put("serial_number", serialNumber));
    }

    private static void sendAuthCode(String user) {
        String code = String.valueOf(10 + random.nextInt(90));
        authCodes.put(user, code);
        // stands for the text message to the user's phone
        System.out.println("TOP stand-in: verification code for " + user + ": " + code);
    }

    private static JSONObject checkAuthCode(String user, String code) throws JSONException {
        String sent = authCodes.get(user);
        if (sent == null) {
            return refuse("BDE00000007", "验证码已过期");
        }
        if (!sent.equals(code)) {
            return refuse("BDE00000005", "验证码错误");
        }
        authCodes.remove(user);
        return null;
    }

    private static JSONObject find(String list, String key, String value) throws JSONException, ApiException {
        JSONArray items = data().getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (String.valueOf(items.getJSONObject(i).opt(key)).equalsIgnoreCase(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static String userId(String user) {
        return String.valueOf(crc(user));
    }

    private static long crc(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    private static JSONObject put(String key, Object value) throws JSONException {
        return new JSONObject().put(key, value);
    }

    private static JSONObject error(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static JSONObject refuse(String subCode, String subMsg) throws JSONException {
        return error("15", "Remote service error").put("sub_code", subCode).put("sub_msg", subMsg);
    }

    private static JSONObject data() throws ApiException {
        if (data == null) {
            try (InputStream in = LocalTopService.class.getResourceAsStream("top-service.json")) {
                if (in == null) {
                    throw new ApiException("top-service.json not found");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                data = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new ApiException("top-service.json: " + e);
            }
        }
        return data;
    }

    /** Sets each field marked with ApiField from the JSON field it names. */
    private static <B> B fill(Class<B> type, JSONObject json) throws ReflectiveOperationException, JSONException {
        B bean = type.getDeclaredConstructor().newInstance();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ApiField name = field.getAnnotation(ApiField.class);
                if (name != null && json.has(name.value())) {
                    field.setAccessible(true);
                    field.set(bean, value(field.getGenericType(), json.get(name.value())));
                }
            }
        }
        return bean;
    }

    private static Object value(Type type, Object value) throws ReflectiveOperationException, JSONException {
        if (type == String.class) {
            return String.valueOf(value);
        } else if (type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == Boolean.class) {
            return value;
        } else if (type instanceof ParameterizedType) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(value(item, array.get(i)));
            }
            return list;
        }
        return fill((Class<?>) type, (JSONObject) value);
    }
}
