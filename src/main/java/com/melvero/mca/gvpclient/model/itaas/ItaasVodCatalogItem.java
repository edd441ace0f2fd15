package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.Media;

import java.util.List;

/**
 * A VoD item of the ITaaS catalogue.
 */
public class ItaasVodCatalogItem
{
	public long id;
	public String title;
	public String pid;
	/** The provider the item comes from (e.g. Amazon's). */
	public String providerId;

	/** Whether the item may be downloaded to play offline */
	public boolean isDtp;

	public List<Media> medias;
}
