package com.melvero.mca.gvpclient.model;

/**
 * Age rating of a catalogue item.
 */
public class AgeRating
{
	/** Minimum age of the viewer */
	public int age;
}
