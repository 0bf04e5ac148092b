/*
 * Cloud listener for the "nmea_gga" key that copies its "enable" value into the static
 * NmeaParser.ggaEnabled flag. onSkipped does nothing.
 */
package app.iod;

import app.cloud.CloudBasicConfig;
import app.cloud.CloudListener;

import java.util.Objects;

import org.json.JSONObject;

public final class NmeaGgaConfig extends CloudListener {
    public final NmeaParser parser;

    public NmeaGgaConfig(NmeaParser nmeaParser) {
        super("nmea_gga");
        this.parser = nmeaParser;
    }

    @Override // app.cloud.CloudListener
    public final void onSkipped() {
    }

    @Override // app.cloud.CloudListener
    public final void onChanged() {
        NmeaParser nmeaParser = this.parser;
        JSONObject param = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("nmea_gga", new JSONObject());
        Objects.requireNonNull(nmeaParser);
        if (param != null) {
            // A missing "enable" keeps the current flag value.
            NmeaParser.ggaEnabled = param.optBoolean("enable", NmeaParser.ggaEnabled);
        }
    }
}
