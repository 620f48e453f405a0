/*
 * Tells the MVP library how to create and attach SplashFragment's single presenter.
 * getPresenterFields returns a new one-element list on each call. In that entry, providePresenter
 * builds the presenter and bind stores it into the fragment's presenter field.
 */
package com.drarenex.app.presentation.splash.fragment

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `SplashFragment$$PresentersBinder` : PresenterBinder<SplashFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SplashFragment>> {
        val presenters: MutableList<PresenterField<SplashFragment>> = ArrayList()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL with no tag: one presenter per fragment instance, built by providePresenter.
     */
    inner class presenterBinder : PresenterField<SplashFragment>("presenter", PresenterType.LOCAL, null, SplashPresenter::class.java) {
        /**
         * The fragment passed in is not used. Each call returns a new SplashPresenter built with
         * no arguments.
         */
        override fun providePresenter(delegated: SplashFragment): MvpPresenter<*> {
            return SplashPresenter()
        }

        override fun bind(delegated: SplashFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only returns SplashPresenter.
            delegated.presenter = presenter as SplashPresenter
        }
    }
}
