/*
 * Adds a call that displays a list of picture URIs to the shared defibrillator picture view, kept
 * as the single latest state; the other calls the state class forwards come from
 * BaseDefibrillatorPictureView.
 */
package com.drarenex.app.presentation.main.defibrillatorphoto

import android.net.Uri
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPictureView

interface DefibrillatorPhotoView : BaseDefibrillatorPictureView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPictures(pictures: List<Uri>)
}
