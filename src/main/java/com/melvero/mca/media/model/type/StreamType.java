/*
 * Two kinds of stream: on demand (VOD) or live broadcast (LIVE).
 */
package com.melvero.mca.media.model.type;

public enum StreamType {
	VOD, LIVE
}
