package com.melvero.mca.go.thematic.listeners;

/**
 * Told when an option of a filter form is chosen.
 */
public interface FilterSelectionListener {
    void onItemSelected(long id, boolean selected);
}
