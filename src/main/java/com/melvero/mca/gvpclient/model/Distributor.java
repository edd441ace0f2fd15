package com.melvero.mca.gvpclient.model;

/**
 * Distributor of a catalogue item; kept with a downloaded item as JSON.
 */
public class Distributor
{
}
