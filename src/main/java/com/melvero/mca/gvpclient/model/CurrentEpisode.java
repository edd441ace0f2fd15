package com.melvero.mca.gvpclient.model;

/**
 * The episode of a series the user is on (last watched).
 */
public class CurrentEpisode
{
	public long seriesId;
	public long seasonId;
	public long episodeId;
}
