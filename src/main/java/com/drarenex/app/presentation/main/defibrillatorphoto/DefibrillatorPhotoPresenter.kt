/*
 * Holds up to two photo Uris for the photo screen and handles back, edit and delete. The
 * constructor passes both Uris through handleNewUri. edit records whether the first slot is being
 * replaced before it asks for a new picture. delete moves the second photo forward when the first
 * is removed. The show callbacks turn the photos into a list for the view, and having no photos
 * closes the screen.
 */
package com.drarenex.app.presentation.main.defibrillatorphoto

import android.net.Uri

import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.data.model.DefibrillatorPhotoWrapper
import com.drarenex.app.data.model.event.DefibrillatorPhotoRefreshEvent
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPicturePresenter

@InjectViewState
class DefibrillatorPhotoPresenter(firstPhoto: Uri?, secondPhoto: Uri?) : BaseDefibrillatorPicturePresenter<DefibrillatorPhotoView>() {

    /**
     * This is set by edit when position 0 is chosen, and read and reset by the next handleNewUri.
     */
    private var isPhoto1Edit = false

    init {
        handleNewUri(firstPhoto)
        handleNewUri(secondPhoto)
    }

    override fun inject() {
        Injector.activityComponents.current().inject(this)
    }

    override val toggleIcon get() = ToggleIcon.EMPTY

    override fun back() {
        // The current Uris are posted before the screen exits, so listeners get the final state.
        eventBus.post(DefibrillatorPhotoRefreshEvent(DefibrillatorPhotoWrapper(photo1Uri, photo2Uri)))
        getRouter(MainPages.ROUTER).exit()
    }

    override fun handleNewUri(uri: Uri?) {
        // When the first photo is being edited, its slot is emptied before the base handling sees
        // the new Uri.
        if (isPhoto1Edit) {
            photo1Uri = null
        }

        // The flag is reset so that later Uris, such as the constructor's second one, are not
        // treated as an edit.
        isPhoto1Edit = false

        super.handleNewUri(uri)
    }

    fun edit(position: Int) {
        log.debug("edit {}", position)
        isPhoto1Edit = position == 0
        requestNewPicture()
    }

    fun delete(position: Int) {
        log.debug("delete {}", position)
        if (position != 0) {
            photo2Uri = null
        } else {
            // Deleting slot 0 turns [A, B] into [B], and deleting slot 1 turns it into [A]. With
            // only A, deleting slot 0 leaves both slots null.
            photo1Uri = photo2Uri?.let { Uri.parse(it.toString()) }
            photo2Uri = null
        }
        showPhotos()
    }

    override fun showNoPhotos() {
        // An empty photo set closes the screen, which posts a wrapper with both Uris null.
        back()
    }

    override fun showOnePhoto(uri: Uri?) {
        viewState.showPictures(mutableListOf(uri!!))
    }

    override fun showTwoPhotos(photo1: Uri?, photo2: Uri?) {
        viewState.showPictures(mutableListOf(photo1!!, photo2!!))
    }
}
