/*
 * A foreground service that follows the device toward an alert's location and updates the
 * navigation notification as the distance shrinks. Each start intent must carry an Alert.
 * onStartCommand hands the intent to a private HandlerThread, which stores the alert and requests
 * fused location updates delivered on that same thread. Every fix is sent to the server and then
 * compared with two radii: within 60 m, arrival is handled once and ArrivalNotificationService is
 * started; within 150 m, a one-minute notice is shown; beyond that, an on-going notice. onDestroy
 * removes the updates and quits the thread.
 */
package com.drarenex.app.data.service

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.support.v4.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.drarenex.app.R
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.network.model.AlertStatus
import com.drarenex.app.data.network.model.AlertType
import com.drarenex.app.data.notificationchannel.NotificationHelper
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AlertsManager
import com.drarenex.app.domain.manager.network.AuthenticationManager
import com.drarenex.app.lazyLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.RoundingMode
import java.text.DecimalFormat
import javax.inject.Inject

class AlertNavigationService : Service() {

    private val log by lazyLogger()

    companion object {
        // Requests a fix every 10 s, but accepts one as often as every 5 s.
        private val UPDATE_INTERVAL_MILLIS: Long = 10 * 1000
        private val HUMAN_ERROR_METERS = 50
        private val GPS_ERROR_METERS = 10

        // 50 + 10 = 60 m, the radius inside which the device counts as arrived.
        private val TOTAL_ERROR_METERS = HUMAN_ERROR_METERS + GPS_ERROR_METERS
        // 60 + 90 = 150 m, the outer edge of the "one minute" band.
        private val ONE_MINUTE_THRESHOLD_METERS = TOTAL_ERROR_METERS + 90

        private val ALERT_KEY = "alert_key"

        fun newIntent(context: Context, alert: Alert): Intent {
            val i = Intent(context, AlertNavigationService::class.java)
            i.putExtra(ALERT_KEY, alert)
            return i
        }

        fun stopIfRunning(c: Context) {
            c.stopService(Intent(c, AlertNavigationService::class.java))
        }
    }

    @Inject
    lateinit var notificationHelper: NotificationHelper
    @Inject
    lateinit var alertsManager: AlertsManager
    @Inject
    lateinit var authenticationManager: AuthenticationManager

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    private lateinit var alert: Alert
    /**
     * Cleared for each new alert; it guards the arrival step so that it runs only once.
     */
    private var atPlace = false

    private lateinit var handler: Handler
    private lateinit var looper: Looper

    private val decimalFormat = DecimalFormat("#")

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Injection runs at construction, so the injected managers are already set when onCreate calls
     * toForeground.
     */
    init {
        Injector.appComponent.inject(this)
        decimalFormat.roundingMode = RoundingMode.CEILING
    }

    override fun onCreate() {
        log.debug("onCreate")
        toForeground()
        initLocationApi()

        // A single background thread processes the intents one at a time, in the order they
        // arrive, away from the main thread.
        val thread = HandlerThread(javaClass.simpleName)
        thread.start()

        looper = thread.looper
        handler = object : Handler(looper) {
            override fun handleMessage(msg: Message?) {
                // Only onStartCommand posts messages here, and it always puts an Intent in obj.
                handleIntent(msg?.obj as Intent)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log.debug("onStartCommand")

        // An intent without an alert throws here rather than starting tracking with no target.
        if (intent == null || intent.extras == null || !intent.extras.containsKey(ALERT_KEY)) {
            throw IllegalArgumentException()
        }
        val msg = handler.obtainMessage()
        msg.arg1 = startId
        msg.obj = intent
        handler.sendMessage(msg)

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so tracking of that alert resumes.
        return Service.START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        log.debug("onDestroy")
        // Updates are removed before the looper quits, so no callbacks are posted to a dead
        // thread.
        stopTracking()
        looper.quit()
    }

    private fun initLocationApi() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // A null result is ignored; otherwise only the newest fix in the batch is used.
                locationResult?.let {
                    doOnLocationUpdate(it.lastLocation)
                }
            }
        }
        locationRequest = LocationRequest()
                .setInterval(UPDATE_INTERVAL_MILLIS)
                .setFastestInterval(UPDATE_INTERVAL_MILLIS / 2)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    private fun doOnLocationUpdate(location: Location) {
        log.debug(location.toString())
        // If the alert has no location, the distance stays 0f, which is at most 60, so the first
        // fix takes the arrival path.
        var distance = FloatArray(1)

        alert.location?.let {
            Location.distanceBetween(location.latitude, location.longitude, it.latitude, it.longitude, distance)
        }
        distance[0] = Math.abs(distance[0])

        // Accepted carrier alerts get no "one minute" notification
        fun buildNavigationNotificationUnlessCarrierAccepted(notificationContent: String) {
            if (alert.type == AlertType.CARRIER && alert.status == AlertStatus.ACCEPTED)
                return
            else
                notificationHelper.buildNavigationNotification(notificationContent)
        }


        log.debug(distance[0].toString() + " meters to go")
        // Results of the location upload are observed on this service's handler thread.
        val scheduler = AndroidSchedulers.from(looper)

        // The location is sent on every fix, before the distance checks, so uploads go on even
        // after arrival.
        authenticationManager.sendMyLocation(location, scheduler).subscribe({
            log.debug("Location successfully sent")
        }, {
            throwable -> log.warn(throwable.message, throwable)
        })

        // atPlace makes arrival handling run only once per alert. Later fixes inside 60 m stop
        // here.
        if (distance[0] <= TOTAL_ERROR_METERS) {
            if (atPlace)
                return

            atPlace = true
            val atPlaceText = resources.getString(R.string.notification_at_place)

            // Accepted carrier alerts skip the server arrival call and finish with the
            // defibrillator text instead.
            if (alert.type == AlertType.CARRIER && alert.status == AlertStatus.ACCEPTED)
                return finish(resources.getString(R.string.notification_at_defibrillator))

            // The at-place text is shown whether the arrive call succeeds or fails.
            alertsManager.arrive(alert.id).subscribe({ i -> finish(atPlaceText) }, { ex ->
                log.warn(ex.message, ex)
                finish(atPlaceText)
            })
        } else if (distance[0] <= ONE_MINUTE_THRESHOLD_METERS) {
            buildNavigationNotificationUnlessCarrierAccepted(resources.getString(R.string.notification_one_minute))
        } else {
            // Beyond 150 m, every alert type gets the on-going text.
            notificationHelper.buildNavigationNotification(resources.getString(R.string.notification_on_going))
        }
    }

    private fun toForeground() {
        // The pair holds the notification id and the notification that startForeground needs.
        val fp = notificationHelper.getForegroundParams(resources.getString(R.string.notification_on_going))
        startForeground(fp.first, fp.second)
    }

    private fun handleIntent(intent: Intent) {
        // A later intent replaces the current alert, whose arrival is then handled anew, and
        // requests updates again with the same callback.
        alert = intent.getParcelableExtra(ALERT_KEY)
        atPlace = false
        log.debug("handleIntent " + alert.toString())
        startTracking()
    }

    private fun startTracking() {
        try {
            // Without fine location permission, no updates are requested and the service stays in
            // the foreground without tracking.
            if (ContextCompat.checkSelfPermission(fusedLocationClient.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                fusedLocationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.myLooper())

        } catch (ex: SecurityException) {
            log.warn("Error listening location", ex)
        }
    }

    private fun stopTracking(): Task<Void> {
        return fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Tracking keeps running after this; only onDestroy stops it.
     */
    private fun finish(notificationContent: String) {
        val intent = ArrivalNotificationService.newIntent(this, notificationContent)
        // From API 26, the service is started as a foreground service, which must call
        // startForeground soon after it starts.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }
}
