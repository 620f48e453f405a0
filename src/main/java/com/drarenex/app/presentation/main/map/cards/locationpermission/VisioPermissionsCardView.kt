/*
 * Visio card view contract with no members of its own; its location requests come from
 * LocationPermissionView.
 */
package com.drarenex.app.presentation.main.map.cards.locationpermission

import com.arellomobile.mvp.MvpView
import com.drarenex.app.presentation.common.LocationPermissionView

interface VisioPermissionsCardView: MvpView, LocationPermissionView {


    
}
