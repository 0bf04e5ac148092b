/*
 * Mutable bundle of the measurements, satellites, clock bias, locations, tick time and result
 * listener that Gnss3dmaSolver.run3dma reads for one solve.
 */
package gnss.algo;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

import app.gnss4.TimedSample;

public final class Gnss3dmaInput {
    public long timeNanos;
    public long clockBias;
    public List<AmapSatellite> satellites;
    public String sourceTag;
    public List<AmapGnssMeasurementsEvent> measurements;
    public AmapLocation referenceLocation;
    public AmapLocation lastLocation;
    public boolean valid;
    public List<TimedSample> satelliteInfos;
    public long lastRequestTime;
    public double[] defaultBias;
    public long tickTime;
    public int solveCount;
    public GnssResultListener resultListener;

    /**
     * Only defaultBias and satelliteInfos get values here; every other field keeps its Java
     * default (null, 0 or false) until a caller fills it.
     */
    public Gnss3dmaInput() {
        this.defaultBias = new double[]{-0.75, 30.0};
        this.satelliteInfos = new ArrayList<>();
    }

}
