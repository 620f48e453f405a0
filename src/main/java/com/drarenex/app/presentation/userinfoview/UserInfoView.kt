/*
 * Declares the two calls the user-info presenter makes on its screen. AddToEndSingleStrategy keeps
 * only the latest call of each for replay to a view that attaches again.
 */
package com.drarenex.app.presentation.userinfoview

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.data.model.view_model.CheckWrapper

interface UserInfoView : MvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun handleCheckResult(wrapper: CheckWrapper)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun changeSpecializationVisibility(visible: Boolean)
}
