package com.melvero.mca.gvpclient.model;

/**
 * Subtitle file offered with a catalogue item; kept with a downloaded item as JSON.
 */
public class Subtitle
{
}
