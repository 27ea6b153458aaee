/*
 * Orders categories so "All" comes first, "Camera" second and "Screenshots" third, with every
 * other name ordered only by its first character.
 */
package com.dalmevio.rentagent.util.common;

import com.dalmevio.rentagent.views.entity.CategoryImageEntity;

import java.util.Comparator;

public class CategoryComparator implements Comparator<CategoryImageEntity> {
    @Override
    public int compare(CategoryImageEntity one, CategoryImageEntity two) {
        //全部始终排在最前面，照片第二，截屏第三
        int result = -1;
        // The result starts at -1, so a special name in one ranks ahead unless a branch finds that
        // two outranks it.
        if ("All".equals(one.getName())) {
            result = -1;
        } else if ("Camera".equals(one.getName())) {
            if ("All".equals(two.getName())) {
                result = 1;
            }
        } else if ("Screenshots".equals(one.getName())) {
            if ("All".equals(two.getName()) || "Camera".equals(two.getName())) {
                result = 1;
            }
        } else if ("All".equals(two.getName())) {
            result = 1;
        } else if ("Camera".equals(two.getName())) {
            if (!"All".equals(one.getName())) {
                result = 1;
            }
        } else if ("Screenshots".equals(two.getName())) {
            if (!"All".equals(one.getName()) && !"Camera".equals(one.getName())) {
                result = 1;
            }
        } else {
            // Only the first character is compared, so "Album" and "Apps" return 0 and keep their
            // input order under the stable Collections.sort.
            result = Character.compare(one.getName().charAt(0), two.getName().charAt(0));
        }
        return result;

    }
}
