// Stands in for the Banner 1.4 library (com.youth.banner, no longer served): page-click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
