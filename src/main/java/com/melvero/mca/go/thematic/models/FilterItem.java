package com.melvero.mca.go.thematic.models;

/**
 * One choice of a filter form: its label and the id it stands for.
 */
public class FilterItem {
    public final String name;
    public final long id;

    public FilterItem(String name, long id) {
        this.name = name;
        this.id = id;
    }
}
