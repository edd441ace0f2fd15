// Stand-ins for the player SDK's (com.telvinex) OSMPUtils: its log (voLog), its option enums (voOSType) and the
// native-side data its event handler converts (voOS* data); nothing produces that data here, as there is no native side.
package com.telvinex.OSMPUtils

import android.util.Log

object voLog {
    @JvmStatic fun enablePrintLog() = false

    @JvmStatic fun v(tag: String, msg: String, vararg args: Any?) { Log.v(tag, text(msg, args)) }

    @JvmStatic fun d(tag: String, msg: String, vararg args: Any?) { Log.d(tag, text(msg, args)) }

    @JvmStatic fun w(tag: String, msg: String, vararg args: Any?) { Log.w(tag, text(msg, args)) }

    @JvmStatic fun e(tag: String, msg: String, vararg args: Any?) { Log.e(tag, text(msg, args)) }

    private fun text(msg: String, args: Array<out Any?>) = if (args.isEmpty()) msg else String.format(msg, *args)
}

class voOSType {
    enum class VOOSMP_OUTPUT_CONTROL_TYPE(val value: Int) {
        VOOSMP_OUTPUT_CONTROL_TYPE_ANTI_MIRRORING(1), VOOSMP_OUTPUT_CONTROL_TYPE_ALL_DISPLAY(2), VOOSMP_OUTPUT_CONTROL_TYPE_HDCP(4)
    }

    enum class VOOSMP_SEI_EVENT_FLAG(val value: Int) {
        VOOSMP_FLAG_SEI_EVENT_PIC_TIMING(1), VOOSMP_FLAG_SEI_USER_DATA_UNREGISTERED(2)
    }

    enum class VOOSMP_SRC_ERROR_TYPE(val value: Int) { VOOSMP_SRC_ERROR_NONE(0), VOOSMP_SRC_ERROR_DOWNLOAD(1) }

    enum class VOOSMP_SRC_PLAYLIST_TYPE(val value: Int) { VOOSMP_SRC_PLAYLIST_MASTER(0), VOOSMP_SRC_PLAYLIST_MEDIA(1) }
}

interface voOSChunkInfo {
    fun Type(): Int
    fun RootUrl(): String?
    fun Url(): String?
    fun StartTime(): Long
    fun Duration(): Long
    fun TimeScale(): Long
    fun ErrorType(): voOSType.VOOSMP_SRC_ERROR_TYPE
    fun ErrorCode(): Int
    fun ChunkID(): Long
    fun DownloadTime(): Long
    fun DownloadSize(): Long
    fun Bitrate(): Int
}

interface voOSPlaylistDataImpl {
    fun getSZRootUrl(): String?
    fun getSZUrl(): String?
    fun getSZNewUrl(): String?
    fun getData(): ByteArray?
    fun getDataSize(): Int
    fun getPlaylistType(): voOSType.VOOSMP_SRC_PLAYLIST_TYPE
    fun getErrorType(): voOSType.VOOSMP_SRC_ERROR_TYPE
    fun getErrorCode(): Int
}

interface voOSSessionDataImpl {
    fun getItems(): List<String>
}

interface voOSSEIPicTiming

interface voOSSEIUserDataImpl {
    fun getFieldCount(): Int
    fun getFieldLength(index: Int): Int
}

interface voOSIOFailedDesc {
    fun getResponse(): String?
    fun getReason(): String?
    fun getURL(): String?
}
