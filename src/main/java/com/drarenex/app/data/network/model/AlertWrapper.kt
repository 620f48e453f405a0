/*
 * Pairs an optional alert with an optional error, so one value can carry either.
 */
package com.drarenex.app.data.network.model

data class AlertWrapper(
    val alert: Alert?,
    val exception: Throwable?
)
