/*
 * Gives the MVP library what it needs to build and attach this fragment's presenter.
 * getPresenterFields lists one field description. Its providePresenter defers to the fragment's
 * providePresenter, and bind writes the result into the fragment's presenter property.
 */
package com.drarenex.app.presentation.main.map.cards.locationpermission

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `LocationPermissionCardFragment$$PresentersBinder` : PresenterBinder<LocationPermissionCardFragment>() {
    /**
     * Each call returns a new list, one entry per presenter property on the fragment; this
     * fragment has exactly one.
     */
    override fun getPresenterFields(): MutableList<PresenterField<LocationPermissionCardFragment>> {

        val presenterFields = mutableListOf<PresenterField<LocationPermissionCardFragment>>()

        presenterFields += presenterBinder()

        return presenterFields
    }

    /**
     * LOCAL ties the presenter to this fragment. The null tag means the default tag is used.
     */
    inner class presenterBinder : PresenterField<LocationPermissionCardFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        LocationPermissionCardPresenter::class.java
    ) {

        override fun bind(presenterFieldContainer: LocationPermissionCardFragment, presenter: MvpPresenter<*>) {
            // An unchecked cast: a presenter of any other class throws ClassCastException.
            presenterFieldContainer.presenter = presenter as LocationPermissionCardPresenter
        }

        override fun providePresenter(delegated: LocationPermissionCardFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
