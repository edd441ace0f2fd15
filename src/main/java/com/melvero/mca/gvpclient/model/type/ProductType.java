package com.melvero.mca.gvpclient.model.type;

/**
 * Kind of product a tag or a purchase refers to.
 */
public enum ProductType
{
	MOVIE, SERIE, SEASON;

	/** Episodes are sold and tagged as movies */
	public static ProductType fromMovieType(MovieType type)
	{
		if (type == MovieType.SERIES)
			return SERIE;
		if (type == MovieType.SEASON)
			return SEASON;
		return MOVIE;
	}
}
