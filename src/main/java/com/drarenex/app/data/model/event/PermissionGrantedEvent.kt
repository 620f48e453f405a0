/*
 * Wraps the granted Permission; as a data class, events compare equal by it.
 */
package com.drarenex.app.data.model.event

import com.drarenex.app.data.permissions.Permission

data class PermissionGrantedEvent(val permission: Permission)
