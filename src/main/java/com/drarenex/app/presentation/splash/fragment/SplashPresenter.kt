/*
 * Runs the splash step: on construction it fetches backend medical strings, then checks whether a
 * user is logged in and, after a three-second timer, routes to the main or onboarding screen. A
 * successful fetch also sends the Firebase token. A failed fetch goes to an unauthorized error
 * handler, which calls back into the same redirect methods. Every stream runs through
 * rxHelper.single subscriptions, and this screen has its drawer disabled and an empty toggle icon.
 */
package com.drarenex.app.presentation.splash.fragment

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AuthenticationManager
import com.drarenex.app.domain.manager.network.BackendResourcesManager
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.presentation.common.BaseFragmentPresenter
import com.drarenex.app.presentation.common.errorhandler.ErrorHandler
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class SplashPresenter : BaseFragmentPresenter<SplashView>() {
    companion object {
        private const val SPLASH_DELAY_TIME = 3L
    }

    override val isDrawerEnabled get() = false
    override val toggleIcon: ToggleIcon
        get() = ToggleIcon.EMPTY

    @Inject lateinit var authManager : AuthenticationManager
    @Inject lateinit var resourcesManager: BackendResourcesManager

    override fun inject() = Injector.activityComponents.current().inject(this)
    /**
     * Created lazily, at first use in the fetch error path; its callbacks reuse the presenter's
     * own redirect methods, two of them pointing at the onboarding delay.
     */
    private val errorHandler : ErrorHandler by lazy { ErrorHandler.createUnauthorizedHandler(::delayAndShowLoginScreen, ::checkHasUserAndRedirect, ::delayAndShowLoginScreen) }

    init {
        // Starts the fetch as soon as the presenter is constructed, so navigation begins without
        // any view action.
        fetchResources()
    }

    private fun fetchResources() {
        rxHelper.single
                .subscribe(resourcesManager.fetchMedicalStrings().compose(rxHelper.single.applySchedulers()), {
                    log.debug("resources fetched successfully")
                    checkHasUserAndRedirect()
                    // Runs alongside the redirect; its failure is only logged and does not change
                    // navigation.
                    sendFirebaseToken()
                }, { e ->
                    log.warn("error fetching resources:\n", e)
                    errorHandler.handleUnauthorized(e)
                })
    }

    private fun delayAndShowMainScreen() {
        delay({ globalRouter.replaceScreen(GlobalRouterPages.MAIN, "") })
    }

    internal fun delayAndShowLoginScreen() {
        delay({ globalRouter.replaceScreen(GlobalRouterPages.ONBOARDING, "") })
    }

    internal fun checkHasUserAndRedirect() {
        rxHelper.single.subscribe(authManager.hasUserLogged()) { hasUser ->
            if (hasUser) {
                delayAndShowMainScreen()
            } else {
                delayAndShowLoginScreen()
            }
        }
    }


    /**
     * Each delayed action waits SPLASH_DELAY_TIME seconds, so either destination appears three
     * seconds after the user check emits.
     */
    private fun delay(action: () -> Unit) {
        rxHelper.single.subscribe(
                Single.timer(SPLASH_DELAY_TIME, TimeUnit.SECONDS)) {
            action()
        }
    }

    private fun sendFirebaseToken() {
        rxHelper.single.subscribe(authManager.sendFirebaseToken(),
                {},
                {
                    log.error(it.message)
                })
    }
}
