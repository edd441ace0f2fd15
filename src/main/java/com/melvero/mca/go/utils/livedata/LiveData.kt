/*
 * Helpers to re-register observers without duplicates and to pipe one LiveData's values into a
 * MediatorLiveData or a LiveEvent.
 */
package com.melvero.mca.go.utils.livedata

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer

fun <T> LiveData<T>.addObserver(owner: LifecycleOwner, observer: Observer<T>) {
    // Clears every observer of this owner, not only an earlier copy of observer.
    removeObservers(owner)
    observe(owner, observer)
}

fun <T> LiveData<T>?.addObserverForever(observer: Observer<T>) {
    // Removing first keeps the same observer from being registered twice.
    this?.removeObserver(observer)
    this?.observeForever(observer)
}


fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    return LiveEvent<T>().apply {
        addSource(this@toSingleEvent, {
            value = it
        })
    }
}

fun <T> MediatorLiveData<T>.addNewSource(data: LiveData<T>): MediatorLiveData<T> {
    return apply {
        addSource(data, {
            value = it
        })
    }
}
