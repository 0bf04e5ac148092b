/*
 * Keeps a parameter map and an extras map in final fields for MapHolder users.
 */
package app.location3;

import app.location.MapHolder;

import java.util.Map;

public final class ParamMaps implements MapHolder {
    public final Map params;
    public final Map extras;

    public ParamMaps(Map params, Map extras) {
        this.params = params;
        this.extras = extras;
    }
}
