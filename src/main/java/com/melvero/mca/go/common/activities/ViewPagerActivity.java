package com.melvero.mca.go.common.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import com.astuetz.PagerSlidingTabStrip;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.animations.transitions.AnimationBuilder;
import com.melvero.mca.go.common.animations.transitions.AnimationCallback;
import com.melvero.mca.go.common.animations.transitions.AnimationFactory;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.common.utils.DisplayUtils;
import com.melvero.mca.go.common.widgets.fonts.FontType;
import com.melvero.mca.go.common.widgets.layouts.FilterCommercialOfferLayout;
import com.melvero.mca.go.common.widgets.pagerslidingtabstrip.DecoratorPagerSlidingTabStrip;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.melvero.mca.go.loaders.ConfigLoader;

import mx.movistar.go.R;

/**
 * Base activity for screens with a view pager and tabs, optionally with a filter form.
 */
public abstract class ViewPagerActivity extends BaseActivity {
    /**
     * Filter form button
     */
    protected FloatingActionButton filterFab;

    /**
     * Filter footbar button
     */
    protected Toolbar footBar;
    /**
     * Filter form overlay
     */
    protected View filterOverlay;
    /**
     * Filter form card
     */
    protected CardView filterForm;
    /**
     * Filter button in the form
     */
    protected ImageView filterBackIcon;
    /**
     * Submit button in the form
     */
    private View submitButton;
    /**
     * Cancel button in the form
     */
    private View cancelButton;
    /**
     * Flag for footbar visibility
     */
    boolean footBarHidden = false;
    /**
     * Filter switch text color enabled
     */
    protected int checkedTextColor;
    /**
     * Filter switch text color disabled
     */
    protected int uncheckedTextColor;
    public boolean animating;
    /**
     * Active filter's button
     */
    protected View activeFilterView;
    /**
     * Pager adapter
     */
    protected PagerAdapter pagerAdapter;
    /**
     * Filter layout of the view
     */
    protected FilterCommercialOfferLayout filterLayout;
    /**
     * Filter switch
     */
    protected Switch filterSwitch;

    private static int NO_FILTER_LAYOUT = -1;
    private SmoothScrollViewPager viewPager;
    protected DecoratorPagerSlidingTabStrip tabStrip;

    /**
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener below only checks for a back stack entry, so it covers any fragment pushed
        // by subclasses.
        super.onCreate(savedInstanceState);

        // Listener for backstack changed
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Are we showing the root fragment?
                FragmentManager.BackStackEntry backStackEntry = getCurrentBackStackEntry();
                // No back stack entry means the root fragment is showing, so the filter control
                // hidden when a fragment was pushed is shown again.
                if (null == backStackEntry) {
                    // footbar visibility
                    if (null != footBar && null != filterFab) {
                        if (footBarHidden) {
                            footBar.setVisibility(View.VISIBLE);
                        } else {
                            filterFab.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // footbar visibility
                    if (null != footBar && null != filterFab) {
                        // Only the control in use is hidden, and footBarHidden records whether it
                        // was the footbar so the root branch restores that same one. A deeper push
                        // or pop, with both hidden already, keeps the record.
                        if (footBar.getVisibility() == View.VISIBLE) {
                            footBarHidden = true;
                            footBar.setVisibility(View.INVISIBLE);
                        } else if (filterFab.getVisibility() == View.VISIBLE) {
                            footBarHidden = false;
                            filterFab.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected final void onDataUpdated() {
        notifyAdapterChanged();
    }

    @Override
    protected void refreshContent() {
        setSectionTitle(getPagerTitle());
        notifyAdapterChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter form and goes back only when no form was visible.
        if (!closeFilterIfOpen()) {
            super.onBackPressed();
        }
    }

    /**
     * Whenever a filter is open, close it.
     *
     * @return A value indicating if some of the filters were open.
     */
    protected final boolean closeFilterIfOpen() {
        if (null != filterForm && filterForm.getVisibility() == View.VISIBLE) {
            // Submit and cancel stay unclickable until the closing animation ends, so they cannot
            // fire mid-animation.
            setFilterClickable(false);

            AnimationBuilder animationBuilder = AnimationFactory.from(activeFilterView);
            animationBuilder.overlay = filterOverlay;
            animationBuilder.callback = new AnimationCallback() {
                private final Drawable closeDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_filter_close_animation, getTheme());
                // The icon to animate is the FAB when the form was opened from it, otherwise the
                // image inside the footbar.
                private ImageView filterIcon = (ImageView) (activeFilterView instanceof FloatingActionButton ? filterFab : footBar.findViewById(R.id.image_filter));

                @Override
                public final void onAnimationStart() {
                    filterIcon.setImageDrawable(closeDrawable);
                }

                @Override
                public final void onAnimationEnd() {
                    // The drawable set in onAnimationStart must be an AnimationDrawable or this
                    // cast throws; stop() comes first because start() does nothing while it is
                    // already running.
                    AnimationDrawable drawable = (AnimationDrawable) filterIcon.getDrawable();
                    drawable.stop();
                    drawable.start();
                    setFilterClickable(true);
                }
            };
            animationBuilder.hide(filterForm);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reload the pager adapter
     */
    public final void reloadPager() {
        // Only resets the section title; unlike refreshContent it does not notify the adapter.
        setSectionTitle(getPagerTitle());
    }

    /**
     * Interface methods
     */
    protected abstract String getPagerTitle();
    protected abstract void initContent();
    protected abstract void onFilterStateChanged(boolean enabled);
    protected abstract void onFilterClosed();
    protected abstract void onSubmitFilter();
    /**
     * Called on every onPageSelected; does nothing unless overridden.
     */
    protected void onPageChanged() {}

    /**
     * Notify the data set changed to the pager adapter
     */
    private void notifyAdapterChanged() {
        if (null != pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set the filter form button as enabled
     * @param isEnabled
     */
    void setFilterClickable(boolean isEnabled) {
        // Both buttons exist only after initViews, that is only for pagers set up with a filter
        // layout.
        submitButton.setClickable(isEnabled);
        cancelButton.setClickable(isEnabled);
    }

    /**
     * Check if the filter form is visible
     *
     * @return
     */
    protected final boolean isFilterVisible() {
        return null != filterForm && filterForm.getVisibility() == View.VISIBLE;
    }

    /**
     * Set ups a {@link PagerAdapter}
     *
     * @param slidingTabTitle the title for the sliding tab
     * @param pagerAdapter    the pager adapter
     */
    protected final void setupPager(String slidingTabTitle, PagerAdapter pagerAdapter, boolean isSlidingTabStripResizable) {
        setupPagerWithFilter(slidingTabTitle, pagerAdapter, isSlidingTabStripResizable, NO_FILTER_LAYOUT);
    }

    /**
     * Set up the pager with a filter form
     *
     * @param slidingTabTitle           Indicated the sliding tab title
     * @param pagerAdapter              Pager adapter
     * @param isSlidingTabStripResizable Indicates if the sliding tab is resizable
     * @param layoutId                  Form layout
     */
    protected final void setupPagerWithFilter(String slidingTabTitle, PagerAdapter pagerAdapter, boolean
            isSlidingTabStripResizable, int layoutId) {
        // Zero for both resources means the pending transition plays no enter or exit animation.
        overridePendingTransition(0, 0);

        // Inflate the ViewPager and the tabs
        ViewGroup container = (ViewGroup) findViewById(R.id.content_fragment);
		// With attachToRoot true the call returns the container itself, so the pager and tabs are
		// looked up beneath content_fragment.
		View view = getLayoutInflater().inflate(R.layout.widget_smooth_viewpager_with_tabs, container, true);

        // Inflate the filter form
        if (layoutId != NO_FILTER_LAYOUT) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
            // widget_filter goes into the coordinator and the caller's form layout into its
            // filter_form frame; inflating with attachToRoot false gives the form the frame's
            // layout params before addView adds it once.
            getLayoutInflater().inflate(R.layout.widget_filter, coordinatorLayout, true);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.filter_form);
            frameLayout.addView(getLayoutInflater().inflate(layoutId, frameLayout, false));
        }

        // Content description is "ClassName|title", e.g. "SeriesActivity|Series".
        view.setContentDescription(getClass().getSimpleName() + "|" + slidingTabTitle);
        setSectionTitle(slidingTabTitle);

        // Initialize the ViewPager
        viewPager = (SmoothScrollViewPager) view.findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(true);
        // Stored before setAdapter so notifyAdapterChanged and updatePagerState act on the adapter
        // the pager shows.
        this.pagerAdapter = pagerAdapter;
        viewPager.setAdapter(this.pagerAdapter);

        // Page change listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                onPageChanged();
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        // Initialize the sliding tab strip
        tabStrip = (DecoratorPagerSlidingTabStrip) findViewById(R.id.tabs);
        if (tabStrip != null) {
            // Styling comes before setViewPager, which builds the tabs from the adapter using the
            // current style.
            styleTabStrip(tabStrip, isSlidingTabStripResizable);
            tabStrip.setViewPager(viewPager);
        }

        if (layoutId != NO_FILTER_LAYOUT) {
            // Filter views exist only when a filter layout was inflated above.
            initViews();
        }
        getChannel();
        applyIndicatorColor();
    }

    /**
     * Set the content of the page
     * @param isPagingEnabled
     * @param position
     */
    protected final void updatePagerState(boolean isPagingEnabled, int position) {
        // Expects setupPager to have run, since viewPager, pagerAdapter and tabStrip are used
        // without null checks. Swiping, tab clicks and the tab listener are switched together, and
        // updateTabs runs last so tabs redraw with the new state.
        viewPager.setPagingEnabled(isPagingEnabled);
        pagerAdapter.notifyDataSetChanged();
        tabStrip.setProtectedPosition(position);
        tabStrip.setEnabled(isPagingEnabled);
        tabStrip.setOnTabSelectedListenerActive(isPagingEnabled);
        tabStrip.updateTabs();
    }

    /**
     * Sets a sliding tab strip's style
     *
     * @param tabStrip The tab strip object
     */
    private void styleTabStrip(PagerSlidingTabStrip tabStrip, boolean isSlidingTabStripResizable) {
        Typeface typeface = DisplayUtils.getTypeface(this, FontType.MEDIUM);
        if (null != typeface) {
            tabStrip.setTypeface(typeface, Typeface.NORMAL);
        }
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsize_decorator_pager_sliding_tab_strip));
        tabStrip.setShouldExpand(isSlidingTabStripResizable);
        tabStrip.setAllCaps(false);
        // Tab padding of 5 is applied only when tabs expand to fill the width.
        if (isSlidingTabStripResizable)
            tabStrip.setTabPaddingLeftRight(5);
    }

    /**
     * Initialize the filter layout's views
     */
    protected final void initFilterLayout() {
        // The layout must contain widget_filter_layout and switch_widget_filter_layout or the
        // casts and calls here fail.
        filterLayout = (FilterCommercialOfferLayout) findViewById(R.id.widget_filter_layout);
        filterLayout.setVisibility(View.VISIBLE);
        filterSwitch = (Switch) findViewById(R.id.switch_widget_filter_layout);
        filterSwitch.setOnCheckedChangeListener(new OfferFilterCheckedListener(this));
        // The listener is attached first, so the default from AppConfig also goes through it
        // whenever it changes the switch state.
        filterSwitch.setChecked(AppConfig.isShowOnlySubscribedByDefault());
    }

    /**
     * Track an event about filter usage
     *
     * @param category Event category
     */
    protected final void trackFilterEvent(final String category) {
        // Label is "ON" or "OFF" from the switch; initFilterLayout must have run first.
        AnalyticsTracker.trackEvent(this, category, filterSwitch.isChecked() ? "ON" : "OFF");
    }

    /**
     * Request new Iptv offers
     */
    protected final void requestOffers() {
        ConfigLoader.getInstance(this).load(new SubscribedFilterUserListener(this));
    }

    /**
     * Indicates if the filter is ON
     *
     * @return true if the filter and it is ON, otherwise false
     */
    protected final boolean isFilterOn() {
        // false when initFilterLayout has not run.
        return null != filterSwitch && filterSwitch.isChecked();
    }

    /**
     * Init the filter views, their listeners and the content of the subclass
     */
    private void initViews() {

        Resources resources = getResources();
        uncheckedTextColor = ContextCompat.getColor(this, R.color.textcolor_item_no_checked);
        checkedTextColor = ContextCompat.getColor(this, R.color.textcolor_item_checked);

        /* Filter FAB */
        filterFab = (FloatingActionButton) findViewById(R.id.button_filter);
        /* Filter FootBar */
        footBar = (Toolbar) findViewById(R.id.footbar);
        /* Overlay */
        filterOverlay = findViewById(R.id.filter_overlay);
        /* Filter Form */
        filterForm = (CardView) findViewById(R.id.filter_form);
        /* Back Button */
        filterBackIcon = (ImageView) filterForm.findViewById(R.id.filter_back);
        /* Submit Button */
        submitButton = filterForm.findViewById(R.id.filter_button_submit);
        /* Cancel Button */
        cancelButton = filterForm.findViewById(R.id.filter_button_cancel);

        // Starting state: form and FAB hidden, footbar shown as the way into the filter.
        filterForm.setVisibility(View.INVISIBLE);
        filterFab.setVisibility(View.INVISIBLE);
        footBar.setVisibility(View.VISIBLE);

        int paddingFilter;

        // Tablets keep the form's layout height; phones set it to 60% of screen height, e.g. 1920
        // px gives 1152 px.
        if (DeviceUtils.isTablet(this)) {
            paddingFilter = resources.getDimensionPixelSize(R.dimen.padding_fab_tablet);
        } else {
            paddingFilter = resources.getDimensionPixelSize(R.dimen.padding_fab_mobile);
            filterForm.getLayoutParams().height = (int) (DeviceUtils.getScreenHeight((Context) this) * 0.6);
        }

        filterForm.getLayoutParams().width = DisplayUtils.getFormWidth(this);
        View footbarButton = footBar.findViewById(R.id.footbar_button);
        ViewGroup.MarginLayoutParams paramFilter = (ViewGroup.MarginLayoutParams) footbarButton.getLayoutParams();
        // Side margins are half the vertical ones, e.g. padding 16 px gives 8, 16, 8, 16 (left,
        // top, right, bottom).
        paramFilter.setMargins(paddingFilter / 2, paddingFilter, paddingFilter / 2, paddingFilter);

        // Listeners are attached before initContent runs the subclass setup.
        getId2();

        // Init children
        initContent();

    }

    /**
     * Inner method to set the click listeners to the filter and its buttons
     */
    private void getId2() {
        filterFab.setOnClickListener(new FilterFabClickListener(this));
        footBar.setOnClickListener(new FootBarClickListener(this));
        filterOverlay.setOnClickListener(new FilterOverlayClickListener(this));
        submitButton.setOnClickListener(new FilterSubmitClickListener(this));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel closes with the same animation as back; the return value is ignored.
                closeFilterIfOpen();
            }
        });
    }

    /**
     * Open the filter form from the given view, unless it is already visible.
     *
     * @param view The view the opening animation starts from
     * @return true if the filter form is being opened, otherwise false
     */
    boolean openFilter(View view) {
        boolean opened = false;
        // Does nothing if the form is already visible or no filter layout was set up.
        if (null != filterForm && filterForm.getVisibility() != View.VISIBLE) {
            // The trigger view and the form buttons stay unclickable until
            // FilterAnimationCallback.onAnimationEnd enables them again, which blocks repeat taps.
            view.setClickable(false);
            setFilterClickable(false);
            // The subclass hook, which puts the form back to the submitted values, runs before the
            // show animation starts.
            onFilterClosed();

            AnimationBuilder animationBuilder = AnimationFactory.from(view);
            animationBuilder.overlay = filterOverlay;
            animationBuilder.callback = new FilterAnimationCallback(this, view);
            animationBuilder.show(filterForm);
            // Remembered so closeFilterIfOpen animates back into the same view and picks the
            // matching icon.
            activeFilterView = view;
            animating = false;
            opened = true;
        }
        return opened;
    }

    /**
     * @return Get the current item selected (tab) within the tabs
     */
    public final int getCurrentPage() {
        // 0 until the pager is set up.
        return null != viewPager ? viewPager.getCurrentItem() : 0;
    }

    /**
     * Refresh the tab's design
     */
    protected final void refreshTabs() {
        if (tabStrip != null) {
            tabStrip.updateTabs();
        }
    }

    /**
     * Select a tab
     * @param position Index of the tab to select
     */
    public final void setCurrentPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Set a listener for the tab events
     * @param listener
     */
    protected final void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (null != tabStrip) {
            tabStrip.setOnPageChangeListener(listener);
        }
    }

    /**
     * Set the tabs visibility
     * @param isVisible
     */
    protected final void setTabsVisible(boolean isVisible) {
        if (tabStrip != null) {
            tabStrip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Theme related
     */
    private void getChannel() {
        tabStrip.setBackgroundColor(getResources().getColor(R.color.background_tab));
    }
    private void applyIndicatorColor() {
        tabStrip.setIndicatorColorResource(R.color.background_tab_indicator);
    }
}
