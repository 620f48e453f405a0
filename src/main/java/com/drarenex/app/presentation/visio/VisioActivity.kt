/*
 * Hosts a video call screen that is started from an Intent carrying a VisioCallRequest. onCreate
 * reads the request and asks the presenter to open the call page, or finishes the activity when no
 * request is present. While a navigator is installed, VisioNavigator turns commands for
 * VisioPages.ROUTER into fragment changes in fragment_container. Camera and audio permission
 * results are matched per permission and passed to the presenter.
 */
package com.drarenex.app.presentation.visio

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import com.arellomobile.mvp.presenter.InjectPresenter
import com.drarenex.app.R
import com.drarenex.app.data.network.model.VisioCallRequest
import com.drarenex.app.data.permissions.PermissionGroup
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.navigation.NavigationManager
import com.drarenex.app.domain.model.pages.VisioPages
import com.drarenex.app.presentation.common.BaseActivity
import com.drarenex.app.presentation.common.NavigatorProvider

class VisioActivity : BaseActivity(), VisioActivityView, NavigatorProvider {

    override fun injectDependencies() {
        Injector.appComponent.inject(this)
    }

    override val layoutId: Int get() = R.layout.visio_activity

    override val isDrawerEnabled: Boolean get() = false

    override fun onBackPressed() {
        //prevents activity close when back button pressed
    }

    @InjectPresenter
    lateinit var activityPresenter: VisioActivityPresenter

    /**
     * Router back requests go through onBackPressed and are therefore ignored as well.
     */
    override fun onBack() = onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableDrawUnderStatusBar()
        enableLightStatusBar()

        // The safe cast turns an extra of any other Parcelable type into null, which leads to
        // finish below.
        val callRequest = intent.extras?.getParcelable<Parcelable>(KEY_CALL_REQUEST) as? VisioCallRequest

        if (callRequest != null) {
            activityPresenter.goToCall(callRequest)
        } else {
            finish()
        }
    }

    override val routerTag: String get() = VisioPages.ROUTER

    /**
     * Install and release work as a pair, so the router for VisioPages.ROUTER drives fragments
     * only while this activity has a navigator set.
     */
    override fun onInstallNavigator(navigationManager: NavigationManager) {
        navigationManager
            .getNavigatorHolder(VisioPages.ROUTER)
            .setNavigator(VisioNavigator(supportFragmentManager, R.id.fragment_container, this))
    }

    override fun onReleaseNavigator(navigationManager: NavigationManager) {
        navigationManager
            .getNavigatorHolder(VisioPages.ROUTER)
            .removeNavigator()
    }

    override val fragmentContainerId: Int get() = R.id.fragment_container

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only results for the CAMERA_AND_AUDIO request code are handled; all other request codes
        // are ignored.
        if (requestCode == PermissionGroup.CAMERA_AND_AUDIO.requestCode) {
            PermissionGroup.CAMERA_AND_AUDIO.permissions.forEach {
                // Each expected permission is looked up by name, because the order of the results
                // array is not relied on. A permission absent from the results gets index -1 and
                // triggers neither callback, so empty arrays report nothing.
                val permissionIndex = permissions.indexOf(it.permissionName)
                when {
                    permissionIndex >= 0 && grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED ->
                        activityPresenter.onPermissionGranted(it)
                    permissionIndex >= 0 && grantResults[permissionIndex] == PackageManager.PERMISSION_DENIED ->
                        activityPresenter.onPermissionDenied(it)
                }
            }
        }
    }

    companion object {
        private const val KEY_CALL_REQUEST = "visio_call_request"

        /**
         * Stores the request under KEY_CALL_REQUEST, the key onCreate reads.
         */
        fun newIntent(context: Context, callRequest: VisioCallRequest): Intent {
            return Intent(context, VisioActivity::class.java).apply {
                putExtra(KEY_CALL_REQUEST, callRequest)
            }
        }
    }
}
