/*
 * Sets up a picture selection config and launches the selector screen from a host activity or
 * fragment held through weak references in SelectorHost. Each constructor calls
 * PictureSelectionConfig.a(), keeps the object then found in the static field
 * PictureSelectionConfig.b_2.a, and writes its own a and b values into that object.
 * startPictureSelector chooses the camera-only or the full selector class from config.b, starts it
 * for a result and applies an enter animation.
 */
package app.picture;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.image.DateUtils;
import selector.SelectorHost;

public final class PictureLauncher {
    public SelectorHost holder;
    public PictureSelectionConfig config;

    public PictureLauncher(SelectorHost holder) {
        this.holder = holder;
        PictureSelectionConfig.a();
        config = PictureSelectionConfig.b_2.a;
        // This constructor leaves b as it is and only sets a to 1.
        config.a = 1;
    }

    public PictureLauncher(SelectorHost holder, int i, boolean b) {
        this.holder = holder;
        PictureSelectionConfig.a();
        this.config = PictureSelectionConfig.b_2.a;
        this.config.b = b;
        this.config.a = i;
    }

    public final void startPictureSelector(int requestCode) {
        if (!DateUtils.isFastClick()) {
            // Fast repeated taps are dropped through isFastClick. A host activity that has already
            // been collected, or a null config, also makes the call do nothing.
            Activity activity = (Activity) ((WeakReference) this.holder.activityRef).get();
            if (activity != null && this.config != null) {
                Class<?> cls;
                if (this.config.b) {
                    cls = PictureSelectorCameraEmptyActivity.class;
                } else {
                    cls = PictureSelectorActivity.class;
                }

                Intent intent = new Intent(activity, cls);
                Reference<?> ref = (WeakReference) this.holder.fragmentRef;
                Fragment fragment;
                if (ref != null) {
                    fragment = (Fragment) ref.get();
                } else {
                    fragment = null;
                }

                // Starting through the fragment sends the result to that fragment's
                // onActivityResult. With no fragment reference, or one already collected, the
                // activity starts the screen and gets the result.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }

                int enterAnim;
                PictureWindowAnimationStyle pws = config.f;
                // config.f's enter animation is used only when f is set and its a is nonzero,
                // since 0 names no resource; otherwise the library's picture_anim_enter applies.
                if (pws != null && pws.a != 0) {
                    enterAnim = config.f.a;
                } else {
                    enterAnim = R.anim.picture_anim_enter;
                }

                activity.overridePendingTransition(enterAnim, R.anim.picture_anim_fade_in);
            }

        }
    }
}
