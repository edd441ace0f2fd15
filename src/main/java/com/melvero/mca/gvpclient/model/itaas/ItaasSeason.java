package com.melvero.mca.gvpclient.model.itaas;

/**
 * A season of a series in the ITaaS catalogue; seasons are equal by id.
 */
public class ItaasSeason extends ItaasVodCatalogItem
{
	public String seriesPid;

	@Override
	public boolean equals(Object other)
	{
		return other instanceof ItaasSeason && ((ItaasSeason) other).id == id;
	}

	@Override
	public int hashCode()
	{
		return (int) id;
	}
}
