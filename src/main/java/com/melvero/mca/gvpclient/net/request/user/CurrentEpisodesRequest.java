/*
 * Builds a GetCurrentEpisodes call from the session only. The constructor sets the service path
 * and operation but no params and no retry policy, and getType reads a list of CurrentEpisode.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.CurrentEpisode;

import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.SignedRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * UserService.svc/GetCurrentEpisodes: the episode the user is on in each series watched.
 */
public final class CurrentEpisodesRequest extends SignedRequest<List<CurrentEpisode>> {

	public CurrentEpisodesRequest() {}

	public CurrentEpisodesRequest(GvpSession session_) {
		super(session_);
		url = "UserService.svc/";
		endpoint = "GetCurrentEpisodes";
	}

	@Override
	public final Type getType() {
		// A fresh TypeReference subclass per call keeps List<CurrentEpisode> through erasure.
		return new TypeReference<GVPResponse<List<CurrentEpisode>>>() {}.getType();
	}
}
