package com.melvero.mca.go.home.carousels;

/**
 * Kinds of carousel a screen shows.
 */
public enum CarouselType {
    RELATED_CONTENT
}
