/*
 * Holds one visual search result, a category string and a list of VisualPoiItem entries, which are
 * set and read through plain accessors and both printed by toString.
 */
package com.amap.api.services.poisearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 视觉智能poi搜索结果
 */
public class VisualSearchResult {

    private String category;
    /**
     * Begins empty; setPois can replace it with any list, null included.
     */
    private List<VisualPoiItem> pois = new ArrayList<VisualPoiItem>();

    @Override
    public String toString() {
        return "VisualSearchResult{" + "category='" + category + '\'' + ", pois=" + pois + '}';
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<VisualPoiItem> getPois() {
        return pois;
    }

    public void setPois(List<VisualPoiItem> pois) {
        this.pois = pois;
    }
}
