/*
 * A singleton relay of incoming alerts: pushAlert emits into a BehaviorSubject, so each new
 * subscriber to observeAlerts first gets the latest alert and then every later one.
 */
package com.drarenex.app.data.service

import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.lazyLogger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AlertsProvider @Inject constructor() {

    private val log by lazyLogger()
    private val buffer : BehaviorSubject<Alert> = BehaviorSubject.create()

    internal fun pushAlert(alert: Alert) {
        log.info("Alert got: {}", alert)
        buffer.onNext(alert)
    }

    fun observeAlerts(): Observable<Alert> {
        return buffer
    }
}
