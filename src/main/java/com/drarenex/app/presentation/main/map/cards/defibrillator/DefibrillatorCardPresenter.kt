/*
 * Handles the card's call and details actions for one DefibrillatorWrapper. A call first goes
 * through CheckManager. If the permission is missing, the presenter records that, asks the view to
 * show the permission page, and retries once a PhoneCallPermissionGrantedEvent arrives.
 */
package com.drarenex.app.presentation.main.map.cards.defibrillator

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.model.DefibrillatorWrapper
import com.drarenex.app.data.model.event.PhoneCallPermissionGrantedEvent
import com.drarenex.app.data.permissions.CheckManager
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.presentation.common.BaseFragmentPresenter

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

@InjectViewState
class DefibrillatorCardPresenter(private val wrapper: DefibrillatorWrapper) : BaseFragmentPresenter<DefibrillatorCardView>() {
    @Inject
    lateinit var checkManager: CheckManager

    private var isWaitingForPhonePermission: Boolean = false

    override fun inject() {
        // checkManager is lateinit and stays unset until this runs.
        Injector.activityComponents.current().inject(this)
    }

    fun checkPermissionsAndCall() {
        checkManager.checkPermission(Permission.PHONE_CALL,
            onSuccess = {
                isWaitingForPhonePermission = false
                viewState.performCall()
            }, onPermissionRequired = {
                isWaitingForPhonePermission = true
                viewState.showPhonePermissionRequired()
            })
    }

    fun showDetails() {
        log.debug("show details")
        // The whole wrapper, including distance and time, is sent to the details page.
        getRouter(MainPages.ROUTER).navigateTo(MainPages.DEFIBRILLATOR_DETAILS, wrapper)
    }

    @Subscribe
    fun onPhonePermissionGrantedEvent(event: PhoneCallPermissionGrantedEvent) {
        log.debug("onPhonePermissionGrantedEvent")
        // Grants that this presenter did not ask for are ignored. The flag is cleared before
        // retrying, so one grant leads to one retry.
        if (isWaitingForPhonePermission) {
            isWaitingForPhonePermission = false
            checkPermissionsAndCall()
        }
    }

    override fun usesEventBus(): Boolean = true
}
