/*
 * Moxy presenter binder for MainActivity, declaring one LOCAL presenter field named presenter and
 * returning it from getPresenterFields. providePresenter builds a fresh MainPresenter, and bind
 * writes it into the activity's lateinit presenter property, so that property is set only once
 * binding has run.
 */
package com.drarenex.app.presentation.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {
    inner class presenterBinder : PresenterField<MainActivity>(
            "presenter", PresenterType.LOCAL, null, MainPresenter::class.java
    ) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MainPresenter
        }

        override fun providePresenter(delegate: MainActivity): MvpPresenter<*> {
            return MainPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<MainActivity>> {
        return mutableListOf(presenterBinder())
    }
}
