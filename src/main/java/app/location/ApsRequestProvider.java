/*
 * Builds the URL and binary body of an APS location request from a LocationRequest. buildUrl picks
 * the host from the main cell's mcc, the product type and httpMode. It then adds the format, the
 * common parameters, the trace id and, in offline mode, the language. buildRequestBody sets a
 * header and assembles a protocol request whose version and PB format both come from
 * request.apiVersion, then serializes it to bytes.
 */
package app.location;

import app.aps.ProtocolConfig;
import app.aps.RequestDataBuilder;
import app.net.CommonParams;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.protocal.HistoryLocation;
import com.autonavi.aps.protocol.aps.common.enums.Version;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.FormatType;

import geofence.GeoFenceChecker;

import java.util.List;

import config.AppConfig;

public final class ApsRequestProvider extends BaseLocationRequest {

    /** 根据请求构建 APS 服务地址，海外域名/国内域名按 mcc 与产品类型选择 */
    @Override
    public final String buildUrl(LocationRequest request, boolean httpMode) {
        AmapCell mainCell;
        // Oversea only when a main cell exists and its mcc is oversea; with no main cell the
        // domestic host is used.
        boolean oversea = (mainCell = request.fps.mainCell) != null && GeoFenceChecker.isOverseaMcc(mainCell.getMccInt());
        StringBuilder sb = new StringBuilder();
        // Product types 6 and 12 fall through to the domestic branches even for an oversea mcc,
        // and the oversea host is plain http whatever httpMode says.
        if (oversea && AppConfig.productType != 6 && AppConfig.productType != 12) {
            sb.append("http://aps.oversea.example/APS/r?&q=0&ver=").append(request.apiVersion);
        } else if (httpMode) {
            sb.append("https://").append(androidx.collection.d_2.q).append(request.apiVersion);
        } else {
            sb.append("http://").append(androidx.collection.d_2.q).append(request.apiVersion);
        }
        // rt=pb matches the FormatType.PB that buildRequestBody encodes the body with.
        sb.append("&rt=pb");
        sb.append(CommonParams.buildCommonParam());
        sb.append("&csid=");
        sb.append(request.traceId);
        if (request.isOfflineMode()) {
            sb.append("&language=");
            sb.append(AppConfig.language);
        }
        return sb.toString();
    }

    /** 用 RequestDataBuilder 填充指纹、历史定位等数据构建 APS 请求体，并通过协议编码器序列化为二进制 */
    @Override
    public final byte[] buildRequestBody(LocationRequest request) throws Exception {
        request.addHeader("et", "111");
        boolean hasLocalRecord = request.enableCache;
        boolean isOffline = request.isOfflineMode();
        boolean enableRetry = request.isRetryEnabled;
        com.autonavi.aps.protocol.aps.request.model.a.a_2 apsRequest = new com.autonavi.aps.protocol.aps.request.model.a.a_2();
        // Parsed once and given to both the request and the format option, so the two always carry
        // the same version.
        Version version = Version.fromString(request.apiVersion);
        apsRequest.a(version);
        com.autonavi.aps.protocol.aps.request.model.message.a_2.a_3 messageGlobal = new com.autonavi.aps.protocol.aps.request.model.message.a_2.a_3();
        messageGlobal.d(false);
        messageGlobal.c(true);
        messageGlobal.b(false);
        messageGlobal.a(false);
        apsRequest.a(messageGlobal);
        com.autonavi.aps.protocol.aps.request.model.message.a_2.b_2 formatOpt = new com.autonavi.aps.protocol.aps.request.model.message.a_2.b_2();
        formatOpt.a(version);
        formatOpt.a(FormatType.PB);
        apsRequest.a(formatOpt);
        AmapFps amapFps = request.fps;
        byte[] body = request.bodyData;
        List<HistoryLocation> historyLocation = request.historyLocations;
        String imei = request.imei;
        AppConfig.prepare();
        // Fills the request from fingerprints, body data, history and imei; the sixth argument is
        // always null here. Encoder errors propagate to the caller through the throws clause.
        RequestDataBuilder.buildRequest(apsRequest, amapFps, body, historyLocation, imei, null, hasLocalRecord, isOffline, enableRetry, request.locationType);
        return ProtocolConfig.getInstance().protocol.a(apsRequest).a();
    }
}
