/*
 * Moxy view contract for activation screens, adding code-specific commands to error handling and
 * progress; the strategies decide which commands a reattached view replays.
 */
package com.drarenex.app.presentation.common.activation

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.presentation.common.ProgressView
import com.drarenex.app.presentation.common.errorhandler.ErrorHandleView

interface BaseActivationView : ErrorHandleView, ProgressView {
    /**
     * One-execution commands are delivered once and never replayed, so the text and messages do
     * not repeat after recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCodeSentText()

    /**
     * SingleStateStrategy clears the queued commands, so after success a reattached view receives
     * only this call.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showSuccessDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun changeVerifyButtonEnabled(enabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCodeRequestedMessage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCodeWrongMessage()
}
