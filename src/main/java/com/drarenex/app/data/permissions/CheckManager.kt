/*
 * Checks runtime permissions and, for location, whether GPS is on, and reports each result through
 * callbacks. checkPermission tests the grant first and the device feature second, so the feature
 * callback fires only for granted permissions. checkPermissionGroup asks the context extension
 * whether the whole group is granted; if not, it hands back only the members not yet granted.
 */
package com.drarenex.app.data.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import com.drarenex.app.checkSelfPermissionGroup
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.lazyLogger

class CheckManager(
        val context: Context,
        private val geoLocationManager: GeoLocationManager) {

    private val log by lazyLogger()
    /**
     * Runs checkPermission on every Permission value in declaration order, so each value fires one
     * of the three callbacks. The firstOrNull result is not returned, and callbacks fire for all
     * values, not only the first one not handled.
     */
    fun checkNextPermission(
            onPermissionRequired: (Permission) -> Unit,
            onFutureRequired: (Permission) -> Unit,
            onSuccess: (Permission) -> Unit
    ) {
        val notHandledPermissions = Permission.values()
                .filterNot {
                    checkPermission(
                            it,
                            onPermissionRequired,
                            onFutureRequired,
                            onSuccess
                    )
                }
        notHandledPermissions.firstOrNull()
    }

    fun checkPermissionGroup(
            permissionGroup: PermissionGroup,
            onPermissionsRequired: (List<Permission>) -> Unit,
            onSuccess: (PermissionGroup) -> Unit
    ): Boolean = when {
        hasPermissionGroup(permissionGroup) -> {
            log.debug("has permission group: {}", permissionGroup.name)
            onSuccess(permissionGroup)
            true
        }
        else -> {
            log.debug("does not has permission group: {}", permissionGroup.name)
            // Filters to members that aren't granted one by one, so the caller can request just
            // those.
            val permissionsToRequest = permissionGroup.permissions
                    .filter { !hasPermission(it) }
            onPermissionsRequired(permissionsToRequest)
            false
        }
    }

    fun checkPermission(
            permission: Permission,
            onPermissionRequired: (Permission) -> Unit,
            onFeatureRequired: (Permission) -> Unit = loggingConsumer("onFeatureRequired"),
            onSuccess: (Permission) -> Unit = loggingConsumer("onSuccess")
    ): Boolean = when {
        // A missing grant is reported before the feature check, so checkFeature and its GPS query
        // run only after the permission is granted.
        !hasPermission(permission) -> {
            log.debug("does not has permission: {}", permission.permissionName)
            onPermissionRequired(permission)
            false
        }
        !checkFeature(permission) -> {
            log.debug("does not has feature: {}", permission.permissionName)
            onFeatureRequired(permission)
            false
        }
        else -> {
            log.debug("has permission: {}", permission.permissionName)
            onSuccess(permission)
            true
        }
    }

    /**
     * Default callbacks that only log, for callers who care only about the permission-required
     * case.
     */
    fun loggingConsumer(tag: String) = { permission: Permission ->
        log.debug("{} default consumer for {} permission", tag, permission.permissionName)
    }

    private fun checkFeature(
            permission: Permission
    ): Boolean {
        // Only LOCATION depends on a device setting; every other permission counts its feature as
        // available.
        val isFeatureEnabled = when (permission) {
            Permission.LOCATION -> isLocationEnabled()
            else -> true
        }
        return isFeatureEnabled
    }

    private fun isLocationEnabled(): Boolean = geoLocationManager.isGpsEnabled()

    private fun hasPermission(permission: Permission): Boolean =
            ContextCompat.checkSelfPermission(
                    context,
                    permission.permissionName
            ) == PackageManager.PERMISSION_GRANTED

    private fun hasPermissionGroup(permissionGroup: PermissionGroup) =
            context.checkSelfPermissionGroup(permissionGroup)
}
