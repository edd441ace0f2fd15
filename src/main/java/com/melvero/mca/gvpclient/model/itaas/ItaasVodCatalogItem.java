package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;

import java.util.ArrayList;
import java.util.List;

/**
 * A VoD item of the ITaaS catalogue: a movie, a series, a season or an episode.
 */
public class ItaasVodCatalogItem implements CommercializationItem
{
	public long id;
	/** Catalogue id: the content type's prefix and the id, e.g. MOV5001 */
	public String pid;
	public String title;
	public String description;
	public int year;
	/** In seconds */
	public int duration;
	public MovieType movieType;
	public CommercializationType commercializationType;
	/** Id of the product a purchase buys, null when the item is not sold alone */
	public String commercialId;
	/** Ids of the subscriptions that include the item */
	public List<Long> subscriptions;
	/** Prices of the item when it is sold alone */
	public List<PricingModel> pricingModels;
	public long seriesId;
	public long seasonId;
	public long seasonNumber;
	public long episodeNumber;
	public List<Genre> genres;
	public AgeRating ageRating;
	/** The provider the item comes from (e.g. Amazon's). */
	public String providerId;

	/** Whether the item may be downloaded to play offline */
	public boolean isDtp;

	public List<Media> medias;
	public List<Media> trailers;

	/** Contents related to the item (e.g. the provider's page of an external catch-up) */
	public List<ItaasRelatedContent> relatedContents;

	public long getId()
	{
		return id;
	}

	public MovieType getMovieType()
	{
		return movieType;
	}

	public CatalogItemType getCatalogItemType()
	{
		return CatalogItemType.UNKNOWN;
	}

	public List<Genre> getGenres()
	{
		return genres;
	}

	@Override
	public CommercializationType getCommercializationType()
	{
		return commercializationType;
	}

	@Override
	public String getCommercialId()
	{
		return commercialId;
	}

	@Override
	public List<Long> getSubscriptions()
	{
		return subscriptions;
	}

	public void addRelatedContent(ItaasRelatedContent content)
	{
		if (relatedContents == null)
			relatedContents = new ArrayList<>();
		relatedContents.add(content);
	}

	/**
	 * @return the URL of the first external catch-up content for this device type (or for any), or
	 * null when there is none
	 */
	public String getExternalCatchupUrlFromRelatedContent(ArrayList<ItaasRelatedContent> contents, String deviceType)
	{
		for (ItaasRelatedContent content : contents)
		{
			if (ItaasRelatedContent.EXTERNAL_CATCHUP.equals(content.type)
					&& (content.deviceType == null || content.deviceType.equals(deviceType)))
				return content.url;
		}
		return null;
	}
}
