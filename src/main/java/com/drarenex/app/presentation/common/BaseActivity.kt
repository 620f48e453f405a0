/*
 * Serves as the common base for the app's screens, tying each activity's lifecycle to a
 * per-instance dependency component, to the shared global navigator, and to a set of lazily built
 * UI helpers. A key made from the class name and a random UUID identifies the activity's
 * component: it is created on first use, written to saved state, read back on recreation and
 * released in finish. While resumed, the activity holds the global navigator, and a back press
 * goes first to the fragment in the container and only then to the subclass's onBack. Permission
 * results are routed by request code to overridable hooks, and the show and cancel methods hand
 * dialogs, snackbars, toasts, the keyboard and progress to delegates.
 */
package com.drarenex.app.presentation.common

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.SupportFragmentUtils
import android.util.TypedValue
import android.view.Menu
import android.view.View
import butterknife.ButterKnife
import com.arellomobile.mvp.MvpAppCompatActivity
import com.drarenex.app.R
import com.drarenex.app.containsFlag
import com.drarenex.app.lazyLogger
import com.drarenex.app.data.permissions.CheckManager
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.data.permissions.PermissionGroup
import com.drarenex.app.data.service.ArrivalNotificationService
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.navigation.NavigationManager
import com.drarenex.app.presentation.common.delegate.DatePickerDialogDelegate
import com.drarenex.app.presentation.common.delegate.KeyboardDelegate
import com.drarenex.app.presentation.common.delegate.ProgressDelegate
import com.drarenex.app.presentation.common.delegate.SingleDialogDelegate
import com.drarenex.app.presentation.common.delegate.ToastDelegate
import com.drarenex.app.presentation.common.router.BackListener
import com.drarenex.app.presentation.common.router.navigator.GlobalNavigator
import com.drarenex.app.presentation.common.router.navigator.NavigationDelegate
import com.drarenex.app.presentation.toolbar.ToolbarHolder
import org.joda.time.DateTime
import org.slf4j.Logger
import java.util.UUID
import javax.inject.Inject

abstract class BaseActivity : MvpAppCompatActivity(), BaseActivityView, NavigationDelegate {

    companion object {
        /**
         * Bundle key under which selfUniqueKey is saved in onSaveInstanceState and read back in
         * tryRestoreState and selfUniqueId.
         */
        private val STATE_SELF_UNIQUE_ID_KEY = "args.activity.unique.key"
    }

    @Inject
    lateinit var navigationManager: NavigationManager
    @Inject
    lateinit var checkManager: CheckManager

    /**
     * Stays null until selfUniqueId generates it or tryRestoreState copies it from a saved bundle;
     * once set it is never cleared.
     */
    private var selfUniqueKey: String? = null
    /**
     * Each delegate is built by lazy on first access, so a helper that was never used is still
     * constructed when onDestroy calls hide or cancelDialog on it.
     */
    private val globalNavigator: GlobalNavigator by lazy { GlobalNavigator(this) }
    private val progressDelegate: ProgressDelegate by lazy { ProgressDelegate(this) }
    private val keyboardDelegate: KeyboardDelegate by lazy { KeyboardDelegate(this) }
    private val toastDelegate: ToastDelegate by lazy { ToastDelegate(this) }
    private val datePickerDialogDelegate: DatePickerDialogDelegate by lazy { DatePickerDialogDelegate(supportFragmentManager) }
    private val alertDialogDelegate: SingleDialogDelegate by lazy {   SingleDialogDelegate(this) }
    protected val log: Logger by lazyLogger()

    protected lateinit var toolbarHolder: ToolbarHolder
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * posted work runs there once the current message, here onCreate, has finished.
     */
    private val handler: Handler = Handler()
    private var snackbar: Snackbar? = null

    protected abstract fun injectDependencies()

    /**
     * Inflated by setContentView in onCreate before ButterKnife binds views.
     */
    protected abstract val layoutId: Int

    /**
     * Passed to ToolbarHolder in onCreate together with isDrawerEnabled.
     */
    protected abstract val routerTag: String

    protected abstract val isDrawerEnabled: Boolean

    /**
     * Used to find the fragment that gets the first chance at a back press and as the anchor view
     * for snackbars.
     */
    protected abstract val fragmentContainerId: Int

    /**
     * Called only when the current container fragment did not consume the back press.
     */
    protected abstract fun onBack()

    /**
     * Runs from onCreate before setContentView and ButterKnife binding, so on that first call no
     * views are bound yet; onNewIntent calls it again with the new extras.
     */
    protected open fun onHandleExtras(extras: Bundle?) {}

    override fun onCreate(savedState: Bundle?) {
        // The component has to exist before super.onCreate and injectDependencies run; with a
        // saved state, the key is read straight from the bundle, so a recreated activity asks for
        // the same key it used before.
        initActivityComponent(savedState)
        super.onCreate(savedState)
        log.debug("created")

        injectDependencies()
        onHandleExtras(intent.extras)

        setContentView(layoutId)
        ButterKnife.bind(this)
        toolbarHolder = ToolbarHolder(this, routerTag, isDrawerEnabled)
        // Copies the saved key into selfUniqueKey, so the initActivityComponent(null) call in
        // onStart resolves to that same key instead of generating a new UUID.
        tryRestoreState(savedState)
        cleanSupportLibraryIssues()
        // Runs the same cleanup a second time after the work already queued on this thread has
        // been processed.
        handler.post { cleanSupportLibraryIssues() }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        log.debug("onNewIntent")
        // Replaces the stored intent so later reads of intent see the new one, not the intent that
        // first launched the activity.
        setIntent(intent)
        onHandleExtras(intent?.extras)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        toolbarHolder.onConfigurationChanged(newConfig!!)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return toolbarHolder.onCreateOptionsMenu(menu, menuInflater)
    }


    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(fragmentContainerId)
        if (processFragmentBack(fragment)) {
            return
        }
        onBack()
    }

    override fun onStart() {
        // With a null bundle, the key comes from selfUniqueKey, which onCreate has set or restored
        // by now.
        initActivityComponent(null)
        super.onStart()
        log.debug("started")
    }

    override fun onResume() {
        super.onResume()
        log.debug("resumed")
        // Only a resumed activity holds the global navigator; a subclass that also implements
        // NavigatorProvider installs its own navigators through the same manager.
        navigationManager.globalNavigatorHolder.setNavigator(globalNavigator)
        if (this is NavigatorProvider) onInstallNavigator(navigationManager)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Writes the key even when it is null; tryRestoreState only checks that the key exists.
        outState?.putString(STATE_SELF_UNIQUE_ID_KEY, selfUniqueKey)
        log.debug("state saved")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        tryRestoreState(savedInstanceState)
    }

    protected open fun tryRestoreState(state: Bundle?) {
        // A missing bundle or a missing key leaves the current selfUniqueKey untouched.
        if (state?.containsKey(STATE_SELF_UNIQUE_ID_KEY) ?: false) {
           selfUniqueKey = state?.getString(STATE_SELF_UNIQUE_ID_KEY)
        }
    }

    override fun onPause() {
        // The navigator is removed before super.onPause, mirroring its install in onResume, so a
        // paused activity never keeps it.
        navigationManager.globalNavigatorHolder.removeNavigator()
        if (this is NavigatorProvider) onReleaseNavigator(navigationManager)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        log.debug("stopped")
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDelegate.hide()
        alertDialogDelegate.cancelDialog()
        datePickerDialogDelegate.cancelDialog()
        log.debug("destroyed")
        toolbarHolder.onDestroy()
    }

    public override fun finish() {
        // The component is released only here, not in onDestroy, so a recreation that does not
        // call finish, such as a configuration change, keeps the component for the saved key.
        Injector.activityComponents.releaseFor(selfUniqueId(null))
        super.finish()
    }

    override fun showPermissionPage(permission: Permission) {
        // Requests a single permission; the answer comes back in onRequestPermissionsResult under
        // permission.requestCode.
        ActivityCompat.requestPermissions(this, arrayOf(permission.permissionName), permission.requestCode)
    }

    override fun showLocationFeaturePage() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Opens the system location settings; the result comes back with request code 0, which
        // this class does not handle.
        startActivityForResult(intent, 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Granted means no entry is PERMISSION_DENIED, so an empty grantResults array also counts
        // as granted.
        val permissionsGranted = !grantResults.any { it == PackageManager.PERMISSION_DENIED }
        // Codes are compared in this order and the first match wins; a request code matching none
        // of them is ignored.
        if (requestCode == PermissionGroup.CAMERA_AND_AUDIO.requestCode) {
            if (permissionsGranted) {
                onVisioPermissionsGranted()
            } else {
                onPermissionDenied(PermissionGroup.CAMERA_AND_AUDIO)
            }
        } else if (requestCode == Permission.STORAGE.requestCode) {
            if (permissionsGranted) {
                onStoragePermissionGranted()
            } else {
                onPermissionDenied(Permission.STORAGE)
            }
        } else if (requestCode == Permission.LOCATION.requestCode) {
            if (permissionsGranted) {
                onLocationPermissionGranted()
            } else {
                onPermissionDenied(Permission.LOCATION)
            }
        } else if (requestCode == Permission.PHONE_CALL.requestCode) {
            if (permissionsGranted) {
                onPhonePermissionGranted()
            } else {
                onPermissionDenied(Permission.PHONE_CALL)
            }
        } else if (requestCode == Permission.CAMERA.requestCode) {
            if (permissionsGranted) {
                onCameraPermissionGranted()
            } else {
                onPermissionDenied(Permission.CAMERA)
            }
        }
    }

    /**
     * These hooks do nothing by default; subclasses override the ones for the permissions they
     * request.
     */
    protected open fun onVisioPermissionsGranted() {
    }

    protected open fun onStoragePermissionGranted() {
    }

    protected open fun onLocationPermissionGranted() {
    }

    protected open fun onPhonePermissionGranted() {
    }

    protected open fun onCameraPermissionGranted() {
    }

    protected open fun onPermissionDenied(permissionGroup: PermissionGroup) {
    }

    protected open fun onPermissionDenied(permission: Permission) {
    }

    override fun handlePermissionSuccess(permission: Permission) {
    }

    override fun exit() {
        finish()
    }

    override fun showSystemMessage(message: String) {
        showToast(message)
    }

    fun showProgress(visible: Boolean) {
        if (visible) progressDelegate.show()
        else progressDelegate.hide()
    }

    fun showKeyboard() {
        keyboardDelegate.showKeyboard()
    }

    fun hideKeyboard() {
        keyboardDelegate.hideKeyboard()
    }

    fun showToast(text: CharSequence) {
        toastDelegate.showToast(text)
    }

    fun showToast(@StringRes stringId: Int,vararg args:Any) {
        toastDelegate.showToast(stringId,*args)
    }

    fun cancelToast() {
        toastDelegate.cancelToast()
    }

    fun showDateDialog(listener: (DateTime) -> Unit, initialDate: DateTime) {
        datePickerDialogDelegate.showSimpleDialog(listener, initialDate)
    }

    /**
     * Cancels through the same delegate that showDateDialog uses.
     */
    fun cancelDatePickerDialog() = datePickerDialogDelegate.cancelDialog()

    fun showServerUnavailableDialog(onOk: () -> Unit) {
        // Despite the name, this shows an indefinite snackbar, not a dialog, and onOk runs only
        // when its action is tapped.
        showSnackbar(R.string.general_server_unavailable_text, onOk)
    }

    private fun showSnackbar(stringResource: Int, onOk: () -> Unit) {
        // This snackbar is indefinite, so it stays until its action is tapped or it is replaced.
        // Each call overwrites snackbar, and it is anchored on the fragment container
        // view.
        snackbar = Snackbar.make(findViewById<View>(fragmentContainerId), stringResource, Snackbar.LENGTH_INDEFINITE)
        snackbar?.setActionTextColor(resources.getColor(R.color.white))
        // Tapping the action dismisses the snackbar and then calls onOk.
        snackbar?.setAction(R.string.add_defibrillator_screen_add_fail_retry_button, View.OnClickListener { onOk() })
        snackbar?.show()
    }

    /**
     * Same snackbar path as showServerUnavailableDialog, only with a different message.
     */
    fun showNoNetworkDialog(onOk: () -> Unit) {
        showSnackbar(R.string.general_no_network, onOk)
    }

    fun showPicturePickerDialog(onCamera: () -> Unit, onGallery: () -> Unit) {
        alertDialogDelegate.showTwoButtonsSimpleDialog(R.string.add_defibrillator_screen_picture_picker_title,
                R.string.add_defibrillator_screen_picture_picker_description,
                R.string.add_defibrillator_screen_picture_picker_camera_button,
                R.string.add_defibrillator_screen_picture_picker_gallery_button,onCamera,onGallery
        )
    }

    /**
     * Goes through the one delegate that shows every one- and two-button dialog in this class, so
     * this call is not limited to the picture picker.
     */
    fun cancelPicturePickerDialog() {
        alertDialogDelegate.cancelDialog()
    }

    fun showAddDefibrillatorFailDialog(onRetry: () -> Unit, onCancel: () -> Unit) {
        alertDialogDelegate.showTwoButtonsSimpleDialog(R.string.add_defibrillator_screen_add_fail_title,
                R.string.add_defibrillator_screen_add_fail_description,
                R.string.add_defibrillator_screen_add_fail_retry_button,
                R.string.add_defibrillator_screen_add_fail_cancel_button,onRetry,onCancel,false, true
               )
    }

    fun showAddDefibrillatorSuccessDialog(onOk: () -> Unit) {
        alertDialogDelegate.showOneButtonSimpleDialog(R.string.add_defibrillator_screen_add_success_title,
                R.string.add_defibrillator_screen_add_success_description,
                R.string.add_defibrillator_screen_add_success_button,
            onOk, false
        )
    }

    fun showWrongActivationCodeDialog() {
        alertDialogDelegate.showOneButtonSimpleDialog(R.string.activation_code_screen_wrong_code_dialog_title,
                R.string.activation_code_screen_wrong_code_dialog_text,
                R.string.general_ok_button, {}, false, true)
    }

    fun showBadCredentialsDialog(message: String, onOk: () -> Unit) {
        // Unlike the other dialogs here, the body is a runtime string, not a resource id.
        alertDialogDelegate.showOneButtonSimpleDialog(R.string.general_server_unavailable_title,
                message, R.string.general_ok_button,onOk, false, true)
    }

    fun showAlertCancelDialog(onOk: () -> Unit) {
        alertDialogDelegate.showOneButtonSimpleDialog(R.string.map_screen_alert_cancelled_title,
                R.string.map_screen_alert_cancelled_text,
                R.string.map_screen_alert_cancelled_ok_button,
                onOk, false
              )
    }

    fun showDefibrillatorLoadFailDialog(onOk: () -> Unit) {
        alertDialogDelegate.showOneButtonSimpleDialog(R.string.map_screen_defibrillator_load_fail_title,
                R.string.map_screen_defibrillator_load_fail_text,
                R.string.map_screen_defibrillator_load_fail_ok_button,onOk, false, true)
    }

    fun enableDrawUnderStatusBar() {
        // Both changes are made only on API 23 and later; the flags replace the whole visibility
        // value, so a light status bar flag set earlier is dropped.
        if (Build.VERSION.SDK_INT >= 23) {
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    fun disableDrawUnderStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            val systemUiVisibility = window.decorView.systemUiVisibility
            // Clears every system UI flag except SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which is kept if
            // it was set.
            window.decorView.systemUiVisibility = if (!systemUiVisibility.containsFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)) {
                0
            } else {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            val typedValue = TypedValue()
            // With resolveRefs true, typedValue.data holds the resolved colorPrimaryDark value,
            // which becomes the status bar color.
            theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true)
            window.statusBarColor = typedValue.data
        }
    }

    fun enableLightStatusBar() : Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            val statusBarColor = window.statusBarColor
            // Returns true only on API 23 and later when the current bar color is not dark; a dark
            // bar keeps its flags and the method returns false.
            if (!isColorDark(statusBarColor)) {
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                return true
            }
        }
        return false
    }

    fun disableLightStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Clears only the light status bar bit and keeps the other flags.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    @SuppressLint("RestrictedApi")
    protected fun cleanSupportLibraryIssues() {
        // Updates the loader manager host controller for the activity first and then for each
        // non-null fragment in the support fragment manager.
        SupportFragmentUtils.updateLoaderManagerHostController(this)
        if (supportFragmentManager.fragments != null) {
            for (fragment in supportFragmentManager.fragments.filterNotNull()) {
                SupportFragmentUtils.updateLoaderManagerHostController(fragment)
            }
        }
    }

    private fun showPermissionExplanation(permission: Permission) {
        alertDialogDelegate.showTwoButtonsSimpleDialog(permission.explanationTitle, permission.explanationText,
                R.string.permission_required_settings_button,R.string.permission_required_refresh_button,
                { openAppSettings() }, {
            ActivityCompat.requestPermissions(this, arrayOf(permission.permissionName), permission.requestCode)
        },false, true)
    }

    fun openAppSettings() {
        // The package URI points the settings screen at this app's own details page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The activity starts only when at least one activity can handle the intent; otherwise
        // checkIntentActivities logs a warning and nothing opens.
        if (checkIntentActivities(intent)) {
            startActivity(intent)
        }
    }

    private fun checkIntentActivities(intent: Intent): Boolean {
        val activities = packageManager.queryIntentActivities(intent, 0)
        return if (activities.isEmpty()) {
            log.warn("no activity found for Intent({})", intent)
            false
        } else {
            true
        }
    }

    private fun processFragmentBack(fragment: Fragment): Boolean {
        // True only when the fragment implements BackListener and its onBackPressed reports the
        // press as consumed.
        return fragment is BackListener && fragment.onBackPressed()
    }

    private fun initActivityComponent(savedInstanceState: Bundle?) {
        // Creates or looks up the component stored under this activity's key; onCreate passes the
        // saved bundle and onStart passes null.
        Injector.activityComponents.initFor(selfUniqueId(savedInstanceState))
    }

    // Key of this activity's component; taken from the saved state when there is one
    private fun selfUniqueId(savedInstanceState: Bundle?): String {
        // Without a bundle, the key is generated once and reused, for example a subclass named
        // MainActivity gets "MainActivity:" followed by a random UUID.
        if (savedInstanceState == null) {
            if (selfUniqueKey == null) {
                selfUniqueKey = "${javaClass.simpleName}:${UUID.randomUUID()}"
            }
            return selfUniqueKey!!
        }

        // With a bundle, the stored key is returned as is and selfUniqueKey is not touched.
        return savedInstanceState.getString(STATE_SELF_UNIQUE_ID_KEY)
    }

    private fun isColorDark(color: Int): Boolean {
        // Darkness is one minus weighted brightness: black gives 1, white gives 0, and mid grey
        // 0xFF808080 gives 1 - 128/255 ≈ 0.498, which is not dark.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        // A fully transparent color is never dark, so a transparent bar lets enableLightStatusBar
        // set the light flag.
        return darkness >= 0.5 && Color.alpha(color) != 0
    }


    fun closeNotifications() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes this app's notifications, then the arrival notification service is
        // stopped if it is running.
        notificationManager.cancelAll()
        ArrivalNotificationService.stopIfRunning(this);
    }
}
