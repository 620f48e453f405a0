/*
 * Tells the MVP library how to fill MapFragment's presenter field. It lists one local field of
 * type MapPresenter, whose instance providePresenter builds new and bind casts and assigns back
 * onto the fragment.
 */
package com.drarenex.app.presentation.main.map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MapFragment$$PresentersBinder`: PresenterBinder<MapFragment>() {

    override fun getPresenterFields() = kotlin.collections.ArrayList<PresenterField<MapFragment>>().apply {
        add(presenterBinder())
    }

    inner class presenterBinder: PresenterField<MapFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        MapPresenter::class.java
    ) {

        override fun bind(target: MapFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MapPresenter
        }

        override fun providePresenter(delegateTag: MapFragment): MvpPresenter<*> {
            return MapPresenter()
        }
    }
}
