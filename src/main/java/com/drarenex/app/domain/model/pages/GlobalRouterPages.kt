/*
 * String keys naming the global router and the top-level pages it routes between.
 */
package com.drarenex.app.domain.model.pages

object GlobalRouterPages
{
    val ROUTER = "global navigator"

    val SPLASH = "global splash screen"
    val MAIN = "global main screen"
    val ALERT_NAVIGATION = "global alert navigation screen"
    val ONBOARDING = "global onboarding screen"

    val VISIO = "global visio screen"
}
