/*
 * Keeps Cicerone instances, each owning a router and a navigator holder: one global instance plus
 * one per string tag. Tagged instances are created on first request and kept for the manager's
 * lifetime.
 */
package com.drarenex.app.domain.manager.navigation

import android.text.TextUtils
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

class NavigationManager {
    private val globalCicerone: Cicerone<Router> by lazy { Cicerone.create() }

    private val localCiceroneMap: MutableMap<String, Cicerone<Router>> by lazy { HashMap<String, Cicerone<Router>>() }

    val globalRouter: Router
        get() = globalCicerone.router
    val globalNavigatorHolder: NavigatorHolder
        get() = globalCicerone.navigatorHolder

    fun getRouter(tag: String): Router {
        // Only the global router tag maps to the global instance; any other tag gets its own
        // tagged instance.
        return if (TextUtils.equals(GlobalRouterPages.ROUTER, tag)) globalRouter
        else getCicerone(tag).router
    }

    fun getNavigatorHolder(tag: String): NavigatorHolder {
        return getCicerone(tag).navigatorHolder
    }

    private fun getCicerone(tag: String): Cicerone<Router> {
        // Created and cached on first use, so repeated calls with one tag return the same
        // instance.
        if (!localCiceroneMap.containsKey(tag)) {
            localCiceroneMap[tag] = Cicerone.create()
        }

        return localCiceroneMap.getValue(tag)
    }
}
