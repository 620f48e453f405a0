/*
 * Lets the MVP library create and attach the fragment's presenter. getPresenterFields returns a
 * single field description. Its providePresenter asks the fragment's own providePresenter for an
 * instance, and bind stores the result in the fragment's presenter property.
 */
package com.drarenex.app.presentation.main.map.cards.locationactivation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `LocationActivationCardFragment$$PresentersBinder` : PresenterBinder<LocationActivationCardFragment>() {
    /**
     * A fresh list is built on every call, holding one entry per injected presenter property; here
     * that is one.
     */
    override fun getPresenterFields(): MutableList<PresenterField<LocationActivationCardFragment>> {

        val presenterFields = mutableListOf<PresenterField<LocationActivationCardFragment>>()

        presenterFields += presenterBinder()

        return presenterFields
    }

    /**
     * LOCAL ties the presenter to this fragment. The null tag means the default tag is used.
     */
    inner class presenterBinder : PresenterField<LocationActivationCardFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        LocationActivationCardPresenter::class.java
    ) {

        override fun bind(presenterFieldContainer: LocationActivationCardFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            presenterFieldContainer.presenter = presenter as LocationActivationCardPresenter
        }

        override fun providePresenter(delegated: LocationActivationCardFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
