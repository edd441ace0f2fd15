package com.melvero.mca.gvpclient.model.type;

/**
 * What a playback plays: a movie or episode, its trailer, or (unknown) a live channel.
 */
public enum MediaType
{
	MOVIE,
	TRAILER,
	UNKNOWN
}
