// Stand-in for Play Services tasks (com.google.android.gms.tasks): a finished task; listeners run on the main looper.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task<T>(private val result: T?, private val exception: Exception?) {
    fun isSuccessful() = exception == null

    fun getResult() = result

    fun getException() = exception

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }
}

interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
