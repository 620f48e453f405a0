/*
 * Runs the alert steps in order: phone-call permission, then location permission and position,
 * then the call and an alert carrying that location. If phone permission must first be granted,
 * the steps pause. They resume from the PhoneCallPermissionGrantedEvent on the event bus, and
 * isWaitingForPhonePermission links the two halves.
 */
package com.drarenex.app.presentation.main.map.cards.noalert

import android.location.Location
import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.data.model.event.PhoneCallPermissionGrantedEvent
import com.drarenex.app.data.permissions.CheckManager
import com.drarenex.app.data.permissions.LocationPermissionChecker
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AlertsManager
import com.drarenex.app.presentation.common.BaseFragmentPresenter
import com.drarenex.app.presentation.common.LocationPermissionView
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

@InjectViewState
class NoAlertCardPresenter(showCancelDialog: Boolean) : BaseFragmentPresenter<NoAlertCardView>() {
    @Inject lateinit var alertsManager: AlertsManager
    @Inject lateinit var geoLocationManager: GeoLocationManager
    @Inject lateinit var checkManager: CheckManager

    /**
     * Set only when this presenter sent the user to the permission page. A grant event that
     * arrives while it is false is ignored, and so is a second event after it is cleared.
     */
    private var isWaitingForPhonePermission = false

    /**
     * Built on first use, so the injected managers are read at that point. The view state must
     * also implement LocationPermissionView, or the cast fails.
     */
    private val locationPermissionChecker by lazy {
        LocationPermissionChecker(checkManager, geoLocationManager, rxHelper, viewState as LocationPermissionView)
    }

    init {
        // Runs in the constructor before any view is attached, so the command goes through the
        // view state.
        if (showCancelDialog) viewState.showCancelDialog()
    }

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    fun checkPermissionsAndCreateAlert() {
        checkManager.checkPermission(Permission.PHONE_CALL,
                onPermissionRequired = { isWaitingForPhonePermission = true; viewState.showPhonePermissionRequired() },
                onSuccess = { checkLocationPermissionAndPostAlert() }
        )
    }

    @Subscribe
    fun onPhonePermissionGrantedEvent(event: PhoneCallPermissionGrantedEvent) {
        if (isWaitingForPhonePermission) {
            isWaitingForPhonePermission = false
            checkLocationPermissionAndPostAlert()
        }
    }

    private fun checkLocationPermissionAndPostAlert() {
        locationPermissionChecker.checkPermissionAndObtainLocation { postAlert(it) }
    }

    private fun postAlert(location: Location) {
        isWaitingForPhonePermission = false
        viewState.performCall()
        // Result and errors of the alert creation are ignored
        rxHelper.single.subscribe(alertsManager.createAlert(location), {}, {})
    }

    override fun usesEventBus(): Boolean {
        return true
    }
}
