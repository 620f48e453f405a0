/*
 * Turns router screen keys from MapPages into the bottom cards of the map screen. Every card is
 * placed in the container given to the navigator and slides in from the bottom.
 */
package com.drarenex.app.presentation.main.map

import android.support.v4.app.FragmentManager
import com.drarenex.app.data.model.DefibrillatorWrapper
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.network.model.NoAlertWrapper
import com.drarenex.app.domain.model.pages.MapPages
import com.drarenex.app.presentation.common.router.navigator.AnimationDescriptor
import com.drarenex.app.presentation.common.router.navigator.FragmentNavigator
import com.drarenex.app.presentation.main.map.cards.alert.AlertCardFragment
import com.drarenex.app.presentation.main.map.cards.defibrillator.DefibrillatorCardFragment
import com.drarenex.app.presentation.main.map.cards.locationactivation.LocationActivationCardFragment
import com.drarenex.app.presentation.main.map.cards.locationpermission.LocationPermissionCardFragment
import com.drarenex.app.presentation.main.map.cards.noalert.NoAlertCardFragment
import com.drarenex.app.presentation.main.map.cards.visiopermissions.VisioPermissionsCardFragment

class MapNavigator(mapFragment: MapFragment, fragmentManager: FragmentManager,
                   containerId: Int): FragmentNavigator(mapFragment,
    fragmentManager, containerId) {

    /**
     * Keys are checked in order. The location permission, location activation and visio
     * permissions cards take no data. The alert and defibrillator cards get the data through
     * checkFragmentArguments, together with the argument class they expect and the card class.
     */
    override fun create(screenKey: String, data: Any?): FragmentDescriptor {
        // Any key not listed, not only a no-alert key, falls through to the no-alert card, so an
        // unknown key still has its data checked against NoAlertWrapper.
        return when {
            screenKey == MapPages.ALERT -> FragmentDescriptor(
                AlertCardFragment.newInstance(checkFragmentArguments(data, Alert::class.java,
                    AlertCardFragment::class.java)), AnimationDescriptor.FROM_BOTTOM)
            screenKey == MapPages.DEFIBRILLATOR_INFO -> FragmentDescriptor(
                DefibrillatorCardFragment.newInstance(checkFragmentArguments(data, DefibrillatorWrapper::class.java,
                    DefibrillatorCardFragment::class.java)), AnimationDescriptor.FROM_BOTTOM)
            screenKey == MapPages.LOCATION_PERMISSION -> FragmentDescriptor(
                LocationPermissionCardFragment.newInstance(), AnimationDescriptor.FROM_BOTTOM)
            screenKey == MapPages.LOCATION_ACTIVATION-> FragmentDescriptor(
                LocationActivationCardFragment.newInstance(), AnimationDescriptor.FROM_BOTTOM)
            screenKey == MapPages.VISIO_PERMISSIONS-> FragmentDescriptor(
                VisioPermissionsCardFragment.newInstance(), AnimationDescriptor.FROM_BOTTOM)
            else -> FragmentDescriptor(NoAlertCardFragment.newInstance(
                checkFragmentArguments(data, NoAlertWrapper::class.java, NoAlertCardFragment::class.java)),
                AnimationDescriptor.FROM_BOTTOM)
        }
    }
}
