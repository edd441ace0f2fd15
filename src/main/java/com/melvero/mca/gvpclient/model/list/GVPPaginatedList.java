package com.melvero.mca.gvpclient.model.list;

import java.util.List;

/**
 * One page of a list, or all pages joined.
 */
public class GVPPaginatedList<T> {

	public List<T> list;
}
