// Stands in for the server side of app.network2.LoginService (CAS host), UserService, IndexService
// and MessageService: accounts with passwords, picture and SMS codes, tokens, cared persons, banners,
// the home health summary, chat identities and the message centre.
package standin;

import static standin.Store.map;
import static standin.Store.str;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import standin.StandInServer.Fail;

final class AccountApi {
    private AccountApi() { }

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- LoginService (casBaseUrl) ----
        s.open("GET cas imgCode/verify/{usedType}/{timestamp}", r -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 5; i++) code.append(Store.RANDOM.nextInt(10));
            String authToken = java.util.UUID.randomUUID().toString().replace("-", "");
            st.picCodes.put(authToken, new Store.Code(code.toString(), r.v("usedType"), System.currentTimeMillis() + Store.CODE_TTL));
            return map("authToken", authToken, "scyCode", "data:image/png;base64," + FileHost.captcha(code.toString()));
        });
        s.open("GET cas verify/{authToken}/{usedType}/{kinMobile}/{imgCode}", r -> {
            String use = r.v("usedType"), mobile = mobile(r.v("kinMobile"));
            if (!use.equals("registry")) {
                Store.Code c = st.picCodes.remove(r.v("authToken"));
                if (c == null || c.expires() < System.currentTimeMillis()) throw new Fail(400, "图形验证码已失效，请刷新");
                if (!c.value().equalsIgnoreCase(r.v("imgCode"))) throw new Fail(400, "图形验证码错误");
            }
            JsonObject acc = st.accountByMobile(mobile);
            if (use.equals("forget") && acc == null) throw new Fail(400, "该手机号未注册");
            if (use.equals("registry") && acc != null) throw new Fail(400, "该手机号已注册");
            s.sendSms(mobile, "【亲情关爱】您的验证码是" + st.issueSms(mobile, use) + "，5分钟内有效。");
            return true;
        });
        s.open("POST cas login", r -> {
            JsonObject b = r.json();
            String mobile = mobile(str(b, "userMobile"));
            JsonObject acc = st.accountByMobile(mobile);
            if (str(b, "lastLoginType").equals("1")) {
                // phone + SMS code; a new phone number gets an account
                st.checkSms(mobile, "login", str(b, "scyCode"));
                if (acc == null) acc = newAccount(st, mobile, "");
            } else if (acc == null || str(acc, "userPassword").isEmpty() || !str(acc, "userPassword").equals(str(b, "userPassword"))) {
                throw new Fail(400, "手机号或密码错误");
            }
            return st.issueToken(acc);
        });
        s.open("POST cas reset", r -> {
            JsonObject b = r.json();
            String mobile = mobile(str(b, "userMobile"));
            JsonObject acc = st.accountByMobile(mobile);
            if (acc == null) throw new Fail(400, "该手机号未注册");
            st.checkSms(mobile, "forget", str(b, "scyCode"));
            acc.addProperty("userPassword", password(str(b, "userPassword")));
            st.revokeTokens(str(acc, "userId"));
            return true;
        });
        s.open("POST cas registry", r -> {
            JsonObject b = r.json();
            String mobile = mobile(str(b, "userMobile"));
            if (st.accountByMobile(mobile) != null) throw new Fail(400, "该手机号已注册");
            st.checkSms(mobile, "registry", str(b, "scyCode"));
            return st.issueToken(newAccount(st, mobile, password(str(b, "userPassword"))));
        });
        s.open("POST cas wechat/login", r -> {
            String openId = str(r.json(), "wechatOpenId");
            JsonObject acc = openId.isEmpty() ? null : st.row("accounts", "wechatOpenId", openId);
            if (acc == null) throw new Fail(404, "该微信尚未绑定手机号");
            return st.issueToken(acc);
        });
        s.open("POST cas wechat/registry/bind", r -> {
            JsonObject b = r.json();
            String mobile = mobile(str(b, "userMobile")), openId = str(b, "wechatOpenId");
            if (openId.isEmpty()) throw new Fail(406, "请重新微信授权");
            st.checkSms(mobile, "login", str(b, "scyCode"));
            JsonObject acc = st.accountByMobile(mobile);
            if (acc == null) acc = newAccount(st, mobile, "");
            acc.addProperty("wechatOpenId", openId);
            if (str(acc, "userNickName").isEmpty()) acc.addProperty("userNickName", str(b, "nickName"));
            return st.issueToken(acc);
        });
        // casMemberBaseUrl
        s.open("POST casm version/getVersion", r -> { // its install file is on the file host (FileHost.installFile)
            JsonObject v = st.root.getAsJsonObject("version").deepCopy();
            if (!str(v, "downloadLink").isEmpty()) v.addProperty("downloadLink", r.fileLink(str(v, "downloadLink")));
            return v;
        });

        // ---- UserService ----
        s.open("GET app user/privacy", r -> str(st.root.getAsJsonObject("texts"), "privacy"));
        s.open("GET app user/regAgree", r -> str(st.root.getAsJsonObject("texts"), "regAgree"));
        s.open("GET app user/about", r -> str(st.root.getAsJsonObject("texts"), "about"));
        s.on("POST app user/uploadPhoto", r -> {
            StandInServer.Part p = r.part("userPhoto");
            if (p.bytes().length == 0) throw new Fail(400, "文件为空");
            return s.files.put("avatar", p.filename(), p.bytes());
        });
        s.on("POST app user/updateUserInfo", r -> {
            JsonObject b = r.json(), acc = st.account(r.userId);
            String name = str(b, "userNickName");
            if (name.isBlank() || name.length() > 20) throw new Fail(400, "昵称需为1-20个字");
            acc.addProperty("userNickName", name);
            acc.addProperty("userPhoto", str(b, "userPhoto"));
            return true;
        });
        s.on("POST app user/updateUserPhone", r -> {
            JsonObject b = r.json(), acc = st.account(r.userId);
            String newMobile = mobile(str(b, "newMobile"));
            if (!str(acc, "userMobile").equals(str(b, "oldMobile"))) throw new Fail(400, "原手机号不正确");
            if (st.accountByMobile(newMobile) != null) throw new Fail(400, "该手机号已注册");
            st.checkSms(newMobile, "captcha0", str(b, "captcha"));
            acc.addProperty("userMobile", newMobile);
            return true;
        });
        s.on("POST app user/updateUserPass", r -> {
            JsonObject b = r.json(), acc = st.account(r.userId);
            if (!str(acc, "userMobile").equals(str(b, "userMobile"))) throw new Fail(400, "手机号不正确");
            st.checkSms(str(b, "userMobile"), "captcha1", str(b, "captcha"));
            acc.addProperty("userPassword", password(str(b, "userPassword")));
            return true;
        });
        s.on("POST app user/captcha", r -> {
            JsonObject b = r.json();
            String type = str(b, "type"), mobile = mobile(str(b, "userMobile"));
            if (type.equals("0") && st.accountByMobile(mobile) != null) throw new Fail(400, "该手机号已注册");
            if (type.equals("1") && !mobile.equals(str(st.account(r.userId), "userMobile"))) throw new Fail(400, "手机号不正确");
            if (!type.matches("[012]")) throw new Fail(400, "验证码类型错误");
            s.sendSms(mobile, "【亲情关爱】您的验证码是" + st.issueSms(mobile, "captcha" + type) + "，5分钟内有效。");
            return true;
        });
        s.on("GET app user/getKinRelType", r -> st.table("relationTypes"));
        s.on("GET app user/getKinIotUserList", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject k : st.kin(r.userId)) {
                JsonObject p = st.row("iotUsers", "iotUserId", str(k, "iotUserId"));
                JsonObject rel = st.row("relationTypes", "relTypeId", str(k, "relTypeId"));
                if (p != null) list.add(map("iotUserId", str(p, "iotUserId"), "userName", str(p, "userName"),
                        "userPhoto", str(p, "userPhoto"), "relTypeName", rel == null ? "" : str(rel, "relTypeName")));
            }
            return Store.page(list, r.qi("pageNum", 1), r.qi("pageSize", 20));
        });
        s.on("POST app user/addKinIotUser", r -> {
            String phone = mobile(r.q("phone")), relTypeId = r.q("relTypeId");
            st.need("relationTypes", "relTypeId", relTypeId, "关系");
            st.checkSms(phone, "captcha2", r.q("code"));
            JsonObject p = st.row("iotUsers", "userMobile", phone);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("iotUserId", st.newId());
                p.addProperty("userName", "亲人" + phone.substring(7));
                p.addProperty("userMobile", phone);
                p.addProperty("userPhoto", "");
                st.table("iotUsers").add(p);
            }
            String iotUserId = str(p, "iotUserId");
            if (st.kin(r.userId).stream().anyMatch(k -> iotUserId.equals(str(k, "iotUserId")))) throw new Fail(400, "该亲人已添加");
            JsonObject k = new JsonObject();
            k.addProperty("userId", r.userId);
            k.addProperty("iotUserId", iotUserId);
            k.addProperty("relTypeId", relTypeId);
            st.table("kin").add(k);
            return true;
        });
        s.on("POST app user/deleteKinIotUser", r -> {
            String iotUserId = r.q("iotUserId");
            if (!st.remove("kin", k -> r.userId.equals(str(k, "userId")) && iotUserId.equals(str(k, "iotUserId")))) throw new Fail(400, "亲人不存在");
            return true;
        });
        s.on("POST app user/saveSug", r -> {
            String content = r.q("content");
            if (content.isBlank() || content.length() > 400) throw new Fail(400, "反馈内容需为1-400个字");
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.userId);
            o.addProperty("content", content);
            o.addProperty("version", r.q("version", ""));
            o.addProperty("createTime", System.currentTimeMillis());
            st.table("suggestions").add(o);
            return true;
        });
        s.on("POST app user/getUserDetail", r -> {
            JsonObject acc = st.account(r.userId);
            return map("userNickName", str(acc, "userNickName"), "userMobile", str(acc, "userMobile"), "userPhoto", str(acc, "userPhoto"));
        });
        s.on("POST app user/logout", r -> {
            // deletes the account for good
            st.remove("accounts", a -> r.userId.equals(str(a, "userId")));
            st.remove("kin", k -> r.userId.equals(str(k, "userId")));
            st.remove("messages", m -> r.userId.equals(str(m, "userId")));
            st.revokeTokens(r.userId);
            return true;
        });

        // ---- IndexService ----
        s.open("GET app index/getBanner", r -> { // the home screen shows banners before sign-in
            List<JsonObject> b = st.rows("banners", o -> true);
            b.sort(Comparator.comparingLong(o -> Store.num(o, "advertSort")));
            List<JsonObject> out = new ArrayList<>(); // a page on the file host is answered as its link
            for (JsonObject o : b) {
                JsonObject c = o.deepCopy();
                if (!str(o, "advertUrl").isEmpty()) c.addProperty("advertUrl", r.fileLink(str(o, "advertUrl")));
                out.add(c);
            }
            return out;
        });
        s.on("GET app index/getRelativesHealthy", r -> healthSummary(st, r.userId, r.q("iotUserId")));
        s.on("GET app index/getMessageUnread", r ->
                st.rows("messages", m -> r.userId.equals(str(m, "userId")) && Store.num(m, "readedFlag") == 0).size());
        s.on("GET app index/getEasemobInfo", r -> {
            JsonObject acc = st.account(r.q("userId", r.userId));
            if (acc == null) throw new Fail(400, "用户不存在");
            return map("easemobUsername", "kin" + str(acc, "userId"), "easemobPasswd", Integer.toHexString(("kin" + str(acc, "userId")).hashCode()));
        });
        s.on("GET app index/getEasemobGroupMembers", r -> {
            // a family group per cared person: "g<iotUserId>", its members everyone caring for them
            String groupId = r.q("groupId"), iotUserId = groupId.startsWith("g") ? groupId.substring(1) : groupId;
            JsonObject p = st.need("iotUsers", "iotUserId", iotUserId, "群组");
            List<Object> out = new ArrayList<>();
            for (JsonObject k : st.rows("kin", k -> iotUserId.equals(str(k, "iotUserId")))) {
                JsonObject a = st.account(str(k, "userId"));
                if (a != null) out.add(map("easemobGroupId", groupId, "easemobUserId", "kin" + str(a, "userId"),
                        "groupName", familyGroupName(p), "nickName", str(a, "userNickName")));
            }
            return out;
        });
        // the chat server's side (the chat client stand-in asks it at sign-in): the family groups of a chat user
        s.open("GET standin chat/users/{username}/joined_chatgroups", r -> {
            String userId = r.v("username").replaceFirst("^kin", "");
            List<Object> out = new ArrayList<>();
            for (JsonObject k : st.rows("kin", k -> userId.equals(str(k, "userId")))) {
                JsonObject p = st.row("iotUsers", "iotUserId", str(k, "iotUserId"));
                if (p != null) out.add(map("groupid", "g" + str(p, "iotUserId"), "groupname", familyGroupName(p)));
            }
            return out;
        });

        // ---- MessageService ----
        s.on("GET app msg/center/getMessageGroup", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject g : st.rows("messageGroups", o -> true)) {
                String iden = str(g, "tmplGroupIden");
                int unread = st.rows("messages", m -> r.userId.equals(str(m, "userId")) && iden.equals(str(m, "tmplGroupIden"))
                        && Store.num(m, "readedFlag") == 0).size();
                out.add(map("count", unread, "tmplGroupIden", iden, "tmplGroupName", str(g, "tmplGroupName")));
            }
            return out;
        });
        s.on("GET app msg/center/getMessageListByGroup", r -> {
            String iden = r.q("tmplGroupIden");
            List<JsonObject> list = st.rows("messages", m -> r.userId.equals(str(m, "userId")) && iden.equals(str(m, "tmplGroupIden")));
            list.sort(Comparator.comparingLong((JsonObject m) -> Store.num(m, "createTime")).reversed());
            return Store.page(list, r.qi("pageNum", 1), r.qi("pageSize", 10));
        });
        s.on("POST app msg/center/updateMessage", r -> {
            JsonObject m = st.need("messages", "msgId", r.q("msgId"), "消息");
            if (!r.userId.equals(str(m, "userId"))) throw new Fail(400, "消息不存在");
            m.addProperty("readedFlag", 1);
            return true;
        });
    }

    /** The family group of a cared person is named after them. */
    static String familyGroupName(JsonObject iotUser) {
        return str(iotUser, "userName") + "的家庭群";
    }

    static String mobile(String m) {
        if (m == null || !m.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        return m;
    }

    static String password(String p) {
        if (p == null || p.length() < 6 || p.length() > 20) throw new Fail(400, "密码需为6-20位");
        return p;
    }

    static JsonObject newAccount(Store st, String mobile, String password) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", st.newId());
        a.addProperty("userMobile", mobile);
        a.addProperty("userPassword", password);
        a.addProperty("userNickName", "");
        a.addProperty("userPhoto", "");
        st.table("accounts").add(a);
        StandInServer.log("new account " + str(a, "userId") + " for " + mobile);
        return a;
    }

    /** The home tiles: the latest reading of each kind, in the healthDataType codes MainHealthViewModel reads. */
    static Map<String, Object> healthSummary(Store st, String userId, String iotUserId) {
        // an empty id (none chosen yet) is the account's default cared person already (StandInServer); still empty: none linked
        if (iotUserId.isEmpty()) return map("enabledFlag", "", "healthMsgList", List.of(), "iotUserId", "", "iotUserName", "", "relType", "");
        JsonObject p = st.caredPerson(userId, iotUserId);
        JsonObject k = st.kin(userId).stream().filter(o -> iotUserId.equals(str(o, "iotUserId"))).findFirst().orElseThrow();
        JsonObject rel = st.row("relationTypes", "relTypeId", str(k, "relTypeId"));
        List<Object> msgs = new ArrayList<>();
        List<JsonObject> bp = st.readings("bp", iotUserId);
        if (!bp.isEmpty()) {
            msgs.add(map("healthDataType", "BP", "content", str(bp.get(0), "systolic") + "/" + str(bp.get(0), "diastolic")));
            msgs.add(map("healthDataType", "RATE", "content", str(bp.get(0), "pulseRate")));
        }
        List<JsonObject> bs = st.readings("bs", iotUserId);
        if (!bs.isEmpty()) msgs.add(map("healthDataType", str(bs.get(0), "recordType"), "content", str(bs.get(0), "cmmGl")));
        List<JsonObject> fat = st.readings("fat", iotUserId);
        if (!fat.isEmpty()) {
            String[][] ccm = {{"CCM1", "cmmLdl"}, {"CCM2", "cmmChol"}, {"CCM3", "cmmTrig"}, {"CCM4", "cmmHdl"}};
            for (String[] c : ccm) msgs.add(map("healthDataType", c[0], "content", str(fat.get(0), c[1])));
        }
        List<JsonObject> uric = st.readings("uric", iotUserId);
        if (!uric.isEmpty()) msgs.add(map("healthDataType", "URIC", "content", str(uric.get(0), "dorraZo")));
        List<JsonObject> sleep = st.readings("sleep", iotUserId);
        if (!sleep.isEmpty()) {
            long min = Store.num(sleep.get(0), "deepSleepMin") + Store.num(sleep.get(0), "lightSleepMin");
            msgs.add(map("healthDataType", "SLEEP", "content", (min / 60) + "小时" + (min % 60) + "分"));
        }
        // the location tile: "*" when a bracelet is bound (HealFragment then opens its map; other text is shown as a message)
        if (!st.rows("devices", d -> iotUserId.equals(str(d, "iotUserId")) && "5".equals(str(d, "parentId"))).isEmpty())
            msgs.add(map("healthDataType", "CUFF", "content", "*"));
        List<JsonObject> exam = st.readings("exam", iotUserId);
        if (!exam.isEmpty()) msgs.add(map("healthDataType", "HEALTH", "content", Store.fmt(Store.num(exam.get(0), "checkTime"), "yyyy-MM-dd")));
        List<JsonObject> urine = st.readings("urine", iotUserId);
        if (!urine.isEmpty()) msgs.add(map("healthDataType", "CBU", "content", Store.fmt(Store.num(urine.get(0), "checkTime"), "yyyy-MM-dd")));
        List<JsonObject> ecg = st.readings("ecg", iotUserId);
        if (!ecg.isEmpty()) msgs.add(map("healthDataType", "ECG", "content", str(ecg.get(0), "heartScore")));
        return map("enabledFlag", str(p, "enabledFlag").isEmpty() ? "1" : str(p, "enabledFlag"), "healthMsgList", msgs,
                "iotUserId", iotUserId, "iotUserName", str(p, "userName"), "relType", rel == null ? "" : str(rel, "relTypeName"));
    }
}
