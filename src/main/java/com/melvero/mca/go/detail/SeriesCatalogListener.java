package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.usecases.detail.DetailCallback;
import com.melvero.mca.go.data.downloads.model.DownloadDetails;
import com.melvero.mca.go.data.downloads.model.EpisodeEntry;
import com.melvero.mca.go.detail.buttons.EpisodesAdapter;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener para las llamadas origen de la carga de catálogo de series.
 */
final class SeriesCatalogListener implements DetailCallback
{
	/** Fragment propietario. */
	final VodDetailFragment owner;
	
	SeriesCatalogListener(final VodDetailFragment owner)
	{
		this.owner   = owner;
	}
	
	@Override
	public final void onSerieFailure()
	{
		VodDetailFragment.showPageError(owner);
	}
	
	@Override
	public final void onSeasonsFailure()
	{
		VodDetailFragment.showSeriesError(owner);
	}
	
	@Override
	public final void onSerieLoaded(final ItaasVodCatalogItem vodItem)
	{
		VodDetailFragment.onVodItemLoaded(owner, vodItem);
	}
	
	@Override
	public final void onSeasonsLoaded(final ArrayList<ItaasSeason> seasons, final ItaasSeason currentSeason)
	{
		VodDetailFragment.onSeasonsLoaded(owner, seasons, currentSeason);
	}
	
	@Override
	public final void onEpisodesLoaded(final List<EpisodeEntry> entries, final CurrentEpisode currentEpisode, final ItaasSeason itaasSeason)
	{
		// The entries are copied before updating the model, so later changes to the caller's list
		// do not reach the fragment.
		owner.episodeEntries = new ArrayList<EpisodeEntry>(entries);
		owner.updateEpisodesModel(owner.episodeEntries, owner.userRights, owner.resumeData, owner.movieTags);
		//Se muestran los episodios.
		if (!owner.episodeEntries.isEmpty())
		{
			// The spinner and episode list are shown only when the season has episodes; an empty
			// list leaves them as they were.
			owner.seasonsSpinner.setVisibility(View.VISIBLE);
			owner.episodesRecycler.setVisibility(View.VISIBLE);
			//Se revisa si tiene el currentepisode para actualizarlo.
			VodDetailFragment.onCurrentEpisodeLoaded(owner, currentEpisode);
			// An episode already chosen is kept; only when none is set is the adapter's selected
			// entry taken.
			if (owner.episodeEntry == null)
			{
				//Se toma el episodio seleccionado en el adaptador, si lo hay.
				final EpisodesAdapter episodesAdapter = owner.episodesAdapter;
				// With a null or empty adapter list, episodeEntry stays null and downloadDetails
				// receives null.
				owner.episodeEntry = episodesAdapter.entries != null && !episodesAdapter.entries.isEmpty()
					? episodesAdapter.entries.get(episodesAdapter.selectedPosition) : null;
				final DownloadDetails downloadDetails = VodDetailFragment.findEpisodeLicense(owner, owner.episodeEntry);
				//Se actualiza la temporada/episodio en vistas de detalle.
				owner.updateEpisodeModel
				(
					owner.vodItem, owner.episodeEntry, owner.userRights,
					owner.subscriptions, owner.movieTags, downloadDetails
				);
			}
			owner.updateModels();
			//Se establece la temporada por defecto.
			VodDetailFragment.onSeasonSelected(owner, itaasSeason);
		}
	}
}
