/*
 * Fragment navigator for the splash router, installed by SplashActivity. It places its fragments
 * in the given container with a fade animation.
 */
package com.drarenex.app.presentation.splash

import android.support.v4.app.FragmentManager

import com.drarenex.app.presentation.common.BaseActivity
import com.drarenex.app.presentation.common.router.navigator.AnimationDescriptor
import com.drarenex.app.presentation.common.router.navigator.FragmentNavigator
import com.drarenex.app.presentation.splash.fragment.SplashFragment

class SplashNavigator(baseActivity: BaseActivity, fragmentManager: FragmentManager, containerId: Int):
        FragmentNavigator(baseActivity, fragmentManager, containerId) {
    // Every screen key opens the splash fragment
    override fun create(screenKey: String, data: Any?): FragmentDescriptor {
        // screenKey and data are ignored, so each command builds a new fragment.
        return FragmentDescriptor(SplashFragment.newInstance(),
                AnimationDescriptor.FADE)
    }
}
