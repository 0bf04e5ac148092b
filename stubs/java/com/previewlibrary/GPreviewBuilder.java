// Stands in for GPreview (com.github.SmallTask:GPreview, JitPack only): starts the preview screen on a list of images.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public final class GPreviewBuilder {
    public enum IndicatorType { Dot, Number }

    static final String KEY_INDEX = "position";
    static final String KEY_TYPE = "type";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    /** The images of the preview being opened (handed over in-process; they need not be Parcelable). */
    static List<IThumbViewInfo> pending = new ArrayList<>();

    private final Activity activity;
    private Class<? extends GPreviewActivity> target = GPreviewActivity.class;
    private final List<IThumbViewInfo> data = new ArrayList<>();
    private int currentIndex;
    private IndicatorType type = IndicatorType.Dot;
    private boolean singleFling;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity> className) {
        target = className;
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        currentIndex = index;
        return this;
    }

    public GPreviewBuilder setType(IndicatorType indicatorType) {
        type = indicatorType;
        return this;
    }

    /** true: a tap on an image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        singleFling = isSingleFling;
        return this;
    }

    public void start() {
        // The list is handed to the activity through a static field rather than the intent, so
        // starting a second preview replaces the first one's images. The library sends them in the
        // intent as Parcelables.
        pending = new ArrayList<>(data);
        Intent intent = new Intent(activity, target);
        intent.putExtra(KEY_INDEX, currentIndex);
        intent.putExtra(KEY_TYPE, type.name());
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        activity.startActivity(intent);
    }
}
