/*
 * Reads the caller's ids from the launching intent, then wires three things around one shared
 * field, currentPoint: a map status listener that overwrites it whenever a pan or zoom settles, a
 * confirm handler that packs it into the result, and a location request whose first fix centres
 * the map. The location request is started last, after both listeners exist. Until a status change
 * has finished, confirm only shows a tip. The MapView gets the activity's resume, pause and
 * destroy calls forwarded, because it holds native map state.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.listener.OnGetLocationListener;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.mse.LocationManager;
import com.dalmevio.rentagent.util.views.TipTool;

/**
 * Map picker of the MapLocation form widget. The map opens on the current fix; the point at the
 * map centre is the pick. Confirm returns it with result code 1020 as "longitude" and "latitude",
 * with the caller's saveId, position, Jposition and name.
 */
public class MapLocationActivity extends BaseMseActivity {
    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView tvLocation;
    private LocationManager locationManager;
    /**
     * Null until the first onMapStatusChangeFinish; the confirm handler relies on that null to
     * know nothing has been picked yet.
     */
    private LatLng currentPoint;
    private String saveId;
    private String Idposition;
    private String Jposition;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        // The id arrives under the key "maplocationId" but goes back under "saveId", so the caller
        // reads a different key than it wrote.
        saveId = getIntent().getStringExtra("maplocationId");
        Idposition = getIntent().getStringExtra("position");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");
        initDefaultTitleBar(getString(R.string.mse_screens_map_location));
        tv_right.setText(getString(R.string.confirm));
        tvLocation = (TextView) findViewById(R.id.tv_location);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // a pan or zoom ends with the picked point at the map centre
                currentPoint = status.target;
                // Longitude is written before latitude, so a centre at latitude 30.25, longitude
                // 120.5 shows as "120.5,30.25".
                tvLocation.setText(currentPoint.longitude + "," + currentPoint.latitude);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the status listener sets currentPoint, so a failed fix with an untouched
                // map keeps confirm blocked.
                if (currentPoint == null) {
                    TipTool.onCreateTip(MapLocationActivity.this, getString(R.string.mse_screens_map_none));
                    return;
                }
                Intent intent = new Intent();
                // Concatenating with "" gives the double's decimal string, e.g. 120.5 becomes
                // "120.5"; the caller has to parse it back.
                intent.putExtra("longitude", currentPoint.longitude + "");
                intent.putExtra("latitude", currentPoint.latitude + "");
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name", name);
                setResult(1020, intent);
                // Finishing right after setResult hands the intent to the caller's
                // onActivityResult.
                finish();
            }
        });
        locationManager = new LocationManager(this, new OnGetLocationListener() {
            @Override
            public void onSucceed(BDLocation location) {
                // Stopping on the first success keeps any later fixes from pulling the map away
                // from where the user has since panned it.
                locationManager.stopGetLocation();
                // Latitude goes first here, matching moveTo's parameter order and the LatLng
                // constructor.
                moveTo(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onFailed() {
                // On failure the map keeps its default view; the user can still pan it to produce
                // a pick.
                TipTool.onCreateTip(MapLocationActivity.this, getString(R.string.mse_screens_map_none));
            }

            @Override
            public void onPrepare() {
            }
        });
        locationManager.startGetLocation();
    }

    private void moveTo(double latitude, double longitude) {
        // Centres on the given point at zoom level 17.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreate ended before the manager was built.
        if (locationManager != null) {
            locationManager.stopGetLocation();
        }
        // The map view is torn down before super.onDestroy finishes the activity.
        mapView.onDestroy();
        super.onDestroy();
    }
}
