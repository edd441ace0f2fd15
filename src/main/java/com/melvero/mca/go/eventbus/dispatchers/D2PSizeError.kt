/*
 * Data-free singleton event posted on the bus for size errors.
 */
package com.melvero.mca.go.eventbus.dispatchers

object D2PSizeError
