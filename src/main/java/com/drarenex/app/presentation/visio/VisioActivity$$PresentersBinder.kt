/*
 * Tells the MVP library how to create and attach VisioActivity's presenter: the single field
 * activityPresenter receives a new VisioActivityPresenter, registered as LOCAL with no tag.
 */
package com.drarenex.app.presentation.visio

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `VisioActivity$$PresentersBinder` : PresenterBinder<VisioActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<VisioActivity>> {
        val list = ArrayList<PresenterField<VisioActivity>>()
        list.add(activityPresenterBinder())
        return list
    }

    inner class activityPresenterBinder : PresenterField<VisioActivity>("activityPresenter", PresenterType.LOCAL, null, VisioActivityPresenter::class.java) {
        override fun bind(target: VisioActivity, presenter: MvpPresenter<*>?) {
            // Fills the field that onCreate and the permission callback use, so binding must
            // happen before those run.
            target.activityPresenter = presenter as VisioActivityPresenter
        }

        override fun providePresenter(delegate: VisioActivity): MvpPresenter<*> {
            return VisioActivityPresenter()
        }
    }
}
