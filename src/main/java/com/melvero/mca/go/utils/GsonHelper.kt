/*
 * Holds one shared Gson with default settings for use across the app.
 */
package com.melvero.mca.go.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonHelper {

    val INSTANCE: Gson = GsonBuilder().create()
}
