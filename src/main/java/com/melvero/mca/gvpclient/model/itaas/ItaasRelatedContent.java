package com.melvero.mca.gvpclient.model.itaas;

/**
 * A content related to a catalogue item (sourcePid), e.g. the provider's page of an external
 * catch-up.
 */
public class ItaasRelatedContent
{
	public static final String EXTERNAL_CATCHUP = "EXTERNAL_CATCHUP";

	public String sourcePid;
	public String type;
	/** The device type the content is for, null for any */
	public String deviceType;
	public String url;
}
