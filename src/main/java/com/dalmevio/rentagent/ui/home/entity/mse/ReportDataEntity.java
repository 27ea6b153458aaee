/*
 * Groups the approval screen's data: an action plus lists of title cells, columns and department
 * rows, each exposed through a getter and setter.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

/**
 * 审批界面的数据封装
 */
public class ReportDataEntity implements Serializable {
    /**
     * These four fields have no access modifier, so other classes in this package can read and
     * write them directly without the accessors. Each list stays null until it is set.
     */
    ActionEntity action;
    List<ReportDataTitleEntity> title;
    List<ReportDataColsEntity> cols;
    List<ReportRowsEntity> rows;

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public List<ReportDataTitleEntity> getTitle() {
        return title;
    }

    public void setTitle(List<ReportDataTitleEntity> title) {
        this.title = title;
    }

    public List<ReportDataColsEntity> getCols() {
        return cols;
    }

    public void setCols(List<ReportDataColsEntity> cols) {
        this.cols = cols;
    }

    public List<ReportRowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<ReportRowsEntity> rows) {
        this.rows = rows;
    }
}
