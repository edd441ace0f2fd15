/*
 * Contract for an item that provides a title string for a pager.
 */
package com.melvero.mca.go.thematic.item;

public interface ThematicTitled {

	String getPagerTitle();
}
