/*
 * String keys for the splash router and its single page.
 */
package com.drarenex.app.domain.model.pages

object SplashPages
{
    val ROUTER = "splash navigator"

    val SPLASH = "splash"
}
