/*
 * Receives push messages and token refreshes. A message with data, a title and a body is first
 * read as an alert. A parsed alert is stored in AlertsProvider and shown as a notification.
 * Otherwise the data is read as a visio call request, and the global router replaces the current
 * screen with the visio page carrying it. A new token is handed to FirebaseIdProvider and then
 * sent through the authentication manager, with failures only logged.
 */
package com.drarenex.app.data.service

import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.network.model.AlertType
import com.drarenex.app.data.network.model.VisioCallRequest
import com.drarenex.app.data.notificationchannel.NotificationHelper
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.helper.rx.RxHelper
import com.drarenex.app.domain.manager.navigation.NavigationManager
import com.drarenex.app.domain.manager.network.AuthenticationManager
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.lazyLogger
import javax.inject.Inject

class FirebaseNotificationService : FirebaseMessagingService() {
    private val log by lazyLogger()

    @Inject lateinit var alertsProvider: AlertsProvider
    @Inject lateinit var authManager: AuthenticationManager
    @Inject lateinit var firebaseIdProvider: FirebaseIdProvider
    @Inject lateinit var gson: Gson
    @Inject lateinit var navigationManager: NavigationManager
    @Inject lateinit var notificationHelper: NotificationHelper

    init {
        // Injection in init sets the injected fields before any callback uses them; rxHelper is
        // initialised afterwards, following declaration order.
        Injector.appComponent.inject(this)
        log.debug("init")
    }

    private val rxHelper = RxHelper()

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        log.debug("onMessageReceived: {}", message)

        val data = message?.data
        val title = message?.notification?.title
        val body = message?.notification?.body

        // The block runs only when the message, its data and the notification title and body are
        // all non-null, so a data-only message with no notification does nothing here.
        tupleLet(message, data, title, body) { _, data, title, body ->
            val alert = gson.fromJson(data["alert"], Alert::class.java).apply {
                this?.let {
                    alertsProvider.pushAlert(this)
                    notificationHelper.displayAlertNotification(title, body)
                }
            }

            // Not an alert: the payload may carry a visio call request instead
            if (alert == null) {
                // A missing "call" entry also parses to null, so no navigation happens.
                gson.fromJson(data["call"], VisioCallRequest::class.java)?.let {
                    navigationManager.globalRouter.replaceScreen(GlobalRouterPages.VISIO, it)
                }
            }
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        log.info("onTokenRefresh(): {}", token)
        token?.let {
            firebaseIdProvider.pushToken(it)
            // The token is pushed to the provider before the send is subscribed; a failed send is
            // only logged.
            rxHelper.single.subscribe(authManager.sendFirebaseToken(), { }, { error -> log.error(error.message) })
        }
    }

    private fun asAlert(extras: Bundle) = try {
        log.debug("alert as string: {}", extras.getString("alert"))
        gson.fromJson(extras.getString("alert"), Alert::class.java).apply {
            if (this.type == AlertType.CANCEL)
                AlertNavigationService.stopIfRunning(this@FirebaseNotificationService)
        }
    } catch (e: Exception) {
        null
    }

    /**
     * Returns null when any argument is null. Otherwise it returns the block's Unit, with every
     * argument smart-cast to its non-null type.
     */
    private fun <T1: Any, T2: Any, T3: Any, T4: Any> tupleLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4)->Unit): Unit? =
        if (p1 == null || p2 == null || p3 == null || p4 == null) null else block(p1, p2, p3, p4)
}
