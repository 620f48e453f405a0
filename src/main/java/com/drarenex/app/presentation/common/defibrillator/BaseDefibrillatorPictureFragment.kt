package com.drarenex.app.presentation.common.defibrillator

import android.app.Activity
import android.content.Intent
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.presentation.main.BaseMainFragment
import javax.inject.Inject

/**
 * Shows the picture source dialog, starts the camera or gallery activity, asks for the permissions
 * they need and hands the picture they return to the presenter.
 */
abstract class BaseDefibrillatorPictureFragment : BaseMainFragment(), BaseDefibrillatorPictureView {

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    override fun inject() {
        Injector.appComponent.inject(this)
    }

    abstract fun getPresenter(): BaseDefibrillatorPicturePresenter<BaseDefibrillatorPictureView>

    override fun showPicturePickerDialog() {
        mainActivity.showPicturePickerDialog(
            { getPresenter().takePictureWithCamera() },
            { getPresenter().pickPictureFromGallery() })
    }

    override fun startPickingPicture(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun requestStoragePermission() {
        baseActivity.showPermissionPage(Permission.STORAGE)
    }

    override fun requestCameraPermission() {
        baseActivity.showPermissionPage(Permission.CAMERA)
    }

    /**
     * Only a picture the user confirmed (RESULT_OK) reaches the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().handlePictureResult(requestCode, data?.data)
        }
    }
}
