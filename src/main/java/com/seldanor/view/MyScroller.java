/*
 * Scroller whose scrolls all last the time held in during, whatever duration the caller passes, so
 * a pager using it moves every page at one set speed.
 */
package com.seldanor.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that takes every page switch in the set duration.
 */
public class MyScroller extends Scroller {
    /**
     * In milliseconds, as Scroller takes them; setDuring changes only scrolls started after it.
     */
    private int during = 1000;

    public MyScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuring(int during) {
        this.during = during;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, during);
    }
}
