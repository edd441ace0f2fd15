/*
 * Looks up the wishlist-row views once from the inflated root and forces the cover to
 * SubscriptionAdapter's static width and height. The fields are package-private so WishlistAdapter
 * can fill them directly on each bind.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.view.View;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.ResumeLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import mx.movistar.go.R;

final class WishlistViewHolder extends SubscriptionViewHolder {

    MovieCoverLayout coverImage;
    DecoratorTextView titleText;
    /**
     * Shown or hidden per item according to its commercialization type.
     */
    ImageView externalCatchupIcon; 
    ResumeLayout resumeLayout;
    DecoratorTextView genreText;
    View removeWidget;
    
    WishlistViewHolder (View rootView, com.melvero.mca.go.mycontents.listeners.ContentItemListener adapter) {

        super(rootView, adapter);
        coverImage = (MovieCoverLayout) rootView.findViewById(R.id.cover_image_mytv_wishlist);
        android.view.ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        // If the cover has no layout params, the size from the layout file is kept.
        if (params != null) {
            // Static dimensions are shared by every holder, so all wishlist covers get the same
            // size.
            params.width = SubscriptionAdapter.coverWidth;
            params.height = SubscriptionAdapter.coverHeight;
        }
        titleText = (DecoratorTextView) rootView.findViewById(R.id.text_title_mytv_wishlist);
        externalCatchupIcon = (ImageView) rootView.findViewById(R.id.image_external_catchup_mytv_wishlist);
        resumeLayout = (ResumeLayout) rootView.findViewById(R.id.widget_resume);
        genreText = (DecoratorTextView) rootView.findViewById(R.id.text_genre_mytv_wishlist);
        removeWidget = rootView.findViewById(R.id.widget_remove);
    }
}
