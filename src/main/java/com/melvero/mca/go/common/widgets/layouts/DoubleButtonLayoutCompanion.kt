package com.melvero.mca.go.common.widgets.layouts

/**
 * Companion de DoubleButtonLayout.
 */
class DoubleButtonLayoutCompanion private constructor()
