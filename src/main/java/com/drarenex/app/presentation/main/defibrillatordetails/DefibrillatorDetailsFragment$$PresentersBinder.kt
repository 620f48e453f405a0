/*
 * Lets the Moxy framework create and attach this fragment's single local presenter:
 * getPresenterFields returns one field descriptor, whose providePresenter asks the fragment to
 * build the presenter and whose bind writes the result into the fragment's presenter property.
 */
package com.drarenex.app.presentation.main.defibrillatordetails

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `DefibrillatorDetailsFragment$$PresentersBinder` :
    PresenterBinder<DefibrillatorDetailsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<DefibrillatorDetailsFragment>> {
        val presenters = mutableListOf<PresenterField<DefibrillatorDetailsFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<DefibrillatorDetailsFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            DefibrillatorDetailsPresenter::class.java
        ) {

        override fun bind(
            target: DefibrillatorDetailsFragment,
            presenter: MvpPresenter<*>?
        ) {
            // Casting to a non-null type means a null or differently typed presenter throws here
            // instead of being stored.
            target.presenter = presenter as DefibrillatorDetailsPresenter
        }

        override fun providePresenter(delegated: DefibrillatorDetailsFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }

    }
}
