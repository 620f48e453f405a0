/*
 * Declares the profile screen's view contract, combining progress, error-handling and user-info
 * behaviour with two once-only calls: one shows a user, one asks for a new user.
 */
package com.drarenex.app.presentation.main.profile

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.data.network.model.User
import com.drarenex.app.presentation.common.BaseUserInfoView
import com.drarenex.app.presentation.common.ProgressView
import com.drarenex.app.presentation.common.errorhandler.ErrorHandleView

interface ProfileView : ProgressView, ErrorHandleView, BaseUserInfoView {
    
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUserInfo(info: User)
    
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestNewUser()
}
