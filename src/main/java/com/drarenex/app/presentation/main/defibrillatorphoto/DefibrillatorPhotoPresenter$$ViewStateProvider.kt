/*
 * Supplies a new DefibrillatorPhotoView$$State as the view state that DefibrillatorPhotoPresenter
 * sends its view commands through.
 */
package com.drarenex.app.presentation.main.defibrillatorphoto

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `DefibrillatorPhotoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `DefibrillatorPhotoView$$State`()
    }
}
