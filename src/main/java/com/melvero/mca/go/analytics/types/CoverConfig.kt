package com.melvero.mca.go.analytics.types

/**
 * The kind of content a cover shows.
 */
enum class CoverConfig {
    VOD
}
