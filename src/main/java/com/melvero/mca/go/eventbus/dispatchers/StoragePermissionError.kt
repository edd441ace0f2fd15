/*
 * Data-free singleton event posted on the bus for storage-permission errors.
 */
package com.melvero.mca.go.eventbus.dispatchers

object StoragePermissionError
