/*
 * Supplies the MVP library with the presenter wiring for AddDefibrillatorFragment.
 * getPresenterFields returns one field descriptor: its providePresenter asks the fragment to build
 * the presenter, and its bind writes that instance back into the fragment's presenter field.
 */
package com.drarenex.app.presentation.main.adddefibrillator

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AddDefibrillatorFragment$$PresentersBinder` : PresenterBinder<AddDefibrillatorFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AddDefibrillatorFragment>> {
        // The list holds exactly one entry, matching the fragment's single @InjectPresenter field.
        val presenters = mutableListOf<PresenterField<AddDefibrillatorFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<AddDefibrillatorFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        AddDefibrillatorPresenter::class.java
    ) {

        override fun bind(target: AddDefibrillatorFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the library hands over a presenter of another
            // type.
            target.presenter = presenter as AddDefibrillatorPresenter
        }

        override fun providePresenter(delegated: AddDefibrillatorFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
