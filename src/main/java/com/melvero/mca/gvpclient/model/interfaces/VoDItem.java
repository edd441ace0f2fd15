package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.CommercializationType;

/**
 * A VoD item as the lists of the user's contents show it.
 */
public interface VoDItem
{
	String getTitle();

	String getGenre();

	/** URL of the portrait cover image, or null */
	String getCoverUrl();

	CommercializationType getCommercializationType();
}
