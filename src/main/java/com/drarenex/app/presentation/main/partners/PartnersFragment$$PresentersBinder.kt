/*
 * Lets the MVP library create and assign PartnersFragment's presenter. getPresenterFields exposes
 * one LOCAL field with no custom tag. providePresenter builds a PartnersPresenter directly with no
 * arguments, and bind casts the result and stores it in the fragment.
 */
package com.drarenex.app.presentation.main.partners

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PartnersFragment$$PresentersBinder` : PresenterBinder<PartnersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<PartnersFragment>> {

        val presenterFields = mutableListOf<PresenterField<PartnersFragment>>()

        presenterFields += presenterBinder()

        return presenterFields
    }

    inner class presenterBinder : PresenterField<PartnersFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        PartnersPresenter::class.java
    ) {

        override fun bind(presenterFieldContainer: PartnersFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for any other presenter class.
            presenterFieldContainer.presenter = presenter as PartnersPresenter
        }

        override fun providePresenter(delegated: PartnersFragment): MvpPresenter<*> =
            PartnersPresenter()
    }
}
