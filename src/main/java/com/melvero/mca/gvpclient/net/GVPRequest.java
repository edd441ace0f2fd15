package com.melvero.mca.gvpclient.net;

/**
 * A request whose reply is one page of a list, selected by offset and limit.
 */
public interface GVPRequest {

	int getLimit();

	void setLimit(int limit);

	void setOffset(int offset);
}
