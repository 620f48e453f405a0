/*
 * Tells the Moxy delegate which presenter fields SplashActivity has and how to fill them. The one
 * listed field is tagged LOCAL, creates a new SplashActivityPresenter and stores it in
 * activityPresenter.
 */
package com.drarenex.app.presentation.splash

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<SplashActivity>> {
        val presenters: MutableList<PresenterField<SplashActivity>> = ArrayList()
        presenters.add(activityPresenterBinder())
        return presenters
    }

    /**
     * The name and class given here match the activityPresenter property. bind casts to
     * SplashActivityPresenter, which is exactly what providePresenter returns.
     */
    inner class activityPresenterBinder : PresenterField<SplashActivity>("activityPresenter", PresenterType.LOCAL, null, SplashActivityPresenter::class.java) {
        override fun providePresenter(delegated: SplashActivity): MvpPresenter<*> {
            return SplashActivityPresenter()
        }

        override fun bind(delegated: SplashActivity, presenter: MvpPresenter<*>) {
            delegated.activityPresenter = presenter as SplashActivityPresenter
        }
    }
}
