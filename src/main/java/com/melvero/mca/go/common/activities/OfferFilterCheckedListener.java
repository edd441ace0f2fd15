/*
 * Reacts to the offer filter switch. It colours the user-offer and all-offer labels so the
 * selected side is white and the other uses the default switch colour. It then passes the new
 * state to the activity.
 */
package com.melvero.mca.go.common.activities;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.melvero.mca.go.common.widgets.layouts.FilterCommercialOfferLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import mx.movistar.go.R;

final class OfferFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final ViewPagerActivity activity;

  OfferFilterCheckedListener(ViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // The labels are looked up through the layout's view cache on each change rather than stored
    // in this listener.
    FilterCommercialOfferLayout layout = this.activity.filterLayout;
    // Highlight the label of the selected side of the switch
    if(isChecked) {
      ((DecoratorTextView)layout.findCachedViewById(R.id.text_user_offer_widget_filter_layout)).setTextColor(ContextCompat.getColor(layout.getContext(), R.color.white));
      ((DecoratorTextView)layout.findCachedViewById(R.id.text_all_offer_widget_filter_layout)).setTextColor(ContextCompat.getColor(layout.getContext(), R.color.textcolor_switch_my_offer_default));
    } else {
      ((DecoratorTextView)layout.findCachedViewById(R.id.text_user_offer_widget_filter_layout)).setTextColor(ContextCompat.getColor(layout.getContext(), R.color.textcolor_switch_my_offer_default));
      ((DecoratorTextView)layout.findCachedViewById(R.id.text_all_offer_widget_filter_layout)).setTextColor(ContextCompat.getColor(layout.getContext(), R.color.white));
    }

    // Called after the colours change, so onFilterStateChanged sees labels that already match
    // isChecked. True highlights user offers; false highlights all offers.
    this.activity.onFilterStateChanged(isChecked);
  }
}
