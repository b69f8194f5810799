/*
 * Stand-in for the swipe-back library's listener, which no registry serves (see SwipeBackPage).
 */
package com.jude.swipbackhelper;

public interface SwipeListener {
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
