/*
 * Builds the presenter binding for VisioFragment: getPresenterFields returns one field descriptor,
 * which creates a fresh VisioPresenter in providePresenter and stores it in the fragment's
 * presenter property through bind.
 */
package com.drarenex.app.presentation.visio.fragment

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `VisioFragment$$PresentersBinder`: PresenterBinder<VisioFragment>() {

    inner class presenterBinder : PresenterField<VisioFragment>("presenter", PresenterType.LOCAL, null, VisioPresenter::class.java) {

        override fun bind(target: VisioFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the presenter passed in is a VisioPresenter, such as the one
            // providePresenter creates; any other type throws ClassCastException.
            target.presenter = presenter as VisioPresenter
        }

        override fun providePresenter(delegateTag: VisioFragment): MvpPresenter<*> = VisioPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<VisioFragment>> {
        val presenterFields = ArrayList<PresenterField<VisioFragment>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
