/*
 * View contract for the splash presenter; it declares no methods.
 */
package com.drarenex.app.presentation.splash.fragment

import com.arellomobile.mvp.MvpView

interface SplashView : MvpView
