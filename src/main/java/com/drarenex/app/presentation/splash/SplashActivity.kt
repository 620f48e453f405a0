/*
 * Entry activity that decides where the app opens. It asks the authentication manager whether a
 * user is logged in, then has its presenter route either to the splash screen or to the visio call
 * screen. While it is active it installs a SplashNavigator for the splash router. It keeps the
 * login subscription in a disposable bag that is cleared on destroy, and it ignores back presses.
 */
package com.drarenex.app.presentation.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.gson.Gson
import com.drarenex.app.R
import com.drarenex.app.data.network.model.VisioCallRequest
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.navigation.NavigationManager
import com.drarenex.app.domain.manager.network.AuthenticationManager
import com.drarenex.app.domain.model.pages.SplashPages
import com.drarenex.app.presentation.common.BaseActivity
import com.drarenex.app.presentation.common.NavigatorProvider

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SplashActivity : BaseActivity(), SplashActivityView, NavigatorProvider {
    @Inject
    lateinit var authenticationManager: AuthenticationManager
    @Inject
    lateinit var gson: Gson
    @InjectPresenter
    lateinit var activityPresenter: SplashActivityPresenter

    /**
     * Holds the login check subscription so that onDestroy can dispose it and a late result never
     * reaches a destroyed activity.
     */
    private val disposeBag = CompositeDisposable()

    override val layoutId: Int get() {
        return R.layout.main_activity
    }

    override val routerTag: String get() = ""

    override val fragmentContainerId: Int get() {
        return 0
    }

    override val isDrawerEnabled: Boolean get() {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A logged-in user with a pending call in the "call" extra goes straight to the visio screen
        disposeBag.add(authenticationManager.hasUserLogged()
                .subscribe {
                    if (!it) {
                        activityPresenter.goToSplash()
                    } else {
                        // A missing extra gives null, and Gson's fromJson then returns a null
                        // request, so the user lands on the splash screen.
                        val callRequest: VisioCallRequest? = gson.fromJson(intent.getStringExtra("call"), VisioCallRequest::class.java)
                        if (callRequest != null) {
                            activityPresenter.goToVisio(callRequest)
                        } else {
                            activityPresenter.goToSplash()
                        }
                    }
                })
    }

    override fun onPause() {
        super.onPause()
        // Applies the fade animations to the transition away from this activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeBag.dispose()
    }

    override fun injectDependencies() {
        Injector.appComponent.inject(this)
    }

    override fun onBack() {

    }

    companion object {

        fun newIntent(context: Context): Intent {
            val intent = Intent(context, SplashActivity::class.java)
            // Clearing the task leaves the splash as the only activity, so back cannot return to
            // screens opened before it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }

    override fun onInstallNavigator(navigationManager: NavigationManager) {
        // Uses R.id.container rather than fragmentContainerId, which returns 0.
        val splashNavigator = SplashNavigator(this, supportFragmentManager, R.id.container)
        navigationManager.getNavigatorHolder(SplashPages.ROUTER).setNavigator(splashNavigator)
    }

    override fun onReleaseNavigator(navigationManager: NavigationManager) {
        navigationManager.getNavigatorHolder(SplashPages.ROUTER).removeNavigator()
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    override fun onBackPressed() {

    }
}
