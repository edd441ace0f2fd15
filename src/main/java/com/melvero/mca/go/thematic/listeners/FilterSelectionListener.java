package com.melvero.mca.go.thematic.listeners;

/**
 * Told of each choice made (or undone) in a filter form's list.
 */
public interface FilterSelectionListener {
    void onItemSelected(long id, boolean selected);
}
