/*
 * Receives per-id upload progress as total and succeeded counts, and reports failure counts.
 */
package com.dalmevio.rentagent.kernel.listener;

/**
 * 对图片上传进行管理
 */
public interface PhotoCountChangeListener {
    void photoCountChangeListener(int id, int allCount, int success);

    void photoFailChangeListener(int count, int id);
}
