// Stands in for the app server's database: the starting state (stubs/server/state.json: accounts,
// cared persons, devices, readings, messages...) loaded once, then changed by the requests; plus the
// short-lived things a server keeps (tokens, picture codes, SMS codes, device commands).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final SecureRandom RANDOM = new SecureRandom();
    static final long CODE_TTL = 5 * 60_000L;

    final JsonObject root;
    /** token -> userId */
    final Map<String, String> tokens = new HashMap<>();
    /** picture-code authToken -> code */
    final Map<String, Code> picCodes = new HashMap<>();
    /** mobile + "/" + use -> SMS code */
    final Map<String, Code> smsCodes = new HashMap<>();
    /** device command id -> command (m/instCheck answers from it) */
    final Map<String, Command> commands = new HashMap<>();
    private long seq = 1000;

    record Code(String value, String use, long expires) {}

    record Command(String id, String deviceId, String what, long at, boolean applied) {}

    private Store(JsonObject root) {
        this.root = root;
        // times in the data file are either epoch millis or "-<days>d HH:mm" relative to today; when
        // the latest of them is still to come today, all move a day back, so none lies ahead
        List<Map.Entry<String, JsonElement>> times = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) relativeTimes(e.getValue(), times);
        long latest = times.stream().mapToLong(t -> relative(t.getValue().getAsString())).max().orElse(0);
        long shift = latest > System.currentTimeMillis() ? 86_400_000L : 0;
        for (Map.Entry<String, JsonElement> t : times) t.setValue(new JsonPrimitive(relative(t.getValue().getAsString()) - shift));
    }

    static Path defaultStateFile() {
        return Path.of(System.getProperty("standin.state", "stubs/server/state.json"));
    }

    static Store load(Path file) throws IOException {
        return new Store(new JsonParser().parse(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    private static void relativeTimes(JsonElement e, List<Map.Entry<String, JsonElement>> out) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> relativeTimes(x, out));
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            JsonElement v = f.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("-\\d+d( \\d\\d:\\d\\d)?")) out.add(f);
            else relativeTimes(v, out);
        }
    }

    static long relative(String s) {
        String[] p = s.substring(1).split("d ?");
        LocalTime t = p.length > 1 && !p[1].isEmpty() ? LocalTime.parse(p[1]) : LocalTime.MIDNIGHT;
        return LocalDate.now(ZONE).minusDays(Long.parseLong(p[0])).atTime(t).atZone(ZONE).toInstant().toEpochMilli();
    }

    // ---- tables ----

    JsonArray table(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject row(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) return o;
        }
        return null;
    }

    JsonObject need(String table, String key, String value, String what) {
        JsonObject o = row(table, key, value);
        if (o == null) throw new StandInServer.Fail(400, what + "不存在");
        return o;
    }

    boolean remove(String table, Predicate<JsonObject> p) {
        JsonArray a = table(table);
        boolean any = false;
        for (int i = a.size() - 1; i >= 0; i--) if (p.test(a.get(i).getAsJsonObject())) { a.remove(i); any = true; }
        return any;
    }

    String newId() { return String.valueOf(++seq); }

    /** Readings of a kind for a cared person, newest first. */
    List<JsonObject> readings(String kind, String iotUserId) {
        List<JsonObject> out = rows(kind, o -> iotUserId.equals(str(o, "iotUserId")));
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, "checkTime")).reversed());
        return out;
    }

    // ---- accounts, tokens, codes ----

    JsonObject account(String userId) { return row("accounts", "userId", userId); }

    JsonObject accountByMobile(String mobile) { return row("accounts", "userMobile", mobile); }

    /** 200 when the token was issued to that user, 423 when it was issued to another, 401 otherwise. */
    int authorize(String token, String userId) {
        String owner = token == null ? null : tokens.get(token);
        if (owner == null) return 401;
        return owner.equals(userId) ? 200 : 423;
    }

    Map<String, Object> issueToken(JsonObject account) {
        if (account.has("frozen") && account.get("frozen").getAsBoolean()) throw new StandInServer.Fail(403, "您的账号已被冻结");
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        String token = java.util.HexFormat.of().formatHex(b);
        String userId = str(account, "userId");
        tokens.put(token, userId);
        return map("token", token, "userId", userId);
    }

    void revokeTokens(String userId) { tokens.values().removeIf(userId::equals); }

    String issueSms(String mobile, String use) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(mobile + "/" + use, new Code(code, use, System.currentTimeMillis() + CODE_TTL));
        return code;
    }

    /** Checks and uses up the SMS code last sent to the mobile for that use. */
    void checkSms(String mobile, String use, String code) {
        Code c = smsCodes.get(mobile + "/" + use);
        if (c == null || c.expires() < System.currentTimeMillis()) throw new StandInServer.Fail(400, "验证码已失效，请重新获取");
        if (!c.value().equals(code)) throw new StandInServer.Fail(400, "验证码错误");
        smsCodes.remove(mobile + "/" + use);
    }

    /** The cared persons linked to the account. */
    List<JsonObject> kin(String userId) { return rows("kin", k -> userId.equals(str(k, "userId"))); }

    /** The cared person, refused unless linked to the account. */
    JsonObject caredPerson(String userId, String iotUserId) {
        if (rows("kin", k -> userId.equals(str(k, "userId")) && iotUserId.equals(str(k, "iotUserId"))).isEmpty()) {
            throw new StandInServer.Fail(400, "无权查看该亲人的数据");
        }
        return need("iotUsers", "iotUserId", iotUserId, "亲人");
    }

    void message(String userId, String iotUserId, String group, String className, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", newId());
        m.addProperty("userId", userId);
        m.addProperty("iotUserId", iotUserId);
        m.addProperty("tmplGroupIden", group);
        m.addProperty("tmplClasIden", className);
        m.addProperty("className", className);
        m.addProperty("groupName", groupName(group));
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("readedFlag", 0);
        table("messages").add(m);
    }

    /** Sends the message to every account that cares for the person. */
    void messageKin(String iotUserId, String group, String className, String title, String content) {
        for (JsonObject k : rows("kin", k -> iotUserId.equals(str(k, "iotUserId")))) {
            message(str(k, "userId"), iotUserId, group, className, title, content);
        }
    }

    String groupName(String group) {
        JsonObject g = row("messageGroups", "tmplGroupIden", group);
        return g == null ? group : str(g, "tmplGroupName");
    }

    // ---- values ----

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String k) {
        String s = str(o, k);
        try { return s.isEmpty() ? 0 : Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    static long num(JsonObject o, String k) { return (long) dbl(o, k); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static LocalDate day(long millis) { return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate(); }

    static long startOf(LocalDate d) { return d.atStartOfDay(ZONE).toInstant().toEpochMilli(); }

    static String fmt(long millis, String pattern) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** "yyyy-MM-dd", epoch millis, or empty (null). */
    static LocalDate parseDay(String s) {
        if (s == null || s.isBlank()) return null;
        if (s.matches("\\d+")) return day(Long.parseLong(s));
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (java.time.format.DateTimeParseException e) {
            throw new StandInServer.Fail(400, "日期格式不正确");
        }
    }

    /** Refuses a begin..end span over a year (each day of it is answered). */
    static void checkSpan(LocalDate begin, LocalDate end) {
        if (end.isBefore(begin) || begin.plusDays(400).isBefore(end)) throw new StandInServer.Fail(400, "日期范围不正确");
    }

    /** The day a request parameter names, refused when it is missing. */
    static LocalDate needDay(StandInServer.Req r, String name) {
        LocalDate d = parseDay(r.q(name));
        if (d == null) throw new StandInServer.Fail(400, "缺少日期 " + name);
        return d;
    }

    static String whole(double v) { return String.valueOf(Math.round(v)); }

    /** A page in the PageHelper form the app reads (pageNum from 1). */
    static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        int size = Math.max(pageSize, 1), num = Math.max(pageNum, 1);
        int total = all.size(), pages = (total + size - 1) / size;
        int from = Math.min((num - 1) * size, total), to = Math.min(from + size, total);
        List<?> list = all.subList(from, to);
        return map("pageNum", num, "pageSize", size, "size", list.size(), "startRow", list.isEmpty() ? 0 : from + 1,
                "endRow", list.isEmpty() ? 0 : to, "total", total, "pages", pages, "list", new ArrayList<>(list),
                "prePage", num > 1 ? num - 1 : 0, "nextPage", num < pages ? num + 1 : 0, "isFirstPage", num == 1,
                "isLastPage", num >= pages, "hasPreviousPage", num > 1, "hasNextPage", num < pages,
                "navigatePages", 8, "navigateFirstPage", pages == 0 ? 0 : 1, "navigateLastPage", pages);
    }

    /** A page in the {date, pageNo, pageSize, pages, resultList, total} form of the health lists. */
    static Map<String, Object> resultPage(String date, List<?> all, int pageNum, int pageSize) {
        Map<String, Object> p = page(all, pageNum, pageSize);
        return map("date", date, "pageNo", p.get("pageNum"), "pageSize", p.get("pageSize"), "pages", p.get("pages"),
                "resultList", p.get("list"), "total", p.get("total"));
    }
}
