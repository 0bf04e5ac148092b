/*
 * Callback that receives a status action code with a JSON payload and reports the action id it
 * belongs to.
 */
package app.state;

import org.json.JSONObject;

public interface StatusListener {
    void onStatus(long action, JSONObject json);

    long getActionId();
}
