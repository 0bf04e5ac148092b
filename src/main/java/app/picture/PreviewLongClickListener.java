/*
 * On a long press in the external preview, stores the image path and calls y() on the preview
 * activity when its a.i0 flag is set. If write storage permission is missing, it requests that
 * permission with request code 1 instead.
 */
package app.picture;

import android.view.View;

import com.luck.picture.lib.PictureExternalPreviewActivity;

import app.util2.DeviceUtils;
import permission.PermissionRequester;

public final class PreviewLongClickListener implements View.OnLongClickListener {
    public final PictureExternalPreviewActivity.b_2 activity;
    public final String path;

    public PreviewLongClickListener(PictureExternalPreviewActivity.b_2 viewHolder, String imagePath) {
        activity = viewHolder;
        path = imagePath;
    }

    @Override
    public final boolean onLongClick(View view) {
        PictureExternalPreviewActivity.b_2 viewHolder = activity;
        String path = this.path;
        if (viewHolder.this$0.a.i0) {
            if (DeviceUtils.hasPermission(viewHolder.this$0, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                viewHolder.this$0.u = path;
                viewHolder.this$0.y();
            } else {
                PermissionRequester.requestPermissions(viewHolder.this$0, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }
        // Returns true even when i0 is off, so the long press is always consumed.
        return true;
    }
}
