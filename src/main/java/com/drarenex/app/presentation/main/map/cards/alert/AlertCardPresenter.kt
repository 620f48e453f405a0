/*
 * Drives the map card for one alert that is fixed at construction. On each attach it picks the
 * card content from the alert's status and type, and the action button sends accept or arrive
 * through AlertsManager. Results reach the view only through viewState: a success may start the
 * navigation service, and a failure shows the server-unavailable dialog.
 */
package com.drarenex.app.presentation.main.map.cards.alert

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.network.model.AlertStatus
import com.drarenex.app.data.network.model.AlertType
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AlertsManager
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.presentation.common.BaseFragmentPresenter

import javax.inject.Inject

@InjectViewState
class AlertCardPresenter(
    private val alert: Alert
) : BaseFragmentPresenter<AlertCardView>() {

    /**
     * Set by inject() from the activity component, and read only when a server call starts.
     */
    @Inject
    lateinit var alertsManager: AlertsManager

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    /**
     * Runs on every attach, so the card content is sent again each time. An ACCEPTED alert whose
     * type is neither RESCUER nor CARRIER shows nothing, and neither does any status not listed
     * here.
     */
    override fun attachView(view: AlertCardView?) {
        super.attachView(view)

        when (alert.status) {
            AlertStatus.ASSIGNED -> viewState.showAcceptance()
            AlertStatus.ACCEPTED -> when (alert.type) {
                AlertType.RESCUER -> viewState.showAlertArrival(alert.address, alert.additionalInfo)
                AlertType.CARRIER -> viewState.showDefibrillatorArrival(alert.address)
                else -> {}
            }
            AlertStatus.ARRIVED_TO_DEFIBRILLATOR -> viewState.showAlertArrival(alert.address, alert.additionalInfo)
            AlertStatus.ARRIVED_TO_ALERT -> viewState.showFinish(alert.additionalInfo)
            else -> {}
        }
    }

    fun handleOpenNavigatorClick() {
        globalRouter.navigateTo(GlobalRouterPages.ALERT_NAVIGATION, alert)
    }

    /**
     * ASSIGNED accepts, and ACCEPTED or ARRIVED_TO_DEFIBRILLATOR arrives. For ARRIVED_TO_ALERT and
     * any other status, the tap does nothing.
     */
    fun handleAlertButtonClick() {
        alert.run {
            when (status) {
                AlertStatus.ASSIGNED -> accept(id)
                AlertStatus.ACCEPTED,
                AlertStatus.ARRIVED_TO_DEFIBRILLATOR -> arrive(type, id)
                else -> {}
            }
        }
    }

    private fun accept(id: Int) = rxHelper.single.subscribe(
        alertsManager.accept(id),
        {
            log.debug("Accepted successfully")
            viewState.startNavigationService(it)
        },
        showServerErrorMessage()
    )

    private fun arrive(type: AlertType?, id: Int) = rxHelper.single.subscribe(
        alertsManager.arrive(id),
        {
            log.debug("Arrived successfully")
            // Only a CARRIER starts the navigation service, using the alert returned by arrive.
            if (type == AlertType.CARRIER) viewState.startNavigationService(it)
        },
        showServerErrorMessage()
    )

    private fun showServerErrorMessage() = { thr: Throwable ->
        log.warn("Something went wrong:\n", thr)
        viewState.showServerUnavailableDialog()
    }
}
