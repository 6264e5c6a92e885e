// Stand-in for the swipe library com.daimajia.swipe, not served here: only what this app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Opens when dragged sideways past a third of its width, and then calls onOpen.
 */
public class SwipeLayout extends LinearLayout {
    private ArrayList<SimpleSwipeListener> listeners = new ArrayList<>();
    private float downX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SimpleSwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) > getWidth() / 3f) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(event);
                    scrollTo((int) -dx, 0);
                    for (SimpleSwipeListener listener : listeners) {
                        listener.onOpen(this);
                    }
                    return true;
                }
        }
        return super.onTouchEvent(event);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * This stub ignores smooth, so the row always snaps shut; the swipe library animates the close
     * when smooth is true.
     */
    public void close(boolean smooth) {
        close();
    }
}
