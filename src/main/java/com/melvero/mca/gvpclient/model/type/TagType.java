package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of personal tag on a content.
 */
public enum TagType
{
	WISHLIST
}
