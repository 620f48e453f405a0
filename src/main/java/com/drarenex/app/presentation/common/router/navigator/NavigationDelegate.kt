/*
 * Declares the exit and system-message callbacks an implementer must provide.
 */
package com.drarenex.app.presentation.common.router.navigator

interface NavigationDelegate {

    fun exit()

    fun showSystemMessage(message: String)
}
