/*
 * Gives callers one static entry point that builds the paged related-contents request from the
 * configuration and the pids; it adds no logic of its own.
 */
package com.melvero.mca.gvpclient.request.factory.relatedcontent;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.net.GVPRequest;
import com.melvero.mca.gvpclient.request.itaas.related.RelatedContentsRequest;

import java.util.ArrayList;

/**
 * Builds the request of the contents related to some catalogue items.
 */
public final class RelatedContentRequestFactory {

	private RelatedContentRequestFactory() {
	}

	public static GVPRequest createRelatedContentRequest(GvpConfiguration configuration, ArrayList<String> pids) {
		return RelatedContentsRequest.create(configuration, pids);
	}
}
