/*
 * Routes the splash activity. goToSplash replaces the current screen on the splash router with the
 * splash page. goToVisio replaces the screen on the global router with the visio page and passes
 * the call request as data.
 */
package com.drarenex.app.presentation.splash

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.network.model.VisioCallRequest
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.domain.model.pages.SplashPages
import com.drarenex.app.presentation.common.BasePresenter

@InjectViewState
class SplashActivityPresenter : BasePresenter<SplashActivityView>() {
    override fun back() {

    }

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    fun goToSplash() {
        getRouter(SplashPages.ROUTER).replaceScreen(SplashPages.SPLASH)
    }

    fun goToVisio(data: VisioCallRequest) {
        globalRouter.replaceScreen(GlobalRouterPages.VISIO, data)
    }
}
