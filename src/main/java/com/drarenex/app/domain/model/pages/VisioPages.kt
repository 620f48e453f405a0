/*
 * String keys for the visio router and its call and visio pages.
 */
package com.drarenex.app.domain.model.pages

object VisioPages
{
    val ROUTER = "visio navigator"

    val CALL = "call"
    val VISIO = "visio"
}
