/*
 * Runnable that carries a VersionManager and a progress value captured at construction, and on run
 * writes that value into the manager's progress dialog. It reads the dialog only when it runs, so
 * it can be queued for later.
 */
package app.image;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldenex.base.R;
import com.caldenex.child.utils.VersionManager;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressUpdater implements Runnable {
    public final VersionManager manager;
    public final int progress;

    public DownloadProgressUpdater(VersionManager versionManager, int progress) {
        this.manager = versionManager;
        this.progress = progress;
    }

    @Override
    public final void run() {
        VersionManager manager = this.manager;
        int progress = this.progress;

        // Fails fast if no manager was supplied.
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Dialog dialog = manager.progressDialog;

        // With no dialog at run time, nothing happens. Otherwise a value of 45, for example, sets
        // the bar to 45 and the text to "45%".
        if (dialog != null) {
            ((ProgressBar) dialog.findViewById(R.id.mProgressBar)).setProgress(progress);
            ((TextView) dialog.findViewById(R.id.mTextView)).setText(progress + "%");
        }

    }
}
