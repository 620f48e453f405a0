/*
 * Moxy view contract for activities: react to permission success, and show the location feature
 * page or the permission page.
 */
package com.drarenex.app.presentation.common

import com.arellomobile.mvp.MvpView
import com.drarenex.app.data.permissions.Permission

interface BaseActivityView : MvpView {

    fun handlePermissionSuccess(permission: Permission)

    fun showLocationFeaturePage()

    fun showPermissionPage(permission: Permission)
}
