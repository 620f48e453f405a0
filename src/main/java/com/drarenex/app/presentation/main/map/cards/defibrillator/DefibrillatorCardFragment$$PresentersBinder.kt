/*
 * Tells the MVP library how to fill the fragment's presenter field: one LOCAL presenter entry,
 * whose instance comes from the fragment's own providePresenter and is then cast and stored into
 * the fragment.
 */
package com.drarenex.app.presentation.main.map.cards.defibrillator

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `DefibrillatorCardFragment$$PresentersBinder` : PresenterBinder<DefibrillatorCardFragment>() {
    override fun getPresenterFields(): List<PresenterField<DefibrillatorCardFragment>> {
        return ArrayList<PresenterField<DefibrillatorCardFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder
        : PresenterField<DefibrillatorCardFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        DefibrillatorCardPresenter::class.java
    ) {
        override fun bind(target: DefibrillatorCardFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field entry names DefibrillatorCardPresenter, and the
            // library passes back the instance providePresenter built.
            target.presenter = presenter as DefibrillatorCardPresenter
        }

        override fun providePresenter(delegated: DefibrillatorCardFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
