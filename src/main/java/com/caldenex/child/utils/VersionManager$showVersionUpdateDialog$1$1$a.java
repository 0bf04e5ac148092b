package com.caldenex.child.utils;

import android.app.Activity;

import app.image.DownloadProgressUpdater;

import com.caldenex.child.entity.AppVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download of a new version, run on a worker by BackgroundTask's default branch: fetches the
 * version's downloadLink into the file, posting each new percentage to the progress dialog
 * (DownloadProgressUpdater), then hands the file to VersionManager.install on the main thread. A
 * failed download leaves no file, which the installer tells the user.
 */
public final class VersionManager$showVersionUpdateDialog$1$1$a {
    private VersionManager$showVersionUpdateDialog$1$1$a() {
    }

    public static void c(VersionManager manager, File file, AppVersion version) {
        Activity activity = manager.activity;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(version.getDownloadLink()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != shown) {
                        shown = progress;
                        activity.runOnUiThread(new DownloadProgressUpdater(manager, progress));
                    }
                }
            }
        } catch (IOException e) {
            file.delete();
        }
        activity.runOnUiThread(() -> manager.install(file));
    }
}
