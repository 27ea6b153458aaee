/*
 * Callback that fills the SwipeMenu passed to create.
 */
package com.dalmevio.rentagent.widget.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
