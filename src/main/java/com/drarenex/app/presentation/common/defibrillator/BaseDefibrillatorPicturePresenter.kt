package com.drarenex.app.presentation.common.defibrillator

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.drarenex.app.data.model.RequestCodes
import com.drarenex.app.data.model.event.CameraPermissionGrantedEvent
import com.drarenex.app.data.model.event.StoragePermissionGrantedEvent
import com.drarenex.app.data.permissions.CheckManager
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.data.provider.SauvFileProvider
import com.drarenex.app.presentation.common.BaseFragmentPresenter
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * Keeps up to two picture Uris and gets new pictures from the camera (with the camera permission)
 * or the gallery (with the storage permission). A picture asked for while a permission was missing
 * is asked for again when that permission is granted.
 */
abstract class BaseDefibrillatorPicturePresenter<V : BaseDefibrillatorPictureView> : BaseFragmentPresenter<V>() {

    @Inject
    lateinit var checkManager: CheckManager

    @Inject
    lateinit var fileProvider: SauvFileProvider

    var photo1Uri: Uri? = null
    var photo2Uri: Uri? = null

    /**
     * The file the camera was asked to write into.
     */
    private var cameraUri: Uri? = null

    /**
     * Request code of the picture source that waits for its permission, or null.
     */
    private var pendingRequestCode: Int? = null

    override fun usesEventBus(): Boolean = true

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        showPhotos()
    }

    fun requestNewPicture() {
        viewState.showPicturePickerDialog()
    }

    fun takePictureWithCamera() {
        checkManager.checkPermission(Permission.CAMERA,
            onPermissionRequired = {
                pendingRequestCode = RequestCodes.CAMERA_GET_PICTURE
                viewState.requestCameraPermission()
            },
            onSuccess = {
                pendingRequestCode = null
                val uri = fileProvider.createPictureUri()
                cameraUri = uri
                viewState.startPickingPicture(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
                    RequestCodes.CAMERA_GET_PICTURE)
            })
    }

    fun pickPictureFromGallery() {
        checkManager.checkPermission(Permission.STORAGE,
            onPermissionRequired = {
                pendingRequestCode = RequestCodes.GALLERY_GET_PICTURE
                viewState.requestStoragePermission()
            },
            onSuccess = {
                pendingRequestCode = null
                viewState.startPickingPicture(
                    Intent(Intent.ACTION_GET_CONTENT).setType(IMAGE_TYPE),
                    RequestCodes.GALLERY_GET_PICTURE)
            })
    }

    /**
     * Takes the picture a camera or gallery activity returned with RESULT_OK. The gallery gives
     * its Uri as the result data; the camera wrote into cameraUri.
     */
    fun handlePictureResult(requestCode: Int, data: Uri?) {
        when (requestCode) {
            RequestCodes.CAMERA_GET_PICTURE -> handleNewUri(cameraUri)
            RequestCodes.GALLERY_GET_PICTURE -> handleNewUri(data)
            else -> return
        }
        showPhotos()
    }

    /**
     * A new picture fills the first slot when it is empty, else the second. Null is ignored.
     */
    open fun handleNewUri(uri: Uri?) {
        if (uri == null) return
        if (photo1Uri == null) {
            photo1Uri = uri
        } else {
            photo2Uri = uri
        }
    }

    fun showPhotos() {
        val photo1 = photo1Uri
        val photo2 = photo2Uri
        when {
            photo1 == null -> showNoPhotos()
            photo2 == null -> showOnePhoto(photo1)
            else -> showTwoPhotos(photo1, photo2)
        }
        onPhotosShown()
    }

    protected abstract fun showNoPhotos()

    protected abstract fun showOnePhoto(uri: Uri?)

    protected abstract fun showTwoPhotos(photo1: Uri?, photo2: Uri?)

    protected open fun onPhotosShown() {}

    @Subscribe
    fun onStoragePermissionGrantedEvent(event: StoragePermissionGrantedEvent) {
        if (pendingRequestCode == RequestCodes.GALLERY_GET_PICTURE) {
            pickPictureFromGallery()
        }
    }

    @Subscribe
    fun onCameraPermissionGrantedEvent(event: CameraPermissionGrantedEvent) {
        if (pendingRequestCode == RequestCodes.CAMERA_GET_PICTURE) {
            takePictureWithCamera()
        }
    }

    companion object {
        private const val IMAGE_TYPE = "image/*"
    }
}
