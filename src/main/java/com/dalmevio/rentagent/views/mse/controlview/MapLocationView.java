/*
 * A button-style location field that only starts MapLocationActivity for a result when clicked. It
 * passes the widget id under "maplocationId", the indexes as strings and the widget name. Unlike
 * the other fields, it takes no shared map and stores nothing on creation.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.MapLocationActivity;

import java.util.List;

/**
 * 地图位置
 */
public class MapLocationView extends BaseButton {
    public MapLocationView(final Activity context, final int position, final int jPosition,
						   final List<WidgetEntity> widgetEntity, String gap, boolean isPic,
						   int color) {
        super(context, position, jPosition, widgetEntity, gap, isPic,color);
        // The result is delivered to the hosting Activity under request code Global.INTENT_SEND.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MapLocationActivity.class);
                intent.putExtra("maplocationId", widgetEntity
                        .get(jPosition).getId());
                intent.putExtra("position", position + "");
                intent.putExtra("Jposition", jPosition + "");
                intent.putExtra("name", widgetEntity.get(jPosition)
                        .getName());
                context.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });
    }
}
