/*
 * Pairs a long time value with a double seconds value, which toString prints as [time:…,sec:…].
 */
package gnss3;

public final class TimeSecond {
    public long time;
    public double sec;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[time:").append(this.time);
        sb.append(",");
        sb.append("sec:").append(this.sec);
        sb.append("]");
        return sb.toString();
    }
}
