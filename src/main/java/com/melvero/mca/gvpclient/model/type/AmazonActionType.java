package com.melvero.mca.gvpclient.model.type;

/**
 * What the app does with an Amazon token: show the account activation page, open the redirect
 * URL, or nothing it handles (a commercial action, an error).
 */
public enum AmazonActionType {
	ACTIVATE_ACCOUNT,
	REDIRECT,
	AMAZON_COMMERCIAL_ACTION,
	ERROR
}
