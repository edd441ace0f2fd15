package com.melvero.mca.gvpclient.model.type;

/**
 * What of a VoD item plays: the item itself or its trailer.
 */
public enum MediaType
{
	MOVIE, TRAILER, UNKNOWN
}
