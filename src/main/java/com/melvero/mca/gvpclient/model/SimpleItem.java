package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

/**
 * The catalogue item an operation acted on, or that one of the user's lists (tags, recordings,
 * purchases) gives.
 */
public class SimpleItem extends ItaasVodCatalogItem implements SerieItem
{
	public String coverUrl;
	public String seriesName;

	@Override
	public String getTitle()
	{
		return title;
	}

	/** The item's genres' names, comma-separated */
	@Override
	public String getGenre()
	{
		if (genres == null)
			return null;
		StringBuilder names = new StringBuilder();
		for (Genre genre : genres)
			names.append(names.length() > 0 ? ", " : "").append(genre.name);
		return names.toString();
	}

	@Override
	public String getCoverUrl()
	{
		return coverUrl;
	}

	@Override
	public String getSeriesName()
	{
		return seriesName;
	}

	@Override
	public long getSeasonNumber()
	{
		return seasonNumber;
	}

	@Override
	public long getEpisodeNumber()
	{
		return episodeNumber;
	}
}
