package com.melvero.mca.go.detail;

/**
 * Hears the purchase of an episode from the detail, as that of a movie.
 */
final class EpisodePurchaseListener extends PurchaseMovieListener
{
	EpisodePurchaseListener(final VodDetailFragment owner)
	{
		super(owner);
	}
}
