/*
 * Tells the MVP library how to fill VisioPermissionsCardFragment's presenter field.
 * getPresenterFields returns one PresenterField. When a new presenter is needed, the library gets
 * it from providePresenter. It then passes the presenter to bind, which writes it into the
 * fragment.
 */
package com.drarenex.app.presentation.main.map.cards.visiopermissions

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.drarenex.app.presentation.main.map.cards.locationpermission.VisioPermissionsCardPresenter

class `VisioPermissionsCardFragment$$PresentersBinder` : PresenterBinder<VisioPermissionsCardFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<VisioPermissionsCardFragment>> {

        val presenterFields = mutableListOf<PresenterField<VisioPermissionsCardFragment>>()

        presenterFields += presenterBinder()

        return presenterFields
    }

    /**
     * LOCAL scope with no custom tag ties the presenter to this fragment's own delegate rather
     * than to a global store.
     */
    inner class presenterBinder : PresenterField<VisioPermissionsCardFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        VisioPermissionsCardPresenter::class.java
    ) {

        override fun bind(presenterFieldContainer: VisioPermissionsCardFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other class is handed over.
            presenterFieldContainer.presenter = presenter as VisioPermissionsCardPresenter
        }

        override fun providePresenter(delegated: VisioPermissionsCardFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
