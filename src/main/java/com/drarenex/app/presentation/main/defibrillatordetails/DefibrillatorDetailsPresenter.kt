/*
 * Presents one defibrillator's details, handling back navigation, the phone-call permission flow
 * and opening its photos full screen. A call request asks CheckManager about the phone permission.
 * The first callback sets a waiting flag and asks the view to show the permission page. The
 * trailing callback clears the flag and tells the view to call. Because the presenter uses the
 * event bus, a later PhoneCallPermissionGrantedEvent repeats the check only while that flag is
 * set.
 */
package com.drarenex.app.presentation.main.defibrillatordetails

import android.net.Uri

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.model.Defibrillator
import com.drarenex.app.data.model.DefibrillatorPhotoWrapper
import com.drarenex.app.data.model.event.PhoneCallPermissionGrantedEvent
import com.drarenex.app.data.permissions.CheckManager
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.presentation.common.BaseFragmentPresenter

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

@InjectViewState
class DefibrillatorDetailsPresenter(private val defibrillator: Defibrillator) : BaseFragmentPresenter<DefibrillatorDetailsView>() {

    @Inject
    lateinit var checkManager: CheckManager

    /**
     * Set only by the first permission callback, so grant events this presenter did not prompt are
     * ignored.
     */
    private var isWaitingForPhonePermission = false


    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    override val toggleIcon: ToggleIcon get() = ToggleIcon.EMPTY

    override fun back() {
        getRouter(MainPages.ROUTER).exit()
    }

    fun checkPermissionsAndCall() {
        checkManager.checkPermission(Permission.PHONE_CALL, {
            isWaitingForPhonePermission = true
            viewState.showPhonePermissionRequired()
        }) {
            isWaitingForPhonePermission = false
            viewState.performCall()
        }
    }

    /**
     * Only lists of one or two photos pass Uris. An empty or three-item list gives a wrapper with
     * none, and null photos skip navigation.
     */
    fun showFullScreenPhotos(secondPhoto:Boolean = false) {
        defibrillator.photos?.apply {
            getRouter(MainPages.ROUTER).navigateTo(MainPages.DEFIBRILLATOR_PHOTOS,
                    when (size) {
                        1 -> DefibrillatorPhotoWrapper(Uri.parse(get(0)), showSecondPhoto = secondPhoto)
                        2 -> DefibrillatorPhotoWrapper(Uri.parse(get(0)), Uri.parse(get(1)), showSecondPhoto = secondPhoto)
                        else -> DefibrillatorPhotoWrapper(showSecondPhoto = secondPhoto)
                    }
            )
        }
    }

    @Subscribe
    fun onPhonePermissionGrantedEvent(event: PhoneCallPermissionGrantedEvent) {
        log.debug("onPhonePermissionGrantedEvent")
        if(isWaitingForPhonePermission) {
            // Cleared before the retry so a repeated event cannot start a second check. The retry
            // sets it again if the permission is still missing.
            isWaitingForPhonePermission = false
            checkPermissionsAndCall()
        }
    }

    override fun usesEventBus(): Boolean = true
}
