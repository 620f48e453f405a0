/*
 * Splash screen fragment whose presenter is attached by the Moxy annotation and whose analytics
 * instance comes from the app component. Each time it resumes, it reports the splash screen to
 * Firebase Analytics as both the current screen and an event. It then asks the presenter to apply
 * its appearance.
 */
package com.drarenex.app.presentation.splash.fragment

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.R
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.presentation.common.BaseFragment

import javax.inject.Inject

class SplashFragment : BaseFragment(), SplashView {

    companion object {

        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    override fun getLayoutId(): Int {
        return R.layout.splash_fragment
    }

    override fun inject() {
        Injector.appComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        mFirebaseAnalytics.setCurrentScreen(activity!!, AnalyticsConstants.SCREEN_SPLASHSCREEN, null)
        mFirebaseAnalytics.logEvent(AnalyticsConstants.SCREEN_SPLASHSCREEN, null)
        presenter.applyAppearance()
    }
}
