// Stands in for EaseIMKit's avatar-settings interface (com.hyphenate.easeui.modules.interfaces.IAvatarSet):
// the chat views that show avatars take it; app.avatar.AvatarSetUtils calls none of its members.
package com.hyphenate.easeui.modules.interfaces;

public interface IAvatarSet {
}
