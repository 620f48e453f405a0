/*
 * Tells the MVP library how to obtain, tag and attach ToolbarHolder's presenter. The one
 * PresenterField it lists hands creation to the holder's own providePresenter and takes its tag
 * from providePresenterTag. This way the holder decides both which presenter is made and which tag
 * it carries.
 */
package com.drarenex.app.presentation.toolbar

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ToolbarHolder$$PresentersBinder` : PresenterBinder<ToolbarHolder>() {
    override fun getPresenterFields(): MutableList<PresenterField<ToolbarHolder>> {
        val presenters = ArrayList<PresenterField<ToolbarHolder>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL, tagged with the holder's router tag (@ProvidePresenterTag), built by the holder's
     * @ProvidePresenter.
     */
    inner class presenterBinder : PresenterField<ToolbarHolder>("presenter", PresenterType.LOCAL, null, ToolbarPresenter::class.java) {
        override fun bind(target: ToolbarHolder, presenter: MvpPresenter<*>) {
            // The cast succeeds only while the holder's providePresenter returns a
            // ToolbarPresenter; anything else throws ClassCastException here.
            target.presenter = presenter as ToolbarPresenter
        }

        override fun providePresenter(delegated: ToolbarHolder): MvpPresenter<*> {
            return delegated.providePresenter()
        }

        /**
         * Overrides the null tag passed to the PresenterField constructor.
         */
        override fun getTag(delegated: ToolbarHolder): String {
            return delegated.providePresenterTag()
        }
    }
}
