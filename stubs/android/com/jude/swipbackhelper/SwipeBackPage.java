/*
 * Stand-in for the swipe-back library's page, which no registry serves: a small working
 * swipe-back. A drag to the right that starts within the edge moves the screen with the finger
 * over the scrim colour; let go past the close percent of the width, it finishes the activity,
 * else the screen springs back. The sensitivity, the link to the screen below and the intercept
 * setting are taken and not used.
 */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {
    private final Activity activity;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean enable = true;
    private int edge;
    private float edgePercent;
    private int scrimColor;
    private float closePercent = 0.5f;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public SwipeBackPage setSwipeEdge(int edge) {
        this.edge = edge;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float edgePercent) {
        this.edgePercent = edgePercent;
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        return this;
    }

    public SwipeBackPage setScrimColor(int scrimColor) {
        this.scrimColor = scrimColor;
        return this;
    }

    public SwipeBackPage setClosePercent(float closePercent) {
        this.closePercent = closePercent;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        return this;
    }

    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Puts the window's content inside a layout that follows the swipe. */
    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(content);
        decor.addView(layout);
    }

    private class SwipeLayout extends FrameLayout {
        private final View content;
        private final int touchSlop;
        private float downX;
        private boolean fromEdge;

        SwipeLayout(View content) {
            super(activity);
            this.content = content;
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            addView(content);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (!enable) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                fromEdge = downX <= Math.min(edge, getWidth() * edgePercent);
                if (fromEdge) {
                    for (SwipeListener listener : listeners) {
                        listener.onEdgeTouch();
                    }
                }
            }
            return fromEdge && event.getActionMasked() == MotionEvent.ACTION_MOVE
                    && event.getX() - downX > touchSlop;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!enable || !fromEdge) {
                return false;
            }
            float px = Math.max(0, event.getX() - downX);
            float percent = getWidth() == 0 ? 0 : px / getWidth();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    setBackgroundColor(scrimColor);
                    content.setTranslationX(px);
                    for (SwipeListener listener : listeners) {
                        listener.onScroll(percent, (int) px);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && percent >= closePercent) {
                        for (SwipeListener listener : listeners) {
                            listener.onScrollToClose();
                        }
                        activity.finish();
                    } else {
                        content.setTranslationX(0);
                        setBackgroundColor(0);
                    }
                    break;
            }
            return true;
        }
    }
}
