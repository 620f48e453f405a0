/*
 * Lists each permission the app requests and pairs it with its Android manifest permission string,
 * a request code from RequestCodes, and the string resources for the explanation title and text.
 * Permission.LOCATION is the entry passed to CheckManager by LocationPermissionChecker.
 * Permissions that must be asked for together, such as camera and audio, are grouped in
 * PermissionGroup under a code of their own.
 */
package com.drarenex.app.data.permissions

import android.Manifest
import android.support.annotation.StringRes
import com.drarenex.app.R
import com.drarenex.app.data.model.RequestCodes

/**
 * permissionName holds the platform manifest string, not the enum constant's name.
 */
enum class Permission(val permissionName: String, val requestCode: Int,
                      @StringRes val explanationTitle: Int,
                      @StringRes val explanationText: Int) {


    LOCATION(
            Manifest.permission.ACCESS_FINE_LOCATION,
            RequestCodes.LOCATION_PERMISSION,
            R.string.location_permission_required_title,
            R.string.location_permission_required_explanation),

    PHONE_CALL(
            Manifest.permission.CALL_PHONE,
            RequestCodes.PHONE_CALL_PERMISSION,
            R.string.phone_permission_required_title,
            R.string.phone_permission_required_explanation),

    STORAGE(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            RequestCodes.STORAGE_PERMISSION,
            R.string.storage_permission_required_title,
            R.string.storage_permission_required_explanation),

    CAMERA(
            Manifest.permission.CAMERA,
            RequestCodes.CAMERA_PERMISSION,
            R.string.camera_permission_required_title,
            R.string.camera_permission_required_explanation),

    AUDIO(
            Manifest.permission.RECORD_AUDIO,
            RequestCodes.CAPTURE_AUDIO_PERMISSION,
            R.string.audio_permission_required_title,
            R.string.audio_permission_required_explanation)
}
