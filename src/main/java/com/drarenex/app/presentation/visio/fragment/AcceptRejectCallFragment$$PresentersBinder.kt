/*
 * Tells the Moxy MVP library how to fill the presenter field of AcceptRejectCallFragment.
 * getPresenterFields returns a single PresenterField. That field creates a new
 * AcceptRejectCallPresenter when Moxy needs one, and casts and assigns it to the fragment's
 * presenter property.
 */
package com.drarenex.app.presentation.visio.fragment

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AcceptRejectCallFragment$$PresentersBinder` : PresenterBinder<AcceptRejectCallFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AcceptRejectCallFragment>> {
        return mutableListOf<PresenterField<AcceptRejectCallFragment>>().apply {
            add(presenterBinder())
        }
    }

    /**
     * The LOCAL type with the "presenter" tag ties the stored presenter to this one fragment
     * instance.
     */
    inner class presenterBinder : PresenterField<AcceptRejectCallFragment>("presenter", PresenterType.LOCAL, null, AcceptRejectCallPresenter::class.java) {

        override fun bind(fragment: AcceptRejectCallFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as AcceptRejectCallPresenter
        }

        override fun providePresenter(fragment: AcceptRejectCallFragment): MvpPresenter<*> {
            return AcceptRejectCallPresenter()
        }
    }
}
