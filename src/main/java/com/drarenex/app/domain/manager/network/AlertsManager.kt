/*
 * Keeps the current alert and republishes it to observers through a subject that replays the
 * latest value. Alerts come from the provider subscription started at construction, from accept
 * and arrive responses, and from the current-state check. Each one is stored as currentAlert and
 * then emitted wrapped. Requests first fetch the token from preferences, then call the alerts API
 * on the schedulers the helper applies.
 */
package com.drarenex.app.domain.manager.network

import android.location.Location
import com.drarenex.app.data.network.Api
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.network.model.AlertType
import com.drarenex.app.data.network.model.AlertWrapper
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.data.service.AlertsProvider
import com.drarenex.app.domain.helper.rx.RxHelper
import com.drarenex.app.lazyLogger
import com.drarenex.app.toBackEndModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.slf4j.Logger

class AlertsManager(
    private val api: Api,
    private val preferences: PreferencesApi,
    private val rxHelper: RxHelper,
    private val alertsProvider: AlertsProvider
) {
    private var currentAlert: Alert? = null
    private val log: Logger by lazyLogger()
    /**
     * A late subscriber to observeAlerts immediately receives the latest wrapper, whether it holds
     * an alert or an error.
     */
    private val buffer: BehaviorSubject<AlertWrapper> = BehaviorSubject.create()

    init {
        // Runs during construction, so provider alerts are handled from the moment the manager
        // exists.
        subscribeAlerts()
    }

    fun createAlert(location: Location): Single<Any> =
        preferences.getTokenOrThrow()
            .flatMap { api.alertsApi.addAlert(it, location.toBackEndModel()) }
            .compose(rxHelper.single.applySchedulers())

    fun accept(alertId: Int): Single<Alert> =
        preferences.getTokenOrThrow()
            .flatMap { api.alertsApi.accept(it, alertId) }
            .map {
                // Side effect inside map: the accepted alert reaches observers before it is
                // returned to the caller.
                pushAlert(it)
                it
            }
            .compose(rxHelper.single.applySchedulers())

    fun observeAlerts(): Observable<AlertWrapper> =
        buffer.compose(rxHelper.observable.applySchedulers())

    fun arrive(alertId: Int): Single<Alert> =
        preferences.getTokenOrThrow()
            .flatMap { api.alertsApi.arrive(it, alertId) }
            .map {
                pushAlert(it)
                it
            }
            .compose(rxHelper.single.applySchedulers())

    fun checkTarget(): Disposable = checkCurrentTarget()

    fun clear() {
        // Clearing publishes the empty alert rather than null, so observers receive an explicit
        // reset.
        pushAlert(Alert.EMPTY_ALERT)
    }

    private fun checkCurrentTarget(): Disposable {
        return rxHelper.single.subscribe(
            preferences.getTokenOrThrow()
                .flatMap { api.alertsApi.checkCurrentState(it) }
                .compose(rxHelper.single.applySchedulers()),
            {
                log.debug("check current target result: {}", it)
                pushAlert(it)
            },
            {
                log.debug("check current target result empty: {}", it)
                // A failed check clears currentAlert and emits a wrapper that carries only the
                // error.
                pushError(it)
            }
        )
    }

    private fun subscribeAlerts() {
        rxHelper.observable.subscribe(
            alertsProvider.observeAlerts(),
            {
                log.debug("alert got in manager: {}", it)
                handleNewAlert(it)
            },
            {
                log.warn("alerts subscription fail:\n", it)
            }
        )
    }

    private fun handleNewAlert(alert: Alert) {
        // Example: if the current alert has id 5 and a cancel arrives with id 7, observers get the
        // empty alert. A cancel with id 5, or any cancel when there is no current alert, is
        // published as it is.
        when (alert.type) {
            AlertType.CANCEL -> {
                // A cancel that doesn't match the current alert resets it to the empty one
                val current = currentAlert
                if (current != null) {
                    pushAlert(if (current.id != alert.id) Alert.EMPTY_ALERT else alert)
                } else {
                    pushAlert(alert)
                }
            }
            else -> pushAlert(alert)
        }
    }

    private fun pushAlert(alert: Alert) {
        currentAlert = alert
        // let is needed because currentAlert is a mutable property and cannot be smart-cast to
        // non-null.
        currentAlert?.let { buffer.onNext(AlertWrapper(it, null)) }
    }

    private fun pushError(throwable: Throwable) {
        currentAlert = null
        buffer.onNext(AlertWrapper(currentAlert, throwable))
    }
}
