/*
 * Compares the heading change between consecutive RTK solutions with device rotation. Each call
 * takes the heading as atan2(c[3], c[4]) and the magnitude of those two components, which this
 * code names speed. The first call only stores them and returns zeros. Later calls get a yaw rate
 * from the rotation between the first and last buffered rotation samples. When less than 4 s
 * separate the calls, the result is how far the heading change exceeds what that rotation
 * explains, measured in speed-dependent sigmas, plus the change in d[0] multiplied by the speed of
 * light. Each call's state is kept for the next.
 */
package app.gnss4;

import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.util.List;

public final class HeadingTracker {
    public double lastHeading, lastSpeed;
    public RtkSolM lastSolution = null;
    public long lastTime = 0;

    /**
     * Compares the heading change of consecutive RTK solutions with the rotation seen in the samples.
     *
     * @param rtkSol   Current RTK solution
     * @param time     Timestamp in milliseconds
     * @param samples  Rotation vector sample buffer
     * @return         Array: [normalized heading mismatch, change of d[0] scaled by the speed of light]
     */
    public final double[] update(RtkSolM rtkSol, long time, List<TimedSample> samples) {
        double rotRate = 0.0;
        double dt, q;

        double[] ret = new double[2];
        if (lastSolution == null) {
            // Unlike later headings, this one is not shifted into [0, 2π); the wrap applied to the
            // difference below absorbs that.
            lastHeading = Math.atan2(rtkSol.c[3], rtkSol.c[4]);
            lastTime = time;
            lastSolution = rtkSol;
            lastSpeed = Math.sqrt(Math.pow(rtkSol.c[3], 2) + Math.pow(rtkSol.c[4], 2));
            return ret;
        }
        // With no samples, rotRate stays 0 and the whole heading change counts as mismatch.
        if (samples.size() > 0) {
            TimedSample ts1 = (TimedSample) samples.get(0);
            TimedSample ts2 = (TimedSample) samples.get(samples.size() - 1);
            dt = ts2.timestamp - ts1.timestamp;

            // Quaternion correction calculation
            float[] qd = new float[4];
            float[] qcorr = new float[4];
            q = 0.0;
            // Builds the conjugate of the first quaternion (x, y, z, w) and then normalizes it,
            // giving its inverse.
            for (int i = 0; i < 3; i++) {
                qd[i] = -ts1.values[i];
                q += Math.pow(ts1.values[i], 2);
            }
            qd[3] = ts1.values[3];
            q = Math.pow(q + Math.pow(ts1.values[3], 2), 0.5);

            for (int i = 0; i < 4; i++) {
                qd[i] = (float) (qd[i] / q);
            }

            // Hamilton product of the last sample with the inverse of the first, i.e. the rotation
            // accumulated over the sample span.
            qcorr[0] = ts2.values[3] * qd[0] + ts2.values[0] * qd[3] + ts2.values[1] * qd[2] - ts2.values[2] * qd[1];
            qcorr[1] = ts2.values[3] * qd[1] - ts2.values[0] * qd[2] + ts2.values[1] * qd[3] + ts2.values[2] * qd[0];
            qcorr[2] = ts2.values[3] * qd[2] + ts2.values[0] * qd[1] - ts2.values[1] * qd[0] + ts2.values[2] * qd[3];
            qcorr[3] = ts2.values[3] * qd[3] - ts2.values[0] * qd[0] - ts2.values[1] * qd[1] - ts2.values[2] * qd[2];

            q = Math.sqrt(qcorr[0] * qcorr[0] + qcorr[1] * qcorr[1] + qcorr[2] * qcorr[2]);
            double angle = Math.acos(qcorr[3]);
            if (q < 0) angle *= -1;
            // Rotation angle 2·acos(w) scaled by the z share of the rotation axis, giving its yaw
            // component.
            angle = angle * 2.0 * (qcorr[2] / q);
            // Angle over the sample span times 1000, later multiplied by the RTK interval in
            // seconds.
            if (dt != 0) rotRate = 1000 * (angle / dt);
        }
        dt = (time - lastTime) * 0.001;  // seconds

        q = Math.sqrt(Math.pow(rtkSol.c[3], 2.0) + Math.pow(rtkSol.c[4], 2.0));
        double H = Math.atan2(rtkSol.c[3], rtkSol.c[4]);
        if (H < 0) H += 2 * Math.PI;

        // Gaps of 4 s or more return zeros but still refresh the stored state below.
        if (dt < 4) {
            double dt0 = H - lastHeading;
            // Wraps the difference into [-π, π]: 6.2 - 0.1 = 6.1 becomes 6.1 - 2π ≈ -0.18.
            dt0 -= 2L * 3.141592653589793D * Math.round(dt0 / 2.0D / 3.141592653589793D);
            double sigma_H = elevationWeight(q);
            double sigmaLast = elevationWeight(lastSpeed);

            double d = sigma_H * sigma_H + sigmaLast * sigmaLast;
            // Adds a 2° floor (0.0349 rad) in quadrature to the combined current and previous
            // sigmas.
            sigma_H = Math.sqrt(d + 0.03490658503988659D * 0.03490658503988659D);

            // For example, a heading change of 0.3 rad, an explained rotation of 0.1 and a sigma
            // of 0.1 give 2; negative excess is clamped to 0.
            d = (Math.abs(dt0) - Math.abs(rotRate * dt)) / sigma_H;
            if (d > 0) {
                ret[0] = d;
            } else {
                ret[0] = 0;
            }
            if (lastSolution != null) {
                ret[1] = Math.abs(rtkSol.d[0] - lastSolution.d[0]) * 299792458;
            } else {
                ret[1] = 0;
            }
        }
        lastSolution = rtkSol;
        lastTime = time;
        lastSpeed = q;
        lastHeading = H;
        return ret;
    }

    /**
     * Heading sigma in radians: linear from 100° at speed 0 to 2.5° at 8, then 0.1° lower per
     * unit, reaching 0 at 33. Speed 4 gives 100 - 48.75 = 51.25°.
     */
    public static double elevationWeight(double speedMps) {
        double sigmaDeg;
        if (speedMps < 8) {
            sigmaDeg = 100.0F - speedMps / 8.0D * 97.5D;
        } else {
            sigmaDeg = 2.5D - 0.1D * (speedMps - 8.0D);
            // The negated test also maps NaN to 0.
            if (!(sigmaDeg >= 0)) sigmaDeg = 0.0F;
        }

        return sigmaDeg / 180.0D * 3.141592653589793D;
    }
}
