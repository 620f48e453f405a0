/*
 * Presenter for the partners screen. It takes its dependencies from the current activity component
 * and describes the toolbar with a back toggle icon and the partners title. Going back exits the
 * router registered under MainPages.ROUTER.
 */
package com.drarenex.app.presentation.main.partners

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.R
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.presentation.common.BaseFragmentPresenter

@InjectViewState
class PartnersPresenter : BaseFragmentPresenter<PartnersView>() {

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    override val toggleIcon get() = ToggleIcon.BACK

    override val title get() = R.string.partners_screen_title

    override fun back() {
        getRouter(MainPages.ROUTER).exit()
    }
}
