/*
 * Empty view state for the splash screen, which has no view commands.
 */
package com.drarenex.app.presentation.splash.fragment

import com.arellomobile.mvp.viewstate.MvpViewState

open class `SplashView$$State` : MvpViewState<SplashView>(), SplashView
