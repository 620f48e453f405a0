/*
 * Handles the two outcomes of the incoming-call screen. back replaces the current screen with the
 * main page on the global router. goToVisio replaces this screen, in the visio router, with the
 * call screen and passes the room name and token as a VisioCallRequest.
 */
package com.drarenex.app.presentation.visio.fragment

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.network.model.VisioCallRequest
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.domain.model.pages.VisioPages
import com.drarenex.app.presentation.common.BaseFragmentPresenter

@InjectViewState
class AcceptRejectCallPresenter : BaseFragmentPresenter<AcceptRejectCallView>() {
    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    /**
     * The navigation drawer stays off while this screen is shown.
     */
    override val isDrawerEnabled get() = false

    override fun back() {
        globalRouter.replaceScreen(GlobalRouterPages.MAIN, "")
    }

    fun goToVisio(roomName: String, accessToken: String) {
        getRouter(VisioPages.ROUTER).replaceScreen(VisioPages.VISIO, VisioCallRequest(roomName, accessToken))
    }
}
