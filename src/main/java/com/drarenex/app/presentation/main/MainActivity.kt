/*
 * Hosts the main section of the app. It supplies layout and container ids to BaseActivity,
 * installs a MainNavigator for the MainPages.ROUTER router, and forwards back presses and
 * permission results to MainPresenter. The presenter is assigned by the Moxy binder rather than
 * built here, so it must not be read before binding. The activity also places phone calls only
 * when CALL_PHONE is granted, and it restarts AlertNavigationService for a given alert.
 */
package com.drarenex.app.presentation.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.support.v4.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.drarenex.app.R
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.data.service.AlertNavigationService
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.navigation.NavigationManager
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.presentation.common.BaseActivity
import com.drarenex.app.presentation.common.NavigatorProvider

class MainActivity : BaseActivity(), MainView, NavigatorProvider {

    companion object {
        private var FORCE_MAP_OPEN = "force_map_open"

        /**
         * forceMapOpen defaults to false; only a true value makes a reused instance open the map
         * in onNewIntent.
         */
        fun newIntent(context: Context, forceMapOpen: Boolean = false) = Intent(context, MainActivity::class.java)
                .putExtra(FORCE_MAP_OPEN, forceMapOpen)
    }

    @InjectPresenter
    lateinit var presenter: MainPresenter

    //region Инверсия контроля

    override val layoutId: Int
        get() = R.layout.main_activity

    override val fragmentContainerId: Int
        get() = R.id.container

    override val isDrawerEnabled: Boolean
        get() = true

    override fun injectDependencies() {
        Injector.appComponent.inject(this)
    }

    //endregion

    //region Жизненный цикл

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs only for intents delivered to an existing instance. The intent is not stored with
        // setIntent, so getIntent still returns the original launch intent.
        intent?.extras?.takeIf { it.getBoolean(FORCE_MAP_OPEN) }?.let {
            presenter.openMap()
        }
    }

    override fun onPause() {
        super.onPause()
        // Sets the fade transition used when this activity is paused, for example when another
        // activity covers it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    //endregion

    //region Обработка onBackPressed

    override fun onBack() {
        // The toolbar holder gets the first chance at the back press; the presenter handles it
        // only when handleBack returns false.
        if (toolbarHolder.handleBack()) return
        presenter.back()
    }

    //endregion

    //region Навигация

    override val routerTag: String get() {
        return MainPages.ROUTER
    }

    override fun onInstallNavigator(navigationManager: NavigationManager) {
        val navigator = MainNavigator(this,
                supportFragmentManager,
                R.id.container)
        // Binds the navigator to the MainPages.ROUTER holder; onReleaseNavigator removes it, so
        // these two calls must stay paired.
        navigationManager.getNavigatorHolder(MainPages.ROUTER).setNavigator(navigator)
    }

    override fun onReleaseNavigator(navigationManager: NavigationManager) {
        navigationManager.getNavigatorHolder(MainPages.ROUTER).removeNavigator()
    }

    //endregion

    //region Обработка разрешений

    override fun onStoragePermissionGranted() {
        presenter.handleStoragePermissionGranting()
    }

    override fun onPhonePermissionGranted() {
        presenter.handlePhonePermissionGranting()
    }

    override fun onCameraPermissionGranted() {
        presenter.handleCameraPermissionGranting()
    }

    override fun onLocationPermissionGranted() {
        presenter.handleLocationPermissionGranting()
    }

    override fun onVisioPermissionsGranted() {
        presenter.handleVisioPermissionsGranting()
    }

    override fun onPermissionDenied(permission: Permission) {
        presenter.handlePermissionDenied(permission)
    }

    //endregion

    fun callSamu() {
        val phoneNumber = getString(R.string.samu_phone_number)
        // callPhone expects a full URI, hence the tel: prefix.
        callPhone("tel:$phoneNumber")
    }

    fun callPhone(number: String) {
        // Without CALL_PHONE granted, the call is skipped silently; no permission request is made
        // here.
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CALL_PHONE) == PERMISSION_GRANTED) {
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse(number)))
        }
    }


    //region Запуск и остановка навигации

    fun startNavigationService(alert: Alert) {
        val serviceIntent = AlertNavigationService.newIntent(this, alert)
        // Stopping first means any running instance is restarted and receives this alert's intent
        // afresh.
        stopService(serviceIntent)

        // From Android O a service started from here must be started as a foreground service,
        // which then has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
    }

    //endregion

}
