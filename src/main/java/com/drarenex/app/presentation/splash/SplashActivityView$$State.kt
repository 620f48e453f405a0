/*
 * View state for SplashActivityView; it has no commands to replay.
 */
package com.drarenex.app.presentation.splash

import com.arellomobile.mvp.viewstate.MvpViewState

class `SplashActivityView$$State` : MvpViewState<SplashActivityView>(), SplashActivityView
