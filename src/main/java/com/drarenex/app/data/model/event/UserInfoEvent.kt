/*
 * Carries a single validity flag; data class equality compares events by that Boolean.
 */
package com.drarenex.app.data.model.event

data class UserInfoEvent(val isValid: Boolean)
