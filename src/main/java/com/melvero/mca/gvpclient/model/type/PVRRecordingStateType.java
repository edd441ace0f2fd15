package com.melvero.mca.gvpclient.model.type;

/**
 * States of a schedule's recording.
 */
public enum PVRRecordingStateType {
	/** Not recorded. */
	NO_STATE,
	SCHEDULED,
	RUNNING,
	/** Being recorded while the server still books it. */
	TEMPORARY_ON
}
