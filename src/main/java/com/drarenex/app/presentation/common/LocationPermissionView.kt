/*
 * Moxy view contract for asking for location permission and for turning location on; each command
 * keeps only its latest call for replay.
 */
package com.drarenex.app.presentation.common

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface LocationPermissionView : MvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun requestLocationPermission()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun requestLocationFeature()
}
