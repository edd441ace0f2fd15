/*
 * Data-free singleton event posted on the bus for wifi errors.
 */
package com.melvero.mca.go.eventbus.dispatchers

object D2PWifiError
