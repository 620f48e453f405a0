/*
 * Registers the fragment's presenter property with the Moxy MVP library so the library can create
 * and inject its presenter. getPresenterFields returns a single field description: its
 * providePresenter asks the fragment to build the presenter, and its bind stores the presenter
 * back on the fragment.
 */
package com.drarenex.app.presentation.main.map.cards.alert

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AlertCardFragment$$PresentersBinder` : PresenterBinder<AlertCardFragment>() {
    override fun getPresenterFields(): List<PresenterField<AlertCardFragment>> {
        val presenterFields = java.util.ArrayList<PresenterField<AlertCardFragment>>()

        presenterFields.add(presenterBinder())

        return presenterFields
    }

    /**
     * The tag "presenter" and the LOCAL type describe this one presenter entry, and the null
     * argument gives it no presenter id.
     */
    inner class presenterBinder : PresenterField<AlertCardFragment>(
                "presenter",
                PresenterType.LOCAL,
                null,
                AlertCardPresenter::class.java ) {
       override fun bind(delegated: AlertCardFragment, presenter: MvpPresenter<*>) {
           // The cast throws if a presenter of any other type is passed in.
           delegated.presenter = presenter as AlertCardPresenter
       }

       override fun providePresenter(delegated: AlertCardFragment): MvpPresenter<*> {
           return delegated.providePresenter()
       }
    }

}
