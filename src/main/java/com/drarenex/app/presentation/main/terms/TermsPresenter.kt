/*
 * Presents the terms screen: it injects from the current activity component, shows no toggle icon,
 * and on back exits the router chosen by the tag it was built with.
 */
package com.drarenex.app.presentation.main.terms

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.presentation.common.BaseFragmentPresenter

@InjectViewState
class TermsPresenter(private val routerTag: String) : BaseFragmentPresenter<TermsView>() {
    
    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }
    
    override val toggleIcon: ToggleIcon get() {
        return ToggleIcon.EMPTY
    }
    
    override fun back() {
        getRouter(routerTag).exit()
    }
}
