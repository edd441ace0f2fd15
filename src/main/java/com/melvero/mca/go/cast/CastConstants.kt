/*
 * Holds a log tag taken from this object's simple class name.
 */
package com.melvero.mca.go.cast

object CastConstants {

    val TAG = CastConstants::class.java.simpleName

}
