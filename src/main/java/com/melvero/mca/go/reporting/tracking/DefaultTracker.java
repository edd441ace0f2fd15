package com.melvero.mca.go.reporting.tracking;

/**
 * The tracker handed to the settings module. Stand-in for an analytics service: it sends nothing.
 */
public class DefaultTracker {
}
