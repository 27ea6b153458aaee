/*
 * Stand-in for the Baidu search SDK's GeoCoder, written from the app's calls. A reverse geocode
 * answers from the stand-in's place list (PlaceTable): the places within 1000 m of the point,
 * nearest first (at most 10), and the nearest one's city; RESULT_NOT_FOUND when there is none.
 * A geocode finds the place of the city that the address names (PlaceTable.locate).
 * The result reaches the listener on the main looper; after destroy() none does.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private static final int AROUND_METRES = 1000;
    private static final int MAX_POIS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        List<PoiInfo> around = PlaceTable.page(PlaceTable.nearby(option.location, AROUND_METRES, null), 0, MAX_POIS);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        // The SDK gives an address for any point it covers; here a point with no listed place
        // within 1000 m finds nothing.
        if (around.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.poiList = around;
            result.addressDetail.city = around.get(0).city;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean geocode(GeoCodeOption option) {
        PoiInfo place = PlaceTable.locate(option.city, option.address);
        final GeoCodeResult result = new GeoCodeResult();
        if (place == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = place.location;
            result.address = option.address;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
