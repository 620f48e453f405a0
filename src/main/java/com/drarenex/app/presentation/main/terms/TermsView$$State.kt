/*
 * Records each showProgress call as a command and forwards it to every attached view.
 * AddToEndStrategy keeps all such commands in order, so a view that attaches later replays each
 * progress change and ends on the latest.
 */
package com.drarenex.app.presentation.main.terms

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

class `TermsView$$State` : MvpViewState<TermsView>(), TermsView {
    override fun showProgress(visible: Boolean) {
        
        val command = ShowProgressCommand(visible)
        mViewCommands.beforeApply(command)
        
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        
        for (view in mViews!!) {
            view.showProgress(visible)
        }
        
        mViewCommands.afterApply(command)
    }
    
    inner class ShowProgressCommand(val visible: Boolean) : ViewCommand<TermsView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: TermsView) {
            view.showProgress(visible)
        }
    }
}
