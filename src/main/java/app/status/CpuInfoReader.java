/*
 * Runnable that gathers two hardware strings, the GNSS hardware model name and a "Hardware" line
 * from /proc/cpuinfo. Each non-empty string is passed as bytes to d_2.S with its own number. Any
 * exception is logged and ends the run without being rethrown.
 */
package app.status;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;

import app.util2.FileUtils;
import app.util2.GZipUtils;
import common.AppUtils;
import log.Logger;

public final class CpuInfoReader implements Runnable {
    @Override
    public final void run() {
        try {
            // The GNSS model is read only on SDK 28 or later; older devices skip straight to
            // cpuinfo.
            if (Build.VERSION.SDK_INT >= 28) {
                String gnssHardwareModelName = AppUtils.getGnssInfo().getGnssHardwareModelName();
                String str = gnssHardwareModelName;

                // A blank model name is not sent.
                if (!GZipUtils.isBlank(str)) {
                    byte[] bytes = str.getBytes();
                    androidx.collection.d_2.S(102133, bytes);
                }
            }
            // All of /proc/cpuinfo is read into memory as lines before searching.
            ArrayList lines = (ArrayList) FileUtils.readLines(new File("/proc/cpuinfo"));

            // The last "Hardware" line of cpuinfo is reported
            for (int index = lines.size() - 1; 0 <= index; --index) {
                String line = (String) lines.get(index);
                // The match is a plain substring test, and the whole line is sent, label included;
                // the return stops the search after the first hit from the end.
                if (line.contains((CharSequence) "Hardware")) {
                    byte[] lineBytes = line.getBytes();
                    androidx.collection.d_2.S(102134, lineBytes);
                    return;
                }
            }

        } catch (Exception exception) {
            Logger.error(exception);
        }
    }
}
