package com.melvero.mca.gvpclient.requests.recommendations;

/**
 * The recommendations resources; the lower-case name is the resource of the recommendations URL.
 */
public enum RequestType {
	RECOMM
}
