/*
 * Static helper that takes an IAvatarSet and a Drawable; its body is empty, so a call leaves the
 * avatar set unchanged.
 */
package app.avatar;

import android.graphics.drawable.Drawable;

import com.hyphenate.easeui.modules.interfaces.IAvatarSet;

public final class AvatarSetUtils {
    public static void applyAvatarDrawable(IAvatarSet avatarSet, Drawable drawable) {
    }

}
