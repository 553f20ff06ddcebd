// Stands in for the user side of the app's API server: device activation, SMS/WeChat login,
// logout, orders and VIP state, kept in memory for the life of the server.
package stub.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Users keyed by uid, SMS codes keyed by phone, orders keyed by id. The maps and counters are
 * only touched under this object's lock, because requests arrive on several OkHttp threads at once.
 */
class Accounts {
    static class User {
        final String uid;
        String mac = "";
        String imei = "";
        String oaid = "";
        boolean sign;
        /** VIP end in seconds; 0 when never VIP. */
        long vipTime;
        String username = "游客";
        /** "tel:..." or "wx:..." once the user has signed in with that account. */
        String account;

        User(String uid) {
            this.uid = uid;
        }
    }

    static class Order {
        String id;
        String uid;
        String shopId;
        String channel;
        boolean paid;
    }

    private static class Code {
        final String code;
        final long expiresMs;

        Code(String code, long expiresMs) {
            this.code = code;
            this.expiresMs = expiresMs;
        }
    }

    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> accountOwners = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private String lastOrderId;
    private int orderSeq;

    Accounts(Catalog catalog) {
        this.catalog = catalog;
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private String newUid() {
        String uid;
        do {
            uid = "u" + Long.toHexString(random.nextLong() & 0xffffffffffL);
        } while (users.containsKey(uid));
        return uid;
    }

    private User newUser(User deviceFrom) {
        User u = new User(newUid());
        if (deviceFrom != null) {
            u.mac = deviceFrom.mac;
            u.imei = deviceFrom.imei;
            u.oaid = deviceFrom.oaid;
        }
        users.put(u.uid, u);
        return u;
    }

    private static Map<String, Object> createApp(String uid, String amount, String expireAt) {
        return Catalog.obj("uid", uid, "amount_count", amount, "expire_at", expireAt);
    }

    /** launch/on_activate: the user of the uid header, or a new one; it keeps the device ids of the `param` header. */
    synchronized Object activate(String uid, Map<String, String> deviceIds) {
        User u = users.get(uid);
        if (u == null) {
            u = newUser(null);
        }
        u.mac = deviceIds.getOrDefault("mac", "");
        u.imei = deviceIds.getOrDefault("imei", "");
        u.oaid = deviceIds.getOrDefault("oaid", "");
        Catalog.Coupon c = catalog.data.coupon;
        if (c == null || c.amount == null || c.amount.isEmpty()) {
            return createApp(u.uid, "", "");
        }
        String expire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + c.hours * 3600_000L));
        return createApp(u.uid, c.amount, expire);
    }

    /** user/info: the user of the uid header, or a guest for an unknown uid. */
    synchronized Object info(String uid) {
        User u = users.get(uid);
        if (u == null) {
            return Catalog.obj("isSign", false, "isVip", false, "vip_time", 0L, "username", "游客",
                    "avatar", catalog.img("avatar-guest"));
        }
        return Catalog.obj("isSign", u.sign, "isVip", u.vipTime > nowSeconds(), "vip_time", u.vipTime,
                "username", u.username, "avatar", catalog.img("avatar-" + u.uid));
    }

    /** login/captcha: makes, stores and logs a code for the phone. */
    synchronized Object captcha(String tel) {
        if (!tel.matches("1\\d{10}")) {
            throw new ApiServer.ApiError(400, "手机号格式错误");
        }
        Catalog.Captcha cfg = catalog.data.captcha;
        int digits = Math.max(4, Math.min(6, cfg.digits));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        codes.put(tel, new Code(sb.toString(), System.currentTimeMillis() + cfg.seconds * 1000L));
        // No SMS is sent; the code reaches only this log line and captchaFor.
        System.out.println("[ApiServer] SMS code for " + tel + ": " + sb);
        return new ArrayList<Object>();
    }

    synchronized String captchaFor(String tel) {
        Code c = codes.get(tel);
        return c == null ? null : c.code;
    }

    /** login/phone: checks the code, then signs in the account of that phone. */
    synchronized Object phone(String uid, String tel, String code) {
        Code c = codes.get(tel);
        if (c == null || c.expiresMs < System.currentTimeMillis() || !c.code.equals(code)) {
            throw new ApiServer.ApiError(400, "验证码错误");
        }
        codes.remove(tel);
        String name = tel.substring(0, 3) + "****" + tel.substring(7);
        return createApp(signIn("tel:" + tel, uid, name).uid, "", "");
    }

    /** login/wechat: the same WeChat code always leads to the same user. */
    synchronized Object wechat(String uid, String code) {
        if (code.isEmpty()) {
            throw new ApiServer.ApiError(400, "缺少code");
        }
        String name = "微信用户" + md5(code).substring(0, 4);
        return createApp(signIn("wx:" + code, uid, name).uid, "", "");
    }

    /**
     * An account already seen signs its own user in. A new account takes over the requesting
     * user if that one is a known guest, otherwise gets a new user.
     */
    private User signIn(String account, String uid, String name) {
        User u = users.get(accountOwners.getOrDefault(account, ""));
        if (u == null) {
            User requester = users.get(uid);
            u = requester != null && requester.account == null ? requester : newUser(requester);
            u.account = account;
            u.username = name;
            accountOwners.put(account, u.uid);
        }
        u.sign = true;
        return u;
    }

    /** login/out: signs the uid user out and hands back a new guest uid on the same device. */
    synchronized Object logout(String uid) {
        User u = users.get(uid);
        if (u != null) {
            u.sign = false;
        }
        return createApp(newUser(u).uid, "", "");
    }

    /** pay/wx_app, pay/minfu, pay/alipay: an unpaid order of plan shopId for the uid user. */
    synchronized Order createOrder(String uid, String shopId, String channel) {
        if (catalog.plan(shopId) == null) {
            throw new ApiServer.ApiError(400, "商品不存在");
        }
        if (!users.containsKey(uid)) {
            throw new ApiServer.ApiError(401, "用户不存在");
        }
        Order o = new Order();
        o.id = "AK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
        o.uid = uid;
        o.shopId = shopId;
        o.channel = channel;
        orders.put(o.id, o);
        lastOrderId = o.id;
        return o;
    }

    Object wxOrder(String uid, String shopId) {
        Order o = createOrder(uid, shopId, "wx_app");
        Map<String, String> m = catalog.data.merchant;
        Map<String, String> req = new TreeMap<>();
        req.put("appid", m.get("wx_appid"));
        req.put("partnerid", m.get("wx_partnerid"));
        // The prepay id is made from the order id here rather than issued by WeChat Pay.
        req.put("prepayid", "wx" + md5(o.id).substring(0, 28));
        req.put("noncestr", md5(o.id + System.nanoTime()).substring(0, 16));
        req.put("timestamp", String.valueOf(nowSeconds()));
        req.put("package", "Sign=WXPay");
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : req.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        s.append("key=").append(m.get("wx_key"));
        Map<String, Object> prepay = new LinkedHashMap<>(req);
        prepay.put("sign", md5(s.toString()).toUpperCase());
        return Catalog.obj("out_trade_no", o.id, "prepay_id", prepay);
    }

    Object miniOrder(String uid, String shopId) {
        Order o = createOrder(uid, shopId, "minfu");
        return Catalog.obj("ciphertext", o.id, "gh_id", catalog.data.merchant.get("gh_id"));
    }

    /** pay/minfu opened in a web page: a new unpaid order of the plan, with nothing on it that pays. */
    String h5Page(String uid, String shopId) {
        Order o = createOrder(uid, shopId, "h5");
        Catalog.Plan plan = catalog.plan(shopId);
        return Catalog.html(plan.type_name, Arrays.asList("¥" + plan.price, "订单号 " + o.id, "未支付"));
    }

    Object alipayOrder(String uid, String shopId) {
        Order o = createOrder(uid, shopId, "alipay");
        Catalog.Plan plan = catalog.plan(shopId);
        String biz = "{\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + plan.price
                + "\",\"subject\":\"" + plan.type_name + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The order string names sign_type RSA2 but carries no sign parameter, which Alipay
        // requires of an app payment order string.
        String url = "app_id=" + catalog.data.merchant.get("alipay_appid") + "&biz_content=" + enc(biz)
                + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + enc(ts) + "&version=1.0";
        return Catalog.obj("url", url);
    }

    /** pay/order: the state of one order. */
    synchronized Object orderState(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new ApiServer.ApiError(400, "订单不存在");
        }
        return Catalog.obj("order_id", o.id, "shop_id", o.shopId, "pay_way", o.channel, "state", o.paid ? "1" : "0");
    }

    /** Test hook: marks an order paid and extends its user's VIP by the plan's days. */
    synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (o.paid) {
            return;
        }
        o.paid = true;
        User u = users.get(o.uid);
        if (u != null) {
            u.vipTime = Math.max(u.vipTime, nowSeconds()) + catalog.plan(o.shopId).days * 86400L;
        }
    }

    synchronized String lastOrderId() {
        return lastOrderId;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
