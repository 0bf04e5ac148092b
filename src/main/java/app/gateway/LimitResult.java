package app.gateway;

import app.net.HttpResponse;

import java.util.HashMap;

public final class LimitResult extends HttpResponse {
    /** Wait duration in milliseconds before retrying. */
    public long waitMillis;
    // 1:Time Limit 2:Interval Limit
    public int blockType;

    /**
     * Status and state -1 set this local block apart from a real HTTP response. The empty header
     * map keeps header reads from hitting null.
     */
    public LimitResult(int blockType) {
        this.blockType = blockType;
        this.statusCode = -1;
        this.state = -1;
        this.responseHeaders = new HashMap<>();
    }

}
