/*
 * Declares the calls the add-defibrillator screen accepts and, through each StateStrategyType
 * annotation, how the generated state class queues them for replay. The field checks, photo
 * previews, autocomplete results, keyboard hiding and the resolved address use
 * AddToEndSingleStrategy, so only the newest call of each method survives. The two result dialogs
 * use SingleStateStrategy, which clears the queue. These strategies must match the ones named in
 * the command classes of AddDefibrillatorView$$State.
 */
package com.drarenex.app.presentation.main.adddefibrillator

import android.net.Uri

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.data.model.view_model.PlaceAutocomplete
import com.drarenex.app.presentation.common.LocationPermissionView
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPictureView

interface AddDefibrillatorView : BaseDefibrillatorPictureView, LocationPermissionView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun handleNameCheck(isCorrect: Boolean)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun handleAddressCheck(isCorrect: Boolean)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun handlePhoneNumberCheck(isCorrect: Boolean)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun handleAdditionalInfoCheck(charsLeft: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideKeyboard()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNoPhotos()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOnePhoto(photo: Uri)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTwoPhotos(photo1: Uri, photo2: Uri)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAutocompleteResults(predictions: List<PlaceAutocomplete>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAutoGotAddress(address: String)

    /**
     * Showing either dialog wipes all queued state, so a recreated screen shows the dialog alone.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showFailDialog()

    @StateStrategyType(SingleStateStrategy::class)
    fun showSuccessDialog()
}
