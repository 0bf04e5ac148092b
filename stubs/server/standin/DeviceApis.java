// Stands in for the server side of app.network2.DeviceApi and for the devices behind it: the device
// catalogue and the serial numbers the server knows, bindings of hosts, sensors, remote keys, blood
// pressure / sugar meters and watches to a cared person, device commands whose results m/instCheck
// reports, host settings, fall radars (rooms, emergency contacts, presence records pushed over the
// WebSocket) and the watch's position, footprints and fences. The stand-in also plays the devices:
// an online device carries out a command as soon as it gets it.
package standin;

import static standin.Store.dbl;
import static standin.Store.fmt;
import static standin.Store.map;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.StandInServer.Fail;
import standin.StandInServer.Req;

/**
 * Handlers registered on the StandInServer all read and write its single Store. Host, sensor and
 * key changes go through command(): it runs the change at once only when the device row's online
 * flag is 1, skips it otherwise, and records a Store.Command under an id of the form
 * deviceNo_newId, whose applied() m/instCheck returns. Watch commands skip that record: they fail
 * with 510 while the watch is offline and otherwise answer with a fixed text. The standin routes
 * registered with open set a device's online flag or post a radar's status. A radar status adds an
 * alarm row, updates the radar's current status, messages the kin on a fall and pushes the change
 * over the radar WebSocket.
 */
final class DeviceApis {
    private DeviceApis() { }

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- catalogue, bindings ----
        s.on("GET app m/devices", r -> st.table("deviceCatalog"));
        s.on("GET app m/devices/{deviceId}/sensors", r -> {
            JsonObject model = model(st, r.v("deviceId"));
            return model.has("sensors") ? model.get("sensors") : new JsonArray();
        });
        s.on("GET app m/user/{iotUserId}/devices/{deviceId}/bindStatus", r -> {
            st.caredPerson(r.userId, r.v("iotUserId"));
            JsonObject model = model(st, r.v("deviceId"));
            boolean has = !st.rows("devices", d -> r.v("iotUserId").equals(str(d, "iotUserId")) && str(model, "deviceId").equals(str(d, "deviceId"))).isEmpty();
            if (has) throw new Fail(400, "该亲人已绑定" + str(model, "deviceName"));
            return "0";
        });
        s.on("GET app m/{userId}/user/{iotUserId}/devices", r -> {
            if (!r.userId.equals(r.v("userId"))) throw new Fail(400, "用户不一致");
            // 0, none chosen yet: the account's default cared person (as for an empty id), whose id the app keeps
            String id = "0".equals(r.v("iotUserId")) ? r.caredDefault : r.v("iotUserId");
            if (id == null) return map("enabledFlag", "1", "hostInfoDtoList", List.of(), "iotUserId", "", "iotUserName", "", "relType", "");
            JsonObject p = st.caredPerson(r.userId, id);
            JsonObject k = st.kin(r.userId).stream().filter(o -> id.equals(str(o, "iotUserId"))).findFirst().orElseThrow();
            JsonObject rel = st.row("relationTypes", "relTypeId", str(k, "relTypeId"));
            List<Object> hosts = new ArrayList<>();
            for (JsonObject d : st.rows("devices", d -> id.equals(str(d, "iotUserId")))) {
                JsonObject model = model(st, str(d, "deviceId"));
                List<JsonObject> bp = st.readings("bp", str(d, "iotUserId"));
                // 0 normal, 1 abnormal (a meter's latest reading out of range), 2 offline; the app turns a host's
                // code into its word and shows any other device's as it comes, so those get the word
                boolean abnormal = "3".equals(str(d, "parentId")) && !bp.isEmpty() && HealthApi.bpLevel(dbl(bp.get(0), "systolic"), dbl(bp.get(0), "diastolic")) > 0;
                int status = num(d, "online") != 1 ? 2 : abnormal ? 1 : 0;
                hosts.add(map("hostId", str(d, "deviceNo"), "hostName", str(model, "deviceName"), "category", str(d, "parentId"),
                        "image", str(model, "deviceImage"), "model", str(model, "model"), "expired", num(d, "expires") != 0 && num(d, "expires") < System.currentTimeMillis(),
                        "monitorStatus", "1".equals(str(d, "parentId")) ? String.valueOf(status) : new String[]{"正常", "异常", "离线"}[status],
                        // the row reads it after "已绑定用户": the cared person the device is bound to
                        "bpOneAb", str(p, "userName")));
            }
            return map("enabledFlag", str(p, "enabledFlag").isEmpty() ? "1" : str(p, "enabledFlag"), "hostInfoDtoList", hosts,
                    "iotUserId", str(p, "iotUserId"), "iotUserName", str(p, "userName"), "relType", rel == null ? "" : str(rel, "relTypeName"));
        });
        s.on("POST app m/{userId}/user/{iotUserId}/checkBindDevice", r -> {
            person(st, r);
            checkBindable(st, r.json());
            return "0";
        });
        s.on("POST app m/{userId}/user/{iotUserId}/bindDevice", r -> {
            JsonObject p = person(st, r), b = r.json();
            JsonObject stock = checkBindable(st, b);
            JsonObject d = new JsonObject();
            d.addProperty("deviceNo", str(b, "deviceNo"));
            d.addProperty("deviceId", str(stock, "deviceId"));
            d.addProperty("parentId", str(stock, "parentId"));
            d.addProperty("iotUserId", str(p, "iotUserId"));
            d.addProperty("userId", r.userId);
            d.addProperty("online", 1);
            d.addProperty("bindTime", System.currentTimeMillis());
            st.table("devices").add(d);
            st.messageKin(str(p, "iotUserId"), "GatewayGroup", "设备绑定", "设备绑定成功",
                    str(p, "userName") + "的" + str(model(st, str(stock, "deviceId")), "deviceName") + "（" + str(b, "deviceNo") + "）已绑定");
            return "0";
        });
        s.on("POST app m/{userId}/user/{iotUserId}/deviceUnbind", r -> {
            JsonObject p = person(st, r), b = r.json();
            JsonObject d = device(st, r, str(b, "deviceNo"));
            st.remove("devices", o -> o == d);
            st.remove("sensors", o -> str(d, "deviceNo").equals(str(o, "gatewayId")));
            st.messageKin(str(p, "iotUserId"), "GatewayGroup", "设备解绑", "设备已解绑",
                    str(p, "userName") + "的" + str(model(st, str(d, "deviceId")), "deviceName") + "（" + str(d, "deviceNo") + "）已解绑");
            return "0";
        });
        s.on("GET app m/{userId}/user/{iotUserId}/category/{category}/device/{deviceId}", r -> {
            JsonObject d = device(st, r, r.v("deviceId"));
            JsonObject model = model(st, str(d, "deviceId"));
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (JsonObject sn : st.rows("sensors", o -> str(d, "deviceNo").equals(str(o, "gatewayId")))) {
                JsonObject sm = model(st, str(sn, "deviceId"));
                groups.computeIfAbsent(str(sm, "category"), c -> new ArrayList<>()).add(map("sensorId", str(sn, "sensorId"),
                        "sensorName", str(sn, "defenseName").isEmpty() ? str(sm, "deviceName") : areaName(st, str(sn, "defenseName")), "image", str(sm, "deviceImage"),
                        "defense", str(sn, "defenseMode"), "defenseNum", str(sn, "defenseNum"), "protocol", str(sn, "protocol"),
                        "sensorStatus", num(d, "online") == 1 ? "1" : "0"));
                names.put(str(sm, "category"), str(sm, "categoryName"));
            }
            List<Object> sensors = new ArrayList<>();
            for (Map.Entry<String, List<Object>> g : groups.entrySet()) sensors.add(map("category", g.getKey(), "categoryName", names.get(g.getKey()), "children", g.getValue()));
            return map("hostId", str(d, "deviceNo"), "hostName", str(model, "deviceName"), "hostImage", str(model, "deviceImage"),
                    // armed "0", disarmed "1" (a host never armed is disarmed); userModel is read as the bound user
                    "hostStatus", or(d, "armed", "1"), "model", str(model, "model"), "userModel", str(st.caredPerson(r.userId, r.v("iotUserId")), "userName"),
                    "sensors", sensors, "equipId", str(d, "deviceNo"), "freq", str(d, "freq").isEmpty() ? "60" : str(d, "freq"));
        });

        // ---- host (gateway) commands; the result is asked for through m/instCheck ----
        s.on("POST app m/{userId}/user/{iotUserId}/gateway/{gatewayId}/status/{status}", r ->
                command(st, device(st, r, r.v("gatewayId")), "armed=" + r.v("status"), d -> d.addProperty("armed", r.v("status"))));
        s.on("POST app m/{userId}/user/{iotUserId}/language/{gatewayId}", r -> {
            String lang = r.q("lang");
            return command(st, device(st, r, r.v("gatewayId")), "language=" + lang, d -> d.addProperty("language", lang));
        });
        s.on("POST app m/{userId}/user/{iotUserId}/light/{gatewayId}", r -> {
            JsonObject b = r.json();
            return command(st, device(st, r, r.v("gatewayId")), "light=" + b, d -> {
                d.addProperty("lightMode", str(b, "setPattern"));
                d.addProperty("lightMinutes", num(b, "interval"));
            });
        });
        s.on("POST app m/{userId}/user/{iotUserId}/restart/{gatewayId}", r ->
                command(st, device(st, r, r.v("gatewayId")), "restart", d -> d.addProperty("restarts", num(d, "restarts") + 1)));
        s.on("POST app m/{userId}/user/{iotUserId}/reset/{gatewayId}", r ->
                command(st, device(st, r, r.v("gatewayId")), "reset", d -> {
                    for (String k : new String[]{"armed", "language", "lightMode", "lightMinutes", "unmannedActivity", "voiceDelay", "hostNotActivity", "conn"}) d.remove(k);
                    st.remove("sensors", o -> str(d, "deviceNo").equals(str(o, "gatewayId")));
                }));
        s.on("GET app m/instCheck", r -> {
            Store.Command c = st.commands.get(r.q("value"));
            if (c == null) throw new Fail(400, "指令不存在");
            return c.applied();
        });
        s.on("GET app m/user/{iotUserId}/gateway/{gatewayId}/settings", r -> {
            JsonObject d = device(st, r, r.v("gatewayId"));
            JsonObject model = model(st, str(d, "deviceId"));
            // the no-activity spans in minutes (shown in hours), the voice delay in seconds (shown in minutes)
            return map("firmwareVersion", str(model, "firmwareVersion"), "hostNotActivity", or(d, "hostNotActivity", "720"), "ip", "127.0.0.1",
                    "language", or(d, "language", "zh"), "lightMode", or(d, "lightMode", "0"), "delayTime", (int) num(d, "lightMinutes"),
                    "port", or(d, "conn", "8080"), "unmannedActivity", or(d, "unmannedActivity", "360"), "voiceDelay", or(d, "voiceDelay", "600"));
        });
        s.on("POST app m/{userId}/user/{iotUserId}/setting/{gatewayId}", r -> {
            JsonObject d = device(st, r, r.v("gatewayId")), b = r.json();
            String key = switch (str(b, "key")) {
                case "unmanned" -> "unmannedActivity";
                case "voiceDelay" -> "voiceDelay";
                case "hostInactive" -> "hostNotActivity";
                case "conn" -> "conn";
                default -> throw new Fail(400, "未知设置项 " + str(b, "key"));
            };
            // a command to the host like the others: the app asks m/instCheck for its result
            return command(st, d, key + "=" + str(b, "value"), g -> g.addProperty(key, str(b, "value")));
        });
        s.on("GET app m/{userId}/user/{iotUserId}/firmwareVersion/{gatewayId}", r ->
                str(model(st, str(device(st, r, r.v("gatewayId")), "deviceId")), "firmwareVersion"));

        // ---- sensors and remote keys on a host ----
        s.on("POST app m/{userId}/user/{iotUserId}/gateway/{gatewayId}/bindSensor", r -> {
            JsonObject d = device(st, r, r.v("gatewayId")), b = r.json();
            model(st, str(b, "deviceId"));
            String sensorId = st.newId();
            return command(st, d, "bindSensor " + sensorId, g -> st.table("sensors").add(sensor(g, sensorId, b)));
        });
        s.on("POST app m/{userId}/user/{iotUserId}/gateway/{gatewayId}/sensor/{sensorId}", r -> {
            JsonObject d = device(st, r, r.v("gatewayId")), b = r.json();
            JsonObject sn = sensor(st, d, r.v("sensorId"));
            return command(st, d, "setSensor " + r.v("sensorId"), g -> {
                for (String k : new String[]{"defenseMode", "defenseNum", "lightMode", "protocol", "sensorType"}) if (!str(b, k).isEmpty()) sn.addProperty(k, str(b, k));
                if (!str(b, "defenseNameCode").isEmpty()) sn.addProperty("defenseName", str(b, "defenseNameCode"));
            });
        });
        s.on("POST app m/{userId}/user/{iotUserId}/gatewayId/{gatewayId}/unbindSensor/{sensorId}", r -> {
            JsonObject d = device(st, r, r.v("gatewayId"));
            JsonObject sn = sensor(st, d, r.v("sensorId"));
            return command(st, d, "unbindSensor " + r.v("sensorId"), g -> st.remove("sensors", o -> o == sn));
        });
        s.on("GET app m/user/{iotUserId}/gateway/{gatewayId}/sensor/{sensorId}/defenseNum/{defenseNum}", r -> {
            JsonObject d = device(st, r, r.v("gatewayId"));
            return fitting(st, d, sensor(st, d, r.v("sensorId")));
        });
        s.on("GET app m/{userId}/user/{iotUserId}/gateway/{gatewayId}/wirelessKey/{wirelessId}", r -> {
            JsonObject d = device(st, r, r.v("gatewayId"));
            return fitting(st, d, sensor(st, d, r.v("wirelessId")));
        });
        s.on("POST app m/{userId}/user/{iotUserId}/gateway/{gatewayId}/wirelessKey/{wirelessId}", r -> {
            JsonObject d = device(st, r, r.v("gatewayId"));
            JsonObject key = sensor(st, d, r.v("wirelessId"));
            return command(st, d, "unbindKey " + r.v("wirelessId"), g -> st.remove("sensors", o -> o == key));
        });
        s.on("POST app m/{userId}/user/{iotUserId}/device/{deviceId}/bindWirelessKey/{equipmentId}", r -> {
            JsonObject d = device(st, r, r.v("deviceId"));
            JsonObject b = new JsonObject();
            b.addProperty("deviceId", str(model(st, r.v("equipmentId")), "deviceId"));
            String keyId = st.newId();
            return command(st, d, "bindKey " + keyId, g -> st.table("sensors").add(sensor(g, keyId, b)));
        });

        // ---- fall radars ----
        s.on("GET app jjab/device/list", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject d : st.rows("radars", d -> r.q("userId").equals(str(d, "userId")))) out.add(radar(st, d));
            return out;
        });
        s.on("GET app jjab/device/detail", r -> radar(st, radarOf(st, r.q("deviceId"), r.q("userId"))));
        s.on("POST app jjab/device/isDeviceBound", r -> {
            String sn = r.q("sn");
            if (st.row("stock", "deviceNo", sn) == null) throw new Fail(400, "设备序列号不存在");
            return st.row("radars", "sn", sn) != null;
        });
        s.on("GET app jjab/device/room/list", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject o : st.rows("rooms", o -> r.q("userId").equals(str(o, "userId")))) out.add(map("id", str(o, "id"), "name", str(o, "name")));
            return out;
        });
        s.on("POST app jjab/device/room/add", r -> {
            JsonObject b = r.json();
            String name = str(b, "roomName").trim();
            if (name.isEmpty() || name.length() > 10) throw new Fail(400, "房间名称需为1-10个字");
            if (!st.rows("rooms", o -> str(b, "userId").equals(str(o, "userId")) && name.equals(str(o, "name"))).isEmpty()) throw new Fail(400, "房间已存在");
            JsonObject o = new JsonObject();
            o.addProperty("id", st.newId());
            o.addProperty("name", name);
            o.addProperty("userId", str(b, "userId"));
            st.table("rooms").add(o);
            return str(o, "id");
        });
        s.on("POST app jjab/device/room/delete", r -> {
            String id = r.q("roomId");
            if (st.row("radars", "roomId", id) != null) throw new Fail(400, "房间内有设备，不能删除");
            if (!st.remove("rooms", o -> id.equals(str(o, "id")))) throw new Fail(400, "房间不存在");
            return "0";
        });
        s.on("POST app jjab/device/bind", r -> {
            String sn = r.q("sn"), userId = r.q("userId");
            JsonObject stock = st.row("stock", "deviceNo", sn);
            if (stock == null || !str(stock, "parentId").equals("fall_detection")) throw new Fail(400, "设备序列号不存在");
            if (st.row("radars", "sn", sn) != null) throw new Fail(400, "设备已被绑定");
            JsonObject d = new JsonObject();
            d.addProperty("id", st.newId());
            d.addProperty("sn", sn);
            d.addProperty("userId", userId);
            d.addProperty("bindTime", System.currentTimeMillis());
            d.addProperty("isOnline", 1);
            d.addProperty("currentStatus", "2");
            d.addProperty("lastStatusTime", System.currentTimeMillis());
            setRadar(st, d, r);
            st.table("radars").add(d);
            return str(d, "id");
        });
        s.on("POST app jjab/device/save", r -> {
            JsonObject b = r.json();
            JsonObject d = st.need("radars", "sn", str(b, "sn"), "设备");
            for (String k : new String[]{"installType", "roomId", "ax", "ay", "bx", "bya", "cx", "cy", "dx", "dy"}) d.addProperty(k, str(b, k));
            d.addProperty("distance", str(b, "distance"));
            return "0";
        });
        s.on("POST app jjab/device/unbind", r -> {
            JsonObject d = radarOf(st, r.q("deviceId"), r.q("userId"));
            st.remove("radars", o -> o == d);
            st.remove("alarms", o -> str(d, "id").equals(str(o, "deviceId")));
            return "0";
        });
        s.on("GET app jjab/device/alarm/list", r -> {
            radarOf(st, r.q("deviceId"), r.q("userId"));
            List<JsonObject> all = st.rows("alarms", o -> r.q("deviceId").equals(str(o, "deviceId")));
            all.sort((a, b) -> Long.compare(num(b, "startTime"), num(a, "startTime")));
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                JsonObject a = all.get(i);
                long end = i == 0 ? System.currentTimeMillis() : num(all.get(i - 1), "startTime");
                rows.add(map("id", str(a, "id"), "startTime", fmt(num(a, "startTime"), "yyyy-MM-dd HH:mm:ss"), "status", str(a, "status"),
                        "duration", (end - num(a, "startTime")) / 1000));
            }
            return Store.page(rows, r.qi("pageNum", 1), r.qi("pageSize", 10)).get("list");
        });
        s.on("GET app jjab/device/emergency/list", r -> {
            String userId = r.q("userId");
            List<Object> out = new ArrayList<>();
            for (JsonObject c : st.rows("contacts", c -> userId.equals(str(c, "userId")))) out.add(map("id", str(c, "id"), "name", str(c, "name"), "phone", str(c, "phone")));
            return map("contacts", out, "userId", userId);
        });
        s.on("POST app jjab/device/emergency/save", r -> {
            JsonObject b = r.json();
            String userId = str(b, "userId");
            JsonArray list = b.getAsJsonArray("contacts");
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "name").isBlank()) throw new Fail(400, "请填写联系人姓名");
                AccountApi.mobile(str(c, "phone"));
                JsonObject old = str(c, "id").isEmpty() ? null : st.row("contacts", "id", str(c, "id"));
                if (old != null) { old.addProperty("name", str(c, "name")); old.addProperty("phone", str(c, "phone")); continue; }
                if (st.rows("contacts", o -> userId.equals(str(o, "userId"))).size() >= 6) throw new Fail(400, "紧急联系人最多6个");
                JsonObject n = new JsonObject();
                n.addProperty("id", st.newId());
                n.addProperty("userId", userId);
                n.addProperty("name", str(c, "name"));
                n.addProperty("phone", str(c, "phone"));
                st.table("contacts").add(n);
            }
            return "0";
        });
        s.on("POST app jjab/device/emergency/delete", r -> {
            String id = r.q("contactId");
            if (!st.remove("contacts", c -> id.equals(str(c, "id")))) throw new Fail(400, "联系人不存在");
            return "0";
        });
        // the radar itself reports someone present (1), nobody (2) or a fall (3)
        s.open("POST standin radar/{sn}/status/{status}", r -> {
            JsonObject d = st.need("radars", "sn", r.v("sn"), "设备");
            String status = r.v("status");
            if (!status.matches("[123]")) throw new Fail(400, "状态为1、2或3");
            JsonObject a = new JsonObject();
            a.addProperty("id", st.newId());
            a.addProperty("deviceId", str(d, "id"));
            a.addProperty("status", status);
            a.addProperty("startTime", System.currentTimeMillis());
            st.table("alarms").add(a);
            d.addProperty("currentStatus", status);
            d.addProperty("lastStatusTime", System.currentTimeMillis());
            if (status.equals("3")) st.messageKin(str(d, "userId"), "SecurityGroup", "跌倒报警", "跌倒报警", "雷达" + str(d, "sn") + "检测到有人跌倒，请尽快确认");
            s.radar.push(str(d, "userId"), StandInServer.GSON.toJson(map("sn", str(d, "sn"), "deviceId", str(d, "id"), "status", status)));
            return "0";
        });
        s.open("POST standin device/{deviceNo}/online/{online}", r -> {
            JsonObject d = st.need("devices", "deviceNo", r.v("deviceNo"), "设备");
            d.addProperty("online", r.v("online").equals("1") ? 1 : 0);
            return "0";
        });

        // ---- watch (bracelet) ----
        s.on("GET app bracelet/getKinBraceletData", r -> {
            String iotUserId = r.q("iotUserId");
            JsonObject p = st.caredPerson(r.userId, iotUserId);
            List<JsonObject> loc = st.readings("location", iotUserId), steps = st.readings("steps", iotUserId);
            if (loc.isEmpty()) throw new Fail(400, "暂无定位数据");
            JsonObject l = loc.get(0);
            String distance = "";
            if (!r.q("lat", "").isEmpty() && !r.q("lng", "").isEmpty()) {
                distance = Store.whole(meters(Double.parseDouble(r.q("lat")), Double.parseDouble(r.q("lng")), dbl(l, "lat"), dbl(l, "lng")));
            }
            return map("address", str(l, "address"), "distance", distance, "lat", str(l, "lat"), "lng", str(l, "lng"), "name", str(p, "userName"),
                    "source", str(l, "source"), "time", fmt(num(l, "checkTime"), "yyyy-MM-dd HH:mm"),
                    "stepsCount", steps.isEmpty() ? "0" : str(steps.get(0), "stepsCount"), "uploadDate", steps.isEmpty() ? "" : fmt(num(steps.get(0), "checkTime"), "yyyy年MM月dd日 HH:mm:ss"));
        });
        s.on("GET app bracelet/getKinUserInfo", r -> {
            JsonObject p = st.caredPerson(r.userId, r.q("iotUserId"));
            return map("userId", str(p, "iotUserId"), "userName", str(p, "userName"), "userIdentityNum", str(p, "identityNum"),
                    "associatedUserName", str(p, "associatedUserName"), "associatedUserPhoneNum", str(p, "associatedUserPhoneNum"));
        });
        s.on("POST app bracelet/saveKinUserInfo", r -> {
            JsonObject b = r.json();
            JsonObject p = st.caredPerson(r.userId, str(b, "userId"));
            if (!str(b, "userIdentityNum").matches("\\d{17}[\\dXx]")) throw new Fail(400, "身份证号格式不正确");
            p.addProperty("userName", str(b, "userName"));
            p.addProperty("identityNum", str(b, "userIdentityNum"));
            p.addProperty("associatedUserName", str(b, "associatedUserName"));
            p.addProperty("associatedUserPhoneNum", str(b, "associatedUserPhoneNum"));
            return "0";
        });
        s.on("GET app bracelet/getKinBraceletFootprint", r -> {
            String iotUserId = r.q("iotUserId");
            st.caredPerson(r.userId, iotUserId);
            LocalDate day = Store.needDay(r, "date");
            List<JsonObject> loc = HealthApi.inRange(st.readings("location", iotUserId), day, day);
            java.util.Collections.reverse(loc);
            List<Object> stays = new ArrayList<>();
            for (int i = 0; i < loc.size(); ) {
                int j = i;
                while (j + 1 < loc.size() && str(loc.get(j + 1), "address").equals(str(loc.get(i), "address"))) j++;
                long from = num(loc.get(i), "checkTime"), to = j + 1 < loc.size() ? num(loc.get(j + 1), "checkTime") : num(loc.get(j), "checkTime");
                stays.add(List.of(map("address", str(loc.get(i), "address"), "beginTime", fmt(from, "HH:mm"), "endTime", fmt(to, "HH:mm"),
                        "status", j > i ? 1 : 0, "stayTime", ((to - from) / 60_000) + "分钟", "time", fmt(from, "yyyy-MM-dd HH:mm"))));
                i = j + 1;
            }
            return loc.isEmpty() ? List.of() : List.of(map("city", str(loc.get(0), "city"), "footprintList", stays));
        });
        s.on("GET app bracelet/getKinBraceletFootprintDate/{iotUserId}", r -> {
            st.caredPerson(r.userId, r.v("iotUserId"));
            Map<LocalDate, Integer> days = new LinkedHashMap<>();
            for (JsonObject o : st.readings("location", r.v("iotUserId"))) days.merge(Store.day(num(o, "checkTime")), 1, Integer::sum);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<LocalDate, Integer> d : days.entrySet()) out.add(map("checkTime", Store.startOf(d.getKey()), "value", String.valueOf(d.getValue())));
            return out;
        });
        s.on("GET app bracelet/getKinBraceletRailAdd/{iotUserId}", r -> {
            JsonObject p = st.caredPerson(r.userId, r.v("iotUserId"));
            return !"0".equals(str(p, "enabledFlag"));
        });
        s.on("GET app bracelet/getKinBraceletRail/{iotUserId}", r -> {
            st.caredPerson(r.userId, r.v("iotUserId"));
            List<Object> out = new ArrayList<>();
            for (JsonObject f : st.rows("fences", f -> r.v("iotUserId").equals(str(f, "iotUserId")))) out.add(map("railId", str(f, "railId"),
                    "railName", str(f, "railName"), "address", str(f, "address"), "lat", str(f, "lat"), "lng", str(f, "lng"), "scope", str(f, "scope")));
            return out;
        });
        s.on("POST app bracelet/getKinBraceletRailCreate", r -> {
            JsonObject b = r.json();
            st.caredPerson(r.userId, str(b, "iotUserId"));
            if (str(b, "railName").isBlank()) throw new Fail(400, "请填写围栏名称");
            if (st.rows("fences", f -> str(b, "iotUserId").equals(str(f, "iotUserId"))).size() >= 5) throw new Fail(403, "围栏最多5个");
            JsonObject f = b.deepCopy();
            f.addProperty("railId", st.newId());
            st.table("fences").add(f);
            return str(f, "railId");
        });
        s.on("POST app bracelet/getKinBraceletRailDelete", r -> {
            JsonObject b = r.json();
            st.caredPerson(r.userId, str(b, "iotUserId"));
            if (!st.remove("fences", f -> str(b, "railId").equals(str(f, "railId")) && str(b, "iotUserId").equals(str(f, "iotUserId")))) throw new Fail(403, "围栏不存在");
            return "0";
        });
        s.on("POST app gpsWb/setFreqGpsWb", r -> {
            JsonObject b = r.json();
            JsonObject d = watch(st, r, b);
            if (!str(b, "freq").matches("\\d+")) throw new Fail(400, "定位频率不正确");
            d.addProperty("freq", str(b, "freq"));
            return "定位频率已设置为" + str(b, "freq") + "分钟";
        });
        watchCommand(s, "gpsWb/findGpsWb", "已通知手环响铃", d -> { });
        watchCommand(s, "gpsWb/powerOffGpsWb", "手环已关机", d -> d.addProperty("online", 0));
        watchCommand(s, "gpsWb/resetGpsWb", "手环已重启", d -> d.addProperty("restarts", num(d, "restarts") + 1));
        watchCommand(s, "gpsWb/resumeGpsWb", "手环已恢复出厂设置", d -> d.remove("freq"));
    }

    // ---- helpers ----

    static JsonObject person(Store st, Req r) {
        if (!r.userId.equals(r.v("userId"))) throw new Fail(400, "用户不一致");
        return st.caredPerson(r.userId, r.v("iotUserId"));
    }

    static JsonObject model(Store st, String deviceId) {
        for (JsonObject parent : st.rows("deviceCatalog", o -> true)) {
            for (JsonElement e : parent.getAsJsonArray("children")) {
                JsonObject m = e.getAsJsonObject();
                if (deviceId.equals(str(m, "deviceId"))) return m;
                if (m.has("sensors")) for (JsonElement c : m.getAsJsonArray("sensors")) for (JsonElement f : c.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject fm = f.getAsJsonObject();
                    if (deviceId.equals(str(fm, "deviceId"))) {
                        JsonObject out = fm.deepCopy();
                        out.addProperty("category", str(c.getAsJsonObject(), "categoryId"));
                        out.addProperty("categoryName", str(c.getAsJsonObject(), "categoryName"));
                        return out;
                    }
                }
            }
        }
        throw new Fail(400, "设备型号不存在");
    }

    /** The bound device with that serial number, of the cared person in the path. */
    static JsonObject device(Store st, Req r, String deviceNo) {
        String iotUserId = r.v("iotUserId");
        if (r.vars.containsKey("userId")) person(st, r); else st.caredPerson(r.userId, iotUserId);
        JsonObject d = st.row("devices", "deviceNo", deviceNo);
        // the fitting screens name the host by its model (deviceId from m/devices): the person's host of that model
        if (d == null) d = st.rows("devices", o -> iotUserId.equals(str(o, "iotUserId")) && deviceNo.equals(str(o, "deviceId"))).stream().findFirst().orElse(null);
        if (d == null || !iotUserId.equals(str(d, "iotUserId"))) throw new Fail(400, "设备不存在");
        return d;
    }

    static JsonObject checkBindable(Store st, JsonObject b) {
        JsonObject stock = st.row("stock", "deviceNo", str(b, "deviceNo"));
        if (stock == null) throw new Fail(400, "设备序列号不存在");
        if (!str(stock, "parentId").equals(str(b, "parentId"))) throw new Fail(400, "设备类型不符");
        if (st.row("devices", "deviceNo", str(b, "deviceNo")) != null) throw new Fail(400, "设备已被绑定");
        return stock;
    }

    /** Sends a command to the device; an online device carries it out at once. Returns the command id. */
    static String command(Store st, JsonObject device, String what, java.util.function.Consumer<JsonObject> effect) {
        boolean online = num(device, "online") == 1;
        if (online) effect.accept(device);
        // the id names the host, as the app reads it back (AppContext.parseHostId)
        String id = str(device, "deviceNo") + "_" + st.newId();
        st.commands.put(id, new Store.Command(id, str(device, "deviceNo"), what, System.currentTimeMillis(), online));
        StandInServer.log("command " + id + " to " + str(device, "deviceNo") + ": " + what + (online ? " (done)" : " (device offline)"));
        return id;
    }

    static JsonObject sensor(JsonObject gateway, String sensorId, JsonObject b) {
        JsonObject sn = new JsonObject();
        sn.addProperty("sensorId", sensorId);
        sn.addProperty("gatewayId", str(gateway, "deviceNo"));
        for (String k : new String[]{"deviceId", "defenseMode", "defenseNum", "lightMode", "protocol", "sensorType"}) sn.addProperty(k, str(b, k));
        sn.addProperty("defenseName", str(b, "defenseNameCode"));
        return sn;
    }

    static JsonObject sensor(Store st, JsonObject gateway, String sensorId) {
        JsonObject sn = st.row("sensors", "sensorId", sensorId);
        if (sn == null || !str(gateway, "deviceNo").equals(str(sn, "gatewayId"))) throw new Fail(400, "配件不存在");
        return sn;
    }

    static Map<String, Object> fitting(Store st, JsonObject gateway, JsonObject sn) {
        JsonObject m = model(st, str(sn, "deviceId"));
        return map("sensorId", str(sn, "sensorId"), "sensorName", str(m, "deviceName"), "sensorImei", str(sn, "sensorId"),
                "sensorType", str(sn, "sensorType"), "model", str(m, "model"), "image", str(m, "deviceImage"),
                "defenseMode", str(sn, "defenseMode"), "defenseName", str(sn, "defenseName"), "defenseNum", str(sn, "defenseNum"),
                "lightMode", str(sn, "lightMode"), "protocol", str(sn, "protocol"), "status", num(gateway, "online") == 1 ? "1" : "0");
    }

    static JsonObject radarOf(Store st, String id, String userId) {
        JsonObject d = st.row("radars", "id", id);
        if (d == null || !userId.equals(str(d, "userId"))) throw new Fail(400, "设备不存在");
        return d;
    }

    static Map<String, Object> radar(Store st, JsonObject d) {
        JsonObject room = st.row("rooms", "id", str(d, "roomId"));
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "sn", "installType", "roomId", "distance", "ax", "ay", "bx", "bya", "cx", "cy", "dx", "dy", "currentStatus", "address"}) m.put(k, str(d, k));
        m.put("roomName", room == null ? "" : str(room, "name"));
        // the device's state in the words the app's device list reads (records keep 1/2/3)
        m.put("currentStatus", switch (str(d, "currentStatus")) { case "1" -> "someone"; case "2" -> "nobody"; case "3" -> "fall"; default -> "offline"; });
        m.put("bindTime", fmt(num(d, "bindTime"), "yyyy-MM-dd HH:mm:ss"));
        m.put("lastStatusTime", fmt(num(d, "lastStatusTime"), "yyyy-MM-dd HH:mm:ss"));
        m.put("isBound", 1);
        m.put("isOnline", (int) num(d, "isOnline"));
        return m;
    }

    static void setRadar(Store st, JsonObject d, Req r) {
        for (String k : new String[]{"installType", "roomId", "distance", "ax", "ay", "bx", "bya", "cx", "cy", "dx", "dy"}) d.addProperty(k, r.q(k, ""));
        if (!str(d, "roomId").isEmpty() && st.row("rooms", "id", str(d, "roomId")) == null) throw new Fail(400, "房间不存在");
    }

    static JsonObject watch(Store st, Req r, JsonObject b) {
        st.caredPerson(r.userId, str(b, "iotUserId"));
        JsonObject d = st.row("devices", "deviceNo", str(b, "deviceSn"));
        if (d == null || !str(b, "iotUserId").equals(str(d, "iotUserId"))) throw new Fail(510, "手环不存在");
        return d;
    }

    static void watchCommand(StandInServer s, String path, String done, java.util.function.Consumer<JsonObject> effect) {
        s.on("POST app " + path, r -> {
            JsonObject d = watch(s.store, r, r.json());
            if (num(d, "online") != 1) throw new Fail(510, "手环不在线，请稍后再试");
            effect.accept(d);
            return done;
        });
    }

    /** A defence area's name from its code (1 for the first of defenseAreas). */
    static String areaName(Store st, String code) {
        JsonArray names = st.table("defenseAreas");
        return code.matches("\\d+") && Integer.parseInt(code) >= 1 && Integer.parseInt(code) <= names.size() ? names.get(Integer.parseInt(code) - 1).getAsString() : code;
    }

    static String or(JsonObject o, String k, String def) { return str(o, k).isEmpty() ? def : str(o, k); }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
