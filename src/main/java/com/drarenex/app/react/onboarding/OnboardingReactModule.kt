/*
 * Exposes a native module named OnboardingModule to the JS bundle. It injects
 * AuthenticationManager from the current component on initialize, and its JS method stores the
 * token and switches to MainActivity.
 */
package com.drarenex.app.react.onboarding

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.network.AuthenticationManager
import com.drarenex.app.presentation.main.MainActivity
import javax.inject.Inject

@ReactModule(name = "OnboardingModule")
class OnboardingReactModule(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "OnboardingModule"

    @Inject lateinit var authManager: AuthenticationManager

    /**
     * Needs OnboardingActivity's component registered first; the call fails if current() is
     * another type.
     */
    override fun initialize() {
        super.initialize()
        Injector.activityComponents.current().inject(this)
    }

    /**
     * A missing or null token only skips saving; the switch still happens, unless no activity is
     * current.
     */
    @ReactMethod fun onboardingFinished(user: ReadableMap) {
        // Save the token
        user.getString("token")?.let { authManager.saveToken(it) }

        // Start the main activity
        currentActivity?.let { act ->
            act.finish()
            // finish only marks the activity for closing, so it can still serve as the context
            // here.
            act.startActivity(MainActivity.newIntent(act))
        }
    }
}
