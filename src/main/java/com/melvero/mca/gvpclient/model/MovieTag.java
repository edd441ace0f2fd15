package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * A personal tag (e.g. the wishlist) the user put on a content.
 */
public class MovieTag
{
	public long movieId;
	public TagType tagType;
}
