/*
 * Marker view for the video call activity; it adds nothing to MvpView.
 */
package com.drarenex.app.presentation.visio

import com.arellomobile.mvp.MvpView

interface VisioActivityView : MvpView
