package com.melvero.mca.gvpclient.model.type;

/**
 * An event the app reports to analytics.
 */
public interface EventType {
}
