/*
 * Carries the denied Permission, so one event type covers any Permission value.
 */
package com.drarenex.app.data.model.event

import com.drarenex.app.data.permissions.Permission

data class PermissionDeniedEvent(val permission: Permission)
