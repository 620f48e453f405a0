/*
 * Checks the camera and audio group through CheckManager, asks the view to request both
 * permissions when they are missing, and calls back once they are granted.
 */
package com.drarenex.app.data.permissions

import com.drarenex.app.presentation.common.VisioPermissionsView

class VisioPermissionsChecker(val checkManager: CheckManager,
                              val viewState: VisioPermissionsView
) {
    /**
     * Unlike the location check, no feature-required branch is passed here.
     */
    fun checkPermission(onPermissionGranted: () -> Unit) {
        checkManager.checkPermissionGroup(
                PermissionGroup.CAMERA_AND_AUDIO,
                onPermissionsRequired = { viewState.requestVisioPermissions() },
                onSuccess = { onPermissionGranted() })
    }
}
