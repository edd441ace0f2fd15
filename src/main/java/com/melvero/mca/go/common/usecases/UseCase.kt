/*
 * Declares one method, onClear, that every use case implements.
 */
package com.melvero.mca.go.common.usecases

interface UseCase {

    fun onClear()
}
