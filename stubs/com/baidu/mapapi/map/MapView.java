/*
 * Stand-in for the Baidu map SDK's MapView, written from the app's calls: a plain FrameLayout that
 * layouts inflate. It draws no map; it holds the BaiduMap that keeps what the app puts on the map. A drag
 * moves the map's centre against the finger (2^(18 - zoom) metres a pixel) through the BaiduMap's status.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * Moves the map once, on lift; the SDK's view pans during the drag and also zooms by pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MapStatus status = map.getMapStatus();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && status != null) {
            double degrees = Math.pow(2, 18 - status.zoom) / 111320;
            LatLng centre = new LatLng(status.target.latitude + (event.getY() - downY) * degrees,
                    status.target.longitude - (event.getX() - downX) * degrees / Math.cos(Math.toRadians(status.target.latitude)));
            map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(centre, status.zoom));
        }
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
