package com.melvero.mca.gvpclient.throwables.exceptions;

/**
 * Failure of a client call: the server's status code (or a negative local code) and its message.
 */
public class GVPClientException extends Exception {

	private final int errorCode;

	public GVPClientException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @return the message, or defaultMessage when there is none
	 */
	public String getErrorMessage(String defaultMessage) {
		return getMessage() != null && !getMessage().isEmpty() ? getMessage() : defaultMessage;
	}
}
