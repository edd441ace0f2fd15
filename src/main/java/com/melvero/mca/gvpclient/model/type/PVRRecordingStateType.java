package com.melvero.mca.gvpclient.model.type;

/**
 * States of a schedule's recording.
 */
public enum PVRRecordingStateType {
	SCHEDULED,
	RUNNING
}
