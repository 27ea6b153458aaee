/*
 * Stand-in for the Baidu search SDK's PoiSearch, written from the app's calls. It answers from the
 * stand-in's place list (PlaceTable): nearby by keyword within the radius, nearest first, or in a
 * city by keyword; one page of pageCapacity places. The result reaches the listener on the main
 * looper, as the SDK's answers do; after destroy() none does.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        // Always the first page, as this option has no pageNum, unlike the SDK's.
        deliver(PlaceTable.page(PlaceTable.nearby(option.location, option.radius, option.keyword), 0, option.pageCapacity));
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        deliver(PlaceTable.page(PlaceTable.inCity(option.city, option.keyword), option.pageNum, option.pageCapacity));
        return true;
    }

    private void deliver(List<PoiInfo> found) {
        final PoiResult result = new PoiResult();
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = found;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
