/*
 * Tells the Moxy framework how to inject UserInfoHolder's presenter: getPresenterFields returns
 * one field description, whose bind assigns a presenter to the holder and whose providePresenter
 * builds a new UserInfoPresenter when one is needed.
 */
package com.drarenex.app.presentation.userinfoview

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `UserInfoHolder$$PresentersBinder` : PresenterBinder<UserInfoHolder>() {

    override fun getPresenterFields(): List<PresenterField<UserInfoHolder>> {
        val arrayList = ArrayList<PresenterField<UserInfoHolder>>()
        arrayList.add(presenterBinder())
        return arrayList
    }

    inner class presenterBinder : PresenterField<UserInfoHolder>("presenter", PresenterType.WEAK, null, UserInfoPresenter::class.java) {

        override fun bind(target: UserInfoHolder, presenter: MvpPresenter<*>) {
            // The cast assumes the framework passes back the instance built by providePresenter.
            target.presenter = presenter as UserInfoPresenter
        }

        override fun providePresenter(target: UserInfoHolder): MvpPresenter<*> = UserInfoPresenter()
    }
}
