/*
 * Delivers each value to each observer at most once. observe wraps observers in ObserverWrapper
 * and records them per owner, setValue arms every recorded wrapper, and a wrapper forwards a value
 * only when it clears that flag, so lifecycle re-deliveries are dropped. The removal overrides
 * keep the map and the parent in step.
 */
package com.melvero.mca.go.utils.livedata

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class LiveEvent<T> : MediatorLiveData<T>() {
    private val observers = ConcurrentHashMap<LifecycleOwner, MutableSet<ObserverWrapper<T>>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        val wrapper = ObserverWrapper(observer)

        // Each owner keeps one set, and a second observe from the same owner adds to it.
        if (observers.get(owner) != null) {
            observers[owner]?.apply {
                add(wrapper)
            }
        } else {
            val observersSet: MutableSet<ObserverWrapper<T>> =
                    Collections.newSetFromMap(ConcurrentHashMap())

            observersSet.add(wrapper)
            observers[owner] = observersSet
        }

        super.observe(owner, wrapper)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observers.remove(owner)
        super.removeObservers(owner)
    }

    override fun removeObserver(observer: Observer<T>) {
        observers.run {
            val it = iterator()

            while (it.hasNext()) {
                val (key, value) = it.next()
                // The set and the parent hold the wrapper of the observer observe was given.
                val wrapper = value.firstOrNull { w -> w === observer || w.observer === observer }
                // Emptied sets are dropped so the map holds only owners that still have wrappers.
                if (wrapper != null && value.remove(wrapper)) {
                    super.removeObserver(wrapper)
                    if (value.isEmpty()) {
                        remove(key)
                    }
                }
            }
        }

        super.removeObserver(observer)
    }

    override fun setValue(value: T?) {
        for (observerSet in observers.values) {
            for (observer in observerSet) {
                // Arming before super.setValue lets the dispatch that follows pass the flag check
                // once.
                observer.pending.set(true)
            }
        }

        super.setValue(value)
    }

    /**
     * A [Observer] wrapper that allows only one value-update to trigger the [onChanged] event.
     */
    private class ObserverWrapper<T>(val observer: Observer<T>) : Observer<T> {
        val pending = AtomicBoolean(false)

        override fun onChanged(t: T?) {
            // compareAndSet lets only the first onChanged after arming through; a new wrapper
            // starts unarmed, so it misses the current value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}
