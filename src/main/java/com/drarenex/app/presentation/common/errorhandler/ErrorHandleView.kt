/*
 * Declares the error dialogs a Moxy view must be able to show. Each command uses
 * OneExecutionStateStrategy, so the view state delivers it once to an attached view and does not
 * replay it after reattachment.
 */
package com.drarenex.app.presentation.common.errorhandler

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails

interface ErrorHandleView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoNetworkDialog()
    /**
     * ErrorHandler also sends a single post-code entry here for geocoding errors.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBadCredentialsDialog(message: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showWrongCodeDialog()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showServerUnavailableDialog()

}
