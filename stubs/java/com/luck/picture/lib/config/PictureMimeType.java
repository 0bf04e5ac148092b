// Stands in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, JitPack only): the media
// kinds a selection is opened for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
