package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.MovieType;

/**
 * A VoD item that may be an episode of a series.
 */
public interface SerieItem extends VoDItem
{
	MovieType getMovieType();

	String getSeriesName();

	long getSeasonNumber();

	long getEpisodeNumber();
}
