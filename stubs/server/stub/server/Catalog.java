// Stands in for the read-only part of the app's API server: the city, country, scenic-spot and
// VR-panorama catalogue, price plans and app config, all answered from data.json.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Read-only queries over data.json. Lists filter by the request's params, most of them page by
 * page/limit; URLs are built on the server's own base so pictures come from /img/.
 */
class Catalog {
    static class Region {
        String id;
        String title;
        int type;
    }

    static class City {
        String id;
        String region;
        String name;
        String lat;
        String lng;
        int heat;
        boolean hot;
        List<String> vr;
    }

    static class Scenic {
        String id;
        String city;
        String name;
        String title;
        String grade;
        String lat;
        String lng;
    }

    static class Street {
        String scenic;
        String nickname;
        int people;
    }

    static class Plan {
        String id;
        String type_name;
        String price;
        String button;
        String top_label;
        String bottom_label;
        boolean is_top;
        int days;
    }

    static class Pay {
        int pay_type;
        int tpl_num;
        /** The page per calling screen (pay/index `position`); others get pay_type and tpl_num. */
        Map<String, Pay> positions;
        List<Plan> plans;
    }

    static class Coupon {
        String amount;
        int hours;
    }

    static class Captcha {
        int digits;
        int seconds;
    }

    static class Guide {
        /** The alert of every city that by_city does not name. */
        String alert;
        Map<String, String> by_city;
        List<String> scenics;
    }

    static class Advert {
        String position;
        String title;
        String scenic;
    }

    static class Share {
        String link;
        String title;
        String icon;
        String content;
    }

    static class Update {
        String version;
        String url;
        List<String> list;
        /** Clients older than this must update. */
        String force_below;
    }

    static class Data {
        List<Region> regions;
        List<City> cities;
        List<Scenic> scenics;
        List<Street> streets;
        Pay pay;
        Map<String, String> merchant;
        JsonObject config;
        Map<String, String> switches;
        Coupon coupon;
        Captcha captcha;
        Guide guide;
        List<Advert> adverts;
        List<String> home_images;
        Share share;
        Update update;
    }

    final Data data;
    /** Pay types that a test gave a position, over the data's. */
    final Map<String, Integer> payTypes = new ConcurrentHashMap<>();
    private final Supplier<String> base;

    Catalog(Supplier<String> base) {
        this.base = base;
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("stub/server/data.json is not on the classpath");
            }
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.json", e);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    String url(String path) {
        return base.get() + (path.startsWith("/") ? path.substring(1) : path);
    }

    String img(String name) {
        return url("img/" + name + ".png");
    }

    /** One page of a list, and whether it is the last. */
    static class Page<T> {
        final List<T> items;
        final boolean last;

        Page(List<T> items, boolean last) {
            this.items = items;
            this.last = last;
        }
    }

    static int intParam(Map<String, String> p, String key, int def) {
        try {
            int v = Integer.parseInt(p.getOrDefault(key, "").trim());
            return v > 0 ? v : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One page of a list: page starts at 1, limit defaults to defLimit. */
    static <T> Page<T> page(List<T> all, Map<String, String> p, int defLimit) {
        int page = intParam(p, "page", 1);
        int limit = intParam(p, "limit", defLimit);
        long from = (long) (page - 1) * limit;
        if (from >= all.size()) {
            return new Page<>(new ArrayList<>(), true);
        }
        int to = (int) Math.min(all.size(), from + limit);
        return new Page<>(new ArrayList<>(all.subList((int) from, to)), to >= all.size());
    }

    static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static boolean has(Map<String, String> p, String key) {
        return p.get(key) != null && !p.get(key).trim().isEmpty();
    }

    /** Keyword match: empty keyword matches everything, otherwise a case-insensitive contains. */
    static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    Region region(String id) {
        for (Region r : data.regions) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    City city(String id) {
        for (City c : data.cities) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    Scenic scenic(String id) {
        for (Scenic s : data.scenics) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    Plan plan(String id) {
        for (Plan p : data.pay.plans) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    int typeOf(City c) {
        Region r = region(c.region);
        return r == null ? 0 : r.type;
    }

    /** The `type` param ("1" domestic, "2" abroad) when present; absent means every type. */
    boolean typeMatches(City c, Map<String, String> p) {
        return !has(p, "type") || p.get("type").trim().equals(String.valueOf(typeOf(c)));
    }

    List<String> panoramas(City c) {
        return c.vr == null ? Collections.<String>emptyList() : c.vr;
    }

    int scenicCount(City c) {
        return filter(data.scenics, s -> s.city.equals(c.id)).size();
    }

    Map<String, Object> searchInfo(Scenic s) {
        return obj("name", s.name, "url", url("scenic/" + s.id), "pic_thumb", img("scenic-" + s.id),
                "scenic_grade_name", s.grade, "lat", s.lat, "lon", s.lng);
    }

    List<Map<String, Object>> searchInfos(List<Scenic> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Scenic s : list) {
            out.add(searchInfo(s));
        }
        return out;
    }

    /** Spots whose own name/title or whose city name contains the keyword. */
    boolean scenicMatches(Scenic s, String keyword) {
        City c = city(s.city);
        return matches(keyword, s.name, s.title, c == null ? null : c.name);
    }

    // ---- endpoints ----------------------------------------------------------------------------

    /** api/home/byScenicList: hot cities of the type, and a page of its cities with spot counts. */
    Object byScenicList(Map<String, String> p) {
        List<Map<String, Object>> hot = new ArrayList<>();
        for (City c : filter(data.cities, c -> c.hot && typeMatches(c, p))) {
            hot.add(obj("city_name", c.name, "scenic_id", c.id, "lat", c.lat, "lon", c.lng,
                    "url", url("city/" + c.id)));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (City c : page(filter(data.cities, c -> typeMatches(c, p)), p, 10).items) {
            list.add(obj("pic", img("city-" + c.id), "city_name", c.name,
                    "scenic_count", String.valueOf(scenicCount(c)), "scenic_id", c.id));
        }
        return obj("hotlist", hot, "list", list);
    }

    /** api/city/citylist: regions (by type) each with its cities. */
    Object citylist(Map<String, String> p) {
        List<Region> regions = filter(data.regions, r -> !has(p, "type") || p.get("type").trim().equals(String.valueOf(r.type)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Region r : page(regions, p, 10).items) {
            out.add(obj("id", r.id, "title", r.title, "list", cityItems(filter(data.cities, c -> c.region.equals(r.id)))));
        }
        return out;
    }

    List<Map<String, Object>> cityItems(List<City> cities) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (City c : cities) {
            out.add(obj("id", c.id, "title", c.name, "image", img("city-" + c.id)));
        }
        return out;
    }

    /** api/city/sceniclist: spots, filtered by city_id, type and keyword. */
    Object sceniclist(Map<String, String> p) {
        List<Scenic> list = filter(data.scenics, s -> {
            City c = city(s.city);
            return c != null && (!has(p, "city_id") || c.id.equals(p.get("city_id").trim()))
                    && typeMatches(c, p) && scenicMatches(s, p.get("parameter"));
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Scenic s : page(list, p, 10).items) {
            out.add(obj("thumbnail", img("scenic-" + s.id), "title", s.name, "url", url("scenic/" + s.id)));
        }
        return out;
    }

    /** api/city/countrylist: regions of the type. */
    Object countrylist(Map<String, String> p) {
        List<Region> regions = filter(data.regions, r -> !has(p, "type") || p.get("type").trim().equals(String.valueOf(r.type)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Region r : page(regions, p, 10).items) {
            out.add(obj("id", r.id, "title", r.title));
        }
        return out;
    }

    /** api/city/getcity: cities of the type that have panoramas, paged, with last_page flag. */
    Object getcity(Map<String, String> p) {
        List<City> withVr = filter(data.cities, c -> typeMatches(c, p) && !panoramas(c).isEmpty());
        List<Map<String, Object>> hot = new ArrayList<>();
        for (City c : filter(withVr, c -> c.hot)) {
            hot.add(obj("id", c.id, "hot_name", c.name));
        }
        Page<City> page = page(withVr, p, 10);
        List<Map<String, Object>> list = new ArrayList<>();
        for (City c : page.items) {
            list.add(obj("id", c.id, "name", c.name, "image", img("city-" + c.id), "hot_val", String.valueOf(c.heat)));
        }
        return obj("hot_city", hot, "list", list, "last_page", page.last ? "1" : "0");
    }

    /** api/home/getCityList: the cities of a region (regionId), or of the region of a city id. */
    Object getCityList(Map<String, String> p) {
        String id = p.getOrDefault("regionId", "").trim();
        String region = city(id) != null ? city(id).region : id;
        List<Map<String, Object>> out = new ArrayList<>();
        for (City c : data.cities) {
            if (region.isEmpty() || c.region.equals(region)) {
                out.add(obj("city_id", c.id, "city_name", c.name));
            }
        }
        return out;
    }

    /** api/city/getcitylist: a page of the cities of parent_id. */
    Object getcitylist(Map<String, String> p) {
        List<City> cities = filter(data.cities, c -> !has(p, "parent_id") || c.region.equals(p.get("parent_id").trim()));
        return obj("list", cityItems(page(cities, p, 10).items));
    }

    /** api/home/seachScenicInfo: spots matching `parameter`, optionally of one type; none for no keyword. */
    Object seachScenicInfo(Map<String, String> p) {
        if (!has(p, "parameter")) {
            return new ArrayList<>();
        }
        List<Scenic> list = filter(data.scenics, s -> {
            City c = city(s.city);
            return c != null && typeMatches(c, p) && scenicMatches(s, p.get("parameter"));
        });
        return searchInfos(page(list, p, 10).items);
    }

    /** api/home/index: cities by heat, optionally of one type. */
    Object homeIndex(Map<String, String> p) {
        List<City> cities = filter(data.cities, c -> typeMatches(c, p));
        cities.sort((a, b) -> Integer.compare(b.heat, a.heat));
        List<Map<String, Object>> out = new ArrayList<>();
        for (City c : page(cities, p, 10).items) {
            out.add(obj("id", c.id, "name", c.name, "image", img("city-" + c.id), "lat", c.lat, "lng", c.lng,
                    "type", String.valueOf(typeOf(c))));
        }
        return out;
    }

    /** api/home/getHotScenicList: spots of a city, or of every city of a region (regionId). */
    Object getHotScenicList(Map<String, String> p) {
        String region = p.getOrDefault("regionId", "").trim();
        List<Scenic> list = filter(data.scenics, s -> {
            City c = city(s.city);
            return c != null && (region.isEmpty() || c.id.equals(region) || c.region.equals(region));
        });
        return searchInfos(page(list, p, 10).items);
    }

    /** api/home/byHomeStreetScape: shared street views at spots of the type. */
    Object byHomeStreetScape(Map<String, String> p) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Street st : data.streets) {
            Scenic s = scenic(st.scenic);
            City c = s == null ? null : city(s.city);
            if (c == null || !typeMatches(c, p)) {
                continue;
            }
            List<String> pics = Arrays.asList(img("street-" + s.id + "-1"), img("street-" + s.id + "-2"),
                    img("street-" + s.id + "-3"));
            all.add(obj("headerimg", img("avatar-s" + s.id), "pic_thumb_arr", pics, "nickname", st.nickname,
                    "address", c.name + "·" + s.name, "people", String.valueOf(st.people),
                    "lat", s.lat, "lng", s.lng, "name", s.name));
        }
        return page(all, p, 10).items;
    }

    /** api/city/getscenic: a page of the panoramas of city `mid`, with last_page flag. */
    Object getscenic(Map<String, String> p) {
        City c = city(p.getOrDefault("mid", "").trim());
        List<Map<String, Object>> all = new ArrayList<>();
        if (c != null) {
            List<String> vr = panoramas(c);
            for (int i = 0; i < vr.size(); i++) {
                String key = c.id + "-" + (i + 1);
                all.add(obj("url", url("vr/" + c.id + "/" + (i + 1)), "title", vr.get(i), "image", img("vr-" + key)));
            }
        }
        Page<Map<String, Object>> page = page(all, p, 10);
        return obj("list", page.items, "last_page", page.last ? "1" : "0");
    }

    /** api/home/bySearchScenic: spots of city_id matching `parameter` (empty matches all). */
    Object bySearchScenic(Map<String, String> p) {
        List<Scenic> list = filter(data.scenics, s -> (!has(p, "city_id") || s.city.equals(p.get("city_id").trim()))
                && scenicMatches(s, p.get("parameter")));
        List<Map<String, Object>> info = new ArrayList<>();
        for (Scenic s : page(list, p, 10).items) {
            info.add(obj("image", img("scenic-" + s.id), "name", s.name, "title", s.title, "long_url", url("scenic/" + s.id)));
        }
        return obj("info", info);
    }

    /** api/home/byHotCityList: hot cities (optionally of one type). */
    Object byHotCityList(Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (City c : filter(data.cities, c -> c.hot && typeMatches(c, p))) {
            out.add(obj("city_id", c.id, "city_name", c.name));
        }
        return out;
    }

    /** api/city/hot: hot cities of the type with coordinates. */
    Object cityHot(Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (City c : filter(data.cities, c -> c.hot && typeMatches(c, p))) {
            out.add(obj("title", c.name, "lat", c.lat, "lng", c.lng, "url", url("city/" + c.id)));
        }
        return obj("city_list", out);
    }

    /** /api/city/getcountrylist: hot cities and the regions (countries) of the type. */
    Object getcountrylist(Map<String, String> p) {
        List<Map<String, Object>> hot = new ArrayList<>();
        for (City c : filter(data.cities, c -> c.hot && typeMatches(c, p))) {
            hot.add(obj("id", c.id, "title", c.name));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Region r : data.regions) {
            if (!has(p, "type") || p.get("type").trim().equals(String.valueOf(r.type))) {
                list.add(obj("id", r.id, "title", r.title));
            }
        }
        return obj("hot_city", hot, "list", list);
    }

    /** The app config (VersionStat); relative URLs become this server's. */
    Object config() {
        JsonObject c = data.config.deepCopy();
        String online = c.get("online_service").getAsString();
        if (online.startsWith("/")) {
            c.addProperty("online_service", url(online));
        }
        return c;
    }

    Object swState(Map<String, String> p) {
        String v = data.switches.get(p.getOrDefault("param", "").trim());
        return obj("sw_state", v == null ? "0" : v);
    }

    List<Map<String, Object>> guideInfo(List<String> scenicIds) {
        List<Map<String, Object>> info = new ArrayList<>();
        for (String id : scenicIds) {
            Scenic s = scenic(id);
            if (s != null) {
                info.add(obj("thumbnail", img("scenic-" + s.id), "title", s.name, "url", url("scenic/" + s.id)));
            }
        }
        return info;
    }

    /** api/user/homeAlert: mt names the alert kind when given, else the client's city's one. */
    Object homeAlert(Map<String, String> p, String city) {
        String bare = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        String alert = has(p, "mt") ? p.get("mt").trim() : data.guide.by_city.getOrDefault(bare, data.guide.alert);
        return obj("alert", alert, "info", guideInfo(data.guide.scenics));
    }

    /** total/advert: adverts of position_id (all when absent). */
    Object advert(Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Advert a : data.adverts) {
            if (!has(p, "position_id") || a.position.equals(p.get("position_id").trim())) {
                List<Map<String, Object>> info = guideInfo(Collections.singletonList(a.scenic));
                if (!info.isEmpty()) {
                    info.get(0).put("title", a.title);
                }
                out.add(obj("alert", "0", "info", info));
            }
        }
        return out;
    }

    Object homeImages() {
        List<String> list = new ArrayList<>();
        for (String name : data.home_images) {
            list.add(img(name));
        }
        return obj("list", list);
    }

    Object share(String uid) {
        String link = url(data.share.link) + (uid.isEmpty() ? "" : "?uid=" + uid);
        return obj("link", link, "title", data.share.title, "icon", img(data.share.icon), "content", data.share.content);
    }

    /**
     * api/sw/getIsNew: "2" when data.json names a newer version than the `version` header, forced
     * for clients older than force_below.
     */
    Object update(String clientVersion) {
        Update u = data.update;
        boolean newer = !clientVersion.trim().isEmpty() && compareVersions(u.version, clientVersion) > 0;
        if (newer) {
            String force = compareVersions(u.force_below, clientVersion) > 0 ? "1" : "0";
            return obj("state", "2", "url", url(u.url), "list", u.list, "is_force", force);
        }
        return obj("state", "1", "url", "", "list", new ArrayList<String>(), "is_force", "0");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().replaceFirst("^[vV]", "").split("\\D+");
        String[] y = b.trim().replaceFirst("^[vV]", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- web pages ----------------------------------------------------------------------------

    /** A plain HTML page: the title as its heading, then a paragraph for each line. */
    static String html(String title, List<String> lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String line : lines) {
            b.append("<p>").append(escape(line)).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** scenic/&lt;id&gt;: the spot's name, its text and city. */
    String scenicPage(String id) {
        Scenic s = scenic(id);
        if (s == null) {
            return null;
        }
        String grade = s.grade == null || s.grade.isEmpty() ? "" : " · " + s.grade + "景区";
        return html(s.name, Arrays.asList(s.title, city(s.city).name + grade));
    }

    /** vr/&lt;city&gt;/&lt;n&gt;: the city's n-th panorama. */
    String vrPage(String cityId, String n) {
        City c = city(cityId);
        int i = n.matches("[1-9]\\d{0,3}") ? Integer.parseInt(n) : 0;
        if (c == null || i < 1 || i > panoramas(c).size()) {
            return null;
        }
        return html(panoramas(c).get(i - 1), Collections.singletonList(c.name + " VR全景"));
    }

    /** The online-service page that the config's online_service names. */
    String helpPage() {
        return html(data.config.get("online_service_info").getAsString(), Collections.singletonList(
                data.config.get("service_info").getAsString() + ": " + data.config.get("service").getAsString()));
    }

    /** The share link: what is shared, and by which user. */
    String sharePage(String uid) {
        return html(data.share.title, Arrays.asList(data.share.content, "分享自用户 " + uid));
    }

    /** The home tab's 发现 page: the street views users have shared. */
    String findPage() {
        List<String> lines = new ArrayList<>();
        for (Street st : data.streets) {
            Scenic s = scenic(st.scenic);
            lines.add(st.nickname + " 分享了 " + city(s.city).name + "·" + s.name);
        }
        return html("发现", lines);
    }

    /** pay/index: the price plans (without the server-side `days`), laid out as the position's page. */
    Object payPage(Map<String, String> p) {
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Plan pl : data.pay.plans) {
            plans.add(obj("id", pl.id, "price", pl.price, "button", pl.button, "top_label", pl.top_label,
                    "bottom_label", pl.bottom_label, "type_name", pl.type_name, "is_top", pl.is_top));
        }
        String position = p.getOrDefault("position", "");
        Pay page = data.pay.positions.getOrDefault(position, data.pay);
        return obj("pay_type", payTypes.getOrDefault(position, page.pay_type), "tpl_num", page.tpl_num, "price_list", plans);
    }
}
