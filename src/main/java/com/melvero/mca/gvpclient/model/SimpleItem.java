package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;

/**
 * A catalogue item as the user's lists (tags, recordings, purchases) give it.
 */
public class SimpleItem extends ItaasVodCatalogItem implements SerieItem
{
	public String genre;
	public String coverUrl;
	/** Length in seconds */
	public int duration;
	public int movieType;
	public int commercializationType;
	public String seriesName;
	public int seasonNumber;
	public int episodeNumber;

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public String getGenre()
	{
		return genre;
	}

	@Override
	public String getCoverUrl()
	{
		return coverUrl;
	}

	@Override
	public CommercializationType getCommercializationType()
	{
		return CommercializationType.fromInt(commercializationType);
	}

	@Override
	public MovieType getMovieType()
	{
		return MovieType.fromInt(movieType);
	}

	@Override
	public String getSeriesName()
	{
		return seriesName;
	}

	@Override
	public int getSeasonNumber()
	{
		return seasonNumber;
	}

	@Override
	public int getEpisodeNumber()
	{
		return episodeNumber;
	}
}
