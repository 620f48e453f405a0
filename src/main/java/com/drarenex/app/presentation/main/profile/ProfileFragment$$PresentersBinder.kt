/*
 * Tells the MVP library which presenter field ProfileFragment has and how to fill it.
 * getPresenterFields returns a one-item list holding a binder for the "presenter" field, which
 * builds a new ProfilePresenter and assigns it back into the fragment.
 */
package com.drarenex.app.presentation.main.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import java.util.ArrayList

public open class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {
    public override fun getPresenterFields(): List<PresenterField<ProfileFragment>> {
        val presenterBinder = presenterBinder()
        val presenterFields = ArrayList<PresenterField<ProfileFragment>>()
        presenterFields.add(presenterBinder)
        return presenterFields
    }

    /**
     * The binder is registered as LOCAL with a null tag and names ProfilePresenter as the
     * presenter class.
     */
    public open inner class presenterBinder : PresenterField<ProfileFragment>("presenter", PresenterType.LOCAL, null, ProfilePresenter::class.java) {
        public override fun bind(target: ProfileFragment, presenter: MvpPresenter<*>): Unit {
            // The cast matches providePresenter below, which returns only ProfilePresenter
            // instances.
            target.presenter = presenter as ProfilePresenter
        }

        public override fun providePresenter(delegated: ProfileFragment): MvpPresenter<*> {
            // The fragment argument is not used, and the presenter is built with its no-argument
            // constructor.
            return ProfilePresenter()
        }
    }
}
