/*
 * Holds one showCancelAlert flag, with no Gson naming annotation.
 */
package com.drarenex.app.data.network.model

data class NoAlertWrapper(
    val showCancelAlert: Boolean
)
