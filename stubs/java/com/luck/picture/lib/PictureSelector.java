// Stands in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, JitPack only): the entry
// the app calls (create → openGallery/openCamera → options → forResult) and obtainMultipleResult,
// which reads the picked media back from the result Intent that PictureSelectorActivity sets.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, true);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object media = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return media instanceof List ? (List<LocalMedia>) media : new ArrayList<>();
    }
}
