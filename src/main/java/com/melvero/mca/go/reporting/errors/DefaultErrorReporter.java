package com.melvero.mca.go.reporting.errors;

/**
 * The error reporter handed to the settings module. Stand-in for a crash-reporting service: it
 * sends nothing.
 */
public class DefaultErrorReporter {
}
