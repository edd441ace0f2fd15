package com.melvero.mca.go.data.persistence.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object DispatcherProvider {
    /**
     * Database work runs here, off the main thread, as Room requires.
     */
    fun getBackgroundContext(): CoroutineContext = Dispatchers.IO
}
