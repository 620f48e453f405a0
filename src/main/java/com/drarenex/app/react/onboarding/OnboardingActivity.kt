/*
 * Hosts a React Native screen as a full activity. onCreate registers an injection component under
 * componentTag, builds a ReactInstanceManager from the bundled JS and the native packages, and
 * mounts the root view with initial props. Each lifecycle callback is forwarded to the manager so
 * the JS side tracks resume, pause and destroy, and finish or onDestroy release the component
 * again. Back presses and permission requests go through the React instance, which calls back into
 * invokeDefaultOnBackPressed and the stored PermissionListener.
 */
package com.drarenex.app.react.onboarding

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import com.BV.LinearGradient.LinearGradientPackage
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.shell.MainReactPackage
import com.reactcommunity.rnlanguages.RNLanguagesPackage
import com.drarenex.app.R
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.react.firebase.RNFirebasePackage
import com.drarenex.app.react.firebase.analytics.RNFirebaseAnalyticsPackage
import com.drarenex.app.react.firebase.config.RNFirebaseRemoteConfigPackage
import com.drarenex.app.react.firebase.database.RNFirebaseDatabasePackage
import com.drarenex.app.react.firebase.firestore.RNFirebaseFirestorePackage

class OnboardingActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    companion object {
        /**
         * Key under which this activity's injection component is registered and released.
         * OnboardingReactModule injects from whichever component is current, so this one must be
         * registered before the React instance creates its modules.
         */
        val componentTag: String = "OnboardingActivity"

        fun newIntent(context: Context) = Intent(context, OnboardingActivity::class.java)
    }

    private var reactInstanceManager: ReactInstanceManager? = null
    private var reactRootView: ReactRootView? = null
    private var reactPermissionListener: PermissionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the manager is built, so the component already
        // exists when the packages create OnboardingReactModule.
        Injector.activityComponents.initFor(componentTag)
        super.onCreate(savedInstanceState)

        reactRootView = ReactRootView(this)

        // Loads the JS from the packaged asset with developer support off and starts in RESUMED;
        // onResume later calls onHostResume with this activity.
        reactInstanceManager = ReactInstanceManager.builder()
            .setApplication(application)
            .setBundleAssetName("index.android.bundle")
            .setJSMainModulePath("index")
            .addPackage(MainReactPackage())
            .addPackage(RNLanguagesPackage())
            .addPackage(LinearGradientPackage())
            .addPackage(RNFirebasePackage())
            .addPackage(RNFirebaseAnalyticsPackage())
            .addPackage(RNFirebaseRemoteConfigPackage())
            .addPackage(RNFirebaseDatabasePackage())
            .addPackage(RNFirebaseFirestorePackage())
            .addPackage(OnboardingReactPackage())
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .build()

        val prefs = PreferencesApi(this)
        val props = Bundle()
        props.putString("baseUrl", "https://app.example/api/v1")
        // JS receives the login state as the string "true" or "false", not a boolean, based on
        // whether a token is stored.
        props.putString("userIsLogged", if (prefs.hasToken()) "true" else "false")
        // "drarenex" has to match the component name the JS bundle registers.
        reactRootView?.startReactApplication(reactInstanceManager, "drarenex", props)
        setContentView(reactRootView)
        reactRootView?.appProperties
    }

    override fun onStart() {
        Injector.activityComponents.initFor(componentTag)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (reactInstanceManager != null) {
            // Passes this activity both as the host and as the DefaultHardwareBackBtnHandler that
            // the React instance calls when JS does not consume a back press.
            reactInstanceManager!!.onHostResume(this, this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Applies the fade animations to the transition that is pausing this activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        if (reactInstanceManager != null) {
            reactInstanceManager!!.onHostPause(this)
        }
    }

    override fun finish() {
        // Releasing here as well as in onDestroy drops the component as soon as finish is
        // requested, not only when the activity is finally destroyed.
        Injector.activityComponents.releaseFor(componentTag)
        super.finish()
    }

    override fun onDestroy() {
        Injector.activityComponents.releaseFor(componentTag)
        super.onDestroy()
        if (reactInstanceManager != null) {
            // The host is told it is destroyed before the root view is unmounted and the instance
            // is destroyed. After this, the field still holds the destroyed manager.
            reactInstanceManager!!.onHostDestroy(this)
        }
        reactRootView?.unmountReactApplication()
        reactInstanceManager?.destroy()
    }

    override fun invokeDefaultOnBackPressed() {
        // The React instance calls this when JS leaves a back press unhandled. It must go to the
        // superclass and not through onBackPressed, which would hand the press to JS again.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        if (reactInstanceManager != null) {
            // JS gets the first chance to handle back; unhandled presses return through
            // invokeDefaultOnBackPressed.
            reactInstanceManager!!.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            // The menu key opens the React dev options dialog and is reported as handled; every
            // other key goes to the superclass.
            reactInstanceManager!!.showDevOptionsDialog()
            true
        } else super.onKeyUp(keyCode, event)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun requestPermissions(permissions: Array<String>?, requestCode: Int, listener: PermissionListener?) {
        // Only one listener is kept. A second request made before the first result arrives
        // replaces it, and the newest listener receives all later results.
        reactPermissionListener = listener
        // Delegates to the platform's two-argument requestPermissions from API 23, whose answer
        // arrives in onRequestPermissionsResult.
        this.requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (reactPermissionListener != null) {
            reactPermissionListener!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
