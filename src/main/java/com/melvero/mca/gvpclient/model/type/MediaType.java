package com.melvero.mca.gvpclient.model.type;

/**
 * What of a catalogue item is played: the content itself or its trailer.
 */
public enum MediaType
{
	UNKNOWN, MOVIE, TRAILER
}
