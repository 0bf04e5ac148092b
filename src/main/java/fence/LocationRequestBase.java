/*
 * Adds a request interval, defaulting to 1000 ms, to the shared request base.
 */
package fence;

import locating.RequestBase;

public abstract class LocationRequestBase extends RequestBase {
    public long intervalMillis = 1000L;
}
