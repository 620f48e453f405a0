/*
 * Tells the MVP library how TermsFragment gets its presenter: one local field named presenter,
 * created through the fragment's providesPresenter and assigned back by casting to TermsPresenter.
 */
package com.drarenex.app.presentation.main.terms

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TermsFragment$$PresentersBinder` : PresenterBinder<TermsFragment>() {
    
    override fun getPresenterFields(): List<PresenterField<TermsFragment>> {
        val presenters = ArrayList<PresenterField<TermsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
    
    inner class presenterBinder : PresenterField<TermsFragment>("presenter", PresenterType.LOCAL, null, TermsPresenter::class.java) {
        override fun bind(target: TermsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TermsPresenter
        }
        
        /**
         * Delegates to the fragment so the presenter is built with the routerTag from the
         * fragment's arguments.
         */
        override fun providePresenter(target: TermsFragment): MvpPresenter<*> {
            return target.providesPresenter()
        }
    }
}
