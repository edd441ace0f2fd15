package com.melvero.mca.go.common.gestures;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Hears a horizontal list come to rest after a swipe: the first item in view, the one most in view
 * and the item the list is on.
 */
public abstract class SwipeListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            int focused = manager.findFirstCompletelyVisibleItemPosition();
            onSwipe(first, focused, focused != RecyclerView.NO_POSITION ? focused : first);
        }
    }

    public abstract void onSwipe(int position, int focused, int selected);
}
