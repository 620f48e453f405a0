/*
 * Tells the MVP library that DefibrillatorPhotoFragment has one LOCAL presenter field named
 * "presenter" of type DefibrillatorPhotoPresenter. The library gets the instance from the
 * fragment's providePresenter and then writes it back into the fragment through bind.
 */
package com.drarenex.app.presentation.main.defibrillatorphoto

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `DefibrillatorPhotoFragment$$PresentersBinder` : PresenterBinder<DefibrillatorPhotoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<DefibrillatorPhotoFragment>> {
        val presenters = mutableListOf<PresenterField<DefibrillatorPhotoFragment>>()
        // Only one field is registered, so this fragment gets exactly one presenter.
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<DefibrillatorPhotoFragment>(
        "presenter", PresenterType.LOCAL, null, DefibrillatorPhotoPresenter::class.java
    ) {
        override fun bind(delegated: DefibrillatorPhotoFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below always builds a
            // DefibrillatorPhotoPresenter.
            delegated.presenter = presenter as DefibrillatorPhotoPresenter
        }

        override fun providePresenter(delegated: DefibrillatorPhotoFragment): MvpPresenter<*> {
            // This reads the fragment's photo1 and photo2 when it is called, so they must already
            // be set from the arguments.
            return delegated.providePresenter()
        }
    }
}
