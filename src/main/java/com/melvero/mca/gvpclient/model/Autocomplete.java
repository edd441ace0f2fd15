package com.melvero.mca.gvpclient.model;

import java.util.List;

/**
 * Search terms suggested for what the user has typed.
 */
public class Autocomplete {

	public List<Hit> hits;
}
