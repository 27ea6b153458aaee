/*
 * Helpers for map display and search results. They render a view off-screen to a Bitmap, turn
 * Baidu PoiInfo results into distance-sorted PoiEntity lists, and map a zoom level to a region
 * type string. The two level arrays hold the same scale steps, once as labels and once as metres.
 */
package com.dalmevio.rentagent.util.baidu;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dalmevio.rentagent.ui.home.entity.common.PoiEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapUtil {
    public static Bitmap getViewBitmap(View addViewContent) {
        addViewContent.setDrawingCacheEnabled(true);

        // UNSPECIFIED lets the view take its own preferred size, and layout at the origin gives it
        // bounds, so the drawing cache can be built.
        addViewContent.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();

        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        // Passes the cache through Bitmap.createBitmap, giving the caller an immutable bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        return bitmap;
    }

    public static Bitmap getCacheViewBitmap(View addViewContent) {
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();

        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        // Returns the view's own drawing cache, which changes when that cache is rebuilt or
        // destroyed, unlike the result of getViewBitmap.
        return cacheBitmap;
    }

    /**
     * 包装一个地图周边搜索的PoiInfo
     *
     * @param poiInfos
     * @return
     */
    public static ArrayList<PoiEntity> wrapPoi(List<PoiInfo> poiInfos, LatLng centerLocation) {
        ArrayList<PoiEntity> poiEntities = new ArrayList<PoiEntity>();
        // A null list gives an empty result rather than null.
        if (poiInfos != null) {
            for (PoiInfo info : poiInfos) {
                PoiEntity entity = new PoiEntity();
                entity.setTitle(info.name);
                // Semicolons in the address become two spaces, so "A;B" shows as "A  B". The
                // distance is in metres truncated to int, so 123.7 becomes 123.
                entity.setDetail(info.address.replaceAll(";", "  "));
                entity.setDistance((int) DistanceUtil.getDistance(centerLocation, info.location));
                poiEntities.add(entity);
            }
            // Order comes from PoiEntity's own compareTo.
            Collections.sort(poiEntities);
        }
        return poiEntities;
    }


    /**
     * Runs parallel to levelDoubleArray: both have 16 entries, and the same index gives the same
     * distance, e.g. index 4 is "1000m" and 1000.0.
     */
    public static final String[] levelArray = {"50m", "100m", "200m", "500m", "1000m", "2000m", "5000m", "10000m", "20000m", "25000m",
            "50000m", "100000m", "200000m", "500000m", "1000000m", "2000000m"};

    public static final double[] levelDoubleArray = {50.0, 100.0, 200.0, 500.0, 1000.0, 2000.0,
            5000.0, 10000.0, 20000.0, 25000.0, 50000.0,
            100000.0, 200000.0, 500000.0, 1000000.0,
            2000000.0};

    /**
     * 根据百度地图的zoom来返回板块类型
     *
     * @param zoom
     */
    public static String getTypeFromZoom(float zoom) {
        String type = "";
        // Bands: below 10 is city, 10 up to 12.5 is district, 12.5 through 13 inclusive is
        // biz_area, and above 13 is community. So 13.0 gives biz_area and 13.1 gives community,
        // and NaN fails every test and also gives community.
        if (zoom < 10) {
            //行政区划
            type = "city";
        } else if (zoom >= 10 && zoom < 12.5) {
            type = "district";
        } else if (zoom >= 12.5 && zoom <= 13) {
            type = "biz_area";
        } else {
            type = "community";
        }
        return type;
    }
}
