/*
 * Declares a class whose only member is an empty companion object.
 */
package com.melvero.mca.go.utils.adapters

class StickyFooterItemDecorationCompanion {

    companion object
}
