// Stands in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, JitPack only): its external
// image preview screen, with the members its image-saving job (app.picture.BackgroundTask type 0) uses:
// z, the handler that gets 200 with the saved image's path or 400, and A.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class PictureExternalPreviewActivity extends Activity {
    public static int A;

    public final Handler z = new Handler(Looper.getMainLooper(), msg -> {
        Toast.makeText(this, msg.what == 200 ? "图片已保存至 " + msg.obj : "图片保存失败", Toast.LENGTH_SHORT).show();
        return true;
    });
}
