package com.drarenex.app.presentation.main

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.model.event.CameraPermissionGrantedEvent
import com.drarenex.app.data.model.event.LocationPermissionGrantedEvent
import com.drarenex.app.data.model.event.PermissionDeniedEvent
import com.drarenex.app.data.model.event.PhoneCallPermissionGrantedEvent
import com.drarenex.app.data.model.event.StoragePermissionGrantedEvent
import com.drarenex.app.data.model.event.VisioPermissionsGrantedEvent
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.presentation.common.BasePresenter

/**
 * Opens the map in the main activity and passes the activity's permission results on to the
 * screens' presenters as EventBus events.
 */
@InjectViewState
class MainPresenter : BasePresenter<MainView>() {

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    /**
     * The map is pushed as the first entry of the main router's stack, so backTo(MAP) finds it.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getRouter(MainPages.ROUTER).navigateTo(MainPages.MAP)
    }

    /**
     * Returns to the map already on the stack, closing the screens above it.
     */
    fun openMap() {
        getRouter(MainPages.ROUTER).backTo(MainPages.MAP)
    }

    /**
     * Closes the current screen of the main router; on the first screen the activity finishes.
     */
    override fun back() {
        getRouter(MainPages.ROUTER).exit()
    }

    fun handleStoragePermissionGranting() {
        eventBus.post(StoragePermissionGrantedEvent())
    }

    fun handlePhonePermissionGranting() {
        eventBus.post(PhoneCallPermissionGrantedEvent())
    }

    fun handleCameraPermissionGranting() {
        eventBus.post(CameraPermissionGrantedEvent())
    }

    fun handleLocationPermissionGranting() {
        eventBus.post(LocationPermissionGrantedEvent())
    }

    fun handleVisioPermissionsGranting() {
        eventBus.post(VisioPermissionsGrantedEvent())
    }

    fun handlePermissionDenied(permission: Permission) {
        eventBus.post(PermissionDeniedEvent(permission))
    }
}
