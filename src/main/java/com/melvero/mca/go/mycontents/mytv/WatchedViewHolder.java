/*
 * Looks up the watched-row views once from the inflated root and sizes the cover to
 * SubscriptionAdapter's static cover dimensions.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.ResumeLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import mx.movistar.go.R;

/**
 * Fields are package-private so WatchedAdapter can fill them directly when binding.
 */
final class WatchedViewHolder extends SubscriptionViewHolder {
	
	MovieCoverLayout coverImage;
	DecoratorTextView titleText;
	DecoratorTextView subtitleText;
	ResumeLayout resumeLayout;
	DecoratorTextView timeText;
	DecoratorTextView genreText;
	View removeWidget;
	
	WatchedViewHolder (View rootView, com.melvero.mca.go.mycontents.listeners.ContentItemListener adapter) {
		
		super(rootView, adapter);
		coverImage = (MovieCoverLayout) rootView.findViewById(R.id.cover_image_mytv_watched);
		android.view.ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		// Without layout params the cover keeps the size from the layout file.
		if (params != null) {
			// Static values, so every holder gets the same size, whichever adapter instance
			// created it.
			params.width = SubscriptionAdapter.coverWidth;
			params.height = SubscriptionAdapter.coverHeight;
		}
		titleText = (DecoratorTextView) rootView.findViewById(R.id.text_title_mytv_watched);
		subtitleText = (DecoratorTextView) rootView.findViewById(R.id.text_subtitle_mytv_watched);
		resumeLayout = (ResumeLayout) rootView.findViewById(R.id.widget_resume);
		timeText = (DecoratorTextView) rootView.findViewById(R.id.text_time_mytv_watched);
		genreText = (DecoratorTextView) rootView.findViewById(R.id.text_genre_mytv_watched);
		removeWidget = rootView.findViewById(R.id.widget_remove);
	}
}
