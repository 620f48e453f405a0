/*
 * Relays the permission card's two location requests to every attached view and first records each
 * one in mViewCommands, so a view attaching afterwards can still be given it.
 */
package com.drarenex.app.presentation.main.map.cards.locationpermission

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

open class `LocationPermissionCardView$$State` : MvpViewState<LocationPermissionCardView>(), LocationPermissionCardView {

    override fun requestLocationPermission() {

        val viewCommand = RequestLocationPermissionCommand()
        // The command is stored before the empty-views return, so a request with no view attached
        // waits in the queue.
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { it.requestLocationPermission() }
        mViewCommands.afterApply(viewCommand)

    }

    /**
     * Under AddToEndSingleStrategy, repeating this request drops the earlier copy and appends the
     * new one, so the queue holds a single instance.
     */
    inner class RequestLocationPermissionCommand : ViewCommand<LocationPermissionCardView>("requestLocationPermission", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationPermissionCardView) {
            view.requestLocationPermission()
        }
    }


    
    /**
     * Follows the requestLocationPermission steps, with a separate command class so the two
     * requests do not replace each other.
     */
    override fun requestLocationFeature() {

        val viewCommand = RequestLocationFeatureCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { it.requestLocationFeature() }
        mViewCommands.afterApply(viewCommand)

    }

    inner class RequestLocationFeatureCommand : ViewCommand<LocationPermissionCardView>("requestLocationFeature", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationPermissionCardView) {
            view.requestLocationFeature()
        }
    }


}
