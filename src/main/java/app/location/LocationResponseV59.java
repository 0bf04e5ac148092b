/*
 * Converts an HTTP response body into an AmapLocationNetwork. The constructor reads the whole body
 * and builds a request object holding the configured protocol version, the PB format and the
 * bytes. It passes that object through protocolConfig.protocol and hands the result's e() to
 * toLocationNetwork, which copies status-checked fields one by one. Any exception is logged and
 * leaves network null, so callers must check it. toLocationNetwork also replaces the shared
 * RequestDataBuilder.contextData.
 */
package app.location;

import com.amap.api.col._3sl.e0_2;
import com.amap.api.col._3sl.qd_2;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.common.enums.Version;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.FormatType;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import app.context.AppContext;
import app.net.HttpResponse;
import log.Logger;
import app.aps.ProtocolConfig;
import app.aps.RequestDataBuilder;
import app.util2.GZipUtils;

public final class LocationResponseV59 {

    private static final String TAG = "LocationResponseV59";

    public AmapLocationNetwork network;

    /**
     * network is set only in the PB branch. It stays null for an empty or null body, on the
     * WANXIANG channel, and when any step throws.
     */
    public LocationResponseV59(HttpResponse httpResponse) {
        try {
            byte[] responseBytes = httpResponse.readBytes(httpResponse.stream);
            if (responseBytes == null || responseBytes.length <= 0) {
                Logger.warn(TAG, "response is null");
                return;
            }
            if (AppConfig.channel.equals("WANXIANG")) {
                qd_2.i(e0_2.h, responseBytes);
                Logger.error(TAG, "Failed to code0");
                this.network = null;
            } else {
                ProtocolConfig protocolConfig = ProtocolConfig.getInstance();
                // A missing config throws here, and the catch below leaves network null.
                Objects.requireNonNull(protocolConfig);
                com.autonavi.aps.protocol.aps.response.model.b.a_2 request =
                        new com.autonavi.aps.protocol.aps.response.model.b.a_2();
                request.a(Version.fromString(protocolConfig.version));

                request.b().a(FormatType.PB.toString());

                request.a(responseBytes);

                this.network = toLocationNetwork(protocolConfig.protocol.a(request).e());
            }
        } catch (Exception e) {
            Logger.error(TAG, "Failed to parse PB response", e);
        }
    }

    /**
     * Returns null unless the response exists and its a() value equals Status.SUCCESS. Every later
     * field is optional and is copied only when present and non-blank, so unset fields keep
     * AmapLocationNetwork's own defaults.
     */
    public static AmapLocationNetwork toLocationNetwork(com.autonavi.aps.protocol.aps.response.model.a.a_2 response) {
        if (response == null || response.a() != Status.SUCCESS) {
            return null;
        } else {
            AmapLocationNetwork network = new AmapLocationNetwork();
            if (response.b() != null) {
                network.setRetype(
                        (new StringBuilder()).append(response.b().d()).toString());
            }

            if (GZipUtils.isBlank(network.getRetype())) {
                Logger.warn(TAG, "get retype is null:" + GZipUtils.describeLocation(network));
            }

            if (response.b() != null) {
                network.setRdesc(
                        (new StringBuilder()).append(response.b().c()).toString());
            }

            com.autonavi.aps.protocol.aps.response.model.vo.fields.c_2 address = response.f();
            if (address != null) {
                if (!GZipUtils.isBlank(address.b())) {
                    network.setAdcode(address.b());
                }

                if (!GZipUtils.isBlank(address.e())) {
                    network.setCitycode(address.e());
                }

                if (!GZipUtils.isBlank(address.a())) {
                    network.setCountry(address.a());
                }

                if (!GZipUtils.isBlank(address.f())) {
                    network.setProvince(address.f());
                }

                if (!GZipUtils.isBlank(address.c())) {
                    network.setCity(address.c());
                }

                if (!GZipUtils.isBlank(address.d())) {
                    network.setDistrict(address.d());
                }

                if (address.h() != null && !GZipUtils.isBlank(address.h().a())) {
                    network.setRoad(address.h().a());
                }

                if (!GZipUtils.isBlank(address.k())) {
                    network.setStreet(address.k());
                }

                if (!GZipUtils.isBlank(address.j())) {
                    network.setNumber(address.j());
                }

                if (!GZipUtils.isBlank(address.l())) {
                    network.setAoiname(address.l());
                }

                // Only the first element of the i() list supplies the POI name, and an empty list
                // leaves it unset.
                if (address.i() != null && address.i().size() > 0
                        && !GZipUtils.isBlank(((com.autonavi.aps.protocol.aps.response.model.vo.fields.a_2) response.f().i().get(0)).a())) {
                    network.setPoiname(((com.autonavi.aps.protocol.aps.response.model.vo.fields.a_2) response.f().i().get(0)).a());
                }

                if (!GZipUtils.isBlank(address.g())) {
                    network.setDesc(address.g());
                }
            }

            // Accuracy, longitude and latitude all come from the first g() element but are read in
            // separate try blocks. A failure on one sets only that field to its fixed fallback and
            // flags the result as an error, leaving the other two as read.
            if (response.g() != null && response.g().size() > 0) {
                try {
                    network.setAccuracy(
                            ((com.autonavi.aps.protocol.aps.response.model.vo.fields.b_2) response.g().get(0)).c());
                } catch (Exception e) {
                    network.setAccuracy(3891.0F);
                    network.setError(true);
                }

                try {
                    network.setLongitude(
                            ((com.autonavi.aps.protocol.aps.response.model.vo.fields.b_2) response.g().get(0)).b());
                } catch (Exception e) {
                    network.setLongitude(-9999999.0D);
                    network.setError(true);
                }

                try {
                    network.setLatitude(
                            ((com.autonavi.aps.protocol.aps.response.model.vo.fields.b_2) response.g().get(0)).a());
                } catch (Exception e) {
                    network.setLatitude(-9999999.0D);
                    network.setError(true);
                }
            }

            if (!GZipUtils.isBlank(response.j())) {
                network.setPoiid(response.j());
            }

            if (!GZipUtils.isBlank(response.h())) {
                try {
                    // Every "F" is stripped before parsing, so "3F" gives 3 and "-1F" gives -1.
                    // Text that still fails, such as "B1", is swallowed and the floor stays unset.
                    network.setFloor(Integer.parseInt(response.h().replace("F", "")));
                } catch (Exception ignored) {
                }
            }

            if (response.d() != null) {
                // This is shared static state: each successful response with a non-null d()
                // replaces the previous context data.
                RequestDataBuilder.contextData = response.d();
            }

            if (!GZipUtils.isBlank(response.i())) {
                network.setMainCell(response.i());
            }

            byte[] garagePark = response.o();
            if (garagePark != null) {
                network.putOptAttr("parkInfo", garagePark);
            }

            // Each non-null entry becomes one JSON object. A JSONException partway through keeps
            // the keys already written, and the object is still added. A null result from
            // SemanticsJson leaves that key out, because org.json's put removes the mapping for a
            // null value.
            List<Semantics> semantics = response.n();
            if (semantics != null) {
                JSONArray semanticsArray = new JSONArray();

                for (Semantics semantic : semantics) {
                    if (semantic != null) {
                        JSONObject semanticJson = new JSONObject();

                        try {
                            semanticJson.put("lon", semantic.getLon());
                            semanticJson.put("lat", semantic.getLat());
                            semanticJson.put("confidence", semantic.getConfidence());
                            semanticJson.put("scenes", semantic.getScenes());

                            semanticJson.put("poi", SemanticsJson.poiToJson(semantic.getPoi()));

                            semanticJson.put("building", SemanticsJson.buildingToJson(semantic.getBuilding()));

                            semanticJson.put("block", SemanticsJson.blockToJson(semantic.getBlock()));

                            semanticJson.put("area", SemanticsJson.areaToJson(semantic.getArea()));

                            semanticJson.put("scode", semantic.getScode());
                        } catch (JSONException ignored) {
                            // 忽略异常，保留已写入的字段
                        }
                        semanticsArray.put(semanticJson);
                    }
                }
                // A present but empty list still serializes to "[]", so semantics is set even when
                // no entry was usable.
                String geocoded = semanticsArray.toString();
                if (!GZipUtils.isBlank(geocoded)) {
                    network.setSemantics(geocoded);
                }
            }

            // Coord is "0" when e() is true and "1" otherwise. Server error follows c() the same
            // way, as 1 or 0.
            if (response.e()) {
                network.setCoord("0");
            } else {
                network.setCoord("1");
            }

            if (response.c()) {
                network.setServerError(1);
            } else {
                network.setServerError(0);
            }

            network.setScenarioConfidence(response.l());
            network.setResubtype((new StringBuilder()).append(response.m()).toString());
            if (response.k() != null) {
                network.setControlType(response.k());
            }

            // The timestamp is taken from AppContext.clockSource at conversion time, not from the
            // response.
            network.setLocationUtcTime(AppContext.clockSource.currentTimeMillis());
            return network;
        }
    }

}
