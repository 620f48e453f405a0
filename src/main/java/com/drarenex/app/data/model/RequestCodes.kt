/*
 * Gives each permission or picture request a distinct integer code, numbered consecutively from
 * 100 to 107.
 */
package com.drarenex.app.data.model

object RequestCodes {

    val LOCATION_PERMISSION = 100
    val PHONE_CALL_PERMISSION = 101
    val STORAGE_PERMISSION = 102
    val CAMERA_PERMISSION = 103
    val CAPTURE_AUDIO_PERMISSION = 104
    val CAMERA_AND_CAPTURE_AUDIO_PERMISSIONS = 105
    val CAMERA_GET_PICTURE = 106
    val GALLERY_GET_PICTURE = 107
}
