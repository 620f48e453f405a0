/*
 * Lets the MVP library create and attach this fragment's presenter. The single reported field asks
 * the fragment for a new presenter through providePresenter, and bind then stores the result in
 * the fragment's presenter property.
 */
package com.drarenex.app.presentation.main.confirmation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ProfileConfirmationFragment$$PresentersBinder` :
        PresenterBinder<ProfileConfirmationFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ProfileConfirmationFragment>> {
        val presenters = ArrayList<PresenterField<ProfileConfirmationFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL scope ties the presenter to this fragment rather than sharing it across screens.
     */
    inner class presenterBinder : PresenterField<ProfileConfirmationFragment>("presenter",
            PresenterType.LOCAL,null,ProfileConfirmationPresenter::class.java) {
        override fun bind(fragment: ProfileConfirmationFragment?, presenter: MvpPresenter<*>?) {
            fragment!!.presenter = presenter as ProfileConfirmationPresenter
        }

        override fun providePresenter(fragment: ProfileConfirmationFragment?): MvpPresenter<*> {
            return fragment!!.providePresenter()
        }
    }
}
