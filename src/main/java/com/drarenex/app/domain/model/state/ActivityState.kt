/*
 * Holds a title string resource, toggle and menu icon choices and a drawer flag, all defaulted.
 */
package com.drarenex.app.domain.model.state

import android.support.annotation.StringRes
import com.drarenex.app.R

data class ActivityState(
        @StringRes val title: Int = R.string.app_name,
        val toggleIcon: ToggleIcon = ToggleIcon.BURGER,
        val menuIcon: MenuIcon = MenuIcon.EMPTY,
        val drawerEnabled: Boolean = true
)
