package com.melvero.mca.gvpclient.model;

/**
 * A genre of a catalogue item.
 */
public class Genre
{
	public long id;
	public String name;
}
