/*
 * Streaming protocols a source may use; DASH is the only one defined.
 */
package com.melvero.mca.media.model.type;

public enum StreamingProtocol {
	DASH
}
