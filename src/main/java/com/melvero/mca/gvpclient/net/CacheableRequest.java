package com.melvero.mca.gvpclient.net;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.retry.DefaultRetryPolicy;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A request run by the spice service: it sends its signed URL and reads the reply as the
 * GVPResponse type given by getType(). Its cache key defaults to the request key (URL, token and
 * params), so equal requests share the cached reply.
 */
public abstract class CacheableRequest<R> extends SpiceRequest<GVPResponse<R>> {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	protected Map<String, String> params = new HashMap<String, String>();
	protected String endpoint;
	protected String method = "GET";
	protected GvpConfiguration configuration;
	protected int retryCount = DefaultRetryPolicy.DEFAULT_RETRY_COUNT;
	private String cacheKey;

	@SuppressWarnings("unchecked")
	public CacheableRequest() {
		super((Class) GVPResponse.class);
	}

	public CacheableRequest(GvpConfiguration configuration) {
		this();
		this.configuration = configuration;
	}

	/**
	 * @return the reply type, GVPResponse of the content model
	 */
	public abstract Type getType();

	public abstract void appendUrl(StringBuilder url);

	public void appendToken(StringBuilder url) {
	}

	public abstract String getUrl();

	public abstract String getSignedUrl();

	/**
	 * Lets a request work on its content before the listener gets it; nothing by default.
	 */
	public void processResponse(R content) throws IOException {
	}

	public GvpConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * @return "url=...&token=...&" followed by the params in key order
	 */
	public String getRequestCacheKey() {
		StringBuilder key = new StringBuilder();
		appendUrl(key);
		appendToken(key);
		for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
			key.append(param.getKey()).append('=').append(param.getValue()).append('&');
		}
		return key.toString();
	}

	public String getCacheKey() {
		if (cacheKey == null) {
			cacheKey = getRequestCacheKey();
		}
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	/**
	 * @return a new instance of the same class (through its no-argument constructor) with the same
	 * params and settings
	 */
	public CacheableRequest copyRequest() {
		try {
			CacheableRequest<R> copy = getClass().newInstance();
			copy.params = new HashMap<String, String>(params);
			copy.endpoint = endpoint;
			copy.method = method;
			copy.configuration = configuration;
			copy.retryCount = retryCount;
			copy.cacheKey = cacheKey;
			copy.setRetryPolicy(getRetryPolicy());
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends the signed URL; a POST carries its query as a form body.
	 */
	@Override
	public GVPResponse<R> loadDataFromNetwork() throws Exception {
		String signedUrl = getSignedUrl();
		boolean post = "POST".equals(method);
		int query = signedUrl.indexOf('?');
		HttpURLConnection connection = (HttpURLConnection) new URL(post ? signedUrl.substring(0, query) : signedUrl).openConnection();
		connection.setRequestMethod(method);
		if (post) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream body = connection.getOutputStream();
			body.write(signedUrl.substring(query + 1).getBytes("UTF-8"));
			body.close();
		}
		InputStream reply = connection.getInputStream();
		try {
			return MAPPER.readValue(reply, MAPPER.getTypeFactory().constructType(getType()));
		} finally {
			reply.close();
		}
	}
}
