/*
 * Binds wishlist UserTag entries to WishlistViewHolder rows with a title, genre, cover, an
 * external-catchup marker, resume progress and a remove action. Unlike the watched rows, the title
 * is always the plain title and the genre is always shown.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.List;

import mx.movistar.go.R;

/**
 * Adapter de wishlist para la sección 'Mis Contenidos' > 'Mi TV'
 */
public final class WishlistAdapter extends SubscriptionAdapter {

	public WishlistAdapter(Context context, int coverWidth, int coverHeight, List<Subscription> subscriptions) {
		super(context, coverWidth, coverHeight, subscriptions);
	}

	/*
	 * Sobrecarga de métodos requeridos
	 */

	@Override
	public final SubscriptionViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
		View rootView = inflater.inflate(R.layout.item_mytv_wishlist, parent, false);
		return new WishlistViewHolder(rootView, this);
	}

	@Override
	protected final void bindItem(SubscriptionViewHolder holder, UserTag tag) {

		WishlistViewHolder h = (WishlistViewHolder) holder;
		// Compact rows use the narrower progress bar width.
		int width = compact ? compactProgressWidth : progressWidth;
		VoDItem item = tag.taggedContent;

		/*
		 * Título y género
		 */
		h.titleText.setTitleText(item);
		h.genreText.setGenreText(item, 1);

		/*
		 * Carátula
		 */
		h.coverImage.clear();
		// The cover is cleared first so a recycled row does not show the previous image while the
		// new one loads.
		h.coverImage.loadCover(item, coverWidth, coverHeight, subscriptions);
		
		/*
		 * Indicador de externalCatchup
		 */
		final boolean externalCatchup = item.getCommercializationType() == CommercializationType.EXTERNAL_CATCHUP;
		// The icon is visible only for EXTERNAL_CATCHUP content and hidden for every other
		// commercialization type.
		h.externalCatchupIcon.setVisibility(externalCatchup ? View.VISIBLE : View.GONE);

		/*
		 * Resume
		 */
		SimpleItem vod = tag.taggedContent;
		int resume = tag.resumeValue;

		h.resumeLayout.setProgressBarWidth(width);
		// The remove listener is then rebuilt per bind, tied to this holder and tag.
		h.resumeLayout.setResume(vod, resume);

		/*
		 * Control de borrado
		 */
		h.removeWidget.setOnClickListener(new WishlistRemoveClickListener (h, tag));
	}
}
