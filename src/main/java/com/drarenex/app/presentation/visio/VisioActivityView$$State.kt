/*
 * Empty view state: VisioActivityView declares no methods, so no commands are recorded.
 */
package com.drarenex.app.presentation.visio

import com.arellomobile.mvp.viewstate.MvpViewState

open class `VisioActivityView$$State` : MvpViewState<VisioActivityView>(), VisioActivityView
