package com.melvero.mca.gvpclient.model.itaas;

/**
 * An episode of a season in the ITaaS catalogue.
 */
public class ItaasEpisode extends ItaasVodCatalogItem
{
	public int getSeasonNumber()
	{
		return (int) seasonNumber;
	}
}
