/*
 * Supplies device information and lazily creates one shared preferences store for common settings.
 */
package app.device;

import android.os.Build;

import app.context.AppContext;

import app.deviceinfo.DeviceInfoSource;

import prefs.SharedPrefs;

import prefs.PrefsEditor;

import java.util.Objects;

public final class DeviceSettings implements DeviceInfoSource {

  public static SharedPrefs sharedPrefs;

  public SettingsHolder settings;

  public DeviceSettings(SettingsHolder settings) {
    this.settings = settings;
  }

  public static final class SettingsHolder {
  }

  public static PrefsEditor getSharedPrefs() {
    // Built on the first call only; requireNonNull throws if AppContext.application is not set
    // yet, before any store is created.
    if (sharedPrefs == null) {
      Objects.requireNonNull(AppContext.application);
      sharedPrefs = new SharedPrefs("sp_common");
    }
    return sharedPrefs;
  }

  @Override
  public final String getManufacturer() {
    String s;
    if (Build.MANUFACTURER != null) {
      s = Build.MANUFACTURER;
    } else {
      // A null MANUFACTURER becomes an empty string, so callers never get null.
      s = "";
    }
    return s;
  }
}
