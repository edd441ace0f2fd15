package com.melvero.mca.go.thematic.models;

/**
 * An option of a filter form: its label and the id it stands for.
 */
public class FilterItem {
    public final String label;
    public final long id;

    public FilterItem(String label, long id) {
        this.label = label;
        this.id = id;
    }
}
