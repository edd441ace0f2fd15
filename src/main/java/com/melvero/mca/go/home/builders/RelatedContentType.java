package com.melvero.mca.go.home.builders;

/**
 * The carousels a detail screen builds.
 */
public enum RelatedContentType {
    RELATED_CONTENT
}
