package gnss.algo;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * Gnss3dmaSolver always passes -1 as resultType together with a non-null location.
 */
public interface GnssResultListener {
    /**
     * 返回算法检测结果
     *
     * @param resultType 结果类型
     * @param location   定位结果
     */
    void onResult(int resultType, AmapLocation location);
}
