/*
 * Holds one satellite observation in public mutable fields, and toString renders it as a
 * bracketed, comma-separated key:value line. The constructor sets every field except isCt.
 */
package gnss3;

public final class SatelliteMeasurement {
    public String   satId;
    public String   obsCode;
    public double   cn0DbHz;
    public double   pseudorange;
    public double   dopplerShift;
    public double   freq;
    public double   pseudorangeRate;
    public double   accumulatedDeltaRangeMeters;
    public int      accumulatedDeltaRangeState;
    public double   pseudorangeRateUncertainty;
    public long     receivedSvTimeUncertaintyNanos;
    /**
     * Not a constructor parameter, so it stays 0 until assigned; toString prints it under the key
     * isCT.
     */
    public int      isCt;

    /**
     * The parameter order differs from the field order: pseudorange comes before cn0DbHz, and freq
     * comes after accumulatedDeltaRangeMeters, so positional calls must follow this list rather
     * than the field declarations.
     */
    public SatelliteMeasurement(
            String satId,
            String obsCode,
            double pseudorange,
            double cn0DbHz,
            double dopplerShift,
            double pseudorangeRate,
            double accumulatedDeltaRangeMeters,
            double freq,
            int accumulatedDeltaRangeState,
            double pseudorangeRateUncertainty,
            long receivedSvTimeUncertaintyNanos) {

        this.satId = satId;
        this.obsCode = obsCode;
        this.pseudorange = pseudorange;
        this.cn0DbHz = cn0DbHz;
        this.dopplerShift = dopplerShift;
        this.pseudorangeRate = pseudorangeRate;
        this.accumulatedDeltaRangeMeters = accumulatedDeltaRangeMeters;
        this.freq = freq;
        this.accumulatedDeltaRangeState = accumulatedDeltaRangeState;
        this.pseudorangeRateUncertainty = pseudorangeRateUncertainty;
        this.receivedSvTimeUncertaintyNanos = receivedSvTimeUncertaintyNanos;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[satId:").append(this.satId);
        sb.append(",");
        sb.append("obsCode:").append(this.obsCode);
        sb.append(",");
        sb.append("pseudorange:").append(this.pseudorange);
        sb.append(",");
        sb.append("cn0DbHz:").append(this.cn0DbHz);
        sb.append(",");
        sb.append("dopplerShift:").append(this.dopplerShift);
        sb.append(",");
        // pseudorangeRate and pseudorangeRateUncertainty are printed under longer MetersPerSecond
        // keys, so any parser of this text must use those keys, not the field names.
        sb.append("pseudorangeRateMetersPerSecond:").append(this.pseudorangeRate);
        sb.append(",");
        sb.append("accumulatedDeltaRangeMeters:").append(this.accumulatedDeltaRangeMeters);
        sb.append(",");
        sb.append("freq:").append(this.freq);
        sb.append(",");
        sb.append("accumulatedDeltaRangeState:").append(this.accumulatedDeltaRangeState);
        sb.append(",");
        sb.append("pseudorangeRateUncertaintyMetersPerSecond:").append(this.pseudorangeRateUncertainty);
        sb.append(",");
        sb.append("receivedSvTimeUncertaintyNanos:").append(this.receivedSvTimeUncertaintyNanos);
        sb.append(",");
        sb.append("isCT:").append(this.isCt);
        sb.append(",");
        // isSmooth is always written as 0 and no field backs it.
        sb.append("isSmooth:").append(0);
        sb.append("]");

        return sb.toString();
    }
}
