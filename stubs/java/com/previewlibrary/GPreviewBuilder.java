// Stands in for the GPreview (ZoomPreviewPicture) image-preview library: builds the intent that opens
// a GPreviewActivity on a list of images at a given position.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;

public final class GPreviewBuilder {
    public enum IndicatorType { Dot, Number }

    static final String KEY_IMAGE_PATHS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";
    static final String KEY_SINGLE_FLING = "isSingleFling";

    private final Activity activity;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<?> className) {
        intent.setClass(activity, className);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(ArrayList<T> imgUrls) {
        intent.putParcelableArrayListExtra(KEY_IMAGE_PATHS, imgUrls);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    public void start() {
        if (intent.getComponent() == null) intent.setClass(activity, GPreviewActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
