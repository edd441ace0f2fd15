package com.melvero.mca.go.common.widgets.pagerslidingtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Tabs that can be locked: while the tab listener is inactive only the protected tab can be
 * picked, and the others are dimmed.
 */
public class DecoratorPagerSlidingTabStrip extends PagerSlidingTabStrip {
    private int protectedPosition = -1;
    private boolean listenerActive = true;

    public DecoratorPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProtectedPosition(int position) {
        protectedPosition = position;
    }

    public void setOnTabSelectedListenerActive(boolean active) {
        listenerActive = active;
    }

    /** Forgets the protected tab. */
    public void reset() {
        protectedPosition = -1;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateTabs();
    }

    /** Enables and dims the tabs for the current lock. */
    public void updateTabs() {
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            boolean enabled = listenerActive || i == protectedPosition;
            tab.setEnabled(enabled);
            tab.setAlpha(enabled ? 1f : 0.4f);
        }
    }
}
