/*
 * Contract for handing a NavigationManager to an implementer and taking it back again.
 */
package com.drarenex.app.presentation.common

import com.drarenex.app.domain.manager.navigation.NavigationManager

interface NavigatorProvider {
    fun onInstallNavigator(navigationManager: NavigationManager)
    fun onReleaseNavigator(navigationManager: NavigationManager)
}
