/*
 * Gives fragment presenters a default screen appearance: app name as title, burger toggle, empty
 * menu and drawer enabled. Subclasses can override each part separately, and applyAppearance
 * pushes the combined result to the shared state manager.
 */
package com.drarenex.app.presentation.common

import android.support.annotation.StringRes
import com.arellomobile.mvp.MvpView
import com.drarenex.app.R
import com.drarenex.app.domain.model.state.ActivityState
import com.drarenex.app.domain.model.state.MenuIcon
import com.drarenex.app.domain.model.state.ToggleIcon

/**
 * @see BasePresenter
 */
abstract class BaseFragmentPresenter<View> : BasePresenter<View>() where View : MvpView {

    protected open val title: Int
        @StringRes
        get() = R.string.app_name
    protected open val toggleIcon: ToggleIcon
        get() = ToggleIcon.BURGER
    protected open val menuIcon: MenuIcon
        get() = MenuIcon.EMPTY
    /**
     * Rebuilt on every read, so it reflects whatever the overrides return at the moment
     * applyAppearance is called.
     */
    private val activityState: ActivityState
        get() = ActivityState(title, toggleIcon, menuIcon, isDrawerEnabled)

    open protected val isDrawerEnabled = true

    fun applyAppearance() {
        changeAppearance(activityState)
    }
}
