// Stands in for the AMap search SDK's place search (com.amap.api:search, which searches on AMap's servers): finds the places of the data
// file that the setting app.places names (default stubs/places.tsv: name, latitude, longitude a line) whose name holds the keyword,
// within the search bound, nearest first, a page at a time (pageNum from 0).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** The SDK's code for a search that succeeded. */
    static final int OK = 1000;
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20, pageNum;

        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
        }

        public int getPageSize() { return pageSize; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        public int getPageNum() { return pageNum; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;
        final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    public PoiSearch(Context context, Query query) throws AMapException {
        if (query == null) throw new AMapException("无效的参数");
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public SearchBound getBound() { return bound; }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Searches on a worker thread; the listener hears the result on the main thread, as with the SDK. */
    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<PoiItem> found = new ArrayList<>();
            int code = OK;
            try {
                found = search();
            } catch (IOException e) {
                code = 1806; // the SDK's code for a failed connection
            }
            PoiResult result = new PoiResult(found);
            int rCode = code;
            main.post(() -> { if (listener != null) listener.onPoiSearched(result, rCode); });
        }).start();
    }

    private ArrayList<PoiItem> search() throws IOException {
        List<PoiItem> hits = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(System.getProperty("app.places", "stubs/places.tsv")), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length < 3 || !f[0].contains(query.keyword)) continue;
            LatLonPoint p = new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2]));
            if (bound == null || meters(bound.center, p) <= bound.radiusInMeters) hits.add(new PoiItem(f[0], p));
        }
        if (bound != null && bound.isDistanceSort) hits.sort(Comparator.comparingDouble(p -> meters(bound.center, p.getLatLonPoint())));
        int from = Math.min(hits.size(), query.pageNum * query.pageSize);
        return new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + query.pageSize)));
    }

    private static double meters(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude()), dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
