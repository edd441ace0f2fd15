/*
 * Reports the free space on external storage, in mebibytes, as a Double.
 */
package com.melvero.mca.go.utils.storage

import android.os.Environment
import android.os.StatFs

fun getExternalAvailableMemorySize() = getAvailableMemorySize(getExternalPath())

@Suppress("DEPRECATION")
private fun getAvailableMemorySize(path: String) :Double{
    val stat = StatFs(path)
    // Divides by 1024 × 1024, so 2097152 available bytes gives 2.0.
    return  stat.availableBytes / 1048576.0
}

private fun getExternalPath() = Environment.getExternalStorageDirectory().absolutePath
