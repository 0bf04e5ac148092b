/*
 * Builds byte arrays for upload from the shared builder in a 5120-byte buffer. Both methods call
 * finish() first so each run starts again from the internal buffer, then return builder.u() after
 * builder.p(). Failures are logged and give null.
 */
package app.codec;

import com.amap.location.support.bean.wifi.AmapWifi;

import app.data.Payload;
import config.AppConfig;
import log.Logger;
import schema.CellInfoTableIds;

import java.util.List;

/**
 * 构造上传的缓存数据
 *
 */
public final class UploadEncoder extends BaseBufferBuilder {
    public UploadEncoder() {
        super(5120);
    }

    /**
     * Writes key1's bytes, then one record per payload (its bytes plus kind as a byte), then the
     * list of those records, then key2's bytes, and combines them at indices 0, 2 and 1. A null
     * payloadList or an empty one both return null; the empty case never calls finish().
     */
    public final byte[] encodeUpload(byte[] key1, byte[] key2, List<? extends Payload> payloadList) {
        byte[] result = null;
        // 如果缓存列表为 null 则直接返回
        if (payloadList == null) {
            return null;
        }
        // A null key or null payload bytes throws here; the catch logs it and the method returns
        // null.
        try {
            int bufferCount = payloadList.size();
            if (bufferCount > 0) {
                finish();
                // 把密钥写入缓存数组
                builder.x(1, key1.length, 1);
                for (int i = key1.length - 1; i >= 0; i--) {
                    builder.a(key1[i]);
                }
                int pwdDataOffset = builder.o();
                int[] payloadOffsets = new int[bufferCount];
                for (int i = 0; i < bufferCount; i++) {
                    Payload payload = payloadList.get(i);
                    byte[] payloadBytes = payload.bytes;
                    // Every byte array is written from its last byte to its first, the same
                    // reverse pattern used for offset lists.
                    builder.x(1, payloadBytes.length, 1);
                    for (int j = payloadBytes.length - 1; j >= 0; j--) {
                        builder.a(payloadBytes[j]);
                    }
                    int payloadDataOffset = builder.o();
                    builder.w(2);
                    builder.j(1, payloadDataOffset);
                    builder.b(0, (byte) payload.kind);
                    payloadOffsets[i] = builder.n();
                }
                builder.x(4, bufferCount, 4);
                for (int i = bufferCount - 1; i >= 0; i--) {
                    builder.i(payloadOffsets[i]);
                }
                int buffersOffset = builder.o();
                builder.x(1, key2.length, 1);
                for (int i = key2.length - 1; i >= 0; i--) {
                    builder.a(key2[i]);
                }
                int md5toOffset = builder.o();
                // 生成最终的offset
                builder.w(3);
                builder.j(2, buffersOffset);
                builder.j(1, md5toOffset);
                builder.j(0, pwdDataOffset);
                int ptr = builder.n();
                builder.p(ptr);
                result = builder.u();
            }
        } catch (Throwable e) {
            Logger.exception("UploadBufferBuilder", e);
        }
        return result;
    }


    // 构建设备信息的缓存数据
    public final byte[] encodeDeviceInfo() {
        // finish() runs outside the try, so a failure there reaches the caller. Only Exception is
        // caught below, not every Throwable.
        finish();
        try {
            // Each string is written first so its offset can be passed to createDeviceInfo. A
            // string that fails to write is logged by SafeFlatBufferBuilder and replaced with an
            // empty one.
            int volOverSea = builder.m(AppConfig.getVolOverSea());
            int localCountry = builder.m(AppConfig.getLocalCountry());
            int androidId = builder.m(AppConfig.getAndroidId());
            int deviceId = builder.m(AppConfig.getDeviceId());
            int platform = builder.m(AppConfig.getPlatform());
            int version = builder.m(AppConfig.getVersion());
            // The wifi MAC is converted to a long with AmapWifi.macToLong rather than written as a
            // string.
            long wifiMac = AmapWifi.macToLong(AppConfig.getWifiMac());
            int bssid = builder.m(AppConfig.getBssid());
            int ssid = builder.m(AppConfig.getSsid());
            int build = builder.m(AppConfig.getBuild());
            int mscLevel = builder.m(AppConfig.getMscLevel());
            int info = CellInfoTableIds.createDeviceInfo(builder,
                    AppConfig.imei,
                    volOverSea,
                    localCountry,
                    (byte) AppConfig.getOsType(),
                    androidId,
                    deviceId,
                    platform,
                    version,
                    wifiMac,
                    bssid,
                    ssid,
                    build,
                    mscLevel);
            builder.p(info);
            return builder.u();
        } catch (Exception e) {
            Logger.exception("UploadBufferBuilder", e);
            return null;
        }
    }

}
