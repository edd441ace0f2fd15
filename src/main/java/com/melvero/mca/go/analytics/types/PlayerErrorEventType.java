package com.melvero.mca.go.analytics.types;

import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * Errors of a playback that the app reports to analytics.
 */
public enum PlayerErrorEventType implements EventType {
    PLAYER_ERROR_GVP
}
