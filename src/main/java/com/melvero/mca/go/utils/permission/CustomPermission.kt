package com.melvero.mca.go.utils.permission

/**
 * A permission the app asks for; name is its Android name, e.g. android.permission.CAMERA.
 */
class CustomPermission(val name: String)
