package com.drarenex.app.presentation.common.defibrillator

import android.content.Intent
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.presentation.common.ProgressView

/**
 * Commands of a screen that takes defibrillator pictures from the camera or the gallery.
 */
interface BaseDefibrillatorPictureView : ProgressView {

    /**
     * Runs once, so a re-attached view does not open the dialog again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPicturePickerDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startPickingPicture(intent: Intent, requestCode: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestStoragePermission()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestCameraPermission()
}
