/*
 * Supplies OnboardingReactModule to every React instance that adds this package, with no view
 * managers.
 */
package com.drarenex.app.react.onboarding

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class OnboardingReactPackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // Each React context gets a new module, so injection runs once per built instance.
        return mutableListOf(OnboardingReactModule(reactContext))
    }
}
