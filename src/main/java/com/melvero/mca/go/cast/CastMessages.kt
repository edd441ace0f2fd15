/*
 * Builds JSON objects for cast messages. Two of them describe what is playing (video on demand or
 * live), and one wraps service settings from the PayTVConfiguration singleton with the caller's
 * device id and type. Each builder catches JSONException, prints its stack trace and returns
 * whatever fields were already added.
 */
package com.melvero.mca.go.cast

import android.content.Context
import com.melvero.mca.go.common.config.PayTVConfiguration
import org.json.JSONException
import org.json.JSONObject

fun formatVoD(audio: String?, subtitleId: Long, isTrailer: Boolean): JSONObject {
    val data = JSONObject()
    try {
        data.put("type", "vod")
        // A null audio leaves the key out, because JSONObject.put with a null value removes the
        // mapping.
        data.put("audio", audio)
        data.put("subtitle", subtitleId)
        data.put("isTrailer", isTrailer)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return data
}

fun formatLive(): JSONObject {
    val data = JSONObject()
    try {
        data.put("type", "live")
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return data
}

fun getCastConfig(context: Context, deviceId: String, deviceType: String): JSONObject {
    val ac = PayTVConfiguration.getInstance()
    val config = ac.gvpConfig
    val castConfig = JSONObject()
    val config2 = JSONObject()

    try {
        // Base address is the part of the service URL before "service"
        val url = config?.baseUrl?.split("service".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)
        config2.put("url", url)
        config2.put("caUrl", "${config?.pathUrl}/")
        config2.put("instanceId", config?.instanceId)
        config2.put("language", PayTVConfiguration.getInstance().getCastLanguage(context))
        config2.put("deviceType", deviceType)
        config2.put("deviceId", deviceId)
        castConfig.put("type", "gvpConfig")
        castConfig.put("value", config2)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return castConfig
}
