/*
 * String keys for the map screen router and its sub-pages; these values use snake_case.
 */
package com.drarenex.app.domain.model.pages

object MapPages
{
    val ROUTER = "map_screen_router"

    val NO_ALERT = "no_alert"
    val ALERT = "alert"

    val DEFIBRILLATOR_INFO = "defibrillator_info"

    val LOCATION_PERMISSION = "location_permission"
    val LOCATION_ACTIVATION = "location_activation"

    val VISIO_PERMISSIONS = "visio_permissions"
}
