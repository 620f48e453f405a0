/*
 * Tells the MVP library how to fill the presenter field of NoAlertCardFragment. getPresenterFields
 * returns a one-entry list, and that entry asks the fragment to build the presenter and then
 * writes the result back into the fragment's field.
 */
package com.drarenex.app.presentation.main.map.cards.noalert

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import java.util.ArrayList

class `NoAlertCardFragment$$PresentersBinder` : PresenterBinder<NoAlertCardFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<NoAlertCardFragment>> {
        val list = ArrayList<PresenterField<NoAlertCardFragment>>()
        list.add(presenterBinder())
        return list
    }

    /**
     * Describes the field as a local presenter of type NoAlertCardPresenter with a null tag.
     */
    inner class presenterBinder : PresenterField<NoAlertCardFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            NoAlertCardPresenter::class.java
    ) {
        override fun bind(target: NoAlertCardFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as NoAlertCardPresenter
        }

        override fun providePresenter(instance: NoAlertCardFragment): MvpPresenter<*> {
            return instance.providePresenter()
        }
    }
}
