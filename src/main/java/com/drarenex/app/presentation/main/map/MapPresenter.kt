/*
 * Runs the map screen: it turns alert updates into sub-router screens and keeps a clustered set of
 * defibrillator or alert markers on a Google map. Alerts come from the alerts manager through
 * handleAlertWrapper and handleAlert. These pick an alert card, a rescuer card, the arrival
 * screen, or cancel the alert and reload nearby defibrillators, choosing by status first and then
 * by type. Camera drags by the user feed locationPublisher, and its filtered stream reloads
 * defibrillators around the camera target once zoom or distance changes enough. Cluster changes
 * asked for before setGoogleMap are held in pendingClusterAction and run once initClusterManager
 * builds the ClusterManager. The inAlertMode and inPermissionMode flags decide which screens may
 * replace each other and whether nearby defibrillators load.
 */
package com.drarenex.app.presentation.main.map

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.LocationSource.OnLocationChangedListener
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.Algorithm
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.drarenex.app.R
import com.drarenex.app.data.location.GeoLocationManager
import com.drarenex.app.data.model.Defibrillator
import com.drarenex.app.data.model.event.LocationPermissionGrantedEvent
import com.drarenex.app.data.model.event.PermissionDeniedEvent
import com.drarenex.app.data.model.event.VisioPermissionsGrantedEvent
import com.drarenex.app.data.model.view_model.AlertMarker
import com.drarenex.app.data.model.view_model.DefibrillatorMarker
import com.drarenex.app.data.model.view_model.MapMarker
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.network.model.AlertStatus
import com.drarenex.app.data.network.model.AlertType
import com.drarenex.app.data.network.model.AlertWrapper
import com.drarenex.app.data.network.model.NoAlertWrapper
import com.drarenex.app.data.permissions.CheckManager
import com.drarenex.app.data.permissions.LocationPermissionChecker
import com.drarenex.app.data.permissions.VisioPermissionsChecker
import com.drarenex.app.data.receiver.GpsLocationReceiver
import com.drarenex.app.data.service.LocationUpdatesService
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.helper.map.MapHelper
import com.drarenex.app.domain.manager.network.AlertsManager
import com.drarenex.app.domain.manager.network.AuthenticationManager
import com.drarenex.app.domain.manager.network.DefibrillatorsManager
import com.drarenex.app.domain.model.pages.GlobalRouterPages
import com.drarenex.app.domain.model.pages.MapPages
import com.drarenex.app.presentation.common.BaseFragmentPresenter
import com.drarenex.app.presentation.common.LocationPermissionView
import com.drarenex.app.presentation.common.VisioPermissionsView
import com.drarenex.app.presentation.common.errorhandler.ErrorHandler
import com.drarenex.app.toLatLng
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import org.greenrobot.eventbus.Subscribe

/**
 * The init block registers the GPS receiver, shows the no-alert screen and subscribes to alerts.
 * This happens once per presenter, while attachView and detachView run on every view attachment.
 */
@InjectViewState
class MapPresenter : BaseFragmentPresenter<MapView>() {
    override val title: Int
        get() = R.string.map_screen_title

    override fun usesEventBus(): Boolean = true

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var checkManager: CheckManager

    @Inject
    lateinit var defibrillatorsManager: DefibrillatorsManager

    @Inject
    lateinit var alertsManager: AlertsManager

    @Inject
    lateinit var authManager: AuthenticationManager

    @Inject
    lateinit var geoLocationManager: GeoLocationManager

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private val errorHandler: ErrorHandler by lazy { createErrorHandler(this) }
    private val localBroadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(context) }

    /**
     * The view state is cast to LocationPermissionView on first access, so that access fails with
     * ClassCastException if the view state does not implement it.
     */
    internal val locationPermissionChecker by lazy { LocationPermissionChecker(checkManager, geoLocationManager, rxHelper, viewState as LocationPermissionView) }

    private val visioPermissionChecker by lazy { VisioPermissionsChecker(checkManager, viewState as VisioPermissionsView) }
    /**
     * Registered in init and unregistered in onDestroy, so it stays active for the presenter's
     * whole life, not just while a view is attached.
     */
    private val gpsLocationReceiver: BroadcastReceiver by lazy { createGpsLocationReceiver(this) }
    /**
     * Stays null until setGoogleMap. Every map operation below goes through a safe call and does
     * nothing while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Set by the map's LocationSource in initMap on activate and cleared on deactivate;
     * startTrackLocation pushes each tracked fix to it so the my-location dot follows the
     * checker's updates.
     */
    private var googleMapLocationListener: OnLocationChangedListener? = null
    /**
     * While true, the next tracked fix moves the camera onto the user; it turns false after that
     * and becomes true again on a my-location click.
     */
    private var centeredOnUser = true
    /**
     * The point that nearby defibrillators were last loaded around; null lets the next published
     * camera target through the filter in subscribeMapCameraMoveEvents.
     */
    private var lastLocation: LatLng? = null
    /**
     * True only from a gesture-started camera move until the camera goes idle or the move is
     * cancelled, so animations run by code never publish camera targets.
     */
    private var draggingByUser = false

    var currentSelectedMarker: MapMarker? = null
    val markers = ArrayList<MapMarker>()
    internal lateinit var renderer: MapRenderer

    /**
     * getAndSet in initClusterManager tells the first build of clusterManager apart from later
     * calls, which only refill it.
     */
    private val isClusterManagerInitialized = AtomicBoolean(false)

    private lateinit var clusterManager: ClusterManager<MapMarker>

    /**
     * If alertType is [AlertType.RESCUER] then shows rescuer's info
     * If alertType is [AlertType.CARRIER] then shows map, defibrillator location and button
     */
    private var inAlertMode: Boolean = false

    /**
     * True if map is in is in permission mode.
     * Permission mode means: user who is assigned to be rescuer does not have one of the necessary permission
     * phone's location is disabled
     * If in this mode alert pane must be hidden
     */
    private var inPermissionMode: Boolean = false

    /**
     * Holds the alert whose defibrillator fetch is running or has failed, so
     * retryLoadDefibrillatorAndShowCard can repeat it; cleared only on success.
     */
    private var pendingAlert: Alert? = null

    private val locationPublisher: PublishSubject<LatLng> = PublishSubject.create()
    /**
     * Search radius in meters, passed to getClosest and also used as the move threshold for camera
     * reloads; starts at the 10000 m minimum.
     */
    private var currentRefreshDistance: Float = MINIMAL_REFRESH_DISTANCE
    private var currentZoomLevel: Float = ZOOM_LIMIT

    /**
     * A separate algorithm used only by getNextZoom to try out clustering at candidate zoom
     * levels, so the displayed cluster manager is left untouched.
     */
    private val clusterAlgorithm: Algorithm<MapMarker> = NonHierarchicalDistanceBasedAlgorithm()

    /**
     * Both stay -1 until an alert supplies distance and time, and cancelAlert sets them back to
     * -1.
     */
    internal var currentAlertDistance: Int = INVALID_VALUE
    internal var currentAlertTime: Int = INVALID_VALUE
    /**
     * Starts as the empty alert so the first toBeSkipped call has something to compare against.
     */
    private var currentAlert: Alert = Alert.EMPTY_ALERT

    /**
     * Once the cluster manager exists, an assigned action runs at once and is not stored. Before
     * that it is stored, and initClusterManager runs it after the build, so only the latest action
     * assigned before the build survives.
     */
    internal var pendingClusterAction: ((cluster: ClusterManager<MapMarker>) -> Unit)? = null
        set(value) {
            log.debug("pendingClusterAction setter start")
            if (isClusterManagerInitialized.get()) {
                log.debug("pendingClusterAction setter, cluster manager is initialized, just do it")
                value?.invoke(clusterManager)
            } else {
                log.debug("pendingClusterAction setter, cluster manager is not initialized, wait for it")
                field = value
            }
        }

    /**
     * Registering the receiver first and then resetting the sub-router to NO_ALERT means an alert
     * arriving from subscribeAlerts replaces a known screen.
     */
    init {
        localBroadcastManager.registerReceiver(gpsLocationReceiver, GpsLocationReceiver.INTENT_FILTER)
        getRouter(MapPages.ROUTER).replaceScreen(MapPages.NO_ALERT, NoAlertWrapper(false))
        subscribeAlerts()
    }

    /**
     * Runs on every attachment; the map part of startTrackLocation does nothing until setGoogleMap
     * has supplied a map, and checkTarget asks the alerts manager to re-check for the current
     * alert.
     */
    override fun attachView(view: MapView?) {
        super.attachView(view)
        startTrackLocation()
        alertsManager.checkTarget()
    }

    /**
     * Stops camera-move reloads and location updates while no view is attached; attachView starts
     * tracking again.
     */
    override fun detachView(view: MapView?) {
        super.detachView(view)
        rxHelper.unsubscribe(CAMERA_MOVE_SUBSCRIPTION)
        locationPermissionChecker.unsubscribeLocationUpdates()
    }

    override fun onDestroy() {
        localBroadcastManager.unregisterReceiver(gpsLocationReceiver)
        super.onDestroy()
    }

    /**
     * Pops the sub-router to its root screen and clears the highlighted defibrillator marker.
     */
    override fun back() {
        getRouter(MapPages.ROUTER).backTo(null)
        deselectCurrentMarker()
    }

    /**
     * Only the first map is accepted and later calls are ignored. The cluster manager is built
     * before the permission check so any pending cluster action runs even if permission is still
     * missing.
     */
    fun setGoogleMap(googleMap: GoogleMap) {
        log.debug("setGoogleMap")
        if (this.googleMap == null) {
            this.googleMap = googleMap
            initClusterManager()
            locationPermissionChecker.checkPermission { initMapAndStartTracking() }
        }
    }

    /**
     * Returns null and does nothing when no defibrillator fetch is pending.
     */
    fun retryLoadDefibrillatorAndShowCard() =
        pendingAlert?.let { loadDefibrillatorAndShowAlertCard(it) }

    /**
     * If no location is known yet, the flag still makes the next tracked fix in startTrackLocation
     * center the camera.
     */
    fun handleMyLocationClick() {
        log.debug("my location click")
        centeredOnUser = true
        val userLocation = locationPermissionChecker.userLocation
        if (userLocation != null) {
            centerOnUser(location = userLocation, animated = true, subscribeMapMoves = false)
        }
    }

    /**
     * Any error in the alert stream ends in a forced logout rather than a retry.
     */
    private fun subscribeAlerts() =
        rxHelper.add(
            ALERTS_SUBSCRIPTION,
            rxHelper.observable.subscribe(
                alertsManager.observeAlerts(),
                handleAlertWrapper(),
                { error ->
                    log.warn("error observing alerts:\n", error)
                    forceLogout()
                })
        )

    /**
     * On success the global router goes to onboarding; if credentials can't be cleared the failure
     * is only logged and the screen stays.
     */
    internal fun forceLogout(tokenExpired: Boolean = false) =
        rxHelper.single.subscribe(
            authManager.forceLogout(tokenExpired),
            { globalRouter.replaceScreen(GlobalRouterPages.ONBOARDING, Any()) },
            { log.warn("can't clear credentials") }
        )

    /**
     * An exception goes to the error handler; only a wrapper without one passes its alert, when
     * present, to handleAlert.
     */
    private fun handleAlertWrapper(): (AlertWrapper) -> Unit = { alertWrapper ->
        alertWrapper.exception?.let {
            errorHandler.handle(it)
        } ?: run {
            alertWrapper.alert?.let { handleAlert(it) }
        }
    }

    /**
     * A NO_ALERT is processed before the skip check, so it resets the screen even when it equals
     * the current alert. Status beats type: an ASSIGNED carrier alert shows the alert card and
     * never reaches processCarrier.
     */
    private fun handleAlert(alert: Alert) {
        log.debug("alert got in map presenter: {}", alert)
        if (alert.type == AlertType.NO_ALERT) {
            processNoAlert()
        }

        if (toBeSkipped(alert, currentAlert)) {
            return
        }

        // These are stored before dispatch so the next update is checked for skipping against this
        // alert.
        currentAlertDistance = alert.distance
        currentAlertTime = alert.timeToGet
        currentAlert = alert

        alert.status?.let {
            when (it) {
                AlertStatus.ASSIGNED -> {
                    showAlertCard(alert)
                    return
                }
                AlertStatus.ARRIVED_TO_ALERT -> {
                    processArrived(alert)
                    return
                }
                else -> { // Nothing to do
                }
            }
        }

        alert.type?.let {
            when (it) {
                AlertType.CARRIER -> processCarrier(alert)
                AlertType.RESCUER -> showRescuerCard(alert)
                AlertType.CANCEL -> processCancel()
                AlertType.NO_ALERT -> processNoAlert()
                else -> { // Nothing to do
                }
            }
        }
    }

    /**
     * An update is dropped when it equals the current alert or does not come after it.
     */
    private fun toBeSkipped(alert: Alert, other: Alert): Boolean =
        alert == other || !after(alert, other)

    /**
     * Always true when the other alert is a cancel. Otherwise it is true when either the current
     * or the new status is null, or the new status has a higher enum ordinal; an update whose
     * status equals or precedes the current one is dropped.
     */
    private fun after(alert: Alert, other: Alert) =
        if (other.type === AlertType.CANCEL) true
        else {
            currentAlert.status == null ||
                alert.status == null ||
                alert.status!! > currentAlert.status!!
        }

    private fun processArrived(alert: Alert) {
        deselectCurrentMarker()
        showArriveDialog(alert)
    }

    /**
     * Shows the no-alert screen with its dialog flag set, then reloads defibrillators around a
     * fresh location; this only works after cancelAlert clears inAlertMode.
     */
    private fun processCancel() {
        deselectCurrentMarker()
        cancelAlert(true)
        obtainLocationAndShowDefibrillators()
    }

    /**
     * A carrier who has reached the defibrillator sees the alert location as a rescuer does;
     * otherwise the defibrillator is fetched first.
     */
    private fun processCarrier(alert: Alert) {
        when (alert.status) {
            AlertStatus.ARRIVED_TO_DEFIBRILLATOR -> showRescuerCard(alert)
            else -> loadDefibrillatorAndShowAlertCard(alert)
        }
    }

    /**
     * Unlike a cancel, this shows no dialog. It checks the visio permissions with an action that
     * does nothing on success, so only their missing case changes the screen.
     */
    private fun processNoAlert() {
        deselectCurrentMarker()
        cancelAlert(false)
        visioPermissionChecker.checkPermission(processNoAlertAction())
        obtainLocationAndShowDefibrillators()
    }

    private fun showAlertCard(alert: Alert) {
        inAlertMode = true
        deselectCurrentMarker()
        getRouter(MapPages.ROUTER).replaceScreen(MapPages.ALERT, alert)
        // Runs at once or waits for the cluster manager, depending on the setter above.
        pendingClusterAction = showAlertCardAction(this)
    }

    private fun showRescuerCard(alert: Alert) {
        inAlertMode = true
        deselectCurrentMarker()
        getRouter(MapPages.ROUTER).replaceScreen(MapPages.ALERT, alert)
        // Replaces every marker with the single alert marker and fits both the alert location and
        // the user on screen.
        pendingClusterAction = {
            it.clearItems()
            it.addItem(AlertMarker(alert))
            it.cluster()
            alert.location?.let { location ->
                obtainLocationAndCenter(location.asLatLng(), true)
            }
        }
    }

    /**
     * inAlertMode is set before the fetch so nearby-defibrillator loads stop meanwhile. With no
     * defibrillatorId nothing is requested and pendingAlert stays set; on failure a dialog offers
     * the retry.
     */
    private fun loadDefibrillatorAndShowAlertCard(alert: Alert) {
        inAlertMode = true
        pendingAlert = alert
        alert.defibrillatorId?.let { defibrillatorId ->
            rxHelper.single.subscribe(
                defibrillatorsManager.getById(defibrillatorId),
                {
                    pendingAlert = null
                    showDefibrillatorAlertCard(it, alert)
                },
                { showDefibrillatorLoadFailDialog() }
            )
        }
    }

    private fun showDefibrillatorAlertCard(defibrillator: Defibrillator, alert: Alert) {
        inAlertMode = true
        deselectCurrentMarker()
        getRouter(MapPages.ROUTER).replaceScreen(MapPages.ALERT, alert)
        // Shows only the assigned defibrillator and fits it together with the user location.
        pendingClusterAction = {
            it.clearItems()
            it.addItem(DefibrillatorMarker(defibrillator))
            it.cluster()
            defibrillator.location?.let { location ->
                obtainLocationAndCenter(location, true)
            }
        }

    }

    private fun showDefibrillatorLoadFailDialog() {
        viewState.showDefibrillatorLoadFailedDialog()
    }

    /**
     * The screen goes back to NO_ALERT only when leaving alert or permission mode; otherwise the
     * current no-alert screen is left as it is.
     */
    private fun cancelAlert(showDialog: Boolean) {
        currentAlertTime = INVALID_VALUE
        currentAlertDistance = INVALID_VALUE
        if (inAlertMode || inPermissionMode) {
            getRouter(MapPages.ROUTER).replaceScreen(MapPages.NO_ALERT, NoAlertWrapper(showDialog))
        }

        inAlertMode = false
        inPermissionMode = false
    }

    private fun showArriveDialog(alert: Alert) {
        getRouter(MapPages.ROUTER).replaceScreen(MapPages.ALERT, alert)
    }

    /**
     * Tracking starts before the map's LocationSource is installed; fixes that arrive earlier find
     * googleMapLocationListener null and are not passed to the map.
     */
    private fun initMapAndStartTracking() {
        startTrackLocation()
        initMap()
    }

    /**
     * Each fix goes to the map's location listener. The first fix, or the first after a
     * my-location click, centers the camera and subscribes to camera moves; later fixes only
     * re-subscribe. The legacy service starts whenever the remote config flag is true, with or
     * without a map.
     */
    private fun startTrackLocation() {
        googleMap?.let {
            locationPermissionChecker.checkPermissionAndSubscribeUpdates {
                googleMapLocationListener?.onLocationChanged(it)
                if (centeredOnUser) {
                    centerOnUser(it, subscribeMapMoves = true)
                    centeredOnUser = false
                } else {
                    subscribeMapCameraMoveEvents()
                }
            }
        }
        if (firebaseRemoteConfig.getBoolean(LocationUpdatesService.REMOTE_CONFIG_KEY_USE_LEGACY_LOCATION_TRACKING)) {
            LocationUpdatesService.startTracking(context)
        }
    }

    /**
     * On the first call it builds the manager, renderer and listeners, then runs any pending
     * action. Later calls only refill it from markers and re-cluster.
     */
    private fun initClusterManager() {
        googleMap?.let {
            if (isClusterManagerInitialized.getAndSet(true)) {
                // Already initialized: refill the cluster manager with the current markers
                clusterManager.clearItems()
                clusterManager.addItems(markers)
                clusterManager.cluster()
            } else {
                // The renderer needs the manager, and the pending action runs last so it sees
                // listeners and the renderer in place.
                clusterManager = ClusterManager(context, it)
                renderer = MapRenderer(context, it, clusterManager)

                it.setInfoWindowAdapter(clusterManager.markerManager)
                setMapListeners(it)
                subscribeMapCameraMoveEvents()

                clusterManager.apply {
                    setRenderer(this@MapPresenter.renderer)
                    setOnClusterItemClickListener(handleMarkerClick())
                    setOnClusterClickListener(handleClusterClick())
                }

                log.debug("pendingClusterAction setter, cluster manager has just initialized, check for pending action and perform")
                pendingClusterAction?.invoke(clusterManager)
            }
        }
    }

    /**
     * Marker clicks go through the cluster manager. onCameraIdle also runs during moves so
     * clusters redraw as the camera changes, but only gesture-driven moves publish camera targets
     * for reloading.
     */
    private fun setMapListeners(googleMap: GoogleMap) {
        googleMap.run {
            setOnMarkerClickListener(clusterManager)
            setOnCameraIdleListener {
                draggingByUser = false
                clusterManager.onCameraIdle()
            }
            setOnCameraMoveCanceledListener {
                draggingByUser = false
                clusterManager.onCameraIdle()
            }
            setOnCameraMoveListener {
                clusterManager.onCameraIdle()
                if (draggingByUser) {
                    locationPublisher.onNext(googleMap.cameraPosition.target)
                }
            }
            setOnCameraMoveStartedListener {
                draggingByUser = it == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
            }
            // Only acts when a marker is selected: it clears the highlight and pops the sub-router
            // back to its root.
            setOnMapClickListener {
                currentSelectedMarker?.let {
                    deselectCurrentMarker()
                    currentSelectedMarker = null
                    getRouter(MapPages.ROUTER).backTo(null)
                }
            }
        }
    }

    /**
     * The visible region's diagonal in meters, floored at 10000; a 3,000 m diagonal gives 10,000
     * and a 25,000 m diagonal gives 25,000. Without a map it is 10000.
     */
    private fun getCurrentScale(): Float =
        googleMap?.run {
            val projection = projection
            val visibleRegion = projection.visibleRegion
            val northeast = visibleRegion.latLngBounds.northeast
            val southwest = visibleRegion.latLngBounds.southwest
            max(distanceBetween(northeast, southwest), MINIMAL_REFRESH_DISTANCE)
        } ?: MINIMAL_REFRESH_DISTANCE

    private fun getCurrentZoom(): Float = googleMap?.cameraPosition?.zoom ?: ZOOM_LIMIT

    /**
     * A camera target passes when no load has happened yet, when zoom moved more than 5 levels, or
     * when it lies beyond the radius. With a 20,000 m radius, a 15 km drag is ignored and a 25 km
     * drag reloads. A target that passes becomes the new reference point, radius and zoom.
     */
    private fun subscribeMapCameraMoveEvents() {
        rxHelper.add(
            CAMERA_MOVE_SUBSCRIPTION,
            rxHelper.observable.subscribe(
                locationPublisher.filter {
                    lastLocation == null
                        || abs(currentZoomLevel - getCurrentZoom()) > ZOOM_REFRESH_STEP
                        || distanceBetween(lastLocation!!, it) > currentRefreshDistance
                }.map {
                    log.debug("zoom or distance changed, current zoom: {}", getCurrentZoom())
                    lastLocation = it
                    currentRefreshDistance = getCurrentScale()
                    currentZoomLevel = getCurrentZoom()
                    it
                }
                ,
                { loadDefibrillators(it) },
                { log.warn("error listening location:\n", it) })
        )
    }

    private fun handleMarkerClick(): (marker: MapMarker) -> Boolean = handleMarkerClickAction(this)

    /**
     * Consumes the click when a map exists, clearing any selection and zooming in on the cluster's
     * center until its items split.
     */
    private fun handleClusterClick(): (Cluster<MapMarker>) -> Boolean = {
        log.debug("cluster clicked {}", it)
        googleMap?.run {
            deselectCurrentMarker()
            currentSelectedMarker = null
            val zoom = getNextZoom(cameraPosition.zoom, it.items)
            animateCamera(newLatLngZoom(MapHelper.getCenterClusterCoordinates(it.items), zoom))
            return@run true
        } ?: false
    }

    /**
     * Raises zoom by 0.5 until the items form more than one cluster or zoom reaches 21. From 14,
     * items that first split at 15.5 give 15.5; items that never split give 21, or the current
     * zoom if it is already 21 or more.
     */
    private fun getNextZoom(currentZoom: Float, mapMarkers: Collection<MapMarker>): Float {
        var zoom = currentZoom
        clusterAlgorithm.run {
            clearItems()
            addItems(mapMarkers)
        }
        while (zoom < ZOOM_LIMIT
                && clusterAlgorithm.getClusters(zoom.toDouble()).size <= 1) {
            zoom += ZOOM_STEP
        }
        return zoom
    }

    /**
     * The my-location layer is switched on only with fine location granted. The built-in button is
     * hidden in favour of handleMyLocationClick, and the custom LocationSource makes the map show
     * the fixes pushed from startTrackLocation.
     */
    private fun initMap() {
        googleMap?.let { map ->
            if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
                map.isMyLocationEnabled = true
            }
            map.uiSettings.isMyLocationButtonEnabled = false
            map.setLocationSource(object : LocationSource {
                override fun deactivate() {
                    googleMapLocationListener = null
                }

                override fun activate(listener: OnLocationChangedListener?) {
                    googleMapLocationListener = listener
                }
            })
        }
    }

    /**
     * The location is published before the camera moves, but the PublishSubject only delivers it
     * to an existing subscription. When animated, the camera subscription is made only when the
     * animation finishes, not when it is cancelled.
     */
    internal fun centerOnUser(location: Location, animated: Boolean = false, subscribeMapMoves: Boolean = false) {
        locationPublisher.onNext(location.toLatLng())
        val update = newLatLngZoom(location.toLatLng(), ZOOM_CENTERED_ON_USER)
        googleMap?.run {
            if (animated) {
                animateCamera(update, object : GoogleMap.CancelableCallback {
                    override fun onCancel() {}
                    override fun onFinish() {
                        if (subscribeMapMoves) {
                            subscribeMapCameraMoveEvents()
                        }
                    }
                })
            } else {
                moveCamera(update)
                if (subscribeMapMoves) {
                    subscribeMapCameraMoveEvents()
                }
            }
        }
    }

    /**
     * Fetches the user's current fix first, so the camera can fit both the target and the user.
     */
    private fun obtainLocationAndCenter(location: LatLng, animated: Boolean = false) {
        locationPermissionChecker.checkPermissionAndObtainLocation {
            centerOnLocation(location, it.toLatLng(), animated)
        }
    }

    /**
     * Fits both the target and the user on a full-screen area. Padding is 10% of the screen width,
     * in pixels. Example: 1080 px wide gives 108.
     */
    private fun centerOnLocation(location: LatLng, userLocation: LatLng, animated: Boolean) {
        val widthPx = context.resources.displayMetrics.widthPixels
        val heightPx = context.resources.displayMetrics.heightPixels
        val bounds = MapHelper.getPaddedBounds(location, userLocation)
        // The last argument is the padding computed as in the comment above, truncated to whole
        // pixels.
        val update = newLatLngBounds(bounds, widthPx, heightPx, (widthPx * MAP_PADDING).toInt())
        googleMap?.run {
            if (animated) {
                animateCamera(update)
            } else {
                moveCamera(update)
            }
        }
    }

    private fun deselectCurrentMarker() {
        deselectMarker(currentSelectedMarker)
        currentSelectedMarker = null
    }

    /**
     * Does nothing for null or for non-defibrillator markers.
     */
    internal fun deselectMarker(marker: MapMarker?) {
        marker.performIfDefibrillator {
            it.selected = false
            redrawMarkerIfVisible(it)
        }
    }

    /**
     * Only markers the renderer has currently drawn get a new icon; renderer is lateinit, so this
     * must not run before initClusterManager.
     */
    internal fun redrawMarkerIfVisible(marker: MapMarker?) {
        marker?.let { mapMarker ->
            renderer.getMarker(mapMarker)?.let {
                it.setIcon(mapMarker.icon)
            }
        }
    }

    /**
     * The fresh fix is sent to the server and becomes lastLocation, so later camera filtering
     * measures distance from it.
     */
    private fun obtainLocationAndShowDefibrillators() {
        locationPermissionChecker.checkPermissionAndObtainLocation {
            log.debug("location got: {}", it)
            sendLocation(it)
            lastLocation = it.toLatLng()
            loadDefibrillators(lastLocation!!)
        }
    }

    private fun sendLocation(location: Location) {
        rxHelper.single.subscribe(
            authManager.sendMyLocation(location),
            { log.debug("Location successfully sent") },
            { log.warn("Location sending error:\n", it) }
        )
    }

    /**
     * Skipped entirely in alert mode. The radius is currentRefreshDistance cut to whole meters,
     * and the results pass through refreshCurrentMarker before the success action.
     */
    private fun loadDefibrillators(center: LatLng) {
        if (!inAlertMode) {
            rxHelper.single.subscribe(
                defibrillatorsManager.getClosest(center, currentRefreshDistance.toInt())
                    .map(loadDefibrillatorsMapper())
                    .map(::refreshCurrentMarker),
                loadDefibrillatorsSuccess(this),
                {
                    log.warn("defibrillators error: \n", it)
                    errorHandler.handle(it)
                }
            )
        }
    }

    /**
     * If the selected defibrillator is in the new list, its new marker becomes selected and
     * redrawn. Otherwise the selection is cleared and the sub-router pops to root, since that card
     * would describe a marker that is gone.
     */
    private fun refreshCurrentMarker(newMarkers: ArrayList<DefibrillatorMarker>): ArrayList<DefibrillatorMarker> {
        currentSelectedMarker.performIfDefibrillator { current ->
            newMarkers.forEach {
                if (current.defibrillator.id == it.defibrillator.id) {
                    it.selected = true
                    currentSelectedMarker = it
                    redrawMarkerIfVisible(currentSelectedMarker)
                    return@performIfDefibrillator
                }
            }
            deselectCurrentMarker()
            getRouter(MapPages.ROUTER).backTo(null)
        }
        return newMarkers
    }

    /**
     * Initializes the map only if a map exists and its my-location layer is still off, which keeps
     * an already set-up map from being set up twice.
     */
    @Subscribe
    fun onLocationPermissionGrantedEvent(event: LocationPermissionGrantedEvent) {
        log.debug("Location permission granted")
        googleMap.performIfNotNullAndMyLocationIsDisabled { initMapAndStartTracking() }
        alertsManager.checkTarget()
    }

    @Subscribe
    fun onVisioPermissionsGrantedEvent(event: VisioPermissionsGrantedEvent) {
        log.debug("Visio permissions granted")
        alertsManager.checkTarget()
    }

    @Subscribe
    fun onPermissionDeniedEvent(event: PermissionDeniedEvent) {
        log.warn("permission {} has been denied")
    }

    /**
     * Returns the map, or null when there is none, after running onSuccess only while the
     * my-location layer is disabled.
     */
    private fun GoogleMap?.performIfNotNullAndMyLocationIsDisabled(onSuccess: () -> Unit) = this?.also {
        if (!it.isMyLocationEnabled) {
            onSuccess()
        }
    }

    /**
     * Straight-line distance in meters between the two points, read from the first slot of the
     * results array.
     */
    private fun distanceBetween(origin: LatLng, newPoint: LatLng): Float {
        val results = FloatArray(1)
        Location.distanceBetween(
            origin.latitude,
            origin.longitude,
            newPoint.latitude,
            newPoint.longitude,
            results
        )
        return results[0]
    }

    private fun MapMarker?.performIfDefibrillator(action: (DefibrillatorMarker) -> Unit) {
        if (this is DefibrillatorMarker) {
            action(this)
        }
    }

    /**
     * Lets helpers outside this class act on a marker only when it is a defibrillator marker.
     */
    internal fun performIfDefibrillator(find: MapMarker?, action: (DefibrillatorMarker) -> Unit) = find.performIfDefibrillator(action)

    /**
     * Permission screens appear only outside alert mode and set inPermissionMode, so a later
     * cancelAlert puts the no-alert screen back.
     */
    fun showNoPermission() {
        if (!inAlertMode) {
            getRouter(MapPages.ROUTER).replaceScreen(MapPages.LOCATION_PERMISSION)
            inPermissionMode = true
        }
    }

    fun showLocationActivation() {
        if (!inAlertMode) {
            getRouter(MapPages.ROUTER).replaceScreen(MapPages.LOCATION_ACTIVATION)
            inPermissionMode = true
        }
    }

    fun showNoVisioPermissions() {
        if (!inAlertMode) {
            getRouter(MapPages.ROUTER).replaceScreen(MapPages.VISIO_PERMISSIONS)
            inPermissionMode = true
        }
    }

    /**
     * Retrying means asking the alerts manager to check the target again; the result comes back
     * through the alert subscription.
     */
    fun retryNetwork() {
        alertsManager.checkTarget()
    }

    // The pieces of the flows above live in the MapPresenter* classes beside this file.
    private fun createErrorHandler(presenter: MapPresenter) = MapPresenterErrorHandlerFactory(presenter)()
    private fun createGpsLocationReceiver(presenter: MapPresenter) = MapPresenterGpsLocationReceiverFactory(presenter)()
    private fun processNoAlertAction() = MapPresenterNoOpAction
    private fun showAlertCardAction(presenter: MapPresenter) = MapPresenterClearAndCenterAction(presenter)
    private fun handleMarkerClickAction(presenter: MapPresenter) = MapPresenterMarkerClickHandler(presenter)
    private fun loadDefibrillatorsMapper() = MapPresenterDefibrillatorMarkersMapper
    private fun loadDefibrillatorsSuccess(presenter: MapPresenter) = MapPresenterDefibrillatorsLoadedAction(presenter)

    companion object {
        private const val ALERTS_SUBSCRIPTION = "alerts_subscription"
        private const val CAMERA_MOVE_SUBSCRIPTION = "camera_move_subscription"

        const val INVALID_VALUE = -1
        // Meters; lower bound for both the search radius and the camera-move threshold.
        private const val MINIMAL_REFRESH_DISTANCE = 10000F
        private const val ZOOM_REFRESH_STEP = 5F
        private const val ZOOM_STEP = 0.5F
        // Upper bound for getNextZoom and the zoom used when there is no map.
        private const val ZOOM_LIMIT = 21F
        private const val ZOOM_CENTERED_ON_USER = 18F
        // Fraction of the screen width used as padding in centerOnLocation.
        private const val MAP_PADDING = 0.1
    }
}
