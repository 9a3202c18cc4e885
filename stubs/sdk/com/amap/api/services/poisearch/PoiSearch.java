// Stand-in for the AMap search SDK (com.amap.api.services.poisearch) POI search, an AMap web service
// this host can't reach: every search answers, on the main thread, an empty result, unless a test
// sets testPois, which it then answers. Written from this app's callers.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /** What to search for; the stand-in search answers the same whatever is asked. */
    public static class Query {

        public Query(String query, String category, String city) {
        }

        public void setCityLimit(boolean cityLimit) {
        }

        public void setPageNum(int pageNum) {
        }

        public void setPageSize(int pageSize) {
        }

        public void setSpecial(boolean special) {
        }
    }

    public static class SearchBound {

        public SearchBound(LatLonPoint center, int radiusInMeters) {
        }
    }

    /** Test hook: the POIs every search answers; null = none. */
    public static List<PoiItem> testPois;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
    }

    public void setBound(SearchBound bound) {
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> pois = testPois == null ? new ArrayList<>() : new ArrayList<>(testPois);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(pois), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
