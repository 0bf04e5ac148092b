// Stands in for GPreview (com.github.SmallTask:GPreview, JitPack only): one image to preview: its address and the
// on-screen bounds of its thumbnail.
package com.previewlibrary.enitity;

import android.graphics.Rect;

public interface IThumbViewInfo {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
