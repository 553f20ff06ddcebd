// Stands in for the app's API server (API_URL, MAPS_URL and CENTER_SERVER_URL): a small working
// replacement on NanoHTTPD that answers every path of http/HttpApi.java and http/Urls.java from
// data.json, with users, SMS codes and orders kept in memory.
package stub.server;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Binds 127.0.0.1:port. Every JSON reply is {"code":200,"message":"ok","data":...}, or another
 * code with a message on error (404 for an unknown path). /img/&lt;name&gt;.png answers a small
 * solid-colour PNG whose colour comes from the name.
 */
public class ApiServer extends NanoHTTPD {
    /** A request refused with an envelope code other than 200. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a handler sees of a request: first value of each param, lower-case header names. */
    static class Req {
        Map<String, String> params;
        Map<String, String> headers;

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The user of the app's requests: the uid header. */
        String uid() {
            String h = headers.get("uid");
            return h == null ? "" : h.trim();
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, String> methods = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    private final Catalog catalog;
    private final Accounts accounts;

    public ApiServer(int port) {
        super("127.0.0.1", port);
        catalog = new Catalog(() -> "http://127.0.0.1:" + (getListeningPort() > 0 ? getListeningPort() : port) + "/");
        accounts = new Accounts(catalog);

        get("api/home/byScenicList", r -> catalog.byScenicList(r.params));
        get("api/city/citylist", r -> catalog.citylist(r.params));
        get("api/city/sceniclist", r -> catalog.sceniclist(r.params));
        get("api/city/countrylist", r -> catalog.countrylist(r.params));
        get("api/city/getcity", r -> catalog.getcity(r.params));
        get("api/home/getCityList", r -> catalog.getCityList(r.params));
        get("api/city/getcitylist", r -> catalog.getcitylist(r.params));
        get("api/home/seachScenicInfo", r -> catalog.seachScenicInfo(r.params));
        get("api/home/index", r -> catalog.homeIndex(r.params));
        get("api/home/getHotScenicList", r -> catalog.getHotScenicList(r.params));
        get("api/home/byHomeStreetScape", r -> catalog.byHomeStreetScape(r.params));
        get("api/city/getscenic", r -> catalog.getscenic(r.params));
        get("api/home/bySearchScenic", r -> catalog.bySearchScenic(r.params));
        get("api/home/byHotCityList", r -> catalog.byHotCityList(r.params));
        get("api/city/hot", r -> catalog.cityHot(r.params));
        get("api/city/getcountrylist", r -> catalog.getcountrylist(r.params));

        get("api/sw/getIsNew", r -> catalog.update(r.headers.getOrDefault("version", "")));
        get("api/user/service", r -> catalog.config());
        get("api/sw/GetVersionStat", r -> catalog.config());
        get("api/sw/getSwState", r -> catalog.swState(r.params));
        get("api/user/homeAlert", r -> catalog.homeAlert(r.params, clientCity()));
        get("api/user/getHome", r -> catalog.homeImages());
        get("api/user/GetFxLink", r -> catalog.share(r.uid()));
        get("total/advert", r -> catalog.advert(r.params));

        get("launch/on_activate", r -> accounts.activate(r.uid(), deviceIds(r.headers.get("param"))));
        get("user/info", r -> accounts.info(r.uid()));
        get("login/captcha", r -> accounts.captcha(r.param("tel")));
        get("login/phone", r -> accounts.phone(r.uid(), r.param("tel"), r.param("code")));
        post("login/wechat", r -> accounts.wechat(r.uid(), r.param("code")));
        post("login/out", r -> accounts.logout(r.uid()));
        // One-click login always answers code 501 here, so that login path never succeeds against
        // this server.
        post("login/one", r -> {
            throw new ApiError(501, "not supported");
        });

        get("pay/index", r -> catalog.payPage(r.params));
        get("pay/wx_app", r -> accounts.wxOrder(r.uid(), r.param("shop_id")));
        get("pay/minfu", r -> accounts.miniOrder(r.uid(), r.param("shop_id")));
        get("pay/alipay", r -> accounts.alipayOrder(r.uid(), r.param("shop_id")));
        get("pay/order", r -> accounts.orderState(r.param("order_id")));
    }

    private void get(String path, Handler h) {
        methods.put(path, "GET");
        routes.put(path, h);
    }

    private void post(String path, Handler h) {
        methods.put(path, "POST");
        routes.put(path, h);
    }

    // ---- test hooks ---------------------------------------------------------------------------

    /** Marks an order paid; its user becomes VIP for the plan's days. Only tests call this. */
    public void markPaid(String orderId) {
        accounts.markPaid(orderId);
    }

    /** Gives a position's pay page (pay/index `position`) this pay type; 0 gives back the data's. */
    public void setPayType(String position, int payType) {
        if (payType == 0) {
            catalog.payTypes.remove(position);
        } else {
            catalog.payTypes.put(position, payType);
        }
    }

    /** The id of the last order created, or null. */
    public String lastOrderId() {
        return accounts.lastOrderId();
    }

    /** The SMS code last made for this phone, or null. */
    public String captchaFor(String tel) {
        return accounts.captchaFor(tel);
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    @Override
    public Response serve(IHTTPSession session) {
        String method = session.getMethod().name();
        String path = session.getUri();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Req r = new Req();
        r.headers = session.getHeaders();
        r.params = new TreeMap<>();
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(new HashMap<String, String>());
            }
        } catch (IOException | ResponseException e) {
            return envelope(400, "bad request: " + e.getMessage(), null);
        }
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            if (!e.getValue().isEmpty()) {
                r.params.put(e.getKey(), e.getValue().get(0));
            }
        }
        System.out.println("[ApiServer] " + method + " /" + path + " " + r.params
                + (r.uid().isEmpty() ? "" : " uid=" + r.uid()));

        if (path.startsWith("img/") && path.endsWith(".png")) {
            byte[] png = pngs.computeIfAbsent(path.substring(4, path.length() - 4), ApiServer::png);
            return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png), png.length);
        }
        if (path.startsWith("download/")) {
            byte[] file = ("aksj update package " + path.substring(9)).getBytes();
            return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive",
                    new ByteArrayInputStream(file), file.length);
        }
        Handler h = routes.get(path);
        try {
            String page = page(path, r);
            if (page != null) {
                return newFixedLengthResponse(Response.Status.OK, HTML, page);
            }
            if (h == null) {
                return envelope(404, "not found: /" + path, null);
            }
            if (!methods.get(path).equals(method)) {
                return envelope(405, "method not allowed", null);
            }
            return envelope(200, "ok", h.handle(r));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "server error: " + e, null);
        }
    }

    /** The web page at one of the addresses the data hands out; null for any other path. */
    private String page(String path, Req r) {
        String[] part = path.split("/");
        if (part.length == 2 && part[0].equals("scenic")) {
            return catalog.scenicPage(part[1]);
        }
        if (part.length == 3 && part[0].equals("vr")) {
            return catalog.vrPage(part[1], part[2]);
        }
        switch (path) {
            case "help/online":
                return catalog.helpPage();
            case "share":
                return catalog.sharePage(r.param("uid"));
            case "indexs.html":
                return catalog.findPage();
            case "pay/minfu":
                // WebPayActivity opens the H5 page with the uid in the query; the mini program's
                // JSON call carries it as a header.
                return r.params.containsKey("uid") ? accounts.h5Page(r.param("uid"), r.param("shop_id")) : null;
            default:
                return null;
        }
    }

    /**
     * The city of the client. A real server looks the request's address up; every request here
     * comes from this machine, the device stand-in, so it is the city of the device's fix.
     */
    private static String clientCity() {
        BDLocation fix = LocationClient.getDeviceLocation();
        return fix == null || fix.getCity() == null ? "" : fix.getCity();
    }

    private Response envelope(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return newFixedLengthResponse(Response.Status.OK, JSON, gson.toJson(body));
    }

    /** The `param` header: a JSON object of mac/imei/oaid; anything unreadable counts as none. */
    private static Map<String, String> deviceIds(String header) {
        Map<String, String> ids = new HashMap<>();
        if (header == null || header.trim().isEmpty()) {
            return ids;
        }
        try {
            JsonObject o = JsonParser.parseString(header).getAsJsonObject();
            for (String key : new String[]{"mac", "imei", "oaid"}) {
                if (o.has(key) && !o.get(key).isJsonNull()) {
                    ids.put(key, o.get(key).getAsString());
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[ApiServer] unreadable param header: " + header);
        }
        return ids;
    }

    /** A 16x16 PNG of one colour, the hue taken from the name's hash. */
    private static byte[] png(String name) {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
