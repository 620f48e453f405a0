/*
 * Groups several Permission entries to be requested together under one request code that is
 * separate from each member's own code.
 */
package com.drarenex.app.data.permissions

import com.drarenex.app.data.model.RequestCodes

enum class PermissionGroup(val permissions: Array<Permission>, val requestCode: Int) {

    CAMERA_AND_AUDIO(
            arrayOf(
                    Permission.CAMERA,
                    Permission.AUDIO),
            RequestCodes.CAMERA_AND_CAPTURE_AUDIO_PERMISSIONS)
}
