/*
 * Holds one set of link settings as public mutable fields and renders a compact text form; note
 * that the constructor takes remote as its first parameter, while the field list places it last.
 */
package link;

import androidx.appcompat.app.l_2;

public final class LinkInfo {
    public boolean enabled;
    public long startTime;
    public int mode;
    public int count;
    public int level;
    public int code;
    public String label;
    public long duration;
    public boolean remote;

    public LinkInfo(boolean remote, boolean enabled, long startTime, int mode, int count, int level, int code, String label, long duration) {
        this.enabled = enabled;
        this.startTime = startTime;
        this.mode = mode;
        this.count = count;
        this.level = level;
        this.code = code;
        this.label = label;
        this.duration = duration;
        this.remote = remote;
    }

    @Override
    public final String toString() {
        // Then enabled, mode, count, code and duration follow, separated by @ and closed by a
        // brace, e.g. true@2@5@0@3000}; startTime, level, label and remote are left out.
        StringBuilder sb = l_2.d("{");
        sb.append(this.enabled);
        sb.append("@");
        sb.append(this.mode);
        sb.append("@");
        sb.append(this.count);
        sb.append("@");
        sb.append(this.code);
        sb.append("@");
        sb.append(this.duration);
        sb.append('}');
        return sb.toString();
    }
}
