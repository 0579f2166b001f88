package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for OverScrollDecoratorHelper of me.everything overscroll-decor: plain, not a rebuild
 * (the served version takes AndroidX's RecyclerView). It only turns on the list's own over-scroll
 * glow; there is no bouncing.
 */
public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
