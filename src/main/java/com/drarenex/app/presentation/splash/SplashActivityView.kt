/*
 * Marker view interface for the splash activity, declaring no methods.
 */
package com.drarenex.app.presentation.splash

import com.arellomobile.mvp.MvpView

interface SplashActivityView : MvpView
