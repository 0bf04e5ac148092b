// Stands in for the server side of app.network2.HealthDataService: the cared person's readings
// (blood pressure, sugar, lipids, uric acid, heart rate, ECG, urine, exams, bracelet, sleep, visit
// records) answered by page, day, date range and filter, with the averages, levels and counts
// computed from the stored readings.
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
import java.util.function.Function;
import standin.StandInServer.Fail;
import standin.StandInServer.Req;

final class HealthApi {
    private HealthApi() { }

    static final String[] BS_TYPES = {"随机", "凌晨", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "凌晨"};

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- day lists with a calendar of days ("date" = one day or all; "more" = begin..end) ----
        dayList(s, "health/getHeartRateList", "health/getHeartRateMore", "bp", "pulseRate",
                o -> map("pulseRate", num(o, "pulseRate"), "equipmentName", str(o, "equipmentName"),
                        "checkTime", num(o, "checkTime"), "status", rateStatus(dbl(o, "pulseRate"))));
        dayList(s, "health/getECGList", "health/getECGMore", "ecg", "heartScore",
                o -> map("heartScore", num(o, "heartScore"), "pulseRate", num(o, "pulseRate"), "recordId", str(o, "recordId"),
                        "totalScore", num(o, "totalScore"), "equipmentName", str(o, "equipmentName"),
                        "checkTime", num(o, "checkTime"), "status", rateStatus(dbl(o, "pulseRate"))));
        dayList(s, "health/getUrineList", "health/getUrineMore", "urine", "cmmPh", o -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"cmmLeu", "cmmUro", "cmmPro", "cmmBil", "cmmGlu", "cmmAsc", "cmmSg", "cmmKet", "cmmNit", "cmmBlo", "cmmPh"}) m.put(k, str(o, k));
            m.put("equipmentName", str(o, "equipmentName"));
            m.put("checkTime", num(o, "checkTime"));
            return m;
        });
        dayList(s, "health/getBloodFatList", "health/getBloodFatMore", "fat", "cmmChol",
                o -> map("cmmChol", str(o, "cmmChol"), "cmmTrig", str(o, "cmmTrig"), "cmmHdl", str(o, "cmmHdl"),
                        "cmmLdl", str(o, "cmmLdl"), "equipmentName", str(o, "equipmentName"), "checkTime", num(o, "checkTime")));
        s.on("GET app health/getElectrocardiogram", r -> {
            JsonObject p = st.caredPerson(r.userId, r.q("iotUserId"));
            JsonObject e = st.need("ecg", "recordId", r.q("recordId"), "心电记录");
            return map("userName", str(p, "userName"), "userGender", str(p, "gender"), "userAge", str(p, "age"),
                    "userHeight", str(p, "height"), "userWeight", str(p, "weight"),
                    "userEcgPath", "ecg/" + str(e, "recordId") + ".txt", "date", num(e, "checkTime"));
        });

        // ---- blood pressure ----
        s.on("GET app health/jumpBpListFlag", r -> {
            // 1 (list tab) when the last 7 days hold no reading to draw a trend from
            long since = Store.startOf(LocalDate.now(Store.ZONE).minusDays(6));
            return readings(st, r, "userId", "bp").stream().anyMatch(o -> num(o, "checkTime") >= since) ? 0 : 1;
        });
        s.on("GET app health/getNewBPAvgList", r -> {
            int place = r.qi("measurePlace", 0);
            List<JsonObject> all = readings(st, r, "userId", "bp");
            all.removeIf(o -> place != 0 && num(o, "measurePlace") != place);
            List<Object> days = new ArrayList<>();
            for (Map.Entry<LocalDate, List<JsonObject>> d : byDay(all).entrySet()) {
                List<Object> sessions = new ArrayList<>();
                for (List<JsonObject> sess : sessions(d.getValue())) {
                    List<Object> items = new ArrayList<>();
                    for (JsonObject o : sess) items.add(map("checkTime", fmt(num(o, "checkTime"), "HH:mm"), "systolic", str(o, "systolic"),
                            "diastolic", str(o, "diastolic"), "pulseRate", str(o, "pulseRate"), "equipmentName", str(o, "equipmentName")));
                    double sys = avg(sess, "systolic"), dia = avg(sess, "diastolic");
                    sessions.add(map("avgSystolic", Store.whole(sys), "avgDiastolic", Store.whole(dia), "avgPulseRate", Store.whole(avg(sess, "pulseRate")),
                            "checkDateCopy", Store.startOf(d.getKey()), "level", appLevel(sys, dia),
                            "checkTime", fmt(num(sess.get(sess.size() - 1), "checkTime"), "yyyy-MM-dd HH:mm:ss"), "dataSource", str(sess.get(0), "equipmentName"),
                            "measurePlace", num(sess.get(0), "measurePlace"), "bloodPressureVoList", items));
                }
                days.add(map("checkDate", fmt(Store.startOf(d.getKey()), "yyyy年MM月dd日"), "bloodPressureAvgVoList", sessions)); // BPListFragment reads this form
            }
            return Store.page(days, r.qi("pageNum", 1), r.qi("pageSize", 10));
        });
        s.on("GET app health/getBpAvgTendency", r -> {
            JsonObject p = st.caredPerson(r.userId, r.q("userId"));
            LocalDate end = Store.parseDay(r.q("endDate", "")), begin = Store.parseDay(r.q("beginDate", ""));
            if (end == null) end = LocalDate.now(Store.ZONE);
            if (begin == null) begin = end.minusDays(6);
            List<JsonObject> in = inRange(st.readings("bp", r.q("userId")), begin, end);
            int gs = guide(p, "guideSystolic", 140), gd = guide(p, "guideDiastolic", 90);
            List<Object> trend = new ArrayList<>(), abnormal = new ArrayList<>();
            List<Map.Entry<LocalDate, List<JsonObject>>> days = new ArrayList<>(byDay(in).entrySet());
            java.util.Collections.reverse(days);
            for (Map.Entry<LocalDate, List<JsonObject>> d : days) {
                List<Object> items = new ArrayList<>();
                for (JsonObject o : d.getValue()) {
                    items.add(map("checkTime", fmt(num(o, "checkTime"), "HH:mm"), "checkTimeTs", str(o, "checkTime"), "systolic", str(o, "systolic"),
                            "diastolic", str(o, "diastolic"), "pulseRate", str(o, "pulseRate"), "equipmentName", str(o, "equipmentName")));
                }
                trend.add(map("avgSystolic", Store.whole(avg(d.getValue(), "systolic")), "avgDiastolic", Store.whole(avg(d.getValue(), "diastolic")),
                        "avgPulseRate", Store.whole(avg(d.getValue(), "pulseRate")), "bloodPressureVoList", items,
                        "checkDate", d.getKey().toString(), "checkDateTs", String.valueOf(Store.startOf(d.getKey())), "isAvg", d.getValue().size() > 1 ? 1 : 0));
            }
            for (JsonObject o : in) {
                if (dbl(o, "systolic") >= gs || dbl(o, "diastolic") >= gd) abnormal.add(map("guideSystolic", gs, "guideDiastolic", gd,
                        "systolic", str(o, "systolic"), "diastolic", str(o, "diastolic"), "pulseRate", str(o, "pulseRate"),
                        "checkTime", fmt(num(o, "checkTime"), "yyyy-MM-dd HH:mm"), "tmplIden", "BP_HIGH"));
            }
            // the level of each time type (the nine labels); a type without readings has no entry (its label shows 未测量).
            // timeType 0, 1, 2 (one label row) asks for the readings of that row's types, and each row's types cover
            // every reading (全天; 首次 and 复测; 服药前 and 服药后), so a row's answer is that of all readings
            List<JsonObject> firsts = new ArrayList<>();
            for (List<JsonObject> sess : sessions(in)) firsts.add(sess.get(sess.size() - 1));
            List<Object> types = new ArrayList<>();
            for (int t = 1; t <= 9; t++) {
                List<JsonObject> of = new ArrayList<>();
                for (JsonObject o : in) if (timeType(t, o, firsts.contains(o))) of.add(o);
                if (!of.isEmpty()) types.add(map("timeType", String.valueOf(t), "level", String.valueOf(appLevel(avg(of, "systolic"), avg(of, "diastolic")))));
            }
            return map("guideSystolic", gs, "guideDiastolic", gd,
                    "avgSystolic", Store.whole(avg(in, "systolic")), "avgDiastolic", Store.whole(avg(in, "diastolic")), "avgPulseRate", Store.whole(avg(in, "pulseRate")),
                    "maxSystolic", ext(in, "systolic", true), "maxDiastolic", ext(in, "diastolic", true), "maxPulseRate", ext(in, "pulseRate", true),
                    "minSystolic", ext(in, "systolic", false), "minDiastolic", ext(in, "diastolic", false), "minPulseRate", ext(in, "pulseRate", false),
                    "startDate", fmt(Store.startOf(begin), "yyyy-MM-dd HH:mm:ss"), "endDate", fmt(Store.startOf(end), "yyyy-MM-dd HH:mm:ss"), "wechatBloodPressureVoList", trend,
                    "bloodPressureAvgTypeVoList", types, "bloodPressureAbnormalDetailList", abnormal);
        });
        s.on("GET app health/getCardiovascularLevel", r -> {
            JsonObject p = st.caredPerson(r.userId, r.q("userId"));
            List<JsonObject> all = st.readings("bp", r.q("userId"));
            List<JsonObject> recent = inRange(all, LocalDate.now(Store.ZONE).minusDays(29), LocalDate.now(Store.ZONE));
            List<JsonObject> last = all.subList(0, Math.min(all.size(), 3));
            double fs = avg(recent, "systolic"), fd = avg(recent, "diastolic");
            return map("cardiovascularLevel", String.valueOf(bpLevel(fs, fd)), "finalSystolic", Store.whole(fs), "finalDiastolic", Store.whole(fd),
                    "guideSystolic", String.valueOf(guide(p, "guideSystolic", 140)), "guideDiastolic", String.valueOf(guide(p, "guideDiastolic", 90)),
                    "phasedSystolic", Store.whole(avg(last, "systolic")), "phasedDiastolic", Store.whole(avg(last, "diastolic")), "userName", str(p, "userName"));
        });
        s.on("GET app blood/getNewUserAdaptorTable", r -> {
            LocalDate end = Store.parseDay(r.q("endTime", "")), begin = Store.parseDay(r.q("beginTime", ""));
            if (end == null) end = LocalDate.now(Store.ZONE);
            if (begin == null) begin = end.minusDays(6);
            List<JsonObject> in = inRange(readings(st, r, "userId", "bp"), begin, end);
            int[] levels = new int[4];
            int afterDrug = 0;
            List<Object> rows = new ArrayList<>();
            for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
                List<Object> cells = new ArrayList<>();
                for (JsonObject o : inRange(in, d, d)) {
                    int lv = bpLevel(dbl(o, "systolic"), dbl(o, "diastolic"));
                    levels[lv]++;
                    if (o.has("afterDrug") && o.get("afterDrug").getAsBoolean()) afterDrug++;
                    // dateId: the cell's time slot, D1 (00:00-03:00) .. D8 (21:00-24:00)
                    cells.add(0, map("checkTime", fmt(num(o, "checkTime"), "HH:mm"), "dateId", "D" + (Integer.parseInt(fmt(num(o, "checkTime"), "H")) / 3 + 1), "systolic", str(o, "systolic"),
                            "diastolic", str(o, "diastolic"), "pulseRate", str(o, "pulseRate"), "level", appLevel(dbl(o, "systolic"), dbl(o, "diastolic"))));
                }
                rows.add(map("dateStr", d.toString(), "listVo", cells));
            }
            return map("beginTime", begin.toString(), "endTime", end.toString(), "list", rows, "total", String.valueOf(in.size()),
                    "regularBlood", String.valueOf(levels[0]), "oneLevelBlood", String.valueOf(levels[1]), "twoLevelBlood", String.valueOf(levels[2]),
                    "threeLevelBlood", String.valueOf(levels[3]), "drugAfterBlood", String.valueOf(afterDrug));
        });

        // ---- blood sugar ----
        s.on("GET app bloodSugarDataShow/getBsList", r -> {
            List<Object> days = new ArrayList<>();
            for (Map.Entry<LocalDate, List<JsonObject>> d : byDay(readings(st, r, "iotUserId", "bs")).entrySet()) {
                List<Object> items = new ArrayList<>();
                for (JsonObject o : d.getValue()) {
                    String status = bsStatus(o);
                    items.add(map("checkTime", fmt(num(o, "checkTime"), "HH:mm"), "checkTimeTs", num(o, "checkTime"), "cmmGl", str(o, "cmmGl"),
                            "recordType", str(o, "recordType"), "recordTypeName", bsTypeName(o), "bsCheckStatus", status, "bsCheckStatusName", bsStatusName(status)));
                }
                days.add(map("checkDate", d.getKey().toString(), "checkDateTs", Store.startOf(d.getKey()), "dayBsList", items));
            }
            return Store.page(days, r.qi("pageNum", 1), r.qi("pageSize", 10));
        });
        s.on("GET app bloodSugarDataShow/getBsPie", r -> {
            List<JsonObject> in = bsRange(st, r);
            int[] n = new int[3];
            for (JsonObject o : in) n[Integer.parseInt(bsStatus(o))]++;
            List<Object> parts = new ArrayList<>();
            for (int i = 0; i < 3; i++) parts.add(map("bsCheckStatus", String.valueOf(i), "bsCheckStatusName", bsStatusName(String.valueOf(i)),
                    "count", String.valueOf(n[i]), "proportion", in.isEmpty() ? "0" : Store.whole(100.0 * n[i] / in.size())));
            return map("total", String.valueOf(in.size()), "bsPieVoList", parts);
        });
        s.on("GET app bloodSugarDataShow/getBsLine", r -> {
            List<Object> out = new ArrayList<>();
            List<JsonObject> in = bsRange(st, r);
            java.util.Collections.reverse(in);
            for (JsonObject o : in) out.add(map("checkDate", fmt(num(o, "checkTime"), "yyyy-MM-dd"), "checkDateTs", Store.startOf(Store.day(num(o, "checkTime"))),
                    "dayBsLine", map("checkTime", fmt(num(o, "checkTime"), "HH:mm"), "checkTimeTs", num(o, "checkTime"), "cmmGl", str(o, "cmmGl"))));
            return out;
        });
        s.on("GET app bloodSugarDataShow/getBsForm", r -> {
            List<JsonObject> all = readings(st, r, "iotUserId", "bs");
            List<Object> days = new ArrayList<>();
            for (Map.Entry<LocalDate, List<JsonObject>> d : byDay(all).entrySet()) {
                List<Object> cells = new ArrayList<>();
                for (int t = 0; t < BS_TYPES.length; t++) {
                    JsonObject hit = null;
                    for (JsonObject o : d.getValue()) if (str(o, "recordType").equals(String.valueOf(t))) { hit = o; break; }
                    String status = hit == null ? "" : bsStatus(hit);
                    cells.add(map("recordType", String.valueOf(t), "recordTypeName", BS_TYPES[t], "cmmGl", hit == null ? "" : str(hit, "cmmGl"),
                            "bsCheckStatus", status, "bsCheckStatusName", hit == null ? "" : bsStatusName(status)));
                }
                days.add(map("checkDate", d.getKey().toString(), "checkDateTs", Store.startOf(d.getKey()), "dayBsFormList", cells));
            }
            LocalDate first = LocalDate.now(Store.ZONE).withDayOfMonth(1);
            List<JsonObject> month = inRange(all, first, LocalDate.now(Store.ZONE));
            int[] n = new int[3];
            for (JsonObject o : month) n[Integer.parseInt(bsStatus(o))]++;
            Map<String, Object> page = Store.page(days, r.qi("pageNum", 1), r.qi("pageSize", 10));
            page.put("hasValidData", !all.isEmpty());
            page.put("monthTotalTimes", String.valueOf(month.size()));
            page.put("monthLowTimes", String.valueOf(n[0]));
            page.put("monthNormalTimes", String.valueOf(n[1]));
            page.put("monthHighTimes", String.valueOf(n[2]));
            return page;
        });

        // ---- uric acid, lipids (PageHelper lists) ----
        s.on("GET app bloodUric/dorraZoList", r -> {
            List<Object> days = new ArrayList<>();
            for (Map.Entry<LocalDate, List<JsonObject>> d : byDay(readings(st, r, "userId", "uric")).entrySet()) {
                List<Object> items = new ArrayList<>();
                for (JsonObject o : d.getValue()) {
                    double v = dbl(o, "dorraZo");
                    items.add(map("createDate", fmt(num(o, "checkTime"), "yyyy-MM-dd HH:mm"), "urType", v >= 150 && v <= 420 ? 1 : 0,
                            "urUnit", "1", "dorraZo", str(o, "dorraZo")));
                }
                days.add(map("createDate", d.getKey().toString(), "wechatDorraZoVo", items));
            }
            return Store.page(days, r.qi("pageNum", 1), r.qi("pageSize", 10));
        });
        s.on("GET app bloodUric/bloodLipidsList", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject o : readings(st, r, "userId", "fat")) list.add(map("createDate", fmt(num(o, "checkTime"), "yyyy-MM-dd HH:mm:ss"),
                    "chol", str(o, "cmmChol"), "hdl", str(o, "cmmHdl"), "ldl", str(o, "cmmLdl"), "trig", str(o, "cmmTrig"),
                    "trType", dbl(o, "cmmChol") > 5.2 || dbl(o, "cmmTrig") > 1.7 || dbl(o, "cmmLdl") > 3.4 ? "1" : "0"));
            return Store.page(list, r.qi("pageNum", 1), r.qi("pageSize", 10));
        });

        // ---- physical examinations ----
        s.on("GET app health/getHealthExaminationList", r -> {
            List<Object> days = new ArrayList<>();
            for (Map.Entry<LocalDate, List<JsonObject>> d : byDay(readings(st, r, "iotUserId", "exam")).entrySet()) {
                List<Object> items = new ArrayList<>();
                for (JsonObject o : d.getValue()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> f : o.entrySet()) if (!f.getKey().equals("iotUserId")) m.put(f.getKey(), f.getValue());
                    m.put("checkDate", num(o, "checkTime"));
                    items.add(m);
                }
                days.add(map("checkDate", fmt(Store.startOf(d.getKey()), "yyyy年MM月dd日"), "kinHealthExaminationListVoList", items));
            }
            return Store.page(days, r.qi("pageNum", 1), r.qi("pageSize", 10));
        });
        s.on("GET app health/getHealthExaminationDetail", r -> {
            JsonObject o = st.need("exam", "id", r.q("examinationId"), "体检记录");
            st.caredPerson(r.userId, str(o, "iotUserId"));
            JsonObject ranges = st.root.getAsJsonObject("examRanges");
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : o.entrySet()) m.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue());
            for (Map.Entry<String, JsonElement> f : ranges.entrySet()) m.put(f.getKey() + "Normal", f.getValue().getAsString());
            JsonObject p = st.row("iotUsers", "iotUserId", str(o, "iotUserId"));
            // the detail screen hands userPhoto to Glide as it is: a whole link to the file host
            m.put("userPhoto", p == null || str(p, "userPhoto").isEmpty() ? "" : r.fileLink(str(p, "userPhoto")));
            return m;
        });

        // ---- bracelet lists ----
        s.on("GET app bracelet/getTemperature", r -> page(st, r, "temp",
                o -> map("userTemp", str(o, "userTemp"), "createTime", fmt(num(o, "checkTime"), "yyyy-MM-dd HH:mm"))));
        s.on("GET app bracelet/getBraceletRate", r -> page(st, r, "wrate",
                o -> map("pulseRate", str(o, "pulseRate"), "checkTime", fmt(num(o, "checkTime"), "yyyy-MM-dd HH:mm"))));
        s.on("GET app bracelet/getStepsCountList", r -> page(st, r, "steps",
                o -> map("recCustId", str(o, "iotUserId"), "stepsCount", str(o, "stepsCount"), "uploadDate", fmt(num(o, "checkTime"), "yyyy-MM-dd"))));

        // ---- sleep ----
        s.on("GET app sleepHistory/queryDayReportDaily", r -> {
            // no day given (the screen's first load): the latest day with a report
            List<JsonObject> all = readings(st, r, "iotUserId", "sleep");
            LocalDate day = r.q("reportDateTs", "").isEmpty() && !all.isEmpty() ? Store.day(num(all.get(0), "outbedTime")) : Store.needDay(r, "reportDateTs");
            List<Object> sessions = new ArrayList<>();
            for (JsonObject o : all) {
                if (!Store.day(num(o, "outbedTime")).equals(day)) continue;
                long deep = num(o, "deepSleepMin"), light = num(o, "lightSleepMin");
                sessions.add(map("onbedTimeTs", str(o, "checkTime"), "outbedTimeTs", str(o, "outbedTime"), "deepSleepMin", deep,
                        "lightSleepMin", light, "sleepMin", deep + light, "heartRate", num(o, "heartRate"), "respiratoryRate", num(o, "respiratoryRate"),
                        "bodyMove", num(o, "bodyMove"), "vitalDeviceNo", str(o, "vitalDeviceNo")));
            }
            return map("reportDateTs", String.valueOf(Store.startOf(day)), "vitalDayReportVoList", sessions);
        });
        s.on("GET app sleepHistory/queryDayReportAbnormalPage", r -> {
            String on = r.q("onbedTimeTs"), dev = r.q("vitalDeviceNo");
            JsonObject o = readings(st, r, "iotUserId", "sleep").stream()
                    .filter(x -> str(x, "checkTime").equals(on) && str(x, "vitalDeviceNo").equals(dev)).findFirst()
                    .orElseThrow(() -> new Fail(400, "睡眠记录不存在"));
            List<Object> events = new ArrayList<>();
            for (JsonElement e : o.has("abnormal") ? o.getAsJsonArray("abnormal") : new JsonArray()) {
                JsonObject a = e.getAsJsonObject();
                events.add(map("abnormalType", str(a, "abnormalType"), "abnormalName", str(a, "abnormalName"), "actualValue", str(a, "actualValue"),
                        "checkTimeTs", String.valueOf(num(o, "checkTime") + num(a, "offsetMin") * 60_000)));
            }
            Map<String, Object> page = Store.page(events, r.qi("pageNum", 1), r.qi("pageSize", 10));
            return map("hasNextPage", page.get("hasNextPage"), "list", page.get("list"), "total", page.get("total"));
        });
        s.on("GET app sleepHistory/queryDayReportDailyCount", r -> {
            LocalDate begin = Store.needDay(r, "begin"), end = Store.needDay(r, "end");
            Store.checkSpan(begin, end);
            List<JsonObject> all = readings(st, r, "iotUserId", "sleep");
            List<Object> out = new ArrayList<>();
            for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
                LocalDate day = d;
                long n = all.stream().filter(o -> Store.day(num(o, "outbedTime")).equals(day)).count();
                out.add(map("count", n, "hasDayReport", n > 0, "hasDayReportName", n > 0 ? "有报告" : "无报告", "reportDateTs", String.valueOf(Store.startOf(d))));
            }
            return out;
        });

        // ---- visit records and biochemical checks ----
        s.on("GET app health/getMedicalHistoryFirst", r -> {
            List<Object> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : readings(st, r, "iotUserId", "medical")) {
                if (seen.contains(str(o, "type"))) continue;
                seen.add(str(o, "type"));
                String img = o.has("imgs") && o.getAsJsonArray("imgs").size() > 0 ? o.getAsJsonArray("imgs").get(0).getAsString() : "";
                out.add(map("imgReduceUrl", img, "imgUrl", img, "type", str(o, "type"), "medicalHistoryId", str(o, "medicalHistoryId"), "source", str(o, "source")));
            }
            return out;
        });
        s.on("POST app health/getMedicalHistory", r -> {
            JsonObject b = r.json();
            st.caredPerson(r.userId, str(b, "iotUserId"));
            // date: the last day of the page before (empty on the first page); a page holds the next 5 older days
            LocalDate before = Store.parseDay(str(b, "date"));
            List<JsonObject> recs = st.readings("medical", str(b, "iotUserId"));
            recs.removeIf(o -> !str(o, "type").equals(str(b, "type")) || before != null && !Store.day(num(o, "checkTime")).isBefore(before));
            List<Object> out = new ArrayList<>();
            for (Map.Entry<LocalDate, List<JsonObject>> d : byDay(recs).entrySet()) {
                if (out.size() == 5) break;
                List<Object> imgs = new ArrayList<>(), files = new ArrayList<>();
                for (JsonObject o : d.getValue()) {
                    String id = str(o, "medicalHistoryId"), src = str(o, "source");
                    if (o.has("imgs")) for (JsonElement i : o.getAsJsonArray("imgs")) imgs.add(map("imgReduceUrl", i.getAsString(), "imgUrl", i.getAsString(), "medicalHistoryId", id, "source", src));
                    if (o.has("files")) for (JsonElement f : o.getAsJsonArray("files")) files.add(map("fileUrl", str(f.getAsJsonObject(), "fileUrl"),
                            "fileName", str(f.getAsJsonObject(), "fileName"), "medicalHistoryId", id, "source", src));
                }
                out.add(map("date", d.getKey().toString(), "img", imgs, "file", files));
            }
            return out;
        });
        s.on("GET app health/getBiochemicalIndicatorList/{userId}", r -> {
            String iotUserId = r.v("userId");
            st.caredPerson(r.userId, iotUserId);
            List<Object> out = new ArrayList<>();
            for (JsonObject t : st.rows("indicatorTypes", o -> true)) {
                boolean have = !st.rows("indicators", o -> iotUserId.equals(str(o, "iotUserId")) && str(t, "code").equals(str(o, "checkType"))).isEmpty();
                out.add(map("code", str(t, "code"), "index", num(t, "index"), "name", str(t, "name"), "isHave", have ? "1" : "0"));
            }
            return out;
        });
        s.on("GET app health/getBiCheckList", r -> {
            String type = r.q("checkType");
            List<Object> out = new ArrayList<>();
            for (JsonObject o : readings(st, r, "userId", "indicators")) {
                if (!str(o, "checkType").equals(type)) continue;
                List<Object> items = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject();
                    String[] range = str(i, "referenceInterval").split("-");
                    double v = dbl(i, "value");
                    String flag = range.length == 2 && v < Double.parseDouble(range[0]) ? "-1" : range.length == 2 && v > Double.parseDouble(range[1]) ? "1" : "0";
                    items.add(map("key", str(i, "key"), "keyName", str(i, "keyName"), "value", str(i, "value"), "unit", str(i, "unit"),
                            "referenceInterval", str(i, "referenceInterval"), "type", flag, "height", 0, "left", 0, "top", 0, "width", 0));
                }
                out.add(map("checkDate", fmt(num(o, "checkTime"), "yyyy-MM-dd"), "checkJson", o.getAsJsonArray("items").toString(),
                        "indicatorsId", str(o, "indicatorsId"), "list", items));
            }
            return Store.page(out, r.qi("pageNum", 1), r.qi("pageSize", 10));
        });
    }

    // ---- helpers ----

    /** The readings of the cared person named by that query parameter (checked against the caller). */
    static List<JsonObject> readings(Store st, Req r, String param, String kind) {
        String iotUserId = r.q(param);
        st.caredPerson(r.userId, iotUserId);
        return st.readings(kind, iotUserId);
    }

    static Map<String, Object> page(Store st, Req r, String kind, Function<JsonObject, Object> row) {
        List<Object> list = new ArrayList<>();
        for (JsonObject o : readings(st, r, "iotUserId", kind)) list.add(row.apply(o));
        return Store.page(list, r.qi("pageNum", 1), r.qi("pageSize", 10));
    }

    /** list: one day ("date" = that day, empty = all) by page; more: one entry a day of begin..end, the day's latest value or "无". */
    static void dayList(StandInServer s, String listPath, String morePath, String kind, String valueKey, Function<JsonObject, Object> row) {
        Store st = s.store;
        s.on("GET app " + listPath, r -> {
            LocalDate day = Store.parseDay(r.q("date", ""));
            List<JsonObject> all = readings(st, r, "iotUserId", kind);
            if (day != null) all = inRange(all, day, day);
            List<Object> rows = new ArrayList<>();
            for (JsonObject o : all) rows.add(row.apply(o));
            return Store.resultPage(day == null ? "" : String.valueOf(Store.startOf(day)), rows, r.qi("pageNum", 1), r.qi("pageSize", 10));
        });
        s.on("GET app " + morePath, r -> {
            LocalDate begin = Store.needDay(r, "begin"), end = Store.needDay(r, "end");
            Store.checkSpan(begin, end);
            List<JsonObject> all = readings(st, r, "iotUserId", kind);
            List<Object> out = new ArrayList<>();
            for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
                List<JsonObject> that = inRange(all, d, d);
                out.add(map("checkTime", Store.startOf(d), "value", that.isEmpty() ? "无" : str(that.get(0), valueKey)));
            }
            return out;
        });
    }

    static List<JsonObject> inRange(List<JsonObject> all, LocalDate begin, LocalDate end) {
        long from = Store.startOf(begin), to = Store.startOf(end.plusDays(1));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (num(o, "checkTime") >= from && num(o, "checkTime") < to) out.add(o);
        return out;
    }

    /** Newest day first, each day's readings newest first. */
    static LinkedHashMap<LocalDate, List<JsonObject>> byDay(List<JsonObject> newestFirst) {
        LinkedHashMap<LocalDate, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject o : newestFirst) m.computeIfAbsent(Store.day(num(o, "checkTime")), d -> new ArrayList<>()).add(o);
        return m;
    }

    /** Readings less than 30 minutes apart form one measuring session. */
    static List<List<JsonObject>> sessions(List<JsonObject> newestFirst) {
        List<List<JsonObject>> out = new ArrayList<>();
        for (JsonObject o : newestFirst) {
            List<JsonObject> last = out.isEmpty() ? null : out.get(out.size() - 1);
            if (last != null && num(last.get(last.size() - 1), "checkTime") - num(o, "checkTime") < 30 * 60_000) last.add(o);
            else out.add(new ArrayList<>(List.of(o)));
        }
        return out;
    }

    static double avg(List<JsonObject> l, String k) {
        return l.stream().mapToDouble(o -> dbl(o, k)).average().orElse(0);
    }

    static String ext(List<JsonObject> l, String k, boolean max) {
        if (l.isEmpty()) return "0";
        double v = max ? l.stream().mapToDouble(o -> dbl(o, k)).max().getAsDouble() : l.stream().mapToDouble(o -> dbl(o, k)).min().getAsDouble();
        return Store.whole(v);
    }

    static int guide(JsonObject person, String k, int def) {
        return person.has(k) ? (int) num(person, k) : def;
    }

    /** 0 normal, 1..3 hypertension grade (the higher of systolic and diastolic). */
    static int bpLevel(double sys, double dia) {
        if (sys >= 180 || dia >= 110) return 3;
        if (sys >= 160 || dia >= 100) return 2;
        if (sys >= 140 || dia >= 90) return 1;
        return 0;
    }

    /** The level the app's lists and details show: 0 normal, 1 high-normal, 2 low, 3..5 hypertension grade 1..3. */
    static int appLevel(double sys, double dia) {
        int grade = bpLevel(sys, dia);
        if (grade > 0) return grade + 2;
        if (sys < 90 || dia < 60) return 2;
        return sys >= 120 || dia >= 80 ? 1 : 0;
    }

    /**
     * Time types: 1 全天, 2 上午 (before 12:00), 3 下午及晚上; 4 家庭测量, 5 诊室测量, 6 首次测量 (the first
     * reading of a session), 7 复测; 8 服药前, 9 服药后.
     */
    static boolean timeType(int t, JsonObject o, boolean first) {
        boolean drug = o.has("afterDrug") && o.get("afterDrug").getAsBoolean();
        return switch (t) {
            case 1 -> true;
            case 2, 3 -> Integer.parseInt(fmt(num(o, "checkTime"), "H")) < 12 == (t == 2);
            case 4, 5 -> num(o, "measurePlace") == t - 3;
            case 6, 7 -> first == (t == 6);
            default -> drug == (t == 9);
        };
    }

    static int rateStatus(double rate) { return rate < 60 || rate > 100 ? 1 : 0; }

    /** "0" low, "1" normal, "2" high: the thresholds BSListEntity.getNormalStatus shows. */
    static String bsStatus(JsonObject o) {
        double v = dbl(o, "cmmGl");
        String mark = str(o, "recordType");
        if (v < 3.9) return "0";
        if (v > 10 || mark.matches("[246]") && v >= 7.0) return "2";
        return "1";
    }

    static String bsStatusName(String status) {
        return switch (status) { case "0" -> "偏低"; case "2" -> "偏高"; default -> "正常"; };
    }

    static String bsTypeName(JsonObject o) {
        String t = str(o, "recordType");
        return t.matches("\\d") ? BS_TYPES[Integer.parseInt(t)] : "";
    }

    /** Blood sugar readings of begin..end (epoch millis) and the record type ("" or "all" = every type). */
    static List<JsonObject> bsRange(Store st, Req r) {
        List<JsonObject> all = readings(st, r, "iotUserId", "bs");
        long from = Long.parseLong(r.q("beginDateTs")), to = Long.parseLong(r.q("endDateTs"));
        if (to == Store.startOf(Store.day(to))) to += 86_400_000L - 1; // an end given as a day's midnight takes in that day
        String type = r.q("recordType", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            long t = num(o, "checkTime");
            if (t >= from && t <= to && (type.isEmpty() || type.equals("all") || type.equals(str(o, "recordType")))) out.add(o);
        }
        return out;
    }
}
