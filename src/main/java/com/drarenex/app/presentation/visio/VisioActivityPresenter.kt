/*
 * Drives the video call activity's navigation and rebroadcasts permission results. goToCall and
 * back switch screens through routers from BasePresenter. Each permission callback becomes an
 * event on the shared event bus.
 */
package com.drarenex.app.presentation.visio

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.model.event.PermissionDeniedEvent
import com.drarenex.app.data.model.event.PermissionGrantedEvent
import com.drarenex.app.data.network.model.VisioCallRequest
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.domain.model.pages.VisioPages
import com.drarenex.app.presentation.common.BasePresenter

@InjectViewState
class VisioActivityPresenter : BasePresenter<VisioActivityView>() {

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    override fun back() {
        // Back goes to the main global screen rather than stepping back within the call pages.
        globalRouter.replaceScreen(GlobalRouterPages.MAIN, "")
    }

    fun goToCall(callRequest: VisioCallRequest) {
        // Replaces the current page with the call page and passes the request as data, which
        // VisioNavigator casts back to read the room and token.
        getRouter(VisioPages.ROUTER).replaceScreen(VisioPages.CALL, callRequest)
    }

    fun onPermissionGranted(permission: Permission) {
        eventBus.post(PermissionGrantedEvent(permission))
    }

    fun onPermissionDenied(permission: Permission) {
        eventBus.post(PermissionDeniedEvent(permission))
    }
}
