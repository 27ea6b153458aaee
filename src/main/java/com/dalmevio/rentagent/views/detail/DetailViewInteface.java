/*
 * Base for detail sections that render an entity of type T into a caller-supplied vertical
 * LinearLayout. The constructor converts a 15dp margin to pixels once and applies it to the shared
 * params on the left, right and top. Subclasses implement getView to add their views. Callers go
 * through fillView, fillListDataView or fillViewWithLine, which skip a null entity and store the
 * entity in mEntity before delegating to getView.
 */
package com.dalmevio.rentagent.views.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.views.DisplayUtil;

import java.util.List;

public abstract class DetailViewInteface<T> {
    protected Activity mContext;
    protected LayoutInflater mInflate;
    /**
     * Shared params for subclass rows: full width and wrapped height, with margins filled in by
     * the constructor.
     */
    protected LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    protected int margin;
    protected T mEntity;

    protected int getLayoutId() {
        return 0;
    }

    public DetailViewInteface(Activity context) {
        this.mContext = context;
        this.mInflate = LayoutInflater.from(context);
        // 15 density-independent units converted to pixels by DisplayUtil, then reused for each
        // margin and for the divider's top gap.
        margin = DisplayUtil.dip2px(mContext, 15);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
    }

    protected abstract void getView(T entity, LinearLayout container);

    public void fillViewWithLine(T entity, LinearLayout container){
        // The divider is added only when fillView actually rendered, so a null entity adds neither
        // content nor a line.
        if(fillView(entity,container)){
            View view =new View(mContext);
            // This local params object hides the field, so the 1-pixel divider gets only a top
            // margin and spans the full width with no side margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.topMargin=margin;
            view.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line_color));
            container.addView(view,params);
        }

    }
    public  boolean fillView(T entity, LinearLayout container) {
        if(entity==null){
            return false;
        }
        // mEntity is set before getView so that subclass code reading the field while rendering
        // sees the current entity.
        mEntity=entity;
        getView(entity, container);
        return true;
    }
    public  boolean fillListDataView(T entity, LinearLayout container) {
        if(entity==null){
            return false;
        }
        if((entity instanceof List)&&entity==null){
            return false;
        }
        mEntity=entity;
        getView(entity, container);
        return true;
    }
}
