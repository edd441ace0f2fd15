/*
 * Binds watched-content UserTag entries to WatchedViewHolder rows. Each row gets a cover, a title
 * (plus an episode subtitle for episodes), a date taken from the tags, a genre, resume progress
 * and a remove action. The compact flag changes title line limits, episode genre visibility and
 * progress width.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.Tag;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.type.MovieType;

import java.util.List;

import mx.movistar.go.R;

/**
 * Adapter de vistos para la sección 'Mis Contenidos' > 'Mi TV'
 */
public final class WatchedAdapter extends SubscriptionAdapter {
	
	public WatchedAdapter (Context context, int coverWidth, int coverHeight, List<Subscription> subscriptions) {
		super(context, coverWidth, coverHeight, subscriptions);
	}
	
	/*
	 * Sobrecarga de métodos requeridos
	 */
	
	@Override
	public final SubscriptionViewHolder createHolder (LayoutInflater inflater, ViewGroup parent) {
		View rootView = inflater.inflate(R.layout.item_mytv_watched, parent, false);
		return new WatchedViewHolder(rootView, this);
	}
	
	@Override
	protected final void bindItem (SubscriptionViewHolder holder, UserTag tag) {
		
		WatchedViewHolder h = (WatchedViewHolder) holder;
		SerieItem item = tag.taggedContent;
		
		// When taggedContent is null the type stays UNKNOWN, so the non-episode branch is taken.
		MovieType type = MovieType.UNKNOWN;
		if (item != null) {
			type = item.getMovieType();
		}
		
		/*
		 * Carátula
		 */
		h.coverImage.clear();
		// The cover is cleared before loading so a recycled row does not keep the previous image.
		h.coverImage.loadCover(item, coverWidth, coverHeight, subscriptions);
		
		/*
		 * Título y subtítulo
		 */
		if (type == MovieType.EPISODE) {
			
			// In compact mode the title line settings are left as the layout defines them.
			if (!compact) {
				h.titleText.setSingleLine(true);
			}
			
			h.titleText.setSerieNameText(item);
			h.subtitleText.setEpisodeText(item);
			h.subtitleText.setVisibility(View.VISIBLE);
		} else {
			
			if (!compact) {
				h.titleText.setSingleLine(false);
				h.titleText.setMaxLines(2);
			}
			
			h.titleText.setTitleText(item);
			h.subtitleText.setVisibility(View.GONE);
		}
		
		/*
		 * Fecha (la más reciente de las dos primeras etiquetas)
		 */
		if (tag != null && tag.tags != null && tag.tags.length > 0) {
			
			Tag[] tags = tag.tags;
			long goChosenDate = 0;
			
			// Only the first two tags are considered, and the later date wins. For example, dates
			// 1000 and 2500 give 2500; a single tag uses its own date.
			if (tags.length > 1) {
				long goTagDate = tags[0].creationDate;
				long payTagDate = tags[1].creationDate;
				goChosenDate = (goTagDate > payTagDate) ? goTagDate : payTagDate;
			} else {
				goChosenDate = tags[0].creationDate;
			}
			
			h.timeText.setText(DeviceUtils.formatDate(goChosenDate));
			h.timeText.setVisibility(View.VISIBLE);
		} else {
			h.timeText.setVisibility(View.GONE);
		}
		
		/*
		 * Género
		 */
		if (type == MovieType.EPISODE) {
			
			// Episodes show a fixed series label as genre, but not in compact mode.
			if (compact) {
				h.genreText.setVisibility(View.GONE);
			} else {
				h.genreText.setText(R.string.genre_serie);
				h.genreText.setVisibility(View.VISIBLE);
			}
		} else {
			h.genreText.setGenreText(item, 1);
			h.genreText.setVisibility(View.VISIBLE);
		}
		
		/*
		 * Resume
		 */
		SimpleItem vod = tag.taggedContent;
		int resume = tag.resumeValue;
		// Compact rows use the narrower progress width.
		int width = compact ? compactProgressWidth : progressWidth;
		
		h.resumeLayout.setProgressBarWidth(width);
		// The remove listener is then rebuilt on each bind, so a recycled holder acts on the tag
		// currently bound.
		h.resumeLayout.setResume(vod, resume);
		
		/*
		 * Control de borrado
		 */
		h.removeWidget.setOnClickListener(new WatchedRemoveClickListener (h, tag));
	}
}
